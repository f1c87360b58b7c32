/*
 * Dagger members injector that sets the file cache utility field of a
 * CompletedFormDynamicScreenFragment from a provider supplied at construction or through create.
 */
package com.lanbedex.dm.framework.forms.instance.completed;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedFormDynamicScreenFragment_MembersInjector implements MembersInjector<CompletedFormDynamicScreenFragment> {
    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    public CompletedFormDynamicScreenFragment_MembersInjector(
        Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
        this.fileCacheUtilProvider = fileCacheUtilProvider;
    }

    public static MembersInjector<CompletedFormDynamicScreenFragment> create(
        Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
        return new CompletedFormDynamicScreenFragment_MembersInjector(fileCacheUtilProvider);
    }

    /**
     * Calls the provider once per injection, so what the fragment receives depends on how that
     * provider is scoped, and the static helper below does the actual assignment.
     */
    @Override
    public void injectMembers(CompletedFormDynamicScreenFragment instance) {
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    }

    public static void injectFileCacheUtil(CompletedFormDynamicScreenFragment instance,
        BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }
}
