/*
 * Injects MapFragment's fields. It holds one provider for each @Inject field, and injectMembers
 * fetches a value from each provider and writes it straight into the package-visible imageUtil and
 * fragmentUtil fields.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.FragmentUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
    private final Provider<BaseImageUtil> imageUtilProvider;

    private final Provider<FragmentUtil> fragmentUtilProvider;

    public MapFragment_MembersInjector(
            Provider<BaseImageUtil> imageUtilProvider, Provider<FragmentUtil> fragmentUtilProvider) {
        this.imageUtilProvider = imageUtilProvider;
        this.fragmentUtilProvider = fragmentUtilProvider;
    }

    public static MembersInjector<MapFragment> create(
            Provider<BaseImageUtil> imageUtilProvider, Provider<FragmentUtil> fragmentUtilProvider) {
        return new MapFragment_MembersInjector(imageUtilProvider, fragmentUtilProvider);
    }

    @Override
    public void injectMembers(MapFragment instance) {
        // A fresh get() on every injection, so each fragment receives whatever its provider's
        // scope yields.
        injectImageUtil(instance, imageUtilProvider.get());
        injectFragmentUtil(instance, fragmentUtilProvider.get());
    }

    /**
     * The static setters let a single field be injected without a full injector.
     */
    public static void injectImageUtil(MapFragment instance, BaseImageUtil imageUtil) {
        instance.imageUtil = imageUtil;
    }

    public static void injectFragmentUtil(MapFragment instance, FragmentUtil fragmentUtil) {
        instance.fragmentUtil = fragmentUtil;
    }
}
