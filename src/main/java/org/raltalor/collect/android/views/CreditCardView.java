package org.raltalor.collect.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.listeners.ScanCreditCardListener;

/**
 * This class provides a custom view for displaying credit card information with an option to capture the card through a listener.
 * It includes a TextView to display the card information and a Button to trigger the card scanning functionality.
 */
public class CreditCardView extends LinearLayout {

    /**
     * Request codes for the scan activity results; they must not collide with other request codes
     * in the same activity.
     */
    public static final int REQUEST_CREDIT_CARD = 234;

    // Credit card requestCode
    public static final int REQUEST_EDIT_CREDIT_CARD = 235;

    // Keys used to store credit card information in JSON
    public static final String KEY_CARD_ID = "cardID";
    public static final String KEY_CARD_HOLDER = "cardHolder";
    public static final String KEY_CARD_EXPIRY = "expiry";
    public static final String KEY_CARD_NUMBER = "cardNumber";
    public static final String KEY_CARD_CVV = "cvv";
    public static final String KEY_CARD_TYPE = "cardType";
    public static final String KEY_CARD_ICON = "cardIcon";
    public static final String KEY_CREDIT_CARD = "creditCard";

    private final TextView creditCardInformationView;
    private final Button captureButton;
    private JSONObject informationJSON;
    private ScanActivityListener scanActivityListener;
    private final boolean forceReadOnly;

    /**
     * Constructor for the CreditCardView.
     *
     * @param context The context in which the view is being used.
     */
    public CreditCardView(Context context) {
        this(context, null);
    }

    /**
     * Constructor for the CreditCardView with attributes.
     *
     * @param context The context in which the view is being used.
     * @param attrs   The attribute set for the view.
     */
    public CreditCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for the CreditCardView with attributes and a default style.
     *
     * @param context  The context in which the view is being used.
     * @param attrs    The attribute set for the view.
     * @param defStyle The default style resource.
     */
    public CreditCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        // An edit text is used for display but is made non-focusable and non-clickable so it
        // cannot be edited.
        creditCardInformationView = new AppCompatEditText(context);
        creditCardInformationView.setBackground(null);
        creditCardInformationView.setFocusable(false);
        creditCardInformationView.setClickable(false);
        // Hidden from accessibility so the card text is not read out on its own.
        creditCardInformationView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        creditCardInformationView.setVisibility(GONE);

        ScanCreditCardListener scanCreditCardListener = Collect.getInstance().getScanCreditCardListener();

        // withParent only supplies layout params; the button is added by addView below.
        captureButton = new ButtonBuilder(context)
                .withParent(this)
                .withTextResource(R.string.credit_card_button_empty)
                .build();

        // read only if there is no listener to handle the scan
        forceReadOnly = scanCreditCardListener == null;
        // With no scan listener the button stays hidden for good, and setReadOnly cannot show it.
        if (forceReadOnly) {
            captureButton.setVisibility(GONE);
        } else {
            captureButton.setOnClickListener(v -> {
                // Scanning only starts when the view's context is an Activity; otherwise a click
                // does nothing.
                if (context instanceof Activity) {
                    scanCreditCardListener.onScanButtonClick((Activity) context, informationJSON);
                    if (scanActivityListener != null) {
                        // Tells the host that the scan screen was opened, if it asked to be told.
                        scanActivityListener.launched();
                    }
                }
            });
        }

        addView(creditCardInformationView);
        addView(captureButton);
    }

    /**
     * Sets the read-only state of the view.
     *
     * @param readOnly True if the view should be read-only, false otherwise.
     */
    public void setReadOnly(boolean readOnly) {
        if (readOnly || forceReadOnly) {
            captureButton.setVisibility(GONE);
        } else {
            captureButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the credit card information using a Base64-encoded JSON string.
     *
     * @param value The Base64-encoded JSON string containing credit card information.
     */
    public void setCreditCardInformation(String value) {
        // The value must be Base64 of UTF-8 JSON; bad JSON becomes an unchecked RuntimeException.
        String json = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        try {
            setCreditCardInformationJSON(new JSONObject(json));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the credit card information using a JSONObject.
     *
     * @param json The JSONObject containing credit card information.
     */
    public void setCreditCardInformationJSON(JSONObject json) {
        // An empty JSON object is treated like null, so getCreditCardInformation then returns "".
        if (json == null || json.length() == 0) {
            informationJSON = null;
        } else {
            this.informationJSON = json;
        }

        if (this.informationJSON == null) {
            creditCardInformationView.setText("");
            creditCardInformationView.setVisibility(View.GONE);
            creditCardInformationView.setCompoundDrawables(null, null, null, null);
            captureButton.setText(R.string.credit_card_button_empty);
        } else {
            String cardNumber = json.optString(KEY_CARD_NUMBER);
            String cardType = json.optString(KEY_CARD_TYPE);

            String valueText = getShortDisplay(getContext(), cardNumber, cardType);

            creditCardInformationView.setText(valueText);
            creditCardInformationView.setVisibility(View.VISIBLE);
            captureButton.setText(R.string.credit_card_button_value);

            // A missing icon falls back to 0, which means no drawable is shown.
            int iconResId = json.optInt(KEY_CARD_ICON, 0);

            if (iconResId == 0) {
                creditCardInformationView.setCompoundDrawables(null, null, null, null);
            } else {
                creditCardInformationView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.credit_card_icon_padding));
                creditCardInformationView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
            }
        }
    }

    /**
     * Gets a short display representation of the credit card information.
     *
     * @param context    The context in which the view is being used.
     * @param cardNumber The credit card number.
     * @param cardType   The credit card type.
     * @return A short display representation of the credit card information.
     */
    public static String getShortDisplay(Context context, String cardNumber, String cardType) {
        return context.getString(
                R.string.credit_card_info,
                cardType,
                getMaskedCardNumber(context, cardNumber)
        );
    }

    /**
     * Gets a masked representation of the credit card number.
     *
     * @param context    The context in which the view is being used.
     * @param cardNumber The credit card number.
     * @return A masked representation of the credit card number.
     */
    public static String getMaskedCardNumber(Context context, String cardNumber) {
        StringBuilder card = new StringBuilder();

        // A null or all-blank number gives an empty string rather than a mask.
        if (cardNumber != null && cardNumber.trim().length() > 0) {
            String maskSymbol = context.getString(R.string.credit_card_mask_symbol);
            char[] cc = cardNumber.toCharArray();

            for (int i = 0; i < cc.length; i++) {
                // Only the last four characters stay visible, e.g. "4111111111111111" becomes
                // twelve mask symbols followed by "1111".
                if (cc.length - i <= 4) {
                    card.append(cc[i]);
                } else {
                    card.append(maskSymbol);
                }
            }
        }
        return card.toString();
    }

    /**
     * Gets the TextView used for displaying card information.
     *
     * @return The TextView used for displaying card information.
     */
    public TextView getCreditCardInformationView() {
        return creditCardInformationView;
    }

    /**
     * Sets the text size of the credit card information TextView.
     *
     * @param unit The unit of the text size.
     * @param size The text size.
     */
    public void setTextSize(int unit, float size) {
        creditCardInformationView.setTextSize(unit, size);
    }

    /**
     * Gets the credit card information as a Base64-encoded JSON string.
     *
     * @return The credit card information as a Base64-encoded JSON string, or an empty
     * string if the information is not set.
     */
    public String getCreditCardInformation() {
        if (informationJSON == null) {
            return "";
        } else {
            // Base64.DEFAULT can insert line breaks into long output.
            return Base64.encodeToString(informationJSON.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        }
    }

    /**
     * Formats the credit card expiration date into a string representation.
     *
     * @param context The context in which the view is being used.
     * @param month   The expiration month (0-11) or -1 if not set.
     * @param year    The expiration year or -1 if not set.
     * @return A formatted string representation of the expiration date.
     */
    public static String formatExpireDate(Context context, int month, int year) {
        // Either value below zero means not set, and this placeholder text is returned.
        String result = context.getString(R.string.month_year_none_set);

        if (month >= 0 && year >= 0) {
            Calendar calendar = Calendar.getInstance();
            // The day is set to the first, so a short target month cannot push the date into
            // the next month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);

            Date selectedDate = calendar.getTime();
            // Two-digit year, e.g. month 2 and year 2027 format as "03/27" because the month is
            // zero-based.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());

            result = simpleDateFormat.format(selectedDate);
        }
        return result;
    }

    /**
     * Sets the listener for handling card scanning events.
     *
     * @param scanActivityListener The listener for handling card scanning events.
     */
    public void setScanActivityListener(ScanActivityListener scanActivityListener) {
        this.scanActivityListener = scanActivityListener;
    }

    /**
     * This interface defines a listener for handling card scanning events.
     */
    public interface ScanActivityListener {

        /**
         * Callback method triggered when the scanning activity is launched.
         */
        void launched();
    }
}
