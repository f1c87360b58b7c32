/*
 * Query helper for Participant rows that wraps an ORMLite Dao through BaseDMDao and is held as one
 * process-wide instance. init must run before getInstance returns anything but null. Lookups go by
 * SOR ID, by internal ID or by owning relatable. Of the queries built here, only listForRelatable
 * leaves out rows whose recordStatus is "deleted".
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class ParticipantDAO extends BaseDMDao<Participant>
{
   private static ParticipantDAO instance;

   public static ParticipantDAO getInstance()
   {
      return instance;
   }

   /**
    * Replaces any earlier instance, so callers holding the old one keep using the old Dao.
    */
   static void init(Dao<Participant, Long> participantDAO) throws SQLException
   {
      instance = new ParticipantDAO(participantDAO);
   }

   ParticipantDAO(Dao<Participant, Long> participantDAO) throws SQLException
   {
      super(participantDAO);
   }

   public List<Participant> readAll() throws SQLException
   {
      return this.getORMLiteDao().queryForAll();
   }

   /**
    * Matches on the sorID column and passes an empty message to readAtMostOneCheck.
    */
   public Participant read(String participantSORID) throws SQLException
   {
      Where<Participant, Long> where = this.getORMLiteDao().queryBuilder().where();
      where.eq(Participant.COLUMN_ID, participantSORID);
      List<Participant> participants = where.query();

      return readAtMostOneCheck(participants, "");
   }

   /**
    * All three conditions must hold: same internal ID, same related type, and a recordStatus other
    * than "deleted".
    */
   public List<Participant> listForRelatable(ParticipantRelatable relatable) throws SQLException
   {
      Where<Participant, Long> where = this.getORMLiteDao().queryBuilder().where();
      where.eq(Participant.COLUMN_RELATED_ID, relatable.getInternalID());
      where.and();
      where.eq(Participant.COLUMN_RELATED_TYPE, relatable.getParticipantRelatedType());
      where.and();
      where.ne("recordStatus", "deleted");

      return where.query();
   }

   public Participant readExactlyOneBySORID(String sorID) throws SQLException
   {
      Dao<Participant, Long> dao = this.getORMLiteDao();
      // The exactly-one check receives the query text, such as "sorID = P1", for its message.
      List<Participant> possibleParticipants = dao.queryForEq(Participant.COLUMN_ID, sorID);

      return readExactlyOneCheck(possibleParticipants, Participant.COLUMN_ID + " = " + sorID);
   }

   public Participant readAtMostOneBySORID(String sorID) throws SQLException
   {
      Dao<Participant, Long> dao = this.getORMLiteDao();
      List<Participant> possibleClients = dao.queryForEq(Participant.COLUMN_ID, sorID);
      return readAtMostOneCheck(possibleClients, Participant.COLUMN_ID + " = " + sorID);
   }

   /**
    * A SelectedItem with no internal ID is looked up by its string SOR ID. Otherwise the inherited
    * lookup by internal ID is used and the string ID is ignored.
    */
   public Participant readAtMostOne(SelectedItem selectedItem) throws SQLException
   {
      Participant result = null;
      Long internalID = selectedItem.getInternalID();
      String participantID = selectedItem.getStringID();

      if (internalID == null)
      {
         result = readAtMostOneBySORID(participantID);
      }
      else
      {
         result = readAtMostOne(internalID.longValue());
      }
      return result;
   }
}
