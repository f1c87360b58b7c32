/*
 * Supplies the message list. At construction the adapter builds one shared MessageDataBinder,
 * shared preferences and an unread badge drawable, receives ScreenNavigator and ActionValidator by
 * injection, and hands all of them to each view holder it inflates. On bindData a holder asks the
 * MessageData item for its type-specific CustomMessageDataBinder and lets the shared
 * MessageDataBinder apply it, then shows or hides the unread badge. The holder is also the
 * download item and map callback target, keeping the stored location until onMapReady draws it.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.MessageData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.adapters.binding.ActionButtonViewHolder;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.ui.ScreenNavigator;
import com.lanbedex.dm.framework.views.CircleProgress;
import com.lanbedex.dm.framework.views.CircleProgressButton;
import com.lanbedex.dm.framework.views.ProgressImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import javax.inject.Inject;

public class MessagesAdapter extends BaseDMAdapter<MessageData> {

    private final String unreadIndicatorContentDescription;
    private final Drawable unreadIndicatorDrawable;
    private final MessageDataBinder messageDataBinder;
    private final CitizenSharedPreferences sharedPreferences;

    @Inject
    ScreenNavigator screenNavigator;
    @Inject
    ActionValidator cardActionValidator;

    public MessagesAdapter(Context context) {
        // MessageDiffCallback.INSTANCE is given to the base adapter for comparing list items.
        super(context, MessageDiffCallback.INSTANCE);
        // Injection must run here, before onCreateViewHolder passes screenNavigator and
        // cardActionValidator to holders; without it both fields stay null.
        CitizenInjectionWrapper.getInstance().getCitizenComponent().inject(this);

        this.sharedPreferences = new CitizenSharedPreferences(context);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_messages);
        // A single binder, built with the messages icon, serves every holder this adapter creates.
        this.messageDataBinder = new MessageDataBinder(context, icon);

        unreadIndicatorContentDescription = context.getString(R.string.new_message);
        unreadIndicatorDrawable = ContextCompat.getDrawable(context, R.drawable.is_new_badge);
        // getDrawable may return null; the tint is applied only when a drawable exists, and SRC_IN
        // recolors the badge's opaque pixels to blue_indicator while keeping its shape.
        if (unreadIndicatorDrawable != null) {
            unreadIndicatorDrawable.setColorFilter(ContextCompat.getColor(context, R.color.blue_indicator), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public BaseDMViewHolder<MessageData> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = getLayoutInflater().inflate(R.layout.message_item, viewGroup, false);
        return new BaseMessageItemViewHolder(rootView, getContext(), messageDataBinder, sharedPreferences, screenNavigator, cardActionValidator, unreadIndicatorDrawable, unreadIndicatorContentDescription);
    }

    /**
     * Holds every optional part of a message card so binders can fill, show or hide each one; the
     * holder is reused across message types, so visibility left by one bind carries into the next
     * unless reset.
     */
    public static class BaseMessageItemViewHolder extends BaseDMViewHolder<MessageData> implements DocumentDownloadManager.DocumentDownloadItem, BaseMessageViewHolder, ActionButtonViewHolder {

        private final TextView header;
        private final TextView description;
        private final TextView additionalInformation;
        private final TextView sentDate;
        private final View actionsRow;
        private final CircleProgressButton progressButton;
        private final Button firstActionButton;
        private final Button secondActionButton;
        private final ProgressImageView messageImage;
        private final Spinner overflowSpinner;
        private final MapView mapView;
        private final ImageView leadingIconView;
        private final Context context;
        private final MessageDataBinder messageDataBinder;
        private final CitizenSharedPreferences sharedPreferences;
        private final ScreenNavigator screenNavigator;
        private final ActionValidator cardActionValidator;
        private final Drawable unreadIndicatorDrawable;
        private final String unreadIndicatorContentDescription;
        /**
         * The only field that changes after construction: set through setMapLocation, read in
         * onMapReady, and kept until set again.
         */
        private JSONLocation mapLocation;

        BaseMessageItemViewHolder(View itemView, Context context, MessageDataBinder messageDataBinder, CitizenSharedPreferences sharedPreferences, ScreenNavigator screenNavigator, ActionValidator cardActionValidator, Drawable unreadIndicatorDrawable,
                                  String unreadIndicatorContentDescription) {
            super(itemView);
            leadingIconView = itemView.findViewById(R.id.message_leading_icon);
            header = itemView.findViewById(R.id.message_header);
            description = itemView.findViewById(R.id.message_body);
            additionalInformation = itemView.findViewById(R.id.message_notes);
            sentDate = itemView.findViewById(R.id.message_subheader);
            actionsRow = itemView.findViewById(R.id.message_actions_row);
            progressButton = itemView.findViewById(R.id.message_action_download);
            firstActionButton = itemView.findViewById(R.id.message_action_first);
            secondActionButton = itemView.findViewById(R.id.message_action_second);
            messageImage = itemView.findViewById(R.id.message_image);
            overflowSpinner = itemView.findViewById(R.id.message_overflow);
            mapView = itemView.findViewById(R.id.message_map);

            this.context = context;
            this.messageDataBinder = messageDataBinder;
            this.sharedPreferences = sharedPreferences;
            this.screenNavigator = screenNavigator;
            this.cardActionValidator = cardActionValidator;
            this.unreadIndicatorDrawable = unreadIndicatorDrawable;
            this.unreadIndicatorContentDescription = unreadIndicatorContentDescription;
            // A MapView needs onCreate before use; null is passed because the holder keeps no
            // saved state, and the check allows a layout without a map.
            if (mapView != null) {
                mapView.onCreate(null);
            }
        }

        @Override
        public TextView getHeader() {
            return header;
        }

        @Override
        public TextView getDescription() {
            return description;
        }

        @Override
        public TextView getSentDate() {
            return sentDate;
        }

        @Override
        public View getActionsRow() {
            return actionsRow;
        }

        @Override
        public CircleProgressButton getProgressButton() {
            return progressButton;
        }

        @Override
        public Button getFirstActionButton() {
            return firstActionButton;
        }

        @Override
        public Button getSecondActionButton() {
            return secondActionButton;
        }

        @Override
        public ProgressImageView getMessageImage() {
            return messageImage;
        }

        @Override
        public Spinner getOverflowSpinner() {
            return overflowSpinner;
        }

        @Override
        public CircleProgress getProgressIndicator() {
            // The progress indicator is the circle inside the download button, so download updates
            // are drawn on that button.
            return progressButton.getProgress();
        }

        @Override
        public TextView getAdditionalInformation() {
            return additionalInformation;
        }

        @Override
        public MapView getMapView() {
            return mapView;
        }

        @Override
        public void setMapLocation(JSONLocation location) {
            this.mapLocation = location;
        }

        @Override
        public ImageView getItemIcon() {
            // No item icon is exposed; the leading icon view is used only for the unread badge.
            return null;
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Draws whichever location was last stored through setMapLocation; if none was stored,
            // null is passed on.
            LocationDataBinder.onMapReady(context, mapView, googleMap, mapLocation);
        }

        @Override
        public void bindData(MessageData item, int dataIndex) {
            // The item picks its custom binder from its own data, given the preferences, navigator
            // and validator; the shared binder then runs it with dataIndex as the position.
            MessageDataBinder.CustomMessageDataBinder customMessageDataBinder = item.getMessageDataBinder(sharedPreferences, screenNavigator, cardActionValidator);
            this.messageDataBinder.bind(item, this, customMessageDataBinder, dataIndex);

            // The badge is set in both branches, so a reused holder never keeps a stale unread
            // badge.
            if (item.isNew()) {
                leadingIconView.setImageDrawable(this.unreadIndicatorDrawable);
                leadingIconView.setContentDescription(this.unreadIndicatorContentDescription);
                leadingIconView.setVisibility(View.VISIBLE);
            } else {
                leadingIconView.setVisibility(View.GONE);
            }
        }
    }
}
