package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Singleton DAO for Investigation rows; getInstance returns null until init has been called.
 */
public final class InvestigationDao extends BaseDMDao<Investigation>
{
    private static InvestigationDao sInstance;
    
    public static InvestigationDao getInstance() { return sInstance; }
    
    static void init(Dao<Investigation, Long> ormliteDao) throws SQLException
    {
        sInstance = new InvestigationDao(ormliteDao);
    }
    
    private InvestigationDao(Dao<Investigation, Long> ormliteDao) throws SQLException
    {
        super(ormliteDao);
    }
    
    /**
     * Lists investigations that are either flagged for the list or already downloaded, so a
     * downloaded one stays visible even with showInList false.
     */
    @Override
    public List<Investigation> readAll() throws SQLException
    {
        Where<Investigation, Long> where = this.getORMLiteDao().queryBuilder().where();
        return where.eq("showInList", true).or().eq("isDownloaded", true).query();
    }
    
    public Investigation readAtMostOneBySORID(String sorID) throws SQLException
    {
        return readAtMostOneCheck(this.getORMLiteDao().queryForEq("sorID", sorID), "sorID = " + sorID);
    }
    
    public long countInvestigationsDownloaded() throws SQLException
    {
        return this.getORMLiteDao().queryBuilder().where().eq("isDownloaded", true).countOf();
    }
    
    /**
     * Returns all downloaded investigations, sorted by the downloaded date.
     * 
     * @return list of downloaded investigations
     * @throws SQLException
     */
    public List<Investigation> readAllDownloadedInvestigations() throws SQLException
    {
        // Newest download first, because orderBy is descending on dateDownloaded.
        return this.getORMLiteDao().queryBuilder().orderBy("dateDownloaded", false).where().eq("isDownloaded", true).query();
    }
    
    public void deleteNotDownloadedInvestigations() throws SQLException
    {
        DeleteBuilder<Investigation, Long> deleteBuilder = this.getORMLiteDao().deleteBuilder();
        // Keeps every row with isDownloaded true and deletes the rest.
        deleteBuilder.where().ne("isDownloaded", true);
        deleteBuilder.delete();
    }
    
    /**
     * Deletes the investigations downloaded a minimum of keepDownloads days ago.
     * 
     * @param keepDownloads minimum number of days required to keep a download for.
     * @param keepDownloadsSpecialValue if keepDownloads is equal to the special value no investigations will be deleted.
     * @throws SQLException
     */
    public void deleteExpiredDownloadedInvestigations(int keepDownloads, int keepDownloadsSpecialValue) throws SQLException
    {
        // The special value turns off expiry completely, whatever its number is.
        if (keepDownloads == keepDownloadsSpecialValue)
            return;
        
        for (Investigation i : readAllDownloadedInvestigations())
        {
            // Deletes once the whole-day gap since download reaches keepDownloads; with
            // keepDownloads 7, a row downloaded 7 calendar days ago is deleted. Rows are deleted
            // one at a time while the list is walked.
            if (DateUtil.getCalendarDayDiff(new Date(), i.getDateDownloaded()) >= keepDownloads)
                delete(i);
        }
    }
}
