/*
 * Callbacks for upload lifecycle events; each method does nothing, so subclasses override only the
 * ones they need.
 */
package com.lanbedex.dm.framework.upload;

public abstract class UploadListener {

	public void onUploadStart() {
    }

	public void onIndividualUploadEnd() {
    }

	public void onUploadProgress(int progress) {
    }

	public void onUploadEnd(boolean hasUploadRequestsForSafeObjects) {
    }

	public void onUploadDeferred() {
	}
}
