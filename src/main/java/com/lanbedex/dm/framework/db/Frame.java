/*
 * Persists one frame of a storyboard: its text, the paths of its full picture and thumbnail, its
 * position, and the ID of the storyboard it belongs to. The image accessors from the image
 * interface read and write the same picturePath and thumbnailPath fields as the plain getters and
 * setters, so each pair sees the other's changes. Saving an image hands the bitmaps to the file
 * cache util. update writes the record back through the FrameDao singleton, which must be
 * initialised first.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

public class Frame extends LogicallyDeletable implements Uploadable, ImageRelatable {

	public Frame() {
	}

	/**
	 * Filled in by ORMLite when the row is created; it stays 0 on a frame that has not been
	 * inserted yet.
	 */
	@DatabaseField(columnName = "internalID", generatedId = true)
	private long internalID;

	@DatabaseField(columnName = "sorID")
	private String sorID;

	@DatabaseField(columnName = "words")
	private String words;

	@DatabaseField(columnName = "picturePath")
	private String picturePath;

	@DatabaseField(columnName = "thumbnailPath")
	private String thumbnailPath;

	/**
	 * Stored in the frameOrder column, which FrameDao.listByStoryboard sorts ascending, so lower
	 * values come first.
	 */
	@DatabaseField(columnName = "frameOrder")
	private int order;

	/**
	 * Stored in the wordsAndPicturesID column; FrameDao.listByStoryboard matches this column
	 * against a storyboard's internal ID.
	 */
	@DatabaseField(columnName = "wordsAndPicturesID")
	private long storyboardID;

	@Override
	public long getInternalID() {
		return internalID;
	}

	@Override
	public void setSORID(String sorID) {
		this.sorID = sorID;
	}

	@Override
	public String getSORID() {
		return sorID;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getWords() {
		return words;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public void setStoryboardID(long storyboardID) {
		this.storyboardID = storyboardID;
	}

	@Override
	public void update() throws SQLException {
		FrameDao.getInstance().update(this);
	}

	@Override
	public void uploadImage(UploadHandlerGroup handlerGroup) {
	}

	@Override
	public ImageRelatable.RELATABLE_TYPE getImageRelatableType() {
		return ImageRelatable.RELATABLE_TYPE.FRAME;
	}

	@Override
	public String getFullPhotoFileName() {
		return picturePath;
	}

	@Override
	public void setFullPhotoFileName(String fullPhotoFileName) {
		this.picturePath = fullPhotoFileName;
	}

	@Override
	public String getThumbnailPhotoFileName() {
		return thumbnailPath;
	}

	@Override
	public void setThumbnailPhotoFileName(String thumbnailPhotoFileName) {
		this.thumbnailPath = thumbnailPhotoFileName;
	}

	@Override
	public void saveImageToDisk(BaseFileCacheUtil fileCacheUtil, Bitmap bitmap,
								boolean createThumbnail) {
		// With a thumbnail requested, the given bitmap is saved as the full image and a thumbnail
		// is derived from it. Otherwise the bitmap is passed only in the thumbnail slot, with null
		// for the full image.
		if (createThumbnail) {
			Bitmap thumbnail = BaseImageUtil.getImageThumbnail(bitmap);
			fileCacheUtil.saveImage(this, bitmap, thumbnail);
		} else {
			fileCacheUtil.saveImage(this, null, bitmap);
		}
	}

	@Override
	public long getUploadSize() {
		return 0;
	}

	@Override
	public void setUploadSize(long size) {
	}

	@Override
	public boolean isAllowRename() {
		return false;
	}

	@Override
	public int getCameraRequestCode() {
		return 0;
	}

	@Override
	public String getDialogHeading(Context context) {
		return null;
	}

	@Override
	public String getImageType(Context context) {
		return null;
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String getOfflineText(Context context) {
		return null;
	}

	@Override
	public String getSaveButtonText(Context context) {
		return null;
	}

	@Override
	public void createNetworkRequest(BaseServerRequestUtil requestUtil,
									 Context context, boolean includeThumbnail, ServerResponse response) {
	}

	@Override
	public String getServerResponseKeyImage() {
		return null;
	}

	@Override
	public String getServerResponseKeyThumbnail() {
		return null;
	}

	/**
	 * @return the storyboardID
	 */
	public long getStoryboardID() {
		return storyboardID;
	}

}
