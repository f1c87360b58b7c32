package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadRequestStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for {@link UploadRequest} entities.
 *
 */
public final class UploadRequestDao extends BaseDMDao<UploadRequest> {

	/**
	 * Null until init has been called.
	 */
	private static UploadRequestDao instance;

	// Prevent external instantiation
	private UploadRequestDao(Dao<UploadRequest, Long> ormLiteDao) throws SQLException {
		super(ormLiteDao);
	}

	public static UploadRequestDao getInstance() {
		return instance;
	}

	public static void init(Dao<UploadRequest, Long> uploadRequestORMLiteDao) throws SQLException {
		instance = new UploadRequestDao(uploadRequestORMLiteDao);
	}

	/**
	 * Gets all the upload requests for the given object type and objectInternalID that are not in progress.
	 *
	 * @param objectType       The object type of the upload requests that should be retrieved
	 * @param objectInternalID The objectInternalID of the upload requests should be retrieved
	 * @return The upload requests for the given object type and objectInternalID
	 * @throws java.sql.SQLException If there is a problem querying the database.
	 */
	public List<UploadRequest> listByObject(String objectType, long objectInternalID) throws SQLException {
		// Requests that are in progress are left out, so a request being handled is not picked up
		// twice.
		return getORMLiteDao().queryBuilder().where().eq(UploadRequest.COLUMN_NAME_OBJECT_TYPE, objectType)
				.and().eq(UploadRequest.COLUMN_NAME_OBJECT_INTERNAL_ID, objectInternalID).and().eq(
						UploadRequest.COLUMN_NAME_IN_PROGRESS, false).query();
	}

	/**
	 * Gets all the object-created upload requests for the given object type that are not in progress
	 *
	 * @param objectType The object type of the upload requests that should be retrieved
	 * @return the upload requests for the given object type.
	 * @throws java.sql.SQLException If there is a problem querying the database.
	 */
	public List<UploadRequest> listByType(String objectType) throws SQLException {
		// Only OBJECT_CREATED actions are returned; in-progress rows are left out.
		return getORMLiteDao().queryBuilder().where().eq(UploadRequest.COLUMN_NAME_OBJECT_TYPE, objectType)
				.and().eq(UploadRequest.COLUMN_NAME_UPLOAD_ACTION, UploadAction.OBJECT_CREATED).and().eq(
						UploadRequest.COLUMN_NAME_IN_PROGRESS, false).query();
	}

	/**
	 * @return all upload requests, ordered by internal upload request ID
	 */
	public List<UploadRequest> listAll() throws SQLException {
		return getORMLiteDao().queryBuilder().orderBy(UploadRequest.COLUMN_NAME_INTERNAL_UPLOAD_REQUEST_ID, true)
				.query();
	}

	/**
	 * @return upload requests with the status NOT_YET_PROCESSED, ordered by internal upload request ID
	 */
	public List<UploadRequest> listUnprocessed() throws SQLException {
		return getORMLiteDao().queryBuilder().orderBy(UploadRequest.COLUMN_NAME_INTERNAL_UPLOAD_REQUEST_ID, true)
				.where().eq(UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS,
						UploadRequestStatus.NOT_YET_PROCESSED).query();
	}

	/**
	 * @return upload requests with the status SKIPPED_PROCESSING or NOT_YET_PROCESSED, ordered by internal upload
	 * request ID
	 */
	public List<UploadRequest> listUnprocessedAndSkipped() throws SQLException {
		// Ordering applies to the whole OR result, giving one list across both statuses in
		// creation order.
		return getORMLiteDao().queryBuilder().orderBy(UploadRequest.COLUMN_NAME_INTERNAL_UPLOAD_REQUEST_ID, true)
				.where().eq(UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS,
						UploadRequestStatus.NOT_YET_PROCESSED).or().eq(
								UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS,
								UploadRequestStatus.SKIPPED_PROCESSING).query();
	}

	/**
	 * @return upload requests with the status ERROR or SKIPPED_PROCESSING, ordered by internal upload request ID
	 */
	public List<UploadRequest> listFailedRequests() throws SQLException {
		return getORMLiteDao().queryBuilder().orderBy(UploadRequest.COLUMN_NAME_INTERNAL_UPLOAD_REQUEST_ID, true)
				.where().eq(UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS, UploadRequestStatus.ERROR).or().eq(
						UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS,
						UploadRequestStatus.SKIPPED_PROCESSING).query();
	}

	/**
	 * Returns upload requests with the status of ERROR, ordered by internal upload request ID.
	 *
	 * @throws SQLException on error
	 */
	public List<UploadRequest> listErrorRequests() throws SQLException {
		return getORMLiteDao().queryBuilder().orderBy(UploadRequest.COLUMN_NAME_INTERNAL_UPLOAD_REQUEST_ID, true)
				.where().eq(UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS, UploadRequestStatus.ERROR).query();
	}

	/**
	 * Gets a count of upload requests having the status of ERROR.
	 *
	 * @return The count of upload request errors.
	 * @throws RuntimeException wrapping any SQLException raised while counting.
	 */
	public long countErrorRequests() {
		try {
			// The ordering has no effect on a count. SQLException is rethrown unchecked, so
			// callers need no throws clause.
			return getORMLiteDao().queryBuilder().orderBy(UploadRequest.COLUMN_NAME_INTERNAL_UPLOAD_REQUEST_ID, true)
					.where().eq(UploadRequest.COLUMN_NAME_UPLOAD_REQUEST_STATUS, UploadRequestStatus.ERROR).countOf();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Deletes upload requests that are not in progress and with the given object type and objectInternalID.
	 *
	 * @param objectType       The object type of the upload requests that should be deleted
	 * @param objectInternalID The objectInternalID of the upload requests should be deleted
	 * @throws java.sql.SQLException If there is a problem querying the database.
	 */
	public void deleteByObject(String objectType, long objectInternalID) throws SQLException {
		DeleteBuilder<UploadRequest, Long> deleteBuilder = getORMLiteDao().deleteBuilder();
		// Only delete upload requests that are not in progress.
		deleteBuilder.where().eq(UploadRequest.COLUMN_NAME_OBJECT_TYPE, objectType)
				.and().eq(UploadRequest.COLUMN_NAME_OBJECT_INTERNAL_ID, objectInternalID)
				.and().eq(UploadRequest.COLUMN_NAME_IN_PROGRESS, false);
		// In-progress rows survive, so a request being uploaded is not removed from under its
		// handler.
		deleteBuilder.delete();
	}
}
