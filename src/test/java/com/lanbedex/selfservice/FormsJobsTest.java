/*
 * Robolectric tests that drive the app's forms, applications and application-status screens as the
 * user "jane", against a local BackendServer. Each test signs in, opens a drawer item and walks
 * the screens through the helpers below. The helpers find views by their visible text, tap the
 * nearest view that handles clicks, answer form pages and tap dialog entries, then hand the
 * activity that results to AppHost.follow. The assertions check visible texts, started intents,
 * and the server's in-memory JSON, reached by reflection through its "api" and "data" fields.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanbedex.citizenframeworklib.applications.ProgramDetailsActivity;
import com.lanbedex.citizenframeworklib.applications.SubmittedFormDetailsActivity;
import com.lanbedex.citizenframeworklib.common.ViewTextActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenFormInstanceActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesActivity;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.json.JSONMenu;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

/** Forms, applications and reports, from LaunchActivity through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {
    /**
     * Shared by the per-test start and stop hooks and by the tests themselves;
     * aDraftStaysOnTheDeviceWhenTheServerCannotDeleteIt replaces it with a new instance, so it
     * cannot be final.
     */
    private static BackendServer server;

    /** Each test starts from the server's data file, as the saves and submits of one would change another's lists. */
    @Before
    public void startServer() {
        // Started on AppHost.PORT; the restart in the offline-delete test uses the same port.
        server = BackendServer.start(AppHost.PORT);
    }

    @After
    public void endProcess() throws Exception {
        server.stop();
        // Runs after server.stop, so an exception thrown by stop skips it.
        AppHost.endProcess();
    }

    /**
     * Every test in this class uses this account, and their assertions expect its drafts,
     * applications and records (users[0] on the server).
     */
    private static Activity signIn() {
        return AppHost.signIn("jane", "Passw0rd1");
    }

    /** Taps the drawer's item with the given title. */
    private static Activity openMenu(Activity landing, String title) {
        // Only JSONMenu entries are compared by title; any other item in the drawer list is passed
        // over.
        ListView menu = landing.findViewById(R.id.navigation_menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i) instanceof JSONMenu && title.equals(((JSONMenu) menu.getItemAtPosition(i)).getTitle())) {
                // The click passes no view, and the position doubles as the item id; the screen
                // this opens is returned through AppHost.follow.
                menu.performItemClick(null, i, i);
                return AppHost.follow(landing);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first shown EditText, or null when there is none. A
     * hidden view ends the search of its whole subtree, because isShown is false for the children
     * of a hidden parent.
     */
    private static android.widget.EditText editText(android.view.View view) {
        if (!view.isShown()) return null;
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = editText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the form's questions page by page (a text field, a day of the date picker's month, or the choice with that label) up to its end. */
    private static Activity answerToEnd(Activity form, Map<String, String> answers) {
        // Allows at most 12 pages; a form that still has an enabled forward button after that
        // fails at the throw below.
        for (int page = 0; page < 12; page++) {
            // Visible texts are read once per page, and only answers whose label appears on this
            // page are applied.
            List<String> shown = AppHost.visibleTexts(form);
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (!shown.contains(answer.getKey())) continue;
                // Each matched answer goes to the first shown EditText in the question holder, so
                // a page is expected to hold one text or date question.
                android.widget.EditText field = editText(form.findViewById(R.id.fragment_form_instance_question_holder));
                // A text field with a click listener is the date field (pickDay asserts it is not
                // focusable); with no field, the answer is the label of a choice to tap. For
                // example, "Date you moved" with "15" picks day 15, and "Does anyone have income?
                // *" with "No" taps "No".
                if (field != null && field.hasOnClickListeners()) pickDay(field, answer.getValue());
                else if (field != null) field.setText(answer.getValue());
                else AppHost.find(form.getWindow().getDecorView(), answer.getValue()).performClick();
            }
            android.view.View next = form.findViewById(R.id.fragment_form_instance_form_forward_button);
            // The form's end is the page whose forward button is hidden or disabled; that page is
            // returned to the caller.
            if (!next.isShown() || !next.isEnabled()) return form;
            form = clickId(form, R.id.fragment_form_instance_form_forward_button);
        }
        throw new AssertionError("no end of form: " + AppHost.visibleTexts(form));
    }

    /** Taps the date field, which takes no typing, then the given day of the month its picker shows, then OK. */
    private static void pickDay(android.widget.EditText field, String day) {
        assertFalse(field.isFocusable());
        field.performClick();
        // Lets the picker dialog show before its day and OK are tapped in the latest dialog.
        AppHost.idle();
        clickDialog(day);
        clickDialog("OK");
        AppHost.idle();
    }

    /** Clicks the shown row (or other clickable) that holds the given text, and follows what the app starts. */
    private static Activity clickRow(Activity activity, String text) {
        // Searches the whole window, so dialogs' texts are not found here; a miss fails with the
        // screen's class and all its visible texts.
        android.view.View view = AppHost.find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + AppHost.visibleTexts(activity));
        clickable(view).performClick();
        return AppHost.follow(activity);
    }

    /**
     * Climbs from the text view to the first ancestor that handles taps, usually the list row
     * holding the label.
     */
    private static android.view.View clickable(android.view.View view) {
        while (!view.hasOnClickListeners() && !view.isClickable()) view = (android.view.View) view.getParent();
        return view;
    }

    private static Activity clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return AppHost.follow(activity);
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        // Breadth-first walk from the latest dialog's window. A hidden view is skipped before its
        // children are queued, and empty texts are left out.
        ArrayDeque<android.view.View> todo = new ArrayDeque<>(List.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (!v.isShown()) continue;
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) out.add(((android.widget.TextView) v).getText().toString());
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    /** Taps the item or button with the given text in the dialog shown last. */
    private static void clickDialog(String text) {
        android.view.View view = AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogTexts());
        // A list row's tap is routed through its AdapterView's item click, with the position taken
        // from the row view, because the list's item listener is not reached by a click on the row
        // itself.
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            clickable(view).performClick();
        }
    }

    /**
     * Fires the toolbar menu item whose title matches, using its id and no flags; no match throws,
     * as openMenu does.
     */
    private static void toolbarItem(Activity activity, String title) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The next activity the app asked for, waited for while its background work runs. */
    private static Intent nextStarted() {
        // Polls up to 100 idle rounds, since the intent may be started only after background work
        // finishes. getNextStartedActivity also removes the intent it returns, which the last test
        // relies on.
        for (int i = 0; i < 100; i++) {
            AppHost.idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void formTypesFromLoginWithTheirHelpText() {
        // The form types come from the floating button on the "My forms" list, not from the
        // drawer.
        Activity types = clickId(openMenu(signIn(), "My forms"), R.id.fragment_fab);

        assertEquals(CitizenFormTypesActivity.class, types.getClass());
        List<String> shown = AppHost.visibleTexts(types);
        assertTrue(shown.toString(), shown.containsAll(List.of("Forms and applications", "Change of address")));
        // The food application is not offered among these types;
        // withdrawsAProgrammeOfANewApplication reaches it from "My applications".
        assertFalse(shown.toString(), shown.contains("Food assistance application"));
        // The information icon inside the row, not the row itself, opens the help text.
        clickable(AppHost.find(types.getWindow().getDecorView(), "Change of address")).findViewById(R.id.row_form_type_information).performClick();
        Activity help = AppHost.follow(types);
        assertEquals(ViewTextActivity.class, help.getClass());
        assertTrue(AppHost.visibleTexts(help).contains("Tell us about your new address."));
    }

    @Test
    public void fillsReviewsAndSubmitsANewForm() {
        Activity types = clickId(openMenu(signIn(), "My forms"), R.id.fragment_fab);
        Activity form = clickRow(types, "Change of address");
        assertEquals(CitizenFormInstanceActivity.class, form.getClass());
        assertTrue("prePopulateForm fills the name", AppHost.visibleTexts(form).containsAll(List.of("First name *", "Jane")));

        // The ZIP code is typed, and "Date you moved" picks day 15 of the month the picker shows.
        // The XML check at the end expects LocalDate.now().withDayOfMonth(15), so the picker is
        // assumed to open on the current month.
        form = answerToEnd(form, Map.of("ZIP code *", "12345", "Date you moved", "15"));
        assertTrue(AppHost.visibleTexts(form).contains("You have completed the change of address."));
        Activity overview = clickRow(form, "Review answers");
        assertTrue(AppHost.visibleTexts(overview).toString(), AppHost.visibleTexts(overview).containsAll(List.of("Overview", "Street *", "12 Elm Street")));
        // Back from the overview, then follow, returns control to the form before its submit row
        // is tapped.
        overview.onBackPressed();
        AppHost.follow(overview);

        form = clickRow(form, "Submit form");
        List<String> shown = AppHost.visibleTexts(form);
        // The reference is any run of digits after "FRM-".
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("Thank you\\. Your reference number is FRM-\\d+\\.")));
        assertTrue(shown.contains("Download form"));
        // The form just submitted is the last entry of users[0].records.forms on the server; its
        // _formData holds the answers as XML.
        JsonArray forms = ReflectionHelpers.<JsonObject>getField(ReflectionHelpers.getField(server, "api"), "data")
                .getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("records").getAsJsonArray("forms");
        String xml = forms.get(forms.size() - 1).getAsJsonObject().get("_formData").getAsString();
        assertTrue(xml, xml.contains("<movedDate>" + java.time.LocalDate.now().withDayOfMonth(15) + "</movedDate>"));
    }

    @Test
    public void aPageWithARepeatAlsoShowsTheQuestionsAfterIt() {
        // Replaces the first form type's first version with an XForm whose field-list page has a
        // repeat of two "mover" entries between the first-name and ZIP questions. This has to
        // happen before the form is opened, and the server is restarted for each test, so the
        // change does not reach other tests.
        ReflectionHelpers.<JsonObject>getField(ReflectionHelpers.getField(server, "api"), "data").getAsJsonObject("initialData")
                .getAsJsonArray("caseFormTypeCategories").get(0).getAsJsonObject().getAsJsonArray("caseFormTypes").get(0).getAsJsonObject()
                .getAsJsonObject("formType").getAsJsonArray("versions").get(0).getAsJsonObject()
                .addProperty("formTypeData", "<?xml version=\"1.0\"?><h:html xmlns=\"http://www.w3.org/2002/xforms\" xmlns:h=\"http://www.w3.org/1999/xhtml\">"
                        + "<h:head><h:title>Change of address</h:title><model><instance><data id=\"ChangeOfAddress\" version=\"1\"><page><firstname/>"
                        + "<mover><name>Tom</name></mover><mover><name>Ann</name></mover><zip/></page></data></instance></model></h:head>"
                        + "<h:body><group ref=\"/data/page\" appearance=\"field-list\"><input ref=\"/data/page/firstname\"><label>First name</label></input>"
                        + "<repeat nodeset=\"/data/page/mover\"><input ref=\"/data/page/mover/name\"><label>Who moves</label></input></repeat>"
                        + "<input ref=\"/data/page/zip\"><label>ZIP code</label></input></group></h:body></h:html>");
        Activity form = clickRow(clickId(openMenu(signIn(), "My forms"), R.id.fragment_fab), "Change of address");
        // Both questions, before and after the repeat, must be on the first page.
        assertTrue(AppHost.visibleTexts(form).toString(), AppHost.visibleTexts(form).containsAll(List.of("First name", "ZIP code")));
    }

    @Test
    public void resumesSavesAndDeletesADraft() {
        Activity landing = openMenu(signIn(), "My forms");
        assertTrue(AppHost.visibleTexts(landing).toString(), AppHost.visibleTexts(landing).contains("Change of address"));

        Activity form = clickRow(landing, "Change of address");
        assertTrue(AppHost.visibleTexts(form).containsAll(List.of("First name *", "Jane")));
        // Changes the prefilled first name so that back raises the save prompt.
        editText(form.findViewById(R.id.fragment_form_instance_question_holder)).setText("Janet");
        form.onBackPressed();
        AppHost.idle();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Do you want to save this form before you leave?", "Save", "Cancel")));
        clickDialog("Save");
        AppHost.follow(form);
        // The screen is checked as finishing only after follow, because the save waits for the
        // server's answer.
        assertTrue("the screen closes once the server has the update", form.isFinishing());

        // Reopening the draft shows "Janet", which proves the saved version is what gets loaded.
        form = clickRow(landing, "Change of address");
        assertTrue(AppHost.visibleTexts(form).toString(), AppHost.visibleTexts(form).contains("Janet"));
        form.onBackPressed();
        AppHost.idle();
        clickDialog("Save");
        AppHost.follow(form);
        assertTrue("saving an unedited draft closes the screen too", form.isFinishing());

        // The icon inside the draft's row opens the delete confirmation.
        clickable(AppHost.find(landing.getWindow().getDecorView(), "Change of address")).findViewById(R.id.row_list_icon).performClick();
        AppHost.idle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Delete this form?"));
        clickDialog("Delete");
        AppHost.follow(landing);
        assertFalse(AppHost.visibleTexts(landing).toString(), AppHost.visibleTexts(landing).contains("Change of address"));
    }

    @Test
    public void aDraftStaysOnTheDeviceWhenTheServerCannotDeleteIt() {
        Activity landing = openMenu(signIn(), "My forms");
        // Stopping the server first makes the delete request fail, so an error dialog with OK is
        // expected and the row stays in the list.
        server.stop();
        try {
            clickable(AppHost.find(landing.getWindow().getDecorView(), "Change of address")).findViewById(R.id.row_list_icon).performClick();
            AppHost.idle();
            clickDialog("Delete");
            AppHost.follow(landing);
            assertTrue(dialogTexts().toString(), dialogTexts().contains("OK"));
            assertTrue(AppHost.visibleTexts(landing).toString(), AppHost.visibleTexts(landing).contains("Change of address"));
        } finally {
            // Restarted in finally on the same port, so the after-test hook has a running server
            // to stop even when an assertion above fails.
            server = BackendServer.start(AppHost.PORT);
        }
    }

    @Test
    public void submittedApplicationDetailsAndItsPdf() {
        Activity details = clickRow(openMenu(signIn(), "My applications"), "Food assistance application");

        assertEquals(SubmittedFormDetailsActivity.class, details.getClass());
        assertTrue(AppHost.visibleTexts(details).toString(), AppHost.visibleTexts(details).containsAll(List.of("Food assistance application", "Forms", "Programs")));
        // The download is a toolbar action; nextStarted must then find a view intent with a PDF
        // type.
        toolbarItem(details, "Download application");
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void withdrawsAProgrammeOfANewApplication() {
        Activity landing = openMenu(signIn(), "My applications");
        Activity types = clickId(landing, R.id.fragment_fab);
        Activity form = answerToEnd(clickRow(types, "Food assistance application"),
                Map.of("People in your household *", "2", "Does anyone have income? *", "No"));
        form = clickRow(form, "Submit application");
        // Closing the form by hand leaves only the list screen, which the lines below bring back
        // to the front.
        form.finish();
        // the list screen comes back to the front (the host leaves it resumed all along)
        ReflectionHelpers.callInstanceMethod(landing, "performPause");
        // These are the Activity's internal pause and resume calls, invoked by reflection with
        // their parameter types, so that the list runs its resume path and shows the new
        // application.
        ReflectionHelpers.callInstanceMethod(landing, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppHost.follow(landing);

        // The new application's row is found by the "APP-1" in its text; when it is missing, the
        // failure lists every visible text.
        String row = AppHost.visibleTexts(landing).stream().filter(t -> t.contains("APP-1")).findFirst().orElseThrow(() -> new AssertionError(AppHost.visibleTexts(landing)));
        Activity details = clickRow(landing, row);
        assertTrue(AppHost.visibleTexts(details).toString(), AppHost.visibleTexts(details).containsAll(List.of("Programs", "Food assistance")));
        // "Programs" is tapped before its "Food assistance" row can be found on the details
        // screen.
        clickRow(details, "Programs");
        Activity program = clickRow(details, "Food assistance");
        assertEquals(ProgramDetailsActivity.class, program.getClass());
        assertTrue(AppHost.visibleTexts(program).toString(), AppHost.visibleTexts(program).containsAll(List.of("Food assistance", "Pending")));
        toolbarItem(program, "Withdraw");
        AppHost.idle();
        // The confirmation names the program as SNAP, while the screen lists it as "Food
        // assistance".
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Withdraw your request for SNAP?"));
        clickDialog("Withdraw");
        AppHost.follow(program);
        assertTrue(AppHost.visibleTexts(program).toString(), AppHost.visibleTexts(program).contains("Withdrawn"));
    }

    @Test
    public void applicationStatusListAndTheOnlineSite() {
        Activity landing = openMenu(signIn(), "Application status");

        List<String> shown = AppHost.visibleTexts(landing);
        assertTrue(shown.toString(), shown.containsAll(List.of("Child support services", "Confirmation number: CSE-APP-77", "Approved")));
        // The floating button on the status list starts the browser on the online site.
        landing.findViewById(R.id.fragment_fab).performClick();
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://apply.example.org", site.getDataString());
        // After nextStarted has taken the one intent, null here shows that no second activity was
        // started.
        assertNull("the browser starts once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
