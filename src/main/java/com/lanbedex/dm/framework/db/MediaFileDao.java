/*
 * Singleton DAO for MediaFile with queries by parent record and by SOR ID. The parent queries skip
 * rows whose record status is DELETED, while the SOR ID lookups do not.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class MediaFileDao extends BaseDMDao<MediaFile>
{
    private static MediaFileDao sInstance;
    
    public static MediaFileDao getInstance() { return sInstance; }
    
    static void init(Dao<MediaFile, Long> ormliteDao) throws SQLException
    {
        sInstance = new MediaFileDao(ormliteDao);
    }
    
    private MediaFileDao(Dao<MediaFile, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }

    /**
     * Filters by parent ID and parent type. A file not uploaded is one without a SOR ID.
     */
    public List<MediaFile> readNotUploadedByMediaFileRelatable(MediaFileRelatable relatable) throws SQLException
	{
		// Returns rows in no set order; a file drops out of this list once setSORID gives it a
		// non-null ID and it is updated.
		return getORMLiteDao().queryBuilder().where().eq("parentInternalID", relatable.getInternalID())
                .and().eq("parentType", relatable.getMediaFileRelatableType()).and().isNull("sorMediaFileID")
                .and().ne(MediaFile.COLUMN_NAME_RECORD_STATUS, MediaFile.DELETED).query();
	}
    
    /**
     * Applies the same parent and status filter but without the SOR ID condition, so uploaded
     * files are included; results are ordered by createdDateTime, newest first.
     */
    public List<MediaFile> readAllMediaFileRelatable(MediaFileRelatable relatable) throws SQLException
    {
        return getORMLiteDao().queryBuilder().orderBy("createdDateTime", false)
                .where().eq("parentInternalID", relatable.getInternalID()).and()
                .eq("parentType", relatable.getMediaFileRelatableType()).and()
                .ne(MediaFile.COLUMN_NAME_RECORD_STATUS, MediaFile.DELETED).query();
    }
    
    public MediaFile readBySorID(String sorID) throws SQLException
    {
        return readExactlyOneCheck(getORMLiteDao().queryForEq("sorMediaFileID", sorID), "sorMediaFileID = " + sorID);
    }
    
    /**
     * Runs the same query as readBySorID but checks the result with readAtMostOneCheck instead of
     * readExactlyOneCheck.
     */
    public MediaFile readAtMostOneBySORID(String sorID) throws SQLException
    {
        return readAtMostOneCheck(getORMLiteDao().queryForEq("sorMediaFileID", sorID), "sorMediaFileID = " + sorID);
    }
    
}
