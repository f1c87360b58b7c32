/*
 * Read-only holder for one category of assessment types: a name, a map of locale strings, its
 * assessment types, a locale name and an active flag. Nothing in the class assigns these fields,
 * so they get values only through reflective deserialization.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;
import java.util.Map;

public class JSONAssessmentTypeCategory {

    private String name;
    private Map<String, String> locales;
    private List<JSONAssessmentType> assessmentTypes;
    private String localeName;
    private boolean active;

    public String getName(){
        return name;
    }

    public Map<String, String> getLocales(){
        return locales;
    }

    public List<JSONAssessmentType> getAssessmentTypes(){
        return assessmentTypes;
    }

    public String getLocaleName(){
        return localeName;
    }

    public boolean isActive(){
        return active;
    }
}
