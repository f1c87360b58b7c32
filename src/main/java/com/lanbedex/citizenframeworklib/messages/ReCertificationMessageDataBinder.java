/*
 * Binds a recertification message card. It reads a date and case type from the details JSON, turns
 * the case code into display text, and shows them in the body template. When the date is in the
 * future, the first action button creates an all-day calendar entry. Otherwise the button and
 * actions row are hidden. The second action, progress button, image, map and overflow spinner are
 * always hidden.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.listeners.CalendarClickListener;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * Details JSON should look like the following:
 * {
 * 	"date": "2020-05-21T00:00:00.000+0000",
 * 	"caseType": "FUEvictionTenant"
 * }
 */
public class ReCertificationMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {
	private static final String CASE_TYPE = "caseType";
	private static final String DATE = "date";

	@Override
	public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder viewHolder, int position) {
		JSONObject details = messageItem.getDetails();

		String dateText = details.optString(DATE);
		String caseType = details.optString(CASE_TYPE);
		// The lookup result is dereferenced at once, so it assumes the code exists under
		// "DMCaseType".
		String caseTypeValue = CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();

		// set the text (note should use the text as the case type, not the code)
		String body = context.getString(R.string.messages_recertification_body);
		Date date = DateUtil.parseISODateString(dateText);
		String formattedDate = formatDate(context, date);
		String bodyText = String.format(body, caseTypeValue, formattedDate);
		viewHolder.getDescription().setText(bodyText);

		// hide irrelevant fields
		viewHolder.getSecondActionButton().setVisibility(View.GONE);
		viewHolder.getProgressButton().setVisibility(View.GONE);

		Button button = viewHolder.getFirstActionButton();

		// This branch sets both the button and the actions row each time, so a card showing a past
		// date never keeps the calendar button from an earlier bind.
		if (DateUtil.isDateInFuture(date)) {
			String text = context.getString(R.string.message_calendar);
			button.setText(text);
			button.setContentDescription(text);

			// display without time
			Date startDateTime = DateUtil.getDateWithoutTime(date);

			// The builder gets a title resource, a start at the date with its time stripped, an
			// end one day later via addDay, and the all-day flag. For a date of 2020-05-21 the
			// entry starts on the 21st.
			CalendarClickListener.Builder clickListenerBuilder = new CalendarClickListener.Builder(context);
			clickListenerBuilder.setTitleResource(R.string.messages_recertification_calendar_title);
			clickListenerBuilder.setStartDateTime(startDateTime);
			clickListenerBuilder.setEndDateTime(DateUtil.addDay(startDateTime, true));
			clickListenerBuilder.setAllDay(true);

			button.setOnClickListener(clickListenerBuilder.build());
			button.setVisibility(View.VISIBLE);
			viewHolder.getActionsRow().setVisibility(View.VISIBLE);
		} else {
			// it's in the past so don't allow it to be added to a calendar
			button.setVisibility(View.GONE);
			// Past dates, and any date isDateInFuture rejects, get no calendar action.
			viewHolder.getActionsRow().setVisibility(View.GONE);
		}

		// hide irrelevant fields
		viewHolder.getMessageImage().setVisibility(View.GONE);
		viewHolder.getMapView().setVisibility(View.GONE);
		viewHolder.getOverflowSpinner().setVisibility(View.GONE);
	}

	/**
	 * Uses the same weekday-day-month format as the payment binder, so dates read alike across
	 * message cards.
	 */
	private String formatDate(Context context, Date date) {
		return DateUtil.getDateInWeekdayDayMonthFormat(context, date);
	}
}
