package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseSearchResult;
import com.lanbedex.dm.framework.db.CaseSearchResultDao;
import com.lanbedex.dm.framework.db.Intake;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseSearchResultsLoader
{

   /**
    * Parses the search/list results and stores them in database table
    * CaseSearchResult.
    * 
    * Note: the search data contains cases or investigations. The difference
    * between them is that investigations contain a list of intakes. We'll store
    * both cases and investigations inside the CaseSearchResult table, but unpack
    * the intakes from the investigations into the Intake table.
    * 
    * The case/investigation ID is stored as a string (formatted same as it is in the
    * headers and searches).
    * 
    * @param jsonCasesArray - the JSON array of cases/investigations returned from the server
    * @param lanbedexSharedPreferences - passed on when assigning case header details
    */
   public static void parseSearchResults(final Context context, final JSONArray jsonCasesArray,
               final LanbedexSharedPreferences lanbedexSharedPreferences)
   {
      final int length = jsonCasesArray.length();

      // Transfer the cases into the database.

      final Gson gson = new Gson();
      final CaseSearchResultDao caseSearchResultDao = CaseSearchResultDao.getInstance();
      final CaseDao caseDao = CaseDao.getInstance();
      final InvestigationDao investigationDao = InvestigationDao.getInstance();

      // Delete and reinserts run in one transaction, so a failure partway through rolls back the
      // delete instead of leaving an empty or partial result table.
      Transaction.run(new Transaction.Work()
      {

         @Override
         public void work() throws Exception
         {
            // First remove all current data in database - investigations will need
            // repopulating with intake numbers as well.

            caseSearchResultDao.deleteAll();

            // Each array entry becomes exactly one CaseSearchResult row, so an empty array leaves
            // the table empty.
            for (int i = 0; i < length; i++)
            {
               JSONObject jsonCaseObject = jsonCasesArray.getJSONObject(i);
               CaseSearchResult caseSearchResult;

               // First we need to check whether we have an investigation or a case...
               // We go by whether the object has an investigation ID

               if (jsonCaseObject.has(INVESTIGATION_ID))
               {
                  caseSearchResult = parseInvestigationSearchResult(gson, context, jsonCaseObject, investigationDao);
               }
               else
               {
                  caseSearchResult = parseCaseSearchResult(gson, context, lanbedexSharedPreferences, jsonCaseObject, caseDao);
               }

               caseSearchResultDao.insert(caseSearchResult);
            }
         }

      });

   }

   private static CaseSearchResult parseCaseSearchResult(final Gson gson, final Context context,
               final LanbedexSharedPreferences dsp, final JSONObject caseObject, final CaseDao caseDao)
               throws SQLException, JSONException
   {
      // getString throws JSONException when the case key is missing, which aborts the whole
      // transaction.
      final String SORID = caseObject.getString(CASE_ID);
      boolean caseExists = false;

      Case localCase = caseDao.readAtMostOneBySORCaseID(SORID);

      CaseSearchResult caseSearchResult = new CaseSearchResult();
      caseSearchResult.setSORID(SORID);

      // A missing local case gets an unsaved Case only as a carrier for header fields; it is never
      // inserted here.
      if (localCase == null)
      {
         localCase = new Case();
      }
      else
      {
         caseExists = true;
      }

      if (caseExists)
      {
         // Case already exists - we're not going to reload the details.
         caseSearchResult.setSpecialCautions(localCase.hasSpecialCautions());
      }
      else
      {
         // Case doesn't already exist in database - take the details from the header.

         JSONCaseHeader jsonCaseHeader = gson.fromJson(caseObject.toString(2), JSONCaseHeader.class);
         // Only new cases take header details; for stored cases the local record wins over the
         // search data.
         jsonCaseHeader.assignCaseHeaderDetails(context, localCase, dsp);
         caseSearchResult.setSpecialCautions(hasSpecialCautions(jsonCaseHeader.getClients()));
      }

      // For a new case this reflects the default of a freshly constructed Case.
      caseSearchResult.setCaseDetailsLoaded(localCase.isDetailsLoaded());

      caseSearchResult.setCustomData(localCase.getCustomData());
      caseSearchResult.setDateAssigned(localCase.getDateAssigned());
      // Date opened is filled from the assigned date, so both columns hold the same value for
      // cases.
      caseSearchResult.setDateOpened(localCase.getDateAssigned());
      caseSearchResult.setDownloadDate(localCase.getDownloadDate());
      caseSearchResult.setDownloaded(localCase.isDownloaded());
      caseSearchResult.setExpectationsText(localCase.getExpectationsText());
      caseSearchResult.setFullPhotoFileName(localCase.getFullPhotoFileName());
      caseSearchResult.setLastVisitDateTime(localCase.getLastVisitDateTime());
      caseSearchResult.setNextVisitStartDateTime(localCase.getNextVisitStartDateTime());
      caseSearchResult.setNextVisitEndDateTime(localCase.getNextVisitEndDateTime());
      caseSearchResult.setReference(localCase.getReference());
      caseSearchResult.setThumbnailPhotoFileName(localCase.getThumbnailPhotoFileName());
      caseSearchResult.setUsername(localCase.getUsername());
      caseSearchResult.setAddress(localCase.getAddress());
 
      // Store the case type for cases as well as investigations
      caseSearchResult.setCaseType(localCase.getCaseType());
      caseSearchResult.setLocalisedCaseType(localCase.getLocalisedCaseType()); 
      

      return caseSearchResult;
   }

   private static CaseSearchResult parseInvestigationSearchResult(final Gson gson, final Context context,
               final JSONObject investigationObject, final InvestigationDao investigationDao)
               throws SQLException, JSONException
   {
      Investigation inv;
      JSONInvestigationHeader jsonInvestigationHeader = null;
      // Stays null for an investigation already stored, so its result row carries no current
      // intake IDs.
      long[] intakeIDs = null;

      // getString throws JSONException when the investigation key is missing, which aborts the
      // whole transaction.
      final String SORID = investigationObject.getString(INVESTIGATION_ID);
      boolean investigationExists = false;

      inv = investigationDao.readAtMostOneBySORID(SORID);

      CaseSearchResult caseSearchResult = new CaseSearchResult();
      caseSearchResult.setSORID(SORID);

      if (inv == null)
      {
         inv = new Investigation();
      }
      else
      {
         investigationExists = true;
      }

      if (investigationExists)
      {
         // investigation already exists
         caseSearchResult.setSpecialCautions(inv.hasSpecialCautions());
      }
      else
      {
         // Investigation doesn't exist yet - take the details from the header.
         jsonInvestigationHeader = getJSONInvestigationHeader(gson, investigationObject);
         jsonInvestigationHeader.assignInvestigationHeaderDetails(context, inv);

         // Intakes are inserted before the result row so their internal IDs exist to record on it.
         intakeIDs = insertIntakes(jsonInvestigationHeader);

         caseSearchResult.setSpecialCautions(hasSpecialCautions(jsonInvestigationHeader.getInvestigationMembers()));
      }

      caseSearchResult.setCaseDetailsLoaded(inv.isDetailsLoaded());

      caseSearchResult.setCustomData(inv.getCustomText());
      // The investigation keeps a date-time that is converted here to an ISO string to match the
      // case rows.
      caseSearchResult.setDateAssigned(DateUtil.getISODateString(inv.getDateTimeAssigned()));
      caseSearchResult.setDateOpened(inv.getDateOpened());
      caseSearchResult.setDownloadDate(inv.getDateDownloaded());
      caseSearchResult.setDownloaded(inv.isDownloaded());
      caseSearchResult.setLastVisitDateTime(inv.getLastVisitDateTime());
      caseSearchResult.setNextVisitStartDateTime(inv.getNextVisitStartDateTime());
      caseSearchResult.setNextVisitEndDateTime(inv.getNextVisitEndDateTime());
      caseSearchResult.setReference(inv.getReference());
      caseSearchResult.setPriority(inv.getPriority());
      caseSearchResult.setLocalisedPriority(inv.getLocalisedPriority());
      caseSearchResult.setAddress(inv.getAddress());
      caseSearchResult.setAllegationTypesString(inv.getAllegationTypesString());
      caseSearchResult.setCurrentIntakeIDs(intakeIDs);
      
      caseSearchResult.setUsername(inv.getUsername());
      caseSearchResult.setCaseType(inv.getCaseType());
      caseSearchResult.setLocalisedCaseType(inv.getLocalisedCaseType()); 

      return caseSearchResult;
   }

   /**
    * Round-trips through indented JSON text so Gson can map the org.json object onto the header
    * class.
    */
   private static JSONInvestigationHeader getJSONInvestigationHeader(final Gson gson,
               final JSONObject investigationObject) throws JSONException
   {
      return gson.fromJson(investigationObject.toString(2), JSONInvestigationHeader.class);
   }

   /**
    * Checks whether any of the clients have special cautions
    */
   private static boolean hasSpecialCautions(final List<JSONClient> clients)
   {
      boolean hasCaution = false;
      if (clients != null)
      {
         for (JSONClient c : clients)
         {
            if (c.hasSpecialCautions())
            {
               hasCaution = true;
            }
         }
      }
      return hasCaution;
   }

   /**
    * @param jsonInvestigationHeader - header containing the intakes to insert
    * @return array of the internal IDs (longs) for the current intakes
    * @throws SQLException
    */
   private static long[] insertIntakes(final JSONInvestigationHeader jsonInvestigationHeader) throws SQLException
   {
      Intake intake;

      List<JSONIntake> jsonIntakes = jsonInvestigationHeader.getIntakes();
      int numIntakes;
      // A null intake list yields an empty ID array rather than null.
      if (jsonIntakes == null)
      {
         numIntakes = 0;
      }
      else
      {
         numIntakes = jsonIntakes.size();
      }
      long[] intakeIDs = new long[numIntakes];

      // Now we process the intakes, but first we need to figure out whether
      // they're already existing...

      IntakeDao intakeDao = IntakeDao.getInstance();

      for (int index = 0; index < numIntakes; index++)
      {
         JSONIntake jsonIntake = jsonIntakes.get(index);

         // Check if the intake already exists
         intake = intakeDao.readBySORID(jsonIntake.getIntakeID());
         if (intake == null)
         {
            intake = new Intake();
            intake = jsonIntake.assignIntakeDetails(intake);
            // The intake must be inserted first so it has an internal ID before reporter details
            // and custom data are attached to it.
            intakeDao.insert(intake);

            // Reporter details are part of intake details, so can insert now
            jsonIntake.assignReporterDetails(intake);
            // Custom data relates to intake, so can insert now
            jsonIntake.insertCustomData(intake);
         }

         // IDs keep the order of the JSON intake list, e.g. three intakes give a three-element
         // array in that order.
         intakeIDs[index] = intake.getInternalID();

      }
      return intakeIDs;
   }

   // ------------------------------------------------------------------------
   // Private constants
   // ------------------------------------------------------------------------

   private static final String CASE_ID = "caseID";
   private static final String INVESTIGATION_ID = "investigationID";

}
