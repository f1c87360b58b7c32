/*
 * Implements Dagger's MembersInjector for StoryboardLoader, writing a value from each of its two
 * providers into the loader's package-visible fields.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardLoader_MembersInjector implements MembersInjector<StoryboardLoader> {
    private final Provider<BaseServerRequestUtil> baseServerRequestUtilProvider;

    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    public StoryboardLoader_MembersInjector(
            Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
            Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
        this.baseServerRequestUtilProvider = baseServerRequestUtilProvider;
        this.fileCacheUtilProvider = fileCacheUtilProvider;
    }

    public static MembersInjector<StoryboardLoader> create(
            Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
            Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
        return new StoryboardLoader_MembersInjector(baseServerRequestUtilProvider, fileCacheUtilProvider);
    }

    @Override
    public void injectMembers(StoryboardLoader instance) {
        // Sets the request helper first and then the file cache helper; the static setters below
        // can also fill one field alone.
        injectBaseServerRequestUtil(instance, baseServerRequestUtilProvider.get());
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    }

    /**
     * Direct field writes work because StoryboardLoader's fields are not private and share this
     * package.
     */
    public static void injectBaseServerRequestUtil(
            StoryboardLoader instance, BaseServerRequestUtil baseServerRequestUtil) {
        instance.baseServerRequestUtil = baseServerRequestUtil;
    }

    public static void injectFileCacheUtil(
            StoryboardLoader instance, BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }
}
