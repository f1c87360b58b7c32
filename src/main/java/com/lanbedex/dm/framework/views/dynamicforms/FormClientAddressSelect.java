/*
 * A read-only address field that opens a client address selection overlay when tapped, with a
 * clear icon drawn on its right edge. selectedAddress holds the chosen location; it is filled
 * either by setSelectedAddress or by onActivityResult matched on this field's position, and
 * getValue prefers it over the raw text. The clear icon is a compound drawable shown or hidden as
 * focus and text change. Touches inside the icon's horizontal span clear both the selection and
 * the text.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.visit.VisitAddressSelectFragment;

import java.sql.SQLException;
import java.util.List;

public class FormClientAddressSelect extends FormEditText implements FormWidget.FormScreenGenerator, View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Indices into the array returned by getCompoundDrawables, which is ordered left, top, right,
     * bottom.
     */
    private static final int LEFT_DRAWABLE = 0;
    private static final int TOP_DRAWABLE = 1;
    private static final int RIGHT_DRAWABLE = 2;
    private static final int BOTTOM_DRAWABLE = 3;
    private final VisitRelatable visitRelatable;
    private final List<Client> clients;
    private final EditText addressTextField;
    private final Context context;
    private final String rawLabel;
    private DMLocation selectedAddress;
    private boolean pauseTimer;
    /* The desired position of the clear icon (if any) */
    private final Location loc = Location.RIGHT;
    /* A cache of the icon to be displayed (if any) */
    private Drawable clearDrawable;

    public FormClientAddressSelect(
            Context context,
            String propertyName,
            String hint,
            SpannableStringBuilder labelText,
            boolean isMandatoryField,
            List<Client> clients,
            VisitRelatable visitRelatable,
            int position,
            String rawLabel,
            String resultsKey
    ) {
        super(context, propertyName, hint, labelText, isMandatoryField, false, position, resultsKey);
        this.rawLabel = rawLabel;
        this.context = context;
        this.clients = clients;
        this.visitRelatable = visitRelatable;

        // Sort by age
        ClientUtil.sortClientsByAge(clients);

        addressTextField = getInput();
        addressTextField.setMaxLines(Integer.MAX_VALUE);
        addressTextField.setSingleLine(false);
        // A null input type, no key listener and a hidden cursor stop typing, so the text changes
        // only through setValue, setSelectedAddress or the clear icon.
        addressTextField.setInputType(InputType.TYPE_NULL);
        addressTextField.setKeyListener(null);
        addressTextField.setCursorVisible(false);
        addressTextField.setOnTouchListener(this);
        addressTextField.setOnFocusChangeListener(this);
        // The field listens to its own text so the clear icon follows the content.
        addressTextField.addTextChangedListener(this);

        initIcon();
        setClearIconVisible(false);
    }

    private void showSelectAddressOverlay() {
        // The label, the client list, the visit, this field's position and its results key are all
        // handed to the overlay.
        VisitAddressSelectFragment visitAddressSelectFragment = VisitAddressSelectFragment.Companion.newInstance(rawLabel, clients, visitRelatable, getPosition(), getResultsKey());
        NavigationEvent navigationEvent = new NavigationEvent(visitAddressSelectFragment, null, true);
        FragmentNavigator.Companion.getInstance().showOverlay(navigationEvent);
    }

    @Override
    public String getValue() {
        // The selected location's address wins over whatever text the field shows.
        if (selectedAddress == null) {
            return addressTextField.getText().toString();
        }
        return selectedAddress.getAddress();
    }

    @Override
    public void setValue(String value) {
        this.addressTextField.setText(value);
    }

    public DMLocation getSelectedAddress() {
        if (selectedAddress != null) {
            // Builds a JSONLocation from the selection and verifies it; verifyLocation may rewrite
            // the address and coordinates. The results are then copied back into selectedAddress
            // itself. If verification throws an SQLException, it is logged and the unverified
            // values are copied back unchanged.
            JSONLocation location = new JSONLocation();
            location.setAddress(selectedAddress.getAddress());
            JSONCoordinates coordinates = new JSONCoordinates();
            coordinates.setLongitude(selectedAddress.getLongitude());
            coordinates.setLatitude(selectedAddress.getLatitude());
            location.setCoordinates(coordinates);
            try {
                LocationUtil.getInstance(context).verifyLocation(location);
            } catch (SQLException e) {
                LogUtil.error("FormClientAddressSelect", "Fetch location failed : " + e.getMessage());
            }
            selectedAddress.setAddress(location.getAddress());
            // If the verified location has no coordinates, the selection's coordinates are set to
            // null rather than left at their old values.
            if (location.hasCoordinates()) {
                selectedAddress.setLatitude(location.getCoordinates().getLatitude());
                selectedAddress.setLongitude(location.getCoordinates().getLongitude());
            } else {
                selectedAddress.setNullCoordinates();
            }
            return selectedAddress;
        }
        return selectedAddress;
    }

    public void setSelectedAddress(DMLocation selectedAddress) {
        this.selectedAddress = selectedAddress;
        // The text is replaced only for a non-empty address; a null or blank selection is stored
        // but leaves the current text showing.
        if (this.selectedAddress != null && !StringUtil.isNullOrEmpty(this.selectedAddress.getAddress())) {
            addressTextField.setText(this.selectedAddress.getAddress());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The request code is compared with this field's position, so each field reacts only
            // to the result meant for it.
            if (requestCode == getPosition()) {
                // A missing extra leaves selectedAddress null and empties the text, and the field
                // is then re-validated.
                selectedAddress = data.getParcelableExtra("selected_address");
                if (selectedAddress == null) {
                    setValue(null);
                } else {
                    setValue(selectedAddress.getAddress());
                }
                isFieldValid(true);
            }
        }
    }

    @Override
    public void setPauseTimer(boolean pause) {
        pauseTimer = pause;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean hitRight;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // For loc RIGHT, with width 600, paddingRight 20 and a 48 px icon, the hit span runs from
        // 532 to 600. Vertically, any point within the view's height counts.
        int left = (loc == Location.LEFT) ?
                0 : (addressTextField.getWidth() - addressTextField.getPaddingRight() -
                clearDrawable.getIntrinsicWidth());
        int right = (loc == Location.LEFT) ?
                (addressTextField.getPaddingLeft() + clearDrawable.getIntrinsicWidth()) : addressTextField.getWidth();
        hitRight = (x >= left && x <= right) && (y >= 0 && y <= (addressTextField.getBottom() - addressTextField.getTop()));
        if (hitRight) {
            // Clicked on the icon
            if (event.getAction() == MotionEvent.ACTION_UP) {
                selectedAddress = null;
                addressTextField.setText("");
            }
            return true;
        }
        // Any release outside the icon opens the selection overlay.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSelectAddressOverlay();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // When focused, the icon shows only if there is text; losing focus always hides it.
            setClearIconVisible(!StringUtil.isNullOrEmpty(addressTextField.getText()));
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Retrieve the current drawable for the display icon. This will be null if no icon should be
     * displayed.
     */
    private Drawable getDisplayedDrawable() {
        return (loc != null) ?
                addressTextField.getCompoundDrawables()[loc.idx] : null;
    }

    private void initIcon() {
        clearDrawable = null;
        if (loc != null) {
            // A drawable already placed in the icon's slot is reused; otherwise a tinted close
            // icon is loaded.
            clearDrawable = addressTextField.getCompoundDrawables()[loc.idx];
        }
        if (clearDrawable == null) {
            clearDrawable = DrawableUtil.getColouredDrawable(context, R.drawable.ic_close, R.color.dark_toolbar_icon);
        }
        // Bounds are required because setCompoundDrawables uses each drawable's own bounds, and
        // without them the icon would draw with zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
    }

    /**
     * Shows or hides the clear icon.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] cd = addressTextField.getCompoundDrawables();
        Drawable displayed = getDisplayedDrawable();
        boolean wasVisible = (displayed != null);
        // The drawables are replaced only when visibility actually changes. The other three slots
        // are passed back as they were, so only the slot at loc.idx is swapped.
        if (visible != wasVisible) {
            Drawable x = visible ? clearDrawable : null;
            addressTextField.setCompoundDrawables((loc == Location.LEFT) ? x : cd[LEFT_DRAWABLE], cd[TOP_DRAWABLE], (loc == Location.RIGHT) ? x : cd[RIGHT_DRAWABLE], cd[BOTTOM_DRAWABLE]);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon tracks the text on every change, whether or not the field has focus.
        this.setClearIconVisible(!StringUtil.isNullOrEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Maps each allowed icon position to its slot in the compound drawable array.
     */
    private enum Location {LEFT(LEFT_DRAWABLE), RIGHT(RIGHT_DRAWABLE);

        final int idx;

        Location(int idx) {
            this.idx = idx;
        }

    }

}
