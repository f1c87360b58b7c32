/*
 * Dagger members injector that sets the server request utility and file cache utility fields of a
 * CompletedFormViewModel from two providers given at construction. injectMembers reads each
 * provider once and passes the values to the static helpers, which can also be called directly.
 */
package com.lanbedex.dm.framework.forms.instance.completed;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedFormViewModel_MembersInjector implements MembersInjector<CompletedFormViewModel> {
    private final Provider<BaseServerRequestUtil> baseServerRequestUtilProvider;

    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    public CompletedFormViewModel_MembersInjector(
        Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
        Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
        this.baseServerRequestUtilProvider = baseServerRequestUtilProvider;
        this.fileCacheUtilProvider = fileCacheUtilProvider;
    }

    public static MembersInjector<CompletedFormViewModel> create(
        Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
        Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
        return new CompletedFormViewModel_MembersInjector(baseServerRequestUtilProvider, fileCacheUtilProvider);
    }

    /**
     * The server request utility is assigned before the file cache utility, and neither assignment
     * checks for null.
     */
    @Override
    public void injectMembers(CompletedFormViewModel instance) {
        injectBaseServerRequestUtil(instance, baseServerRequestUtilProvider.get());
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    }

    /**
     * Writes straight to the view model's field, so that field must not be private for this helper
     * to compile.
     */
    public static void injectBaseServerRequestUtil(CompletedFormViewModel instance,
        BaseServerRequestUtil baseServerRequestUtil) {
        instance.baseServerRequestUtil = baseServerRequestUtil;
    }

    public static void injectFileCacheUtil(CompletedFormViewModel instance,
        BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }
}
