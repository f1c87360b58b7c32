// Stands in for the card.io fork's io.card.payment.CaptureCardLauncher: the credit-card widget's scan button opens the saved-cards screen.
package io.card.payment;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.raltalor.collect.android.listeners.ScanCreditCardListener;
import org.raltalor.collect.android.views.CreditCardView;

import io.card.payment.saved.SavedCardsActivity;

public class CaptureCardLauncher implements ScanCreditCardListener {
    @Override
    public void onScanButtonClick(Activity activity, JSONObject json) {
        activity.startActivityForResult(new Intent(activity, SavedCardsActivity.class), CreditCardView.REQUEST_CREDIT_CARD);
    }
}
