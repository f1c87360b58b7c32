/*
 * An immutable Parcelable that holds three nullable Integers. The Parcel constructor reads them
 * back in the same width, height, orientation order that writeToParcel writes them. CREATOR is the
 * factory Android uses to rebuild the object.
 */
package org.raltalor.collect.android.views.drawing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Size in pixels and screen orientation (an ActivityInfo.SCREEN_ORIENTATION_ value) for a
 * drawing; each may be null when not set.
 */
public class CanvasDimensions implements Parcelable {
    private final Integer width;
    private final Integer height;
    private final Integer orientation;

    public CanvasDimensions(Integer width, Integer height, Integer orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    private CanvasDimensions(Parcel in) {
        // writeValue and readValue carry a type tag, which lets a null Integer make the trip where
        // writeInt could not.
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        orientation = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getOrientation() {
        return orientation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(orientation);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this public static field, named CREATOR.
     */
    public static final Creator<CanvasDimensions> CREATOR = new Creator<CanvasDimensions>() {
        @Override
        public CanvasDimensions createFromParcel(Parcel in) {
            return new CanvasDimensions(in);
        }

        @Override
        public CanvasDimensions[] newArray(int size) {
            return new CanvasDimensions[size];
        }
    };
}
