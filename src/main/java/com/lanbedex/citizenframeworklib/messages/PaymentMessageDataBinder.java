/*
 * Binds a payment message card. It reads case type, amount, payee, date and currency symbol from
 * the message's details JSON. The case type code becomes display text via the code lookup, and the
 * amount and date are formatted. These values then fill one of two string templates, depending on
 * whether a payee is present. Unused card parts are hidden.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.view.View;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

import org.json.JSONObject;
import org.raltalor.collect.android.utilities.MoneyUtil;

/**
 * Details JSON should look like the following:
 *
 * {
 * 	"date": "2020-03-04T00:00:00.000+0000",
 * 	"paidTo": "Other Local Authority",
 * 	"amount": "55.50",
 * 	"currencySymbol": "£",
 * 	"caseType": "FUEvictionTenant"
 * }
 */
public class PaymentMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {
	private static final String CASE_TYPE = "caseType";
	private static final String MONEY_AMOUNT = "amount";
	private static final String PAID_TO = "paidTo";
	private static final String PAY_DATE = "date";
	private static final String CURRENCY_SYMBOL = "currencySymbol";

	@Override
	public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder viewHolder, int position) {
		JSONObject details = messageItem.getDetails();
		String caseType = details.optString(CASE_TYPE);
		// optDouble returns NaN when "amount" is missing or not numeric, and the cast keeps it
		// NaN.
		float amount = (float) details.optDouble(MONEY_AMOUNT);
		String paidTo = details.optString(PAID_TO);
		String paidDate = details.optString(PAY_DATE);
		String currencySymbol = details.optString(CURRENCY_SYMBOL);

		// calc
		String caseTypeValue = CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
		String amountText = MoneyUtil.format(amount);
		String formattedDate = formatDate(context, DateUtil.parseISODateString(paidDate));

		// With no payee the template takes four arguments. Otherwise paidTo is the fourth of five.
		// For the sample JSON above, paidTo is "Other Local Authority", so the other-body template
		// gets the case text, "£", the formatted 55.50, the payee and the date.
		if (StringUtil.isNullOrEmpty(paidTo)) {
			String body = context.getString(R.string.messages_payment_you_body);
			String bodyText = String.format(body, caseTypeValue, currencySymbol, amountText, formattedDate);
			viewHolder.getDescription().setText(bodyText);
		} else {
			String body = context.getString(R.string.messages_payment_other_body);
			String bodyText = String.format(body, caseTypeValue, currencySymbol, amountText, paidTo, formattedDate);
			viewHolder.getDescription().setText(bodyText);
		}
		viewHolder.getDescription().setPadding(0, 0, 0,
				context.getResources().getDimensionPixelSize(R.dimen.card_padding));

		// hide irrelevant fields
		viewHolder.getMessageImage().setVisibility(View.GONE);
		// Visibility is set on every bind rather than left to the layout.
		viewHolder.getMapView().setVisibility(View.GONE);
		viewHolder.getActionsRow().setVisibility(View.GONE);
		viewHolder.getOverflowSpinner().setVisibility(View.GONE);
	}

	private String formatDate(Context context, Date date) {
		return DateUtil.getDateInWeekdayDayMonthFormat(context, date);
	}
}
