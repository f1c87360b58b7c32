/*
 * Tests the dashboard, the inbox, notices, documents and DocumentDownloadManager with Robolectric
 * on a tall screen, so every card and row is laid out without scrolling. One BackendServer serves
 * the whole class and only the app process ends after each test, so a test that changes server
 * data must undo it. The helpers settle, row and tap do the work: settle runs fifteen passes of
 * AppHost.idle so network answers reach the views, row climbs from a found text to its
 * RecyclerView item, and tap clicks inside a card or row and returns the next started intent.
 * Intents pile up in the shadow application's queue, so clearStarted empties it before a tap whose
 * intent is checked.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.NoticeData;
import com.lanbedex.citizenframeworklib.forms.CitizenFormInstanceActivity;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.views.CircleProgress;
import com.lanbedex.dm.framework.views.ProgressImageView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard, messages, notices and documents, and the document download manager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp") // tall enough that every dashboard card and list row is laid out
public class DashboardAndDocumentsJobsTest {
    /**
     * One instance serves every test of the class; it is started once and stopped once.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(AppHost.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    // The dashboard: each card the server sends, and each kind of card action
    @Test
    public void dashboardShowsTheServersCardsAndEachActionOpensItsTarget() {
        Activity screen = signIn();
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Recertify your food assistance", "Contact us", "Moved recently?",
                "Messages", "3 new messages", "Payments", "Balances", "Appointments", "Cases", "Required documents", "Services",
                "Applications")));
        // Reading only the Messages card's texts keeps the match from hitting a similar text on
        // another card.
        List<String> newest = AppHost.visibleTexts(card(screen, "Messages")); // the newest unread message: an appointment
        assertTrue(newest.toString(), newest.stream().anyMatch(t -> t.startsWith("Appointment from ") && t.contains(" with Maria Lopez on ")));

        assertStarted(Intent.ACTION_DIAL, "tel:217-555-0100", tap(card(screen, "Contact us"), "Call us"));
        assertStarted(Intent.ACTION_SENDTO, "sms:217-555-0101", tap(card(screen, "Contact us"), "Text us"));
        Spinner overflow = card(screen, "Contact us").findViewById(R.id.dashboard_item_overflow);
        assertEquals(View.VISIBLE, overflow.getVisibility());
        // Calls the spinner's listener directly with position 1 instead of selecting it; the entry
        // order is assumed to be the one the trailing comments name.
        overflow.getOnItemSelectedListener().onItemSelected(overflow, overflow, 1, 1); // the user picks "E-mail us"
        AppHost.idle();
        // The e-mail choice is wrapped in a chooser, and the mail intent itself travels inside it
        // as EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStarted(Intent.ACTION_SENDTO, "mailto:help@agency.example", chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        overflow.getOnItemSelectedListener().onItemSelected(overflow, overflow, 2, 2); // "Visit our website"
        AppHost.idle();
        assertStarted(Intent.ACTION_VIEW, "https://agency.example/help", nextStarted());
        // Drops any intents still queued, so the next tap's nextStarted returns the form intent
        // and not a leftover.
        clearStarted();

        // FORM and APPLICATION actions open the form of the definition they name
        Intent form = tap(card(screen, "Moved recently?"), "Change address");
        assertEquals(CitizenFormInstanceActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("Loading the change of address", form.getStringExtra("loadingMessage"));
        clearStarted();
        Intent application = tap(card(screen, "Moved recently?"), "Apply now");
        assertNotNull(application);
        assertEquals(CitizenFormInstanceActivity.class.getName(), application.getComponent().getClassName());
        clearStarted();

        // A SCREEN action replaces the content in the same activity, so the visible texts are read
        // again from screen.
        tap(card(screen, "Payments"), "View payments"); // a SCREEN action
        texts = AppHost.visibleTexts(screen);
        // Payments present and Balances absent shows the dashboard was replaced by the payments
        // screen.
        assertTrue(texts.toString(), texts.contains("Payments") && !texts.contains("Balances"));
    }

    // The EBT balance card's call button dials the agency's balance line (config ebtBalancePhoneNumber)
    @Test
    public void balanceCardShowsTheBalancesAndCallsTheBalanceLine() {
        Activity screen = signIn();
        View balances = card(screen, "Balances");
        List<String> texts = AppHost.visibleTexts(balances);
        // Relies on the order of the card's visible texts: the third entry must be the food
        // balance line, followed by a date.
        assertTrue(texts.toString(), texts.contains("1 balances") && texts.get(2).startsWith("Food: $182.50 as of "));
        // This card dials its own balance-line number, which differs from the Contact us card's
        // number.
        assertStarted(Intent.ACTION_DIAL, "tel:18005550100", tap(balances, "Call us"));
    }

    // The dashboard for a user whose agency account is not connected: the connect-account card, and none of the agency's cards
    @Test
    public void anUnconnectedUserGetsTheConnectCardInsteadOfTheAgencyCards() {
        // This second account has no connected agency account, so the agency's cards must be
        // missing.
        Activity screen = signIn("sam", "Secret123");
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Connect your account", "Messages", "Applications")));
        assertFalse(texts.toString(), texts.contains("Balances") || texts.contains("Payments") || texts.contains("Cases"));
        Intent connectForm = tap(card(screen, "Connect your account"), "Connect");
        assertNotNull(connectForm);
        // Compared by class name as a string, which is how the intent's component names it.
        assertEquals("com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity", connectForm.getComponent().getClassName());
    }

    // The inbox with its unread badge, a message's location image and its e-notice document
    @Test
    public void messagesShowTheUnreadBadgeTheLocationImageAndOpenTheENotice() throws Exception {
        Activity screen = signIn();
        openDrawer(screen);
        assertEquals("3", badge(screen, "Messages"));
        // menu returns the same activity: the chosen screen is shown inside its content frame, not
        // in a new activity.
        screen = menu(screen, "Messages");

        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Message", "Appointment", "New notice", "Case status", "Announcement",
                "You have a new notice: Recertification notice.", "Download document")));
        // The leading icon marks a new message; the announcement is already read, so its icon is
        // gone.
        assertEquals(View.VISIBLE, row(screen, "Appointment").findViewById(R.id.message_leading_icon).getVisibility());
        assertEquals(View.GONE, row(screen, "Announcement").findViewById(R.id.message_leading_icon).getVisibility());
        ProgressImageView map = row(screen, "Appointment").findViewById(R.id.message_image);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The appointment's location image must have loaded a drawable once its progress view is
        // shown.
        assertNotNull("map image from getLocationImageByID", map.getImageView().getDrawable());

        // After the e-notice's download opens a PDF viewer, the same row offers to open the stored
        // document.
        assertOpensPdf(tap(row(screen, "New notice"), "Download document"));
        assertTrue(AppHost.visibleTexts(row(screen, "New notice")).contains("Open document"));

        openDrawer(screen);
        // badge returns null once the badge view is hidden, which happens after the inbox has been
        // shown.
        assertNull("the badge goes once the inbox was shown", badge(screen, "Messages"));
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

        // pulling to refresh asks only for messages after the last one (dateTime), keeps the list and marks it read
        String last = new CitizenSharedPreferences(screen).lastMessageDateTime();
        assertNotNull(last);
        pullToRefresh(screen);
        RecyclerView list = (RecyclerView) row(screen, "Appointment").getParent();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(last, new CitizenSharedPreferences(screen).lastMessageDateTime());
        // After the refresh the appointment counts as read and its leading icon is gone.
        assertEquals(View.GONE, row(screen, "Appointment").findViewById(R.id.message_leading_icon).getVisibility());
    }

    // A proof-document message that lists no documents is shown in the inbox with its photo button
    @Test
    public void aProofDocumentMessageWithoutDocumentsIsShown() {
        // Reads the server's private api field and that object's data field by reflection to reach
        // the first user's stored messages, and adds a message to them in memory.
        JsonArray messages = ReflectionHelpers.<JsonObject>getField(ReflectionHelpers.getField(server, "api"), "data")
                .getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("records").getAsJsonArray("messages");
        // The date is three days before today, and the details object is empty, so the message
        // carries no documents.
        messages.add(JsonParser.parseString("{\"messageID\": \"MSG-6\", \"type\": \"PROOF_DOCUMENT\", \"isNew\": false, \"dateTime\": \""
                + java.time.LocalDate.now().minusDays(3) + "T09:00:00Z\", \"details\": {}}"));
        try {
            Activity screen = menu(signIn(), "Messages");
            assertTrue(AppHost.visibleTexts(screen).toString(), AppHost.visibleTexts(screen).containsAll(List.of("Proof needed", "Take photo")));
        } finally {
            // The server lives for the whole class, so the added message is removed even when the
            // assertions fail; removing the last entry assumes nothing else was appended
            // meanwhile.
            messages.remove(messages.size() - 1);
        }
    }

    private static void pullToRefresh(Activity screen) throws Exception {
        // Reads the SwipeRefreshLayout's private listener by reflection and calls onRefresh
        // directly, as a finished pull gesture would.
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(
                screen.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        settle();
    }

    // E-notices listed, downloaded, opened and shared
    @Test
    public void noticesAreDownloadedOpenedAndShared() {
        Activity screen = menu(signIn(), "Notices");
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Recertification notice", "Payment schedule")));
        View unread = row(screen, "Recertification notice");
        assertEquals(View.VISIBLE, unread.findViewById(R.id.row_list_leading_icon).getVisibility());

        // Clicking the ring starts the download; settling lets it finish, and then the notice
        // opens in a PDF viewer.
        unread.findViewById(R.id.row_list_download).performClick();
        settle();
        assertOpensPdf(nextStarted());
        // The row is looked up again because the list rebinds its rows when the notice changes;
        // the unread icon is then gone.
        unread = row(screen, "Recertification notice");
        assertEquals(View.GONE, unread.findViewById(R.id.row_list_leading_icon).getVisibility());

        // the downloaded notice opens again from its row, and the snackbar's action shares it too
        unread.findViewById(R.id.row_list_download).performClick();
        assertOpensPdf(nextStarted());
        // The snackbar lies outside the content frame, so the search starts from the root view to
        // find its View action.
        assertOpensPdf(tap(screen.findViewById(R.id.content_frame).getRootView(), "View"));
    }

    // Documents listed (listDocuments) and read (readDocumentContents)
    @Test
    public void documentsAreListedAndRead() {
        Activity screen = menu(signIn(), "Documents");
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Approval letter", "Support order")));
        CircleProgress download = row(screen, "Support order").findViewById(R.id.row_list_download);
        download.performClick();
        settle();
        assertOpensPdf(nextStarted());
        download = row(screen, "Support order").findViewById(R.id.row_list_download);
        // A completed download leaves the ring full: its progress equals its maximum.
        assertEquals(download.getMax(), download.getProgress());
    }

    // The download manager: progress while a download runs, the documentDownloaded broadcast, the snackbar, and a cancelled download
    @Test
    public void downloadManagerTracksProgressBroadcastsAndCancels() {
        Activity screen = menu(signIn(), "Notices");
        // The receiver is registered before any download starts, so no broadcast is missed.
        List<Intent> broadcasts = downloadBroadcasts(screen);

        // the large notice's ring fills as its answer arrives; stopped before the end, nothing is stored, broadcast or opened
        row(screen, "Benefits handbook").findViewById(R.id.row_list_download).performClick();
        // Right after the click the manager reports 0 for this notice until data arrives.
        assertEquals(0, DocumentDownloadManager.getInstance().getPercentageForDocument("EN-3"));
        CircleProgress download = null;
        // Runs up to 40 passes, looking the row up again each time, until the ring is strictly
        // between 0 and 100; a larger answer is what keeps it there for a while.
        for (int i = 0; i < 40 && (download == null || download.getProgress() <= 0 || download.getProgress() >= 100); i++) {
            AppHost.idle();
            download = row(screen, "Benefits handbook").findViewById(R.id.row_list_download);
        }
        assertTrue("ring at " + download.getProgress(), download.getProgress() > 0 && download.getProgress() < 100);
        // A click while the download runs cancels it, and the ring drops to -1 at once.
        download.performClick();
        assertEquals(-1, download.getProgress());
        settle();
        // After cancelling, the manager reports -1 for this document, and no broadcast, viewer or
        // snackbar follows.
        assertEquals(-1, DocumentDownloadManager.getInstance().getPercentageForDocument("EN-3"));
        assertTrue(broadcasts.isEmpty());
        assertNull(nextStarted());
        assertFalse(AppHost.visibleTexts(screen).contains("The document was downloaded."));

        // the same download run to its end
        row(screen, "Benefits handbook").findViewById(R.id.row_list_download).performClick();
        // Runs up to 400 passes until the broadcast arrives, then settles so the snackbar and
        // viewer appear.
        for (int i = 0; i < 400 && broadcasts.isEmpty(); i++) AppHost.idle();
        settle();
        // Exactly one broadcast, marked successful, carrying the id, the extension and a file
        // name.
        assertEquals(1, broadcasts.size());
        Intent done = broadcasts.get(0);
        assertTrue(done.getBooleanExtra(DocumentDownloadManager.KEY_SUCCESS, false));
        assertEquals("EN-3", done.getStringExtra(DocumentDownloadManager.KEY_DOCUMENT_ID));
        assertEquals("pdf", done.getStringExtra(DocumentDownloadManager.KEY_DOCUMENT_EXTENSION));
        assertNotNull(done.getStringExtra(DocumentDownloadManager.KEY_DOCUMENT_FILE_NAME));
        assertTrue(AppHost.visibleTexts(screen).contains("The document was downloaded."));
        assertOpensPdf(nextStarted());
        download = row(screen, "Benefits handbook").findViewById(R.id.row_list_download);
        assertEquals(download.getMax(), download.getProgress());
    }

    // The download manager's error path: a document the server does not have gives a failed broadcast, no file and no snackbar
    @Test
    public void aDocumentTheServerLacksIsReportedAsAFailedDownload() {
        Activity screen = menu(signIn(), "Notices");
        List<Intent> broadcasts = downloadBroadcasts(screen);
        // A notice with only a file id that the server has no document for.
        NoticeData missing = new NoticeData();
        missing.setFileID("EN-404");
        DocumentDownloadManager.getInstance().downloadDocument(0, missing);
        settle();
        assertEquals(1, broadcasts.size());
        // The single broadcast reports failure; the default of true makes an absent extra fail the
        // check.
        assertFalse(broadcasts.get(0).getBooleanExtra(DocumentDownloadManager.KEY_SUCCESS, true));
        assertFalse(missing.isFileDownloaded());
        assertFalse(AppHost.visibleTexts(screen).contains("The document was downloaded."));
        // A failed download leaves no file, no snackbar, and the same -1 that a cancelled one
        // reports.
        assertEquals(-1, DocumentDownloadManager.getInstance().getPercentageForDocument("EN-404"));
    }

    // ---- driving the app's own views

    private static Activity signIn() {
        return signIn("jane", "Passw0rd1");
    }

    /**
     * Settles after signing in so the dashboard's cards have their server data before a test reads
     * them.
     */
    private static Activity signIn(String user, String password) {
        Activity screen = AppHost.signIn(user, password);
        settle();
        return screen;
    }

    private static void openDrawer(Activity screen) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
    }

    /** Opens the drawer and picks the item, as a tap on its row does. */
    private static Activity menu(Activity screen, String item) {
        openDrawer(screen);
        View row = drawerRow(screen, item);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Clicks the row as an item of the drawer list, with its own position and id, as a finger
        // tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        AppHost.idle();
        return screen;
    }

    private static View drawerRow(Activity screen, String item) {
        // Climbs from the matched text to the drawer list's direct child, the whole row.
        View row = AppHost.find(screen.findViewById(R.id.navigation_menu_list), item);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        return row;
    }

    private static String badge(Activity screen, String item) {
        TextView badge = drawerRow(screen, item).findViewById(R.id.navigation_item_badge);
        // Returns the badge text only while shown; a hidden badge reads as null.
        return badge.isShown() ? badge.getText().toString() : null;
    }

    /** The dashboard card whose title is given. */
    private static View card(Activity screen, String title) {
        // Cards are items of the same RecyclerView as list rows, so the row lookup serves for
        // them.
        return row(screen, title);
    }

    /** The list row (a child of the screen's RecyclerView) that shows the given text. */
    private static View row(Activity screen, String text) {
        // Searches only the content frame, so drawer texts with the same words are not matched.
        View view = AppHost.find(screen.findViewById(R.id.content_frame), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + AppHost.visibleTexts(screen));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the view showing the text inside the given card or row; returns the intent it started, if any. */
    private static Intent tap(View within, String text) {
        // The search is limited to the given card or row, so equal texts elsewhere are not tapped.
        View view = AppHost.find(within, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + AppHost.visibleTexts(within));
        view.performClick();
        settle();
        // Returns null when the tap started nothing, as a SCREEN action does.
        return nextStarted();
    }

    /** The documentDownloaded broadcasts the app sends from now on. */
    private static List<Intent> downloadBroadcasts(Activity screen) {
        // The receiver adds every matching local broadcast to this list, so tests can read it as
        // it grows.
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(DocumentDownloadManager.BROADCAST_DOCUMENT_DOWNLOADED));
        return broadcasts;
    }

    /** Lets the app's network threads answer and the main looper run what they post. */
    private static void settle() {
        // A fixed fifteen passes, which the tests count on being enough for the server's answers.
        for (int i = 0; i < 15; i++) AppHost.idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clearStarted() {
        // Pops queued intents until none remain.
        while (nextStarted() != null) {
            // drop
        }
    }

    private static void assertStarted(String action, String data, Intent intent) {
        assertNotNull("no intent started", intent);
        assertEquals(action, intent.getAction());
        // Builds the text as scheme, colon and scheme-specific part; a dial intent for a number
        // gives "tel:" followed by that number.
        assertEquals(data, intent.getScheme() + ":" + intent.getData().getSchemeSpecificPart());
    }

    private static void assertOpensPdf(Intent intent) {
        assertNotNull("no viewer started", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The file must be shared through the app's file provider as a content URI, not as a file
        // path.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("content://com.lanbedex.selfservice.lib.fileprovider/"));
    }
}
