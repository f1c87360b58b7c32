/*
 * Immutable holder for one object's upload input: its handler, internal and SOR IDs, action and
 * size. Uploader.createUploadRequests reads these fields one by one to validate each request,
 * merge it or store it.
 */
package com.lanbedex.dm.framework.upload;

public class UploadRequestDetails {

	private final UploadHandler uploadHandler;
	private final long objectInternalID;
	private final String objectSORID;
	private final UploadAction uploadAction;
	/**
	 * Passed unchanged into the stored UploadRequest when a new request is inserted.
	 */
	private final long uploadSize;

	public UploadRequestDetails(UploadHandler uploadHandler, long objectInternalID, String objectSORID, UploadAction uploadAction, long uploadSize) {
		this.uploadHandler = uploadHandler;
		this.objectInternalID = objectInternalID;
		this.objectSORID = objectSORID;
		this.uploadAction = uploadAction;
		this.uploadSize = uploadSize;
	}

	public UploadHandler getUploadHandler() {
		return uploadHandler;
	}

	public long getObjectInternalID() {
		return objectInternalID;
	}

	public String getObjectSORID() {
		return objectSORID;
	}

	public UploadAction getUploadAction() {
		return uploadAction;
	}

	public long getUploadSize() {
		return uploadSize;
	}
}
