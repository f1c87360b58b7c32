/*
 * Lets the user type a new address in an overlay and returns it to the caller as a DMLocation.
 * onCreate builds one mandatory FormAddress field with a red superscript star in its label, wraps
 * it in a padded container and adds it to the fields layout. The save action validates the field,
 * builds the result in setResultData and closes with finishAfterTransition. The typed text
 * survives recreation through onSaveInstanceState and the restore step in onCreate.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.FormAddress;

import java.sql.SQLException;

import javax.inject.Inject;

import org.raltalor.collect.android.views.SuperscriptSpanAdjuster;

public class VisitAddAddressActivity extends DMOverlayActivity {
    /**
     * Key for the result extra; its text matches VisitAddressSelectActivity.SELECTED_ADDRESS, so
     * results forwarded by that screen are read under the same key.
     */
    public static final String SELECTED_ADDRESS = "selected_address";
    private static final String ADDRESS_SELECTED = "address_selected";
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    /**
     * Used as the menu item ID and matched in onOptionsItemSelected; any other item, such as the
     * back icon, falls through to super.
     */
    private int SAVE_MENU_ITEM = 0;
    private FormAddress addressField;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isNewActivity = savedInstanceState == null;

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setTitle(getString(R.string.new_address_title));
        setBackIcon();

        // The field is created anew on every onCreate, so its earlier text comes back only through
        // the restore step below.
        addressField = new FormAddress(this, null, getLabel(getString(R.string.address_field_label)), true, 1);
        ((LinearLayout) findViewById(R.id.dialog_schedule_fields)).addView(getLayoutParams(addressField.getView()));


        // Restores saved text only on recreation and only when it is non-null; a fresh launch
        // starts empty.
        if (!isNewActivity && savedInstanceState.getString(ADDRESS_SELECTED) != null) {
            addressField.setValue(savedInstanceState.getString(ADDRESS_SELECTED));
        }
    }

    @Override
    protected void attachContentView(final ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_schedule_overlay, parent, true);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, SAVE_MENU_ITEM, Menu.NONE, R.string.dynamic_screen_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == SAVE_MENU_ITEM) {
            // Invalid input keeps the screen open, yet the item still counts as handled because
            // true is returned.
            if (addressField.isFieldValid(true)) {
                setResultData();
                ActivityCompat.finishAfterTransition(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        // Written on every state save so that onCreate can refill the field after recreation.
        icicle.putString(ADDRESS_SELECTED, addressField.getValue());
    }

    private void setResultData() {
        // Empty text sets no result, so the caller gets the default RESULT_CANCELED once the
        // activity closes.
        if (!StringUtil.isNullOrEmpty(addressField.getValue())) {
            Intent resultIntent = new Intent();

            JSONLocation jsonLocation = new JSONLocation();
            jsonLocation.setAddress(addressField.getValue());
            // Begins with an empty coordinates object, which verifyLocation receives along with
            // the address text.
            jsonLocation.setCoordinates(new JSONCoordinates());

            try {
                LocationUtil locationUtil = LocationUtil.getInstance(this);
                locationUtil.verifyLocation(jsonLocation);
            } catch (SQLException e) {
                LogUtil.error(VisitAddAddressActivity.class.getSimpleName(), "Fetch location failed : " + e.getMessage());
            }

            DMLocation location = new DMLocation();
            location.setAddress(jsonLocation.getAddress());
            // Without coordinates, the location is given explicit null coordinates instead of
            // unset values.
            if (jsonLocation.hasCoordinates()) {
                location.setLatitude(jsonLocation.getCoordinates().getLatitude());
                location.setLongitude(jsonLocation.getCoordinates().getLongitude());
            } else {
                location.setNullCoordinates();
            }
            resultIntent.putExtra(SELECTED_ADDRESS, location);

            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * Despite its name, this returns a vertical LinearLayout wrapping the view, with bottom
     * padding and start and end margins read from dimension resources and truncated to int.
     */
    private LinearLayout getLayoutParams(View view) {
        FrameLayout.LayoutParams layoutParamsText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Resources r = getResources();
        LinearLayout layoutText = new LinearLayout(this);
        layoutText.setOrientation(LinearLayout.VERTICAL);
        // Keeps touches from being split between the container's children.
        layoutText.setMotionEventSplittingEnabled(false);
        layoutText.setPaddingRelative(0, 0, 0, (int) r.getDimension(R.dimen.dynamic_layout_margin_bottom));
        layoutParamsText.setMarginStart((int) r.getDimension(R.dimen.dynamic_layout_margin_left));
        layoutParamsText.setMarginEnd((int) r.getDimension(R.dimen.dynamic_layout_margin_right));
        layoutText.setLayoutParams(layoutParamsText);
        layoutText.addView(view);
        return layoutText;
    }

    private SpannableStringBuilder getLabel(String label) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // -- set label text
        stringBuilder.append(getString(R.string.question_mandatory_label, label, "*"));
        // Finds the first '*' in the formatted label; both spans below cover only that one
        // character, making it superscript and red.
        int indexOfStar = stringBuilder.toString().indexOf("*");

        stringBuilder.setSpan(new SuperscriptSpanAdjuster(), indexOfStar, indexOfStar + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // -- set color
        stringBuilder.setSpan(
                new ForegroundColorSpan(Color.RED),
                indexOfStar,
                indexOfStar + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }
}
