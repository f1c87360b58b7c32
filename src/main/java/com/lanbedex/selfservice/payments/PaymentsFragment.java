/*
 * Shows the user's payments as a list screen by overriding the hooks of BaseDMListFragment.
 * Loading is passed to SelfServiceDataAccess, and getDataListToDisplay rebuilds the rows from the
 * payments it lists. isDataLoaded reports the stored payments-loaded flag. Tapping a row opens
 * payment details only when a PAYMENT_DETAILS dynamic screen definition with fields exists.
 */
package com.lanbedex.selfservice.payments;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.models.PaymentData;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.selfservice.adapter.PaymentsAdapter;
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper;
import com.lanbedex.selfservice.cases.payments.OnRowClickListener;
import com.lanbedex.selfservice.cases.payments.PaymentListData;
import com.lanbedex.selfservice.data.SelfServiceDataAccess;
import com.lanbedex.selfservice.lib.R;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.raltalor.collect.android.utilities.MoneyUtil;

public class PaymentsFragment extends BaseDMListFragment<PaymentsAdapter, PaymentListData> {
    /**
     * Key of the dynamic screen definition for the details screen; it is passed both to the loader
     * and to the launched details activity.
     */
    private static final String PAYMENT_DETAILS = "PAYMENT_DETAILS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelfServiceInjectionWrapper.getInstance().getSelfServiceApplication()
                .selfServiceComponent
                .inject(this);
    }

    @Override
    public void loadDataFromServer(boolean isSilentUpdate) {
        // A silent update passes no progress bar, so background refreshes load without a visible
        // spinner.
        ProgressBar progressBar = isSilentUpdate ? null : getProgressBar();
        SelfServiceDataAccess.getInstance().loadPayments(isSilentUpdate, progressBar);
    }

    @Override
    public List<PaymentListData> getDataListToDisplay() {
        List<PaymentData> allPayments = SelfServiceDataAccess.getInstance().listAllPayments();
        List<PaymentListData> result = new ArrayList<>();
        // The currency code is read once for the whole list and applied to the amount in every
        // row.
        String currencyCode = SelfServiceSharedPreferences.getInstance().getCurrencyCode();
        for (PaymentData data : allPayments) {
            String date = data.getPaymentDate();
            // A missing or empty date gives a null Date, which later produces an empty headline
            // instead of a parse attempt.
            Date paymentDate = StringUtil.isNullOrEmpty(date) ? null : DateUtil.parseISODateString(date);
            // getContext returns null once the fragment is detached; rows are only added while the
            // context is still valid, so a list built mid-teardown can come back short or empty.
            Context context = getContext();
            if (context != null && ViewUtil.isValidContext(context)) {
                // The headline is the date in relative short form. The rest of the row is the
                // formatted amount and a body that combines the localized status with
                // HTML-formatted custom text.
                String headline = paymentDate == null ? "" : DateUtil.relativeDateInShortFormat(context, paymentDate);
                CharSequence description = StringUtil.formatHTML(data.getListCustomBodyText());
                result.add(new PaymentListData(data.getPaymentID(), headline, MoneyUtil.format(currencyCode, data.getAmount()),
                        StringUtil.combineLines(context,
                                new CharSequence[]{data.getPaymentStatusLocalizedString(), description}),
                        data.getOrder(), data.toMap(), data.getInternalID()));
            }
        }
        return result;
    }

    @Override
    public PaymentsAdapter initAdapter() {
        DynamicScreenData dynamicData = DynamicScreenLoader.readIfExists(PAYMENT_DETAILS);
        // The listener is null when the definition is absent or has no fields, and in that case
        // the adapter gets no listener. Otherwise a tap launches PaymentDetailsActivity with the
        // row's data map and internal ID.
        OnRowClickListener clickListener = dynamicData == null || dynamicData.getFields().size() <= 0 ? null :
                item -> PaymentDetailsActivity.Companion.launchActivity(requireContext(), PAYMENT_DETAILS,
                        getString(R.string.case_payment_details_title), item.getData(), item.getInternalID());
        return new PaymentsAdapter(getActivity(), clickListener);
    }

    @Override
    public String getBroadcastAction() {
        return "PaymentsLoaded";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.payments_empty_body);
    }

    @Override
    protected String getScreenID() {
        return "PAYMENTS";
    }

    @Override
    public String getName() {
        return "Payments";
    }

    @Override
    protected String getInformationalKey() {
        return "payments";
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.LIST;
    }

    @Override
    public boolean isDataLoaded() {
        // This reads the persisted flag instead of checking the list, so an empty payment list can
        // still count as loaded.
        return SelfServiceSharedPreferences.getInstance().isPaymentsLoaded();
    }
}
