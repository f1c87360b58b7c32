/*
 * Describes an assessment type: name, active flag, per-locale names, a locale name, a prefill
 * flag, an icon, tags and its form type. The class has only getters, so nothing here changes the
 * values after they are filled.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;
import java.util.Map;

public class JSONAssessmentType {
    private String name;
    private boolean active;
    /**
     * Map of locale key to name. It may be null when absent.
     */
    private Map<String, String> locales;
    private String localeName;
    private boolean prePopulate;
    private String icon;
    private JSONFormType formType;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public Map<String, String> getLocales() {
        return locales;
    }

    public JSONFormType getFormType() {
        return formType;
    }

    public String getLocaleName() {
        return localeName;
    }

    public boolean isPrePopulate() {
        return prePopulate;
    }

    public List<String> getTags() {
        return tags;
    }
}
