/*
 * Converts the server's programs JSON array into Program rows and saves them. Each element is
 * parsed into a JSONProgram with Gson and copied onto a new Program, tagged with the given related
 * ID and type. Its array index is kept as the order, so the server's order survives storage.
 * customData stays a JSON array string, which ProgramData.toMap later parses.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.applications.JSONProgram;
import com.lanbedex.citizenframeworklib.data.db.Program;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a collection of programs.
 */
public class ProgramsLoader {

    /**
     * Throws JSONException when "programs" is missing or not an array, and in that case nothing is
     * saved.
     */
    public static void savePrograms(JSONObject programsJson, String reportID, String relatedType, CitizenDataAccess citizenDataAccess) throws JSONException {
        citizenDataAccess.savePrograms(
                parsePrograms(programsJson.getJSONArray("programs"), reportID, relatedType)
        );
    }

    /**
     * Stops at the first bad element by throwing, so no list is returned for a partly valid array.
     */
    public static List<Program> parsePrograms(JSONArray programsJson, String reportID, String relatedType) throws JSONException {
        List<Program> programs = new ArrayList<>();

        Gson gson = new Gson();
        for(int i = 0 ; i < programsJson.length(); i++) {
            JSONObject programJsonItem = programsJson.getJSONObject(i);
            // Each element is turned back into a string so Gson can bind it onto JSONProgram.
            JSONProgram program = gson.fromJson(programJsonItem.toString(), JSONProgram.class);
            Program dbProgram = new Program();
            dbProgram.setProgramID(program.getProgramID());
            dbProgram.setRelatedID(reportID);
            dbProgram.setRelatedType(relatedType);
            dbProgram.setType(program.getProgramType());
            dbProgram.setStatus(program.getStatus());
            dbProgram.setWithdrawAlert(program.getWithdrawAlertText());
            dbProgram.setCanWithdrawApplication(program.getCanWithdrawApplication());
            dbProgram.setListCustomBodyText(program.getListCustomBodyText());
            dbProgram.setReference(program.getReference());
            dbProgram.setStatusFurtherInfo(program.getStatusFurtherInfo());
            // The array index becomes the sort order: the first program is 0, the second 1, and so
            // on.
            dbProgram.setOrder(i);

            // Without the key, customData stays unset; if the key is present but not an array,
            // getJSONArray throws and the whole parse fails.
            if(programJsonItem.has("customData")) {
                // Serialise custom data back into string
                dbProgram.setCustomData(programJsonItem.getJSONArray("customData").toString());
            }

            programs.add(dbProgram);
        }

        return programs;
    }
}
