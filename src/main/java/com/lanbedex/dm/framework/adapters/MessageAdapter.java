/*
 * Shows messages in a RecyclerView, kept newest first by sent date-time in a SortedList whose
 * callback turns each insert, remove, move and change into the matching adapter notification. Each
 * row's holder is filled by one shared MessageDataBinder, which receives a per-type helper chosen
 * from the message type: an announcement helper, the V2 generic helper, or the default generic
 * helper. The constructor must inject its fields before anything else, since the two generic
 * helpers are built from the injected menu util, preferences and validator. Later lists go through
 * updateList, and the SortedList merges them into the current rows.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.binding.AnnouncementMessageDataBinder;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.GenericMessageBinder;
import com.lanbedex.dm.framework.adapters.binding.GenericV2MessageBinder;
import com.lanbedex.dm.framework.adapters.binding.LocationDataBinder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.db.Message;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.views.CircleProgressButton;
import com.lanbedex.dm.framework.views.ProgressImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.util.List;

import javax.inject.Inject;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Compared case-insensitively against the message type in onBindViewHolder, so "announcement"
     * and "Announcement" both select the announcement helper.
     */
    private static final String ANNOUNCEMENT = "ANNOUNCEMENT";

    /**
     * The three injected fields are filled by the component's inject call at the top of the
     * constructor and are read in that same constructor.
     */
    @Inject
    BaseMenuUtil menuUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    ActionValidator actionValidator;
    private final LayoutInflater inflater;
    /**
     * Sorted by the callback below; every change to it reaches the RecyclerView only through that
     * callback's notify calls.
     */
    private final SortedList<Message> messageItems;
    private final Context context;

    /**
     * One binder shared by every row; the per-type helper is passed in on each bind call instead
     * of being stored here.
     */
    private final MessageDataBinder messageDataBinder;

    private GenericMessageBinder genericMessageBinder;
    private GenericV2MessageBinder genericV2MessageBinder;

    public MessageAdapter(Context context, List<Message> messageList, ProgressBar spinner) {
        // Must come first: sharedPreferences, menuUtil and actionValidator are still null until
        // this call, and all three are read further down in this constructor.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        inflater = LayoutInflater.from(context);
        this.context = context;

        Drawable badge = ContextCompat.getDrawable(context, R.drawable.is_new_badge);
        // The is_new_badge drawable is loaded once here and handed to the shared binder instead of
        // being loaded again for each row.
        messageDataBinder = new MessageDataBinder(context, null, badge);
        messageItems = new SortedList<>(Message.class, new SortedList.Callback<Message>() {
            @Override
            public int compare(Message a, Message b) {
                // Reversed comparison, so newer messages sort first: if a was sent at 10:00 and b
                // at 09:00, b.compareTo(a) is negative and a goes above b.
                return b.getSentDateTime().compareTo(a.getSentDateTime());
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(Message oldItem, Message newItem) {
                // Decides whether a matched message gets a change notification; messages with
                // equal details are not rebound.
                return oldItem.getDetails().equals(newItem.getDetails());
            }

            @Override
            public boolean areItemsTheSame(Message item1, Message item2) {
                // Identity is the internal ID, so an incoming copy of an existing message is
                // matched to its row instead of being treated as a new message.
                return item1.getInternalID() == item2.getInternalID();
            }
        });
        // Fills the list through the callback, so the initial items are already announced as
        // inserted ranges.
        messageItems.addAll(messageList);

        // Maps in message rows need both settings on; if either is off, both generic helpers are
        // built with maps off.
        boolean showMessageMap = sharedPreferences.isMessageMapViewsEnabled() && sharedPreferences
            .isUseMapsEnabled();

        // Only the default generic helper gets the progress spinner; the V2 helper is given null
        // in that place and also gets the action validator.
        genericMessageBinder = new GenericMessageBinder(menuUtil, spinner, showMessageMap);
        genericV2MessageBinder = new GenericV2MessageBinder(menuUtil, null, showMessageMap,
            actionValidator);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = inflater.inflate(R.layout.message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageAdapter.ViewHolder holder, int position) {
        // Position indexes the SortedList, so row order is the newest-first order from compare.
        Message msg = messageItems.get(position);

        String messageType = msg.getType();

        MessageDataBinder.CustomMessageDataBinder customMessageDataBinder;
        if (messageType.equalsIgnoreCase(ANNOUNCEMENT)) {
            // A new announcement helper is made on every bind, while the two generic helpers are
            // shared by all rows.
            customMessageDataBinder = new AnnouncementMessageDataBinder();
        } else if (messageType.equalsIgnoreCase("generic_V2")) {
            customMessageDataBinder = genericV2MessageBinder;
        } else {
            customMessageDataBinder = genericMessageBinder;
        }

        messageDataBinder.bind(msg, holder, customMessageDataBinder, position);
    }

    @Override
    public int getItemCount() {
        return messageItems == null ? 0 : messageItems.size();
    }

    public void updateList(List<Message> msgList) {
        // Merged by the SortedList, not appended: new messages land at their date position, and
        // one that matches an existing message by internal ID and compares equal updates that row
        // instead of adding one.
        messageItems.addAll(msgList);
    }

    /**
     * Gives the shared binder access to each row's views through BaseMessageViewHolder, and
     * carries the location that a row's map shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements BaseMessageViewHolder {
        private final TextView header;
        private final TextView description;
        private final TextView additionalInformation;
        private final TextView sentDate;
        private final ImageView itemIcon;

        private final View actionsRow;
        private final CircleProgressButton progressButton;
        private final Button firstActionButton;
        private final Button secondActionButton;

        private final ProgressImageView messageImage;

        private final Spinner overflowSpinner;

        private final MapView mapView;
        /**
         * Set by setMapLocation and read when the map becomes ready; a location set after that
         * callback is not drawn by it.
         */
        private JSONLocation mapLocation;

        public ViewHolder(View view) {
            super(view);

            header = view.findViewById(R.id.message_header);
            description = view.findViewById(R.id.message_body);
            additionalInformation = view.findViewById(R.id.message_notes);
            sentDate = view.findViewById(R.id.message_subheader);
            itemIcon = view.findViewById(R.id.icon);

            actionsRow = view.findViewById(R.id.message_actions_row);
            progressButton = view.findViewById(R.id.message_action_download);
            firstActionButton = view.findViewById(R.id.message_action_first);
            secondActionButton = view.findViewById(R.id.message_action_second);

            messageImage = view.findViewById(R.id.message_image);

            overflowSpinner = view.findViewById(R.id.message_overflow);

            mapView = view.findViewById(R.id.message_map);
            // The layout may have no map view; when one exists, MapView needs onCreate before it
            // can show a map.
            if(mapView != null) {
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
        public ImageView getItemIcon() {
            return itemIcon;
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
        public TextView getAdditionalInformation() {
            return additionalInformation;
        }

        @Override
        public MapView getMapView() {
            return mapView;
        }

        @Override
        public void onMapReady(GoogleMap map) {
            // Uses the adapter's context and whatever location was last stored on this holder,
            // which may be null if none was set.
            LocationDataBinder.onMapReady(context, mapView, map, mapLocation);
        }

        @Override
        public void setMapLocation(JSONLocation location) {
            this.mapLocation = location;
        }

    }
}
