/*
 * Turns each incoming FCM message into one system notification and tells the rest of the app
 * through local broadcasts. onMessageReceived copies the notification title and body into the
 * message's data map. It then picks the body through getNotificationBody, with announcement
 * handling for topic senders, gets the title through getLocalisedMessage and calls
 * sendNotification. sendNotification increments a count and appends the message to a list, both
 * kept in LanbedexSharedPreferences, then rebuilds a single notification under a fixed id, using
 * an inbox layout once the count exceeds one. Subclasses choose what a tap opens by overriding
 * createNotificationIntent.
 */
package com.lanbedex.dm.framework.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.json.JSONNotificationMessage;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a notification for each received FCM message and broadcasts it locally so the app can react.
 */
public class BaseMessagingNotificationService extends FirebaseMessagingService {

    /**
     * Action of the local broadcast sent after every received message; receivers registered for
     * this string through LocalBroadcastManager learn that new messages exist.
     */
    public static final String   BROADCAST_NEW_MESSAGE = "newMessage";
    public static final String   ACTION_MESSAGE        = "message";
    /**
     * Keys for copying the notification payload's title and body into the data map, so later
     * lookups of "title" and "body" find the text whichever payload carried it.
     */
    private static final String NOTIFICATION_TITLE    = "title";
    private static final String NOTIFICATION_BODY     = "body";
    /**
     * Every notification uses this one id, so each new message replaces the shown notification
     * instead of adding another; cancelNotification removes it with the same id.
     */
    private static final int    NOTIFICATION_ID       = 1;
    private static final String TAG                   = "MyGcmListenerService";
    /**
     * Channel passed to the builder; createChannel registers it with high importance before the
     * first notification is posted.
     */
    private static final String CHANNEL_ID            = "DM_Channel";

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Becomes true only after the NotificationManager was obtained and the channel created, so a
     * failed lookup lets the next sendNotification try again.
     */
    private        boolean channelCreated = false;

    /**
     * Injection runs in the constructor, so sharedPreferences is set before onMessageReceived or
     * sendNotification can use it.
     */
    public BaseMessagingNotificationService(){
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    private void createChannel(Context context) {
        if (!channelCreated && context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                CharSequence name = context.getString(R.string.messages_notification_channel);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationManager.createNotificationChannel(channel);

                channelCreated = true;
            }
        }
    }

    /**
     * Called when message is received.
     *
     * @param message   Message that was received.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Senders starting with "/topics/" are treated as announcements below; a null sender
        // counts as not an announcement.
        String from = message.getFrom();
        Map<String, String> data = message.getData();

        final RemoteMessage.Notification notification = message.getNotification();
        // Notification payload text overwrites data entries with the same key, but only when it is
        // non-empty, so a blank notification title keeps any title sent as data.
        if(notification != null) {
            String title = notification.getTitle();
            if (StringUtil.isNotNullOrEmpty(title)) {
                data.put(NOTIFICATION_TITLE, title);
            }

            String body = notification.getBody();
            if (StringUtil.isNotNullOrEmpty(body)) {
                data.put(NOTIFICATION_BODY, body);
            }
        }

        LogUtil.info(TAG, "FCM notification received from '" + from + "'.");

        // Example: from "/topics/news" gives isAnnouncement true, so the body is read as a
        // per-language JSON object rather than shown as plain text.
        String body = getNotificationBody(data, from == null ? false : from.startsWith("/topics/"));
        // The title is passed through getLocalisedMessage for every sender; text that isn't JSON
        // comes back unchanged, and a missing title comes back as null.
        String title = getLocalisedMessage(data.get("title"));
        sendNotification(this.getApplicationContext(), title, body);

        // notify client to refresh messages.
        sharedPreferences.setMessagesLoaded(false);
        // Both broadcasts stay inside this process; updateMenuBadges is sent first, then
        // BROADCAST_NEW_MESSAGE.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // fire an event to update menu badges
        Intent updateMenuBadgesIntent = new Intent("updateMenuBadges");
        localBroadcastManager.sendBroadcast(updateMenuBadgesIntent);

        Intent newMessage = new Intent(BROADCAST_NEW_MESSAGE);
        localBroadcastManager.sendBroadcast(newMessage);
    }

    /**
     * Announcements use the localised "body" JSON and fall back to announcement_notification_text
     * when the result is null or empty. Other messages use the raw "body" value, and fall back to
     * default_notification_text only when it is missing; an empty non-null body is kept as it is.
     */
    protected String getNotificationBody(Map<String, String> data, boolean isAnnouncement) {
        String notificationBody;
        Context context = this.getApplicationContext();

        if (isAnnouncement) {
            String json = data.get("body");
            // If the body is plain text rather than JSON, getLocalisedMessage returns it
            // unchanged, so plain announcements still show their text.
            notificationBody = (json != null) ? getLocalisedMessage(json) : null;

            if (StringUtil.isNullOrEmpty(notificationBody)) {
                notificationBody = context.getString(R.string.announcement_notification_text);
            }

        } else {
            // Are we trying to get the body from the data?
            if (data.get("body") == null) {
                // No? Just use the default values then!
                notificationBody = context.getString(R.string.default_notification_text);

            } else {
                notificationBody = data.get("body");
            }
        }

        return notificationBody;
    }

    /**
     * Looks up the key named by the preferredLanguage string resource and falls back to the ""
     * key; optString gives "" when neither key exists. Example: {"en":"Hi","fr":"Salut"} gives
     * "Salut" with preferredLanguage "fr", and "" with "de". Input that doesn't parse, or null, is
     * returned as given.
     */
    private String getLocalisedMessage(String jsonMessage) {

        try {
            JSONObject announcement = new JSONObject(jsonMessage);
            String locale = getApplicationContext().getString(R.string.preferredLanguage);
            return announcement.optString(announcement.has(locale) ? locale : "");
        }
        catch (JSONException | NullPointerException ex) {
            LogUtil.debug("Failed to parse announcement message");
            return jsonMessage;
        }
    }

    /**
     * Create and show a notification containing the received FCM message.
     *
     * @param messageTitle  Title of the received message
     * @param messageBody   Body of the received message
     */
    public void sendNotification(Context context, String messageTitle, String messageBody){

        // The channel must exist before anything is posted on CHANNEL_ID.
        createChannel(context);

        //Increment the new message count
        sharedPreferences.incrementNewMessageNotificationCount();
        // The increment runs first, so count already includes this message; it decides between the
        // single and multiple layouts below.
        int count = sharedPreferences.getNewMessageNotificationCount();

        // Keep track of list of messages. We'll use this for the multiple notification style
        JSONNotificationMessage message = new JSONNotificationMessage();
        message.setTitle(messageTitle);
        message.setBody(messageBody);
        // Stored so the inbox layout can list this message together with earlier ones.
        sharedPreferences.addNewNotificationMessaage(message);

        // Build the notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID);
        notification.setSmallIcon(R.drawable.ic_notification);
        notification.setDefaults(NotificationCompat.DEFAULT_ALL);   // gives us a bit of vibrate and light as well.
        notification.setAutoCancel(true);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setColor(ContextCompat.getColor(context, R.color.primary));

        // Set title, body, ticker and style
        String summary = null;
        // Example: the third unread message gives count 3. The title becomes
        // multiple_notifications_text formatted with 3, and the text shows the newest message with
        // its title in bold.
        if (count > 1) {

            // Multiple messages
            summary = String.format(context.getString(R.string.multiple_notifications_text), count);
            notification.setContentTitle(summary);
            if (StringUtil.isNullOrEmpty(messageTitle)) {
                notification.setContentText(messageBody);
            } else {
                Spannable span = new SpannableString(messageTitle + " " + messageBody);
                // The bold span covers only the title's characters and stops before the joining
                // space.
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, messageTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                notification.setContentText(span);
            }
        } else {

            // Single message
            summary = (StringUtil.isNullOrEmpty(messageTitle)) ? context.getString(R.string.app_name) : messageTitle;
            notification.setContentTitle(summary);
            notification.setContentText(messageBody);
        }

        // The ticker follows the same title-in-bold rule as the content text, whatever the count.
        if (StringUtil.isNullOrEmpty(messageTitle)) {
            notification.setTicker(messageBody);
        } else {
            Spannable span = new SpannableString(messageTitle + " " + messageBody);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, messageTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            notification.setTicker(span);
        }

        NotificationCompat.Style style;
        // The inbox style lists stored messages newest first; a single message uses expandable big
        // text instead.
        if (count > 1) {

            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            inbox.setBigContentTitle(summary);

            // Retrieve the list of messages
            List<JSONNotificationMessage> messages = sharedPreferences.getNewNotificationMessagess();

            // Look at all the messages backwards, so that the most recent message is at the top
            ListIterator<JSONNotificationMessage> iterator = messages.listIterator(messages.size());
            // nCount is the 1-based number of the line just added; once count is above the limit,
            // the loop stops after the fifth line.
            int nCount = 1;
            final int displayedMessageLimit = 5;    // how many lines to display
            while(iterator.hasPrevious()){
                JSONNotificationMessage currentMessage = iterator.previous();

                String title = currentMessage.getTitle();
                if (StringUtil.isNotNullOrEmpty(title)) {
                    Spannable span = new SpannableString(title + " " + currentMessage.getBody());
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inbox.addLine(span);
                } else {
                    inbox.addLine(currentMessage.getBody());
                }

                // If we have >x (eg 5) messages, we produce a "And X more"
                if(nCount == displayedMessageLimit && count > displayedMessageLimit) {
                    // Example: count 8 stops at nCount 5, so the summary reports 3 more (8 minus
                    // 5).
                    inbox.setSummaryText(String.format(context.getString(R.string.multiple_notifications_more_text), String.valueOf(count - nCount)));
                    break;
                }

                nCount++;
            }

            style = inbox;

        } else {

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(summary);
            bigTextStyle.bigText(messageBody);

            style = bigTextStyle;
        }

        //Set Style
        notification.setStyle(style);

        // Create an intent to open a specific page
        Intent intent =  createNotificationIntent(context);
        // The base createNotificationIntent returns null, so unless it is overridden the
        // notification has no tap action. Request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent and replaces its extras with this intent's.
        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.setContentIntent(pendingIntent);
        }

        // Show the notification.
        notificationManager.notify(NOTIFICATION_ID, notification.build());
    }

    /**
     * Removes the shared notification by its fixed id; the stored count and message list in
     * preferences are not reset here.
     */
    public void cancelNotification(Context context) {

        // Get the notification manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel the message notification
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Hook for subclasses: return an Intent to have a tap open that activity; returning null sets
     * no content intent.
     */
    protected Intent createNotificationIntent(Context context) {
        return null;
    }
}
