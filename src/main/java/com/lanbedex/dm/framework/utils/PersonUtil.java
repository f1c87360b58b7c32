/*
 * Static helpers over SavedPerson data. sortPersons orders a list by its date-added text.
 * updateRelatableData walks the current user's temporary persons held in
 * LanbedexSharedPreferences. Where a person's relatable matches the given one by type and internal
 * ID, it swaps in the given PersonRelatable and writes that person back.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;

import com.lanbedex.dm.framework.db.SavedPerson;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Active methods for Persons.
 */
public final class PersonUtil {

    private PersonUtil() {
        // Throwing here also blocks instantiation through reflection, not just through the private
        // modifier.
        throw new RuntimeException("PersonUtil uses static methods.");
    }

    /**
     * Sort a list of Persons by the date added in ascending order; persons without a date added go last.
     */

    public static List<SavedPerson> sortPersons(List<SavedPerson> persons) {
        // Sorts the passed list in place and returns that same list. Dates are compared as
        // strings, not parsed, so the order is chronological only if every value uses one sortable
        // layout.
        Collections.sort(persons, (SavedPerson p1, SavedPerson p2) -> {
            String dateTime2 = p2.getDateAdded();
            String dateTime1 = p1.getDateAdded();
            if(dateTime1 == null && dateTime2 == null) {
                return 0;
            } else if(dateTime2 == null) {
                // A dated p1 against an undated p2 gives -1, which puts the dated person first and
                // the undated ones at the end.
                return -1;
            } else if(dateTime1 == null) {
                return 1;
            }
            return p1.getDateAdded().compareTo(p2.getDateAdded());
        });
        return persons;
    }

    //Used to update a person with complete parent data if we have it stored.
    public static void updateRelatableData(PersonRelatable personRelatable, Context context, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        List<SavedPerson> persons = sharedPreferences.listAllTemporaryPersonsForCurrentUser(context);

        for(SavedPerson savedPerson : persons) {
            PersonRelatable existingRelatable = savedPerson.getRelatable();

            // A null personRelatable makes every iteration skip, so nothing is updated.
            if(existingRelatable == null || personRelatable == null) { //Cannot compare with one piece of data not set.
                continue;
            }

            boolean isRelatableType = existingRelatable.getPersonRelatableType() == personRelatable.getPersonRelatableType();
            boolean isRelatableId = existingRelatable.getInternalID() == personRelatable.getInternalID();
            //Check if there is already a sor id for this relatables person.
            boolean hasRelatableSorId = savedPerson.hasRelatableSorID();

            // Only persons without a relatable sor ID are overwritten, and each match is saved at
            // once. An SQLException from the store ends the loop and reaches the caller.
            if(!hasRelatableSorId && isRelatableType && isRelatableId) {

                //Change the Person to this new relatable data.
                savedPerson.setPersonRelatable(personRelatable);
                sharedPreferences.updateSavedPerson(context, savedPerson);
            }
        }
    }
}
