/*
 * Static helpers for showing a case in a list row. One loads the case thumbnail into an ImageView
 * and, for circular views, sets a border that is visible only for new cases. The other puts a
 * "new" badge at the start of a TextView when the case's SOR ID is in the stored set of new case
 * IDs.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.interfaces.CaseListItem;
import com.lanbedex.dm.framework.views.CircleImageView;

public class CaseUtil {

    /**
     * Sets the photo to the imageview and sets border when new.
     */
    public static void setCasePhoto(Context context, ImageRelatable imageRelatable, ImageView imageView, boolean isNew) {

        // Only CircleImageView gets a border. Any other ImageView goes straight to thumbnail
        // loading.
        if (imageView instanceof CircleImageView) {
            CircleImageView circleImageView = (CircleImageView) imageView;
            circleImageView.setBorderWidth(1);
            if (isNew) {
                circleImageView.setBorderColor(Color.parseColor("#cccccc"));
            } else {
                // A colour of 0 is fully transparent, so cases that are not new keep a width-1
                // border that cannot be seen.
                circleImageView.setBorderColor(0);
            }
        }

        new BaseImageUtil().getPhotoThumbnail(context, imageRelatable, imageView, false,null);
    }

    public static void addMarkerIfNew(Case caze, TextView textView, LanbedexSharedPreferences sharedPreferences) {
        // A resource ID of 0 means no drawable, so this overload clears the end, top and bottom
        // slots.
        addMarkerIfNew(caze,textView,sharedPreferences,0,0,0);
    }

    public static void addMarkerIfNew(CaseListItem caze, TextView textView, LanbedexSharedPreferences sharedPreferences, int endDrawableID, int topDrawableID, int bottomDrawableID) {
        //new-case badge goes in the start position
        int isNewResource = 0;
        // If the SOR ID is not in the set, isNewResource stays 0. The start drawable is then
        // cleared instead of being left as it was.
        if (sharedPreferences.getNewCaseIDs().contains(caze.getSORID())) {
            isNewResource = R.drawable.is_new_badge;
        }
        // The arguments are in start, top, end, bottom order. Each call replaces all four compound
        // drawables.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(isNewResource ,topDrawableID,endDrawableID, bottomDrawableID);
    }
}
