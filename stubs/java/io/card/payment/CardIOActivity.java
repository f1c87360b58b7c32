// Stands in for the card.io fork's io.card.payment.CardIOActivity: no camera or OCR here, so the preview stays empty and the manual button opens DataEntryActivity.
package io.card.payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.databinding.ActivityCardPaymentBinding;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;

import org.raltalor.collect.android.views.CreditCardView;

public class CardIOActivity extends BaseSelfServiceActivity {
    private ActivityCardPaymentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        binding.activityCardPaymentManual.setOnClickListener(v ->
                startActivityForResult(new Intent(this, DataEntryActivity.class), CreditCardView.REQUEST_CREDIT_CARD));
    }

    @Override
    protected void addContentView() {
        binding = ActivityCardPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_card_payment;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return null;
    }

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
