/*
 * Gives single-instance access to Visit rows over an ORMLite Dao; getInstance returns null until
 * init has run. The per-day queries share addWhereClauseForDay, a half-open start-time window from
 * calendarDate up to the next day. Listing and counting skip rows whose recordStatus is "deleted",
 * which marks logical deletion. deleteForDate physically removes every row in the window,
 * logically deleted ones too.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public final class VisitDao extends BaseDMDao<Visit> {
  private static VisitDao instance;

  public static VisitDao getInstance() {
    return instance;
  }

  static void init(Dao<Visit, Long> ormLiteDao) throws SQLException {
    instance = new VisitDao(ormLiteDao);
  }

  private VisitDao(Dao<Visit, Long> ormLiteDao) throws SQLException {
    super(ormLiteDao);
  }

  public List<Visit> listForDate(Date calendarDate) throws SQLException {
    QueryBuilder<Visit, Long> qb = getORMLiteDao().queryBuilder();
    Where<Visit, Long> where = qb.where();
    addWhereClauseForDay(where, calendarDate);
    where.and().ne("recordStatus", "deleted");
    // Earliest start first.
    qb.orderBy(Visit.COLUMN_NAME_START_DATE_TIME, true);
    return qb.query();
  }

  public void deleteForDate(Date calendarDate) throws SQLException {
    DeleteBuilder<Visit, Long> db = getORMLiteDao().deleteBuilder();
    addWhereClauseForDay(db.where(), calendarDate);
    db.delete();
  }

  private static void addWhereClauseForDay(Where<Visit, Long> where, Date calendarDate) throws SQLException {
    // The lower bound is calendarDate exactly as passed and the upper bound is exclusive. Example:
    // with a midnight date, a visit starting at next midnight falls into the next day's window,
    // not this one.
    Date tomorrow = DateUtil.addDay(calendarDate, true);
    where.ge(Visit.COLUMN_NAME_START_DATE_TIME, calendarDate).and().lt(Visit.COLUMN_NAME_START_DATE_TIME, tomorrow);
  }

  public long countForDate(Date calendarDate) throws SQLException {
    QueryBuilder<Visit, Long> qb = getORMLiteDao().queryBuilder();
    Where<Visit, Long> where = qb.where();
    addWhereClauseForDay(where, calendarDate);
    where.and().ne("recordStatus", "deleted");

    return qb.countOf();
  }

  public Visit readAtMostOneByLastNote(Note n) throws SQLException {
    // Matches note_id against the note's internal ID; logically deleted visits are not filtered
    // out. The second argument is a text form of the condition for readAtMostOneCheck.
    return readAtMostOneCheck(getORMLiteDao().queryForEq(Visit.COLUMN_NAME_NOTE, n.getInternalID())
    , Visit.COLUMN_NAME_NOTE + " = " + n.getInternalID());
  }

  /**
   * Newest first. Filters on parent internal ID and parent type.
   */
  public List<Visit> listAllByVisitRelatable(VisitRelatable visitRelatable) throws SQLException {
    // Ordering with false sorts descending, so the latest start time comes first.
    return getORMLiteDao().queryBuilder().orderBy(Visit.COLUMN_NAME_START_DATE_TIME, false).where()
      .eq(Visit.COLUMN_NAME_PARENT_INTERNAL_ID, visitRelatable.getInternalID())
      .and().eq(Visit.COLUMN_NAME_PARENT_TYPE, visitRelatable.getVisitRelatableType())
      .and().ne("recordStatus", "deleted")
      .query();
  }
}
