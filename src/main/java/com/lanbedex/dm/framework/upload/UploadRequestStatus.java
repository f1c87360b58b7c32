/*
 * States a stored request can hold; Uploader inserts requests as NOT_YET_PROCESSED.
 */
package com.lanbedex.dm.framework.upload;

public enum UploadRequestStatus {
	NOT_YET_PROCESSED, SKIPPED_PROCESSING, ERROR
}
