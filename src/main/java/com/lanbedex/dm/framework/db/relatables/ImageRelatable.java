/*
 * Contract for a database item that owns a photo. It keeps separate file names for the full image
 * and its thumbnail, saves a bitmap through a file cache with an optional upload, and builds a
 * server request or uploads through an upload handler group. It also supplies context-based dialog
 * strings, server response keys, a camera request code, a rename flag and an upload size.
 */
package com.lanbedex.dm.framework.db.relatables;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

public interface ImageRelatable extends DatabaseItem {

	/**
	 * ImageRelatableDao registers DAOs only for CASE, CLIENT, NOTE, FRAME and MEDIA_FILE; PERSON,
	 * MESSAGE and CASE_SEARCH_RESULT have none there.
	 */
	public enum RELATABLE_TYPE {
		CASE, CLIENT, PERSON, NOTE, MESSAGE, CASE_SEARCH_RESULT, FRAME, MEDIA_FILE
	}

	public void saveImageToDisk(BaseFileCacheUtil cacheUtil, Bitmap bitmap, boolean uploadIfNecessary);

	public String getFullPhotoFileName();

	public void setFullPhotoFileName(String fileName);

	public String getThumbnailPhotoFileName();

	public void setThumbnailPhotoFileName(String fileName);

	public void createNetworkRequest(BaseServerRequestUtil serverRequestUtil, Context context, boolean preserveFullImage, ServerResponse responseHandler);

	public void uploadImage(UploadHandlerGroup uploadHandlerGroup);

	public RELATABLE_TYPE getImageRelatableType();

	public String getKey();

	public String getDialogHeading(Context context);

	public String getImageType(Context context);

	public String getOfflineText(Context context);

	public String getSaveButtonText(Context context);

	public String getServerResponseKeyImage();

	public String getServerResponseKeyThumbnail();

	public boolean isAllowRename();

	public int getCameraRequestCode();

	public long getUploadSize();

	public void setUploadSize(long uploadSize);

}
