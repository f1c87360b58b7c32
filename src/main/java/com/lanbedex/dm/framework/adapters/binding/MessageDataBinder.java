package com.lanbedex.dm.framework.adapters.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.CardOverflowAdapter;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleProgressButton;

import java.util.Date;

import org.json.JSONObject;
import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

/**
 * 
 * The main purpose of this class is to provide common operations for binding data into the holder 
 * at the UI level.
 *
 * It contains common tasks to display an item, no matter what type they are of.
 * This includes displaying the item headers, case reference, (smart) sent date, additional detail
 * text and phone number.
 * More type specific data can be bound into the holder's controls through a
 * CustomMessageDataBinder, which sets the fields in the holder directly while binding.
 *
 */
public class MessageDataBinder {

	private static final String CASE_REFERENCE = "caseReference";
	private static final String ADDITIONAL_NOTES = "additionalNotes";
	private static final String PHONE_NUMBER = "phoneNumber";

	private final Context context;
	private final Drawable readMessage;
	private final Drawable unreadMessage;
	private final String newMessageText;
	private final String oldMessageText;
	private final int cardPadding;
	private final String callText;
	private final Handler mainHandler;

	public MessageDataBinder(Context context, int readIcon, int unreadIcon) {
		this(context, ContextCompat.getDrawable(context, readIcon), ContextCompat.getDrawable(context, unreadIcon));
	}

	public MessageDataBinder(Context context, Drawable readIcon) {
		this(context, readIcon, null);
	}

	/**
	 * 
	 * Constructor.
	 * 
	 * @param context The context -- for getting the resources.
	 * @param readMessage Drawable used to show icon if the item is not new.
	 * @param unreadMessage Drawable used to show icon if the item is new.
	 */
	public MessageDataBinder(Context context, Drawable readMessage, Drawable unreadMessage) {
		this.context = context;
		this.readMessage = readMessage;
		// With no unread icon, new and old items look the same, so both get the read description
		// to avoid announcing an item as new with the read icon.
		if (unreadMessage == null) {
			this.unreadMessage = readMessage;
			this.newMessageText = context.getString(R.string.read_message);
			this.oldMessageText = context.getString(R.string.read_message);
		} else {
			this.unreadMessage = unreadMessage;
			this.newMessageText = context.getString(R.string.new_message);
			this.oldMessageText = context.getString(R.string.read_message);
		}
		this.cardPadding = context.getResources().getDimensionPixelSize(R.dimen.card_padding);
		this.callText = context.getString(R.string.call_default);
		this.mainHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * 
	 * Bind data that is common to all messages, and delegate responsibility to bind more 
	 * rich data to implementing classes based on the message type.
	 * Resets the buttons to default state before binding.
	 * 
	 * @param item - message item
	 * @param holder - the holder will be updated directly with text
	 * @param customMessageDataBinder - specifies specific behaviour
	 * @param itemPosition - position of the item
	 */
	public void bind(MessageItem item, BaseMessageViewHolder holder, CustomMessageDataBinder customMessageDataBinder, int itemPosition) {

		// Get resources
		Button firstActionButton = holder.getFirstActionButton();
		Button secondActionButton = holder.getSecondActionButton();
		CircleProgressButton progressButton = holder.getProgressButton();
		Spinner overflowSpinner = holder.getOverflowSpinner();

		// Reset all buttons that might have been changed in previous Views to its default visibility.
		firstActionButton.setVisibility(View.GONE);
		secondActionButton.setVisibility(View.GONE);
		progressButton.setVisibility(View.GONE);
		overflowSpinner.setVisibility(View.GONE);

		JSONObject messageDetails = item.getDetails();
		Date sentDate = item.getSentDateTime();
		boolean isNew = item.isNew();
		String caseReference = messageDetails.optString(CASE_REFERENCE);
		final CardOverflowAdapter adapter = new CardOverflowAdapter(context);
		overflowSpinner.setAdapter(adapter);
		overflowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the title row; after running an action the selection returns to 0
				// so the same action can be picked again, since selecting the current item fires
				// no event.
				if (position > 0) {
					// The first item is the menu title in the spinner, so only later items are actions
					View.OnClickListener clickListener = adapter.getItem(position).getOnClickListener();
					if (clickListener != null) {
						clickListener.onClick(view);
					}
					parent.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		

		// The subheader shows the relative sent date, prefixed by the case reference when one
		// exists.
		String shortFormatRelativeDate = DateUtil.relativeDateInShortFormat(context, sentDate);
		String header = item.getTitle();
		String subheader = (StringUtil.isNullOrEmpty(caseReference)) ?
				context.getString(R.string.messages_subtitle, shortFormatRelativeDate) :
				context.getString(R.string.messages_subtitle_case,
						caseReference, shortFormatRelativeDate);
		
		ImageView itemIcon = holder.getItemIcon();
		// A message item icon is optional but if it is supposed to be in the layout
		// it should bind it - here. (Even though it is not strictly a binder job but it
		// does fit with the binder's purpose of showing an item's contents.)
		if (itemIcon != null) {
			if (isNew) {
				setReadIcon(itemIcon, unreadMessage, newMessageText);
			} else {
				setReadIcon(itemIcon, readMessage, oldMessageText);
			}
		}
		holder.getHeader().setText(header);
		holder.getSentDate().setText(subheader);
		
		// The custom binder runs before the notes and phone action are added, so actions it adds
		// come first in the row.
		if (customMessageDataBinder != null) {
			customMessageDataBinder.bind(context, item, holder, itemPosition);
		}
		
		String additionalInformation = messageDetails.optString(ADDITIONAL_NOTES);
		String phoneNumber = messageDetails.optString(PHONE_NUMBER);

		// Additional Notes -- Don't display if there no additional notes.
		if (StringUtil.isNullOrEmpty(additionalInformation)) {
			holder.getAdditionalInformation().setVisibility(View.GONE);
		} else {
			// Notes are treated as HTML, so markup in the details is rendered rather than shown as
			// text.
			holder.getAdditionalInformation().setText(Html.fromHtml(additionalInformation));
			holder.getAdditionalInformation().setVisibility(View.VISIBLE);
			holder.getAdditionalInformation().setTextIsSelectable(true);
		}

		if(!StringUtil.isNullOrEmpty(phoneNumber)) {
			PhoneNumberClickListener phoneNumberClickListener = new PhoneNumberClickListener(phoneNumber);
			ActionsDataBinder.addAction(holder, callText, phoneNumberClickListener);
		}

		if (customMessageDataBinder instanceof GenericMessageBinder) {
			((GenericMessageBinder) customMessageDataBinder).addCustomLinks(item, holder);
		}

		// Check if any actions are visible
		boolean isFirstActionButtonVisible = (firstActionButton.getVisibility() == View.VISIBLE);
		// A visible second action or progress button counts as an action here.
		boolean isSecondActionButtonVisible = (secondActionButton.getVisibility() == View.VISIBLE)
				|| (progressButton.getVisibility() == View.VISIBLE);
		boolean isAnyActionButtonVisible = isFirstActionButtonVisible || isSecondActionButtonVisible;

		holder.getActionsRow().setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams messageImageLP = (LinearLayout.LayoutParams) holder.getMessageImage().getLayoutParams();
		LinearLayout.LayoutParams mapLP = (LinearLayout.LayoutParams) holder.getMapView().getLayoutParams();

		// If no actions, don't let Actions Row take any height
		if (isAnyActionButtonVisible) {
			messageImageLP.setMargins(0, 0, 0, 0);
			mapLP.setMargins(0, 0, 0, 0);
			holder.getMessageImage().setLayoutParams(messageImageLP);
			holder.getMapView().setLayoutParams(mapLP);
			// With actions, the row sizes to its buttons and the image and map lose their bottom
			// margin because the row supplies the spacing.
			holder.getActionsRow().getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else {
			messageImageLP.setMargins(0, 0, 0, cardPadding);
			mapLP.setMargins(0, 0, 0, cardPadding);
			holder.getMessageImage().setLayoutParams(messageImageLP);
			holder.getMapView().setLayoutParams(mapLP);
			// Without actions, the row is shrunk to 1 pixel instead of hidden and the image and
			// map take the card padding as their bottom margin. The first button is made visible
			// but blank with no listener, apparently keeping the row's layout in place.
			holder.getActionsRow().getLayoutParams().height = 1;
			holder.getFirstActionButton().setVisibility(View.VISIBLE);
			holder.getFirstActionButton().setText("");
			holder.getFirstActionButton().setOnClickListener(null);
			holder.getSecondActionButton().setVisibility(View.GONE);
		}

		// The adapter's first entry is the title, so the overflow menu appears only when at least
		// one real action follows it.
		if (adapter.getCount() > 1) {
			overflowSpinner.setVisibility(View.VISIBLE);
		} else {
			overflowSpinner.setVisibility(View.GONE);
		}

		// The actions row was made visible above, so this branch is not reached in the shown code.
		if (holder.getActionsRow().getVisibility() != View.VISIBLE) {
			holder.getFirstActionButton().setVisibility(View.GONE);
			holder.getSecondActionButton().setVisibility(View.GONE);
		}
	}

	/*
	 * Sets the image up as either a read or unread icon.
	 * If the drawable is null, hide the icon altogether.
	 */
	private void setReadIcon(ImageView itemIcon, Drawable drawable, String contentDescription) {
		if (drawable == null) {
			itemIcon.setVisibility(View.GONE);
		} else {
			itemIcon.setImageDrawable(drawable);
			itemIcon.setVisibility(View.VISIBLE);
			itemIcon.setContentDescription(contentDescription);
		}
	}
	
	/* Interface for custom binding - allows clients to bind extra data into a card */
	public interface CustomMessageDataBinder {
		/**
		 * Called from bind after the header, date and icon are set and before notes, phone and
		 * custom links; itemPosition is the adapter position of the item.
		 */
		void bind(Context context, MessageItem item, BaseMessageViewHolder holder, int itemPosition);
	}
	
}
