/*
 * Fills the fileCacheUtil and analyticsTracker fields of DocumentDownloadManager, whose private
 * constructor requests this injection through the application component. The manager's download
 * completion callback uses fileCacheUtil to save the encrypted file and analyticsTracker to record
 * the downloaded event. Both fields must therefore be set before any response to downloadDocument
 * arrives.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentDownloadManager_MembersInjector implements MembersInjector<DocumentDownloadManager> {
    private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public DocumentDownloadManager_MembersInjector(
            Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.fileCacheUtilProvider = fileCacheUtilProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static MembersInjector<DocumentDownloadManager> create(Provider<BaseFileCacheUtil> fileCacheUtilProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new DocumentDownloadManager_MembersInjector(fileCacheUtilProvider, analyticsTrackerProvider);
    }

    /**
     * Each provider is queried once per call, and the file cache is assigned before the tracker.
     */
    @Override
    public void injectMembers(DocumentDownloadManager instance) {
        injectFileCacheUtil(instance, fileCacheUtilProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    public static void injectFileCacheUtil(DocumentDownloadManager instance, BaseFileCacheUtil fileCacheUtil) {
        instance.fileCacheUtil = fileCacheUtil;
    }

    public static void injectAnalyticsTracker(DocumentDownloadManager instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
