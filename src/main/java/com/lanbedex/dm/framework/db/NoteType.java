/*
 * Gson-mapped description of a note type: name, reference, default text reference, flags for
 * creation and for hiding the narrative, a sort order and tags. NoteTypeComparator sorts types by
 * order, ascending.
 */
package com.lanbedex.dm.framework.db;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class NoteType {
    private boolean createEnabled;
    private boolean hideNarrative;
    private String name;
    private String reference;
    /**
     * When reading JSON, either "defaultTextReference" or "defaultText" fills this field; Gson
     * writes it back as "defaultTextReference".
     */
    @SerializedName(alternate = "defaultText", value = "defaultTextReference")
    private String defaultTextReference;
    private int order;
    private String tags[];

    public String getReference() {
        return reference;
    }

    public String getName() {
        return name;
    }

    public String getDefaultTextReference() {
        return defaultTextReference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultTextReference(String defaultText) {
        this.defaultTextReference = defaultText;
    }

    public boolean isCreateEnabled() {
        return createEnabled;
    }

    public void setCreateEnabled(boolean createEnabled) {
        this.createEnabled = createEnabled;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public boolean isHideNarrative() {
        return hideNarrative;
    }
    
	/**
	 * Returns the array itself, so changes made by callers show up in this object.
	 */
	public String[] getTags() {
		return tags;
	}

    public static Comparator<NoteType> NoteTypeComparator = new Comparator<NoteType>() {
        @Override
        public int compare(NoteType o1, NoteType o2) {
            // Integer.compare avoids the overflow a subtraction could hit; for example, orders 2
            // and 5 give a negative result, so order 2 sorts first, and equal orders compare as 0.
            return Integer.compare(o1.getOrder(), o2.getOrder());
        }
    };
}
