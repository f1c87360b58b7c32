/*
 * Drives the signed-in app through Robolectric: the navigation drawer to the cases, payments,
 * services, appointments, offices and help screens, then asserts on their visible texts and on the
 * intents they send to other apps. Before every test a BackendServer starts on AppHost.PORT, and
 * after it that server stops and AppHost ends the process, so each test runs against its own
 * server instance. The helper menu finds a drawer item by its JSONMenu title and follows the
 * activity it starts. The helper tap locates a shown view by text, climbs to what handles the
 * click, clicks it and follows. The helper outside clicks a view and pops the intent it sent to
 * another app.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.cases.CaseDetailsActivity;
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity;
import com.lanbedex.citizenframeworklib.help.HelpActivity;
import com.lanbedex.citizenframeworklib.offices.OfficeDetailsActivity;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.selfservice.lib.R;
import com.lanbedex.selfservice.payments.PaymentDetailsActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cases, payments, services, appointments, offices and help, from LaunchActivity. */
@RunWith(RobolectricTestRunner.class)
public class CasesAndServicesJobsTest {
    private static BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(AppHost.PORT);
    }

    /**
     * The server is stopped before the process ends; both must run even when a test fails, or the
     * next test's server start would meet the old one.
     */
    @After
    public void endProcess() throws Exception {
        server.stop();
        AppHost.endProcess();
    }

    /**
     * Every test in this class signs in with the same account, so all expectations below match
     * that account's server data.
     */
    private static Activity signIn() {
        return AppHost.signIn("jane", "Passw0rd1");
    }

    /** Opens the drawer and taps the menu item with the given title. */
    private static Activity menu(Activity screen, String title) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Running pending work lets the drawer finish opening and bind its list before its items
        // are read.
        AppHost.idle();
        ListView list = screen.findViewById(R.id.navigation_menu_list);
        // Walks the adapter's items rather than the child views, so an item is found even when its
        // row is not laid out; only JSONMenu items are compared, and the title must match exactly.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONMenu && title.equals(((JSONMenu) item).getTitle())) {
                // A null view is passed because the drawer list's click handling is driven by
                // position and id alone.
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
                return AppHost.follow(screen);
            }
        }
        // Reached only when no item has that exact title; the test fails with the title it looked
        // for.
        throw new AssertionError("no menu " + title);
    }

    /** Taps the shown text's nearest clickable view (a list row, a tab) and follows what the app starts. */
    private static Activity tap(Activity activity, String text) {
        // For example, tap(cases, "CSE-1001") finds the TextView showing that id, climbs to its
        // list row and clicks it as an item of the list.
        View view = clickable(activity, find(activity.getWindow().getDecorView(), text, activity));
        // Rows of a list or grid react to item clicks, not to performClick, so they go through the
        // AdapterView with their own position and id.
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // follow is handed the activity the tap happened on and returns whatever it yields, which
        // may be that same activity when nothing new is started.
        return AppHost.follow(activity);
    }

    /** Taps a view and returns the intent it sent to an app outside. */
    private static Intent outside(View view) {
        // The queue read below returns null when the click started nothing, which fails the test
        // with "nothing started".
        view.performClick();
        AppHost.idle();
        // Each call pops one intent from the shadow application's queue of started activities, so
        // two calls in a row return two different intents.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Turns a failed search into an AssertionError that names the screen and lists its visible
     * texts.
     */
    private static View clickable(Activity activity, View view) {
        if (view == null) throw new AssertionError("not on " + activity.getClass().getSimpleName() + ": " + AppHost.visibleTexts(activity));
        // Climbs until a clickable view, the top of the tree, or a direct child of an AdapterView;
        // stopping at that child keeps list rows as the click target for tap.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search that returns the first shown view whose content description or TextView
     * text equals the given text exactly.
     */
    private static View find(View view, String text, Activity activity) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return null;
        // A null content description is compared as empty, so only views with a real description
        // can match on it.
        if (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, activity);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View view(Activity activity, String text) {
        return clickable(activity, find(activity.getWindow().getDecorView(), text, activity));
    }

    /**
     * Each text must appear as a whole entry of the visible texts, in any order; the failure
     * message is the full list.
     */
    private static void assertShows(Activity screen, String... texts) {
        List<String> shown = AppHost.visibleTexts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of(texts)));
    }

    @Test
    public void casesListShowsCaseworkerContactAndEbtBalance() {
        Activity cases = menu(signIn(), "My cases");
        assertShows(cases, "CSE-1001", "$350.00\nDirect deposit", "Case worker: Alex Brown", "Call Alex", "Email Alex");
        // No shown text may contain the raw field key, only the labels and values built from it.
        assertTrue(AppHost.visibleTexts(cases).stream().noneMatch(t -> t.contains("fieldID")));
        assertEquals("tel:217-555-0111", outside(view(cases, "Call Alex")).getDataString());

        // Scrolling to the second case and running pending work lets that row bind before its
        // texts are read.
        androidx.recyclerview.widget.RecyclerView list = cases.findViewById(R.id.fragment_list);
        list.scrollToPosition(1);
        AppHost.idle();
        assertShows(cases, "SNAP-2002", "Case worker: Maria Lopez");
        // The amount sits inside a longer text, so a contains check is used instead of
        // assertShows.
        assertTrue(AppHost.visibleTexts(cases).toString(), AppHost.visibleTexts(cases).stream().anyMatch(t -> t.contains("$182.50")));
    }

    @Test
    public void caseDetailsShowTheTabsTheCaseMenusGive() {
        Activity cases = menu(signIn(), "Case details");
        assertShows(cases, "CSE-1001", "SNAP-2002");
        Activity details = tap(cases, "CSE-1001");
        assertEquals(CaseDetailsActivity.class, details.getClass());
        // The tab titles and the support-order values both appear on the first screen of the
        // case's details.
        assertShows(details, "Details", "Members", "Payments", "Programs", "Support order", "SO-55120", "Monthly support", "$350.00");
    }

    @Test
    public void membersTabListsTheCaseMembersAndOpensOne() {
        // Taps the case row, then the Members tab on the details screen that opened.
        Activity details = tap(tap(menu(signIn(), "Case details"), "CSE-1001"), "Members");
        assertShows(details, "Jane Doe (38)", "Lily Doe (11)", "Child");
        Activity member = tap(details, "Lily Doe (11)");
        assertEquals(DynamicScreenActivity.class, member.getClass());
        assertShows(member, "First name", "Lily", "Role", "Child");
    }

    @Test
    public void paymentsTabListsTheCasePaymentsAndOpensOne() {
        Activity details = tap(tap(menu(signIn(), "Case details"), "CSE-1001"), "Payments");
        assertShows(details, "5 days ago", "Paid", "$350.00");
        Activity payment = tap(details, "5 days ago");
        assertEquals(DynamicScreenActivity.class, payment.getClass());
        assertShows(payment, "Amount", "$350.00", "Paid by", "John Doe", "CSE-1001");
    }

    @Test
    public void programsTabListsTheCaseProgramsAndOpensOne() {
        Activity details = tap(tap(menu(signIn(), "Case details"), "CSE-1001"), "Programs");
        assertShows(details, "Cash assistance", "CSE-1001-1");
        Activity program = tap(details, "CSE-1001-1");
        assertEquals(DynamicScreenActivity.class, program.getClass());
        assertShows(program, "Program", "Cash assistance", "Status", "Open", "Active since last year.");
    }

    @Test
    public void paymentsListAndAnUpcomingPaymentsDetailsAddToTheCalendar() {
        Activity payments = menu(signIn(), "Payments");
        assertShows(payments, "Scheduled", "$182.50", "Paid", "$350.00", "5 days ago");
        Activity payment = tap(payments, "Scheduled");
        assertEquals(PaymentDetailsActivity.class, payment.getClass());
        assertShows(payment, "Amount", "$182.50", "Status", "Scheduled", "SNAP-2002");
        // The calendar intent is an edit action that marks the event as lasting all day.
        Intent calendar = outside(view(payment, "Add to calendar"));
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertTrue(String.valueOf(calendar.getExtras()), calendar.getBooleanExtra("allDay", false));
    }

    @Test
    public void servicesShowTheProviderMapAndContactButtons() {
        Activity services = menu(signIn(), "Services");
        assertShows(services, "Job readiness workshop", "Weekly", "2 of 6 sessions completed", "Call", "Email");
        assertEquals("tel:217-555-0133", outside(view(services, "Call")).getDataString());
        // The provider's name, address and map button are shown only after the expand button is
        // pressed.
        services.findViewById(R.id.services_expand_button).performClick();
        AppHost.idle();
        assertShows(services, "Springfield Works", "80 Oak Road, Springfield");
        Intent map = outside(view(services, "Show on map"));
        // The office address goes into the map query percent-encoded: spaces as %20 and the comma
        // as %2C.
        assertEquals("http://maps.google.com/maps?q=80%20Oak%20Road%2C%20Springfield", map.getDataString());
    }

    @Test
    public void appointmentsOfferTheCalendarAndTheLocationsMap() {
        Activity appointments = menu(signIn(), "Appointments");
        assertShows(appointments, "Interview", "Bring pay slips.", "Add to calendar", "Call");
        Intent calendar = outside(view(appointments, "Add to calendar"));
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("300 Main Street, Springfield", calendar.getStringExtra("eventLocation"));
        Intent map = outside(view(appointments, "Show on map"));
        assertEquals("http://maps.google.com/maps?q=300%20Main%20Street%2C%20Springfield", map.getDataString());
    }

    @Test
    public void officesAreListedNearestFirstAndOpenWithDirections() {
        Activity landing = signIn();
        // Granting the location permission and setting a last known network location come before
        // opening Offices, so the list can be ordered by distance from that point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.799);
        here.setLongitude(-89.655);
        shadowOf((LocationManager) landing.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        Activity offices = menu(landing, "Offices");
        List<String> shown = AppHost.visibleTexts(offices);
        // The first office must be present and precede the second; if the second is missing its
        // index is -1, so the check also fails.
        assertTrue(shown.toString(), shown.indexOf("1. Capital City Office") >= 0
                && shown.indexOf("1. Capital City Office") < shown.indexOf("2. Springfield Central Office"));
        Activity office = tap(offices, "2. Springfield Central Office");
        assertEquals(OfficeDetailsActivity.class, office.getClass());
        assertShows(office, "Springfield Central Office", "300 Main Street, Springfield", "Mon-Fri 8:00-17:00");
        // Triggers the options-menu item directly, then the directions intent must carry that
        // office's coordinates.
        shadowOf(office).clickMenuItem(R.id.office_details_directions);
        AppHost.idle();
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(directions), directions.getDataString().contains("39.8017,-89.6436"));
    }

    @Test
    public void helpTopicsQuestionsAndAnswersAndTheHelpScreenOnRelaunch() {
        Activity help = menu(signIn(), "Help");
        assertShows(help, "How do I set a PIN?", "Which documents can I upload?", "Signing in", "Documents");
        Activity topic = tap(help, "Signing in");
        assertEquals(HelpActivity.class, topic.getClass());
        assertShows(topic, "How do I set a PIN?", "I forgot my password.");
        tap(topic, "I forgot my password.");
        assertShows(topic, "Use Forgot password on the sign-in screen; we e-mail you a reset link.");

        // Relaunching the app after the help screen was shown brings the help screen back, with
        // its topics.
        Activity relaunched = AppHost.launch();
        assertEquals(HelpActivity.class, relaunched.getClass());
        assertShows(relaunched, "Signing in", "Documents");
    }

    @Test
    public void aCaseNotYetStoredIsReadFromTheServerAndAnUnknownOneClosesWithTheServersMessage() {
        Activity landing = signIn();
        // Opens the details of a case id the app has not stored, so it must fetch the case from
        // the server.
        CaseDetailsActivity.launchActivity(landing, "FS-2002", false);
        Activity details = AppHost.follow(landing);
        assertEquals(CaseDetailsActivity.class, details.getClass());
        assertShows(details, "SNAP-2002", "Food Assistance");

        // An id the server does not know leads to an alert; pressing its positive button must
        // finish that details activity.
        CaseDetailsActivity.launchActivity(landing, "NO-SUCH-CASE", false);
        Activity unknown = AppHost.follow(landing);
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        ((androidx.appcompat.app.AlertDialog) alert).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(unknown.isFinishing());
    }
}
