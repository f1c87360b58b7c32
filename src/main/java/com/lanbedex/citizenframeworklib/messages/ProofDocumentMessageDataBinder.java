/*
 * Binds a proof-of-document message card. It lists the required document names from the details
 * JSON, comma-separated, in a singular or plural template. It then shows a take-photo button that
 * broadcasts a request to open the uploads screen. Other action and media views are hidden.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Details JSON should look like the following:
 * {
 * 	"requiredDocuments": ["Drawings", "Document2"]
 * }
 */
public class ProofDocumentMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {
	private static final String REQUIRED_DOCUMENTS = "requiredDocuments";

	@Override
	public void bind(Context context, MessageItem messageItem, BaseMessageViewHolder viewHolder, int position) {
		// get resource text
		JSONObject details = messageItem.getDetails();
		JSONArray requiredDocuments = details.optJSONArray(REQUIRED_DOCUMENTS);
		// optJSONArray returns null when requiredDocuments is missing, which counts as no documents.
		int numberOfDocuments = (requiredDocuments != null) ? requiredDocuments.length() : 0;
		// Only a count above one picks the plural template. Zero or one picks the singular
		// template, so an empty or missing array still shows the single-document text.
		int bodyResId = (numberOfDocuments > 1) ? R.string.messages_multiple_proof_document_body :
				R.string.messages_single_proof_document_body;
		// extract the actual document names
		StringBuilder documentsBuilder = new StringBuilder();
		// For ["Drawings", "Document2"] this builds "Drawings, Document2". The comma is skipped
		// after the last entry.
		for (int i = 0; i < numberOfDocuments; i++) {
			documentsBuilder.append(requiredDocuments.optString(i));
			if (i < (numberOfDocuments - 1)) {
				documentsBuilder.append(", "); // add comma, if not last
			}
		}

		// set the text
		String body = context.getString(bodyResId);
		// The StringBuilder is passed as the format argument, and %s formatting uses its toString
		// value.
		String bodyText = String.format(body, documentsBuilder);
		viewHolder.getDescription().setText(bodyText);

		// add take photo button
		Button button = viewHolder.getFirstActionButton();
		String text = context.getString(R.string.take_photo);
		button.setText(text);
		button.setContentDescription(text);
		button.setVisibility(View.VISIBLE);
		// The click only sends a "broadcastSelectItem" local broadcast with screen "UPLOADS".
		// Whoever receives it performs the navigation.
		button.setOnClickListener(v -> {
			Intent intent = new Intent("broadcastSelectItem");
			intent.putExtra("screen", "UPLOADS");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		});

		// hide irrelevant fields
		viewHolder.getSecondActionButton().setVisibility(View.GONE);
		viewHolder.getProgressButton().setVisibility(View.GONE);
		viewHolder.getMessageImage().setVisibility(View.GONE);
		viewHolder.getMapView().setVisibility(View.GONE);
		// The actions row is made visible here because it holds the take-photo button.
		viewHolder.getActionsRow().setVisibility(View.VISIBLE);
		viewHolder.getOverflowSpinner().setVisibility(View.GONE);
	}
}
