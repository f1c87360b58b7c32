/*
 * Describes one button as a key, a display label and nested sub-options of the same type, so
 * buttons form a tree of any depth.
 */
package com.lanbedex.citizenframeworklib.expandablebuttons;

public class ExpandableButtonData{
    private final String key;
    private final String label;
    private final ExpandableButtonData[] subOptions;

    /**
     * An empty array rather than null is passed here, so leaf buttons built this way report zero
     * sub-options.
     */
    public ExpandableButtonData(String key, String label) {
        this(key, label, new ExpandableButtonData[0]);
    }

    public ExpandableButtonData(String key, String label, ExpandableButtonData[] subOptions) {
        this.key = key;
        this.label = label;
        this.subOptions = subOptions;
    }

    public ExpandableButtonData[] getSubOptions() {
        return subOptions;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
