/*
 * A value holder, set once in its constructor, that pairs a drawing-mode key with its display
 * label and icon resource; DrawModeAdapter builds its list from these and switches on the key.
 */
package org.raltalor.collect.android.adapters;

class DrawModeItem {
    private String key;
    private String label;
    private int imageResID;

    DrawModeItem(String key, String label, int imageResID) {
        this.key = key;
        this.label = label;
        this.imageResID = imageResID;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    int getImageResID() {
        return imageResID;
    }
}
