package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.ui.activities.VisitAddressSelectActivity;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * Form element that handles displaying addresses for the current clients. The user is also allowed to enter a
 * customised address.
 */
public class FormClientAddressSelect extends FormEditText implements FormWidget.FormScreenGenerator, View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * Indexes into the array returned by getCompoundDrawables, which is ordered left, top, right,
     * bottom.
     */
    private final static int LEFT_DRAWABLE = 0;
    private final static int  TOP_DRAWABLE =  1;
    private final static int RIGHT_DRAWABLE = 2;
    private final static int BOTTOM_DRAWABLE = 3;
    private final String rawLabel;
    private final Context context;
    private final List<Client> clients;
    private final VisitRelatable visitRelatable;
    private EditText addressTextField;
    private boolean pauseTimer;
    /**
     * Side of the field where the clear icon is drawn; the touch hit test and the icon swap both
     * read it, so changing it moves both together.
     */
    private Location loc = Location.RIGHT;
    private Drawable clearDrawable;
    /**
     * When non-null, this takes precedence over the typed text in getValue; clearing the field
     * sets it back to null.
     */
    private DMLocation selectedAddress;

    /**
     * Create the drawn element.
     *
     * @param context        the application context.
     * @param propertyName   the property name in the form.
     * @param hint           the hint for the input area.
     * @param labelText      the display text for the form input area.
     * @param mandatoryField is the field mandatory?
     * @param clients        the list of clients applicable for the current visit.
     * @param visitRelatable the visit the address belongs to.
     * @param position       the form input position.
     * @param rawLabel       the label in the form.
     */
    public FormClientAddressSelect(final Context context, final String propertyName, final String hint, final SpannableStringBuilder labelText, final boolean mandatoryField,
                                   final List<Client> clients, final VisitRelatable visitRelatable, final int position, final String rawLabel) {
        super(context, propertyName, hint, labelText, mandatoryField, false, position);

        this.rawLabel = rawLabel;
        this.context = context;
        this.clients = clients;
        this.visitRelatable = visitRelatable;

        // Sorts the caller's list in place, so the caller and the selection activity see the same
        // order.
        ClientUtil.sortClientsByAge(clients);

        addressTextField = getInput();
        // Allows long addresses to wrap over several lines instead of being cut to one.
        addressTextField.setMaxLines(Integer.MAX_VALUE);
        addressTextField.setSingleLine(false);
        addressTextField.setOnTouchListener(this);
        addressTextField.setOnFocusChangeListener(this);
        addressTextField.addTextChangedListener(this);

        initIcon();
        // The icon starts hidden and is shown only while the field has focus and holds text.
        setClearIconVisible(false);
    }

    /**
     * Handles displaying the overlay.
     */
    private void showSelectAddressOverlay() {
        VisitAddressSelectActivity.launchActivity(this.context, this.rawLabel, this.clients, this.visitRelatable, getView(), getPosition(), this.pauseTimer);

    }

    @Override
    public void setValue(final String value) {
        addressTextField.setText(value);
    }

    /**
     * Get the current selected address or a custom address from the input box on the form.
     *
     * @return the current selected address or a custom address from the input box on the form.
     */
    @Override
    public String getValue() {
        // A typed address is used only when nothing was picked from the list.
        return (this.selectedAddress == null) ? addressTextField.getText().toString() : selectedAddress.getAddress();
    }

    /**
     * Get the current selected address with coordinates
     * @return the selected address with coordinates if possible, or null if no address was selected
     */
    public DMLocation getSelectedAddress() {
        // Verification updates the stored location in place, so repeated calls may change the
        // address text or drop its coordinates.
        if (this.selectedAddress != null)
        {
            // first check whether we actually have the coordinates for this address
            JSONLocation location = new JSONLocation();
            location.setAddress(this.selectedAddress.getAddress());
            JSONCoordinates coordinates = new JSONCoordinates();
            coordinates.setLongitude(selectedAddress.getLongitude());
            coordinates.setLatitude(selectedAddress.getLatitude());
            location.setCoordinates(coordinates);

            // If the lookup fails with an SQL error, the address and coordinates already set on
            // the location are still copied back below.
            try {
                LocationUtil.getInstance(this.context).verifyLocation(location);
            } catch (SQLException e) {
                LogUtil.error(FormClientAddressSelect.class.getSimpleName(), "Fetch location failed : " + e.getMessage());
            }

            // take over the address and coordinates as left by verifyLocation
            this.selectedAddress.setAddress(location.getAddress());
            if (location.hasCoordinates()) {
                this.selectedAddress.setLatitude(location.getCoordinates().getLatitude());
                this.selectedAddress.setLongitude(location.getCoordinates().getLongitude());
            } else {
                // Without verified coordinates the stored ones are cleared, so callers never
                // receive coordinates that did not pass verification.
                this.selectedAddress.setNullCoordinates();
            }
        }
        return this.selectedAddress;
    }

    /**
     * Set the selected address and show it in the input box if it has an address text.
     *
     * @param selectedAddress the address selected by the user.
     */
    public void setSelectedAddress(DMLocation selectedAddress) {
        this.selectedAddress = selectedAddress;
        // A null or empty address still replaces the selection but leaves the text box unchanged.
        if (selectedAddress != null && !StringUtil.isNullOrEmpty(selectedAddress.getAddress())) {
            addressTextField.setText(selectedAddress.getAddress());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The request code is the form position, so only the result started by this widget is
        // handled.
        if (resultCode == Activity.RESULT_OK && requestCode == getPosition()) {
            this.selectedAddress = data.getParcelableExtra("selected_address");

            if (this.selectedAddress == null) {
                setValue(null);
            } else {
                setValue(this.selectedAddress.getAddress());
            }
            // Validation runs again after every accepted result so any earlier mandatory error is
            // refreshed.
            isFieldValid(true);
        }
    }

    @Override
    public void setPauseTimer(final boolean pauseTimer) {
        this.pauseTimer = pauseTimer;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        final int evX = (int) event.getX();
        final int evY = (int) event.getY();
        // The hit box is the icon's intrinsic width plus the padding on its side. Example: width
        // 400, right padding 16, icon 24 gives x 360 to 400.
        final int leftOffset = (loc == Location.LEFT) ? 0 : addressTextField.getWidth() - addressTextField.getPaddingRight() - clearDrawable.getIntrinsicWidth();
        final int rightOffset = (loc == Location.LEFT) ? addressTextField.getPaddingLeft() + clearDrawable.getIntrinsicWidth() : addressTextField.getWidth();
        // Only touches inside the view's own height count as hits on the clear icon.
        final boolean isWithinHeight = (evY <= 0 + addressTextField.getBottom() - addressTextField.getTop() && evY >= 0);
        final boolean isWithinWidth = (evX >= leftOffset && evX <= rightOffset);
        // a touch on the clear icon clears the address, anywhere else opens the address selection
        if (isWithinWidth && isWithinHeight) {
            // All touch events over the icon are consumed, but the field is cleared only on
            // release, so a touch that starts there never opens the picker.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.selectedAddress = null;
                addressTextField.setText("");
            }
            return true;
        }

        // The picker opens only on release; other events return false and are left to the text
        // field.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSelectAddressOverlay();
            return true;
        }

        return false;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!StringUtil.isNullOrEmpty(addressTextField.getText()));
        } else {
            setClearIconVisible(false);
        }
    }

    private Drawable getDisplayedDrawable() {
        Drawable drawableRet = null;
        if (null != loc) {
            // Reads whatever drawable currently sits on the configured side; null means the clear
            // icon is hidden.
            drawableRet = addressTextField.getCompoundDrawables()[loc.idx];
        }
        return drawableRet;
    }

    private void initIcon() {
        clearDrawable = null;
        if (null != loc) {
            clearDrawable = addressTextField.getCompoundDrawables()[loc.idx];
        }
        if (null == clearDrawable) {
            // A fallback icon is used when the layout supplies no drawable on that side.
            clearDrawable = DrawableUtil.getColouredDrawable(this.context, R.drawable.ic_close, R.color.dark_toolbar_icon);
        }
        // setCompoundDrawables does not size drawables, so bounds must be set before the icon can
        // show.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
    }

    private void setClearIconVisible(final boolean visible) {
        final Drawable[] compoundDrawables = addressTextField.getCompoundDrawables();
        final boolean wasVisible = (null != getDisplayedDrawable());
        // The drawables are replaced only when visibility actually changes, which avoids needless
        // relayouts on every keystroke.
        if (visible != wasVisible) {
            final Drawable x = visible ? clearDrawable : null;

            // Only the configured side is swapped; the other three drawables are kept as they
            // were.
            addressTextField.setCompoundDrawables((loc == Location.LEFT) ? x : compoundDrawables[LEFT_DRAWABLE] // left
                    , compoundDrawables[TOP_DRAWABLE]                               // top
                    , (loc == Location.RIGHT) ? x : compoundDrawables[RIGHT_DRAWABLE] // right
                    , compoundDrawables[BOTTOM_DRAWABLE]);                           // bottom
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        // The icon follows the text: it shows for any non-empty text and hides once the field is
        // empty.
        setClearIconVisible(!StringUtil.isNullOrEmpty(text));
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int before, final int count) {
        /** unused */
    }

    @Override
    public void afterTextChanged(final Editable text) {
        /** unused */
    }

    private enum Location {
        LEFT(LEFT_DRAWABLE), RIGHT(RIGHT_DRAWABLE);

        final int idx;
        Location(final int idx) {
            this.idx = idx;
        }
    }
}
