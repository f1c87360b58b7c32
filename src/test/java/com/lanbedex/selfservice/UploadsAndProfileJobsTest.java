/*
 * Drives the app's uploads, document scanner, required documents and profile screens under
 * Robolectric against a local BackendServer that is started once for the class. Each test signs
 * in, moves from screen to screen with helpers that tap what the user sees, and answers outside
 * apps (picker, camera, gallery) by handing results back to the screen that asked. The static
 * server is shared by every test, and one test stops and restarts it. PictureCamera's static
 * picture must be set before the shutter is pressed, and the app process is ended after every
 * test.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import android.hardware.Camera;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lanbedex.dm.framework.json.JSONMenu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import backend.BackendServer;
import com.lanbedex.dm.framework.R;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Uploads, the document scanner, required documents and the profile, from LaunchActivity. */
@RunWith(RobolectricTestRunner.class)
public class UploadsAndProfileJobsTest {
    /**
     * Non-final because the failed-save test stops this server and assigns a new one in its
     * finally block.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Listens on AppHost.PORT, the same port constant the AppHost helpers use.
        server = BackendServer.start(AppHost.PORT);
    }

    @AfterClass
    public static void stopServer() {
        // Stops whichever server is current, including one started again by the failed-save test.
        server.stop();
    }

    @After
    public void endProcess() throws Exception {
        // Runs after every test, pass or fail, so each test's own sign-in starts from a freshly
        // ended process.
        AppHost.endProcess();
    }

    private static Activity signIn() {
        // One account for every test; the profile tests check its stored details (Jane, Doe,
        // 1988-04-12).
        return AppHost.signIn("jane", "Passw0rd1");
    }

    /** Taps the drawer's item with the given menu ID. */
    private static Activity open(Activity landing, String menuItemID) {
        ((DrawerLayout) landing.findViewById(com.lanbedex.citizenframeworklib.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer opens without animation, but the pending work still has to run before the
        // menu list is read.
        AppHost.idle();
        ListView menu = landing.findViewById(com.lanbedex.citizenframeworklib.R.id.navigation_menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            // Rows whose adapter item is not a JSONMenu are skipped; the first row whose menu ID
            // matches exactly is clicked.
            if (menu.getItemAtPosition(i) instanceof JSONMenu && menuItemID.equals(((JSONMenu) menu.getItemAtPosition(i)).getMenuItemID())) {
                // No row view is passed, and the position doubles as the row ID, so the list's
                // item-click listener gets the position.
                menu.performItemClick(null, i, i);
                return AppHost.follow(landing);
            }
        }
        // Reached only when no row matches, so the failure names the menu ID that was asked for.
        throw new AssertionError("no menu item " + menuItemID);
    }

    /** A one-page PDF, as a picker hands back. */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    /** A file the user picks, as the picker hands it back: a content URI of the app's own FileProvider. */
    private static Uri provided(String name, String content) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // ISO-8859-1 maps each char 0 to 255 to one byte, so a String built from raw bytes
            // with the same charset (as the photo test does) is written back byte for byte.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            // The authority must match the app's declared FileProvider, or getUriForFile throws;
            // the result is a content URI under the cache directory.
            return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.lanbedex.selfservice.lib.fileprovider", file);
        } catch (IOException e) {
            // The checked exception is wrapped so the helper can be called inside an expression in
            // tests that don't declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** The outside app (camera, picker) answers the screen's request with the given result. */
    private static Activity answer(Activity activity, Intent request, Intent result) {
        // Always RESULT_OK; the request must be the very intent the screen started, so the screen
        // can match the result to its request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // The returned activity is the one the helpers carry on with after the result is handled.
        return AppHost.follow(activity);
    }

    /** The finished screen goes; the one under it gets its result, if it asked for one, and comes back to the front. */
    private static Activity back(Activity under, Activity finished) {
        // Precondition: the finished screen must already have called finish.
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        // Drains every for-result start the screen below has recorded, so later calls to
        // getNextStartedActivityForResult on it will not see these again.
        for (ShadowActivity.IntentForResult request; (request = shadowOf(under).getNextStartedActivityForResult()) != null; ) {
            // Only a request aimed at the finished screen's class gets its result code and data;
            // any other pending request is dropped.
            if (request.intent.getComponent() != null && request.intent.getComponent().getClassName().equals(finished.getClass().getName())) {
                shadowOf(under).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
        }
        // The screen below is paused and resumed by hand, through reflection, so that its resume
        // work runs as on a real return; the tests expect the history to list the new upload after
        // this.
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "performPause");
        // The arguments fit performResume's hidden signature: a boolean and a reason string.
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        return AppHost.follow(under);
    }

    /** Taps the shown text's row: the nearest view up from it that listens for clicks. */
    private static Activity tap(Activity activity, String text) {
        // A showing dialog is searched first, so a matching text on the screen behind it is never
        // tapped while the dialog is up.
        Dialog dialog = dialog(activity);
        View view = dialog != null ? AppHost.find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = AppHost.find(activity.getWindow().getDecorView(), text);
        // The failure lists every text that is shown, to tell why the tap missed.
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return AppHost.follow(activity);
    }

    /** A frame of the display: the screen draws itself (Robolectric draws nothing on its own), then a tenth of a second passes. */
    private static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size; Bitmap.createBitmap throws on a zero width
        // or height, so the screen must already be laid out.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // Idling after the draw lets whatever the frame scheduled run.
        AppHost.idle();
    }

    /** The latest dialog the screen shows, if any. */
    private static Dialog dialog(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the last shown dialog back to the first, so the newest showing dialog wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            // Compares by identity; dismissed dialogs that stay in the shown list fail isShowing
            // and are skipped.
            if (context == activity && dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    /** The texts on the screen and those that its list brings on as the user scrolls it from the top to the end and back. */
    private static List<String> scrolledTexts(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_list);
        // Scrolling starts at the top, so rows already scrolled past are also read.
        list.scrollToPosition(0);
        AppHost.idle();
        // Texts from each position are appended without removing repeats, so callers check with
        // contains, never with counts.
        List<String> texts = texts(activity);
        while (list.canScrollVertically(1)) {
            // Steps of half the list's height mean any row no taller than half the list sits
            // wholly on screen at some step; a 1000-pixel list scrolls 500 pixels at a time.
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle();
            texts.addAll(texts(activity));
        }
        // The list is left at the top, where the taps that follow expect to find its first rows.
        list.scrollToPosition(0);
        AppHost.idle();
        return texts;
    }

    /** The texts shown in the latest dialog, if one is showing, then on the screen. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            // Dialog texts come first, then the screen's texts, in one list.
            texts.addAll(AppHost.visibleTexts(dialog.getWindow().getDecorView()));
        }
        texts.addAll(AppHost.visibleTexts(activity));
        return texts;
    }

    /** The device's camera, as Robolectric's, but its picture is the one the test puts before it. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static, shared across camera instances: set by the test before the shutter button is
         * pressed and read in takePicture.
         */
        static byte[] picture;
        /**
         * The camera that last got a preview callback, so the test can push preview frames through
         * it.
         */
        static PictureCamera opened;
        @RealObject
        Camera real;

        @Implementation
        @Override
        protected void setPreviewCallback(Camera.PreviewCallback callback) {
            super.setPreviewCallback(callback);
            // The preview callback is stored by the superclass first, so invokePreviewCallback on
            // this camera reaches the app's callback.
            opened = this;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Skips the shutter and raw callbacks and hands the test's bytes to the JPEG callback
            // straight away, on the calling thread.
            jpeg.onPictureTaken(picture, real);
        }
    }

    /** A light page on a dark desk, width x height: as JPEG bytes, or as an NV21 preview frame. */
    private static byte[] page(int width, int height, boolean jpeg) {
        // The page spans a quarter to three quarters across and a sixth to five sixths down; at
        // 640 by 480 that is x 160 to 480 and y 80 to 400.
        int left = width / 4, top = height / 6, right = width * 3 / 4, bottom = height * 5 / 6;
        if (!jpeg) {
            // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane,
            // so 640 by 480 needs 460800 bytes.
            byte[] frame = new byte[width * height * 3 / 2];
            // Chroma at 128 carries no colour, so the frame is pure grey.
            java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
            // Luma 220 inside the page rectangle and 30 outside it gives the strong edge the
            // scanner has to find.
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) frame[y * width + x] = (byte) (x >= left && x < right && y >= top && y < bottom ? 220 : 30);
            return frame;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(30, 30, 30));
        g.fillRect(0, 0, width, height);
        g.setColor(new java.awt.Color(225, 220, 210));
        // Cream page on a near-black desk, the same rectangle as the preview frame; at 1280 by 960
        // that is x 320 to 960 and y 160 to 800.
        g.fillRect(left, top, right - left, bottom - top);
        g.setColor(java.awt.Color.DARK_GRAY);
        // Dark bars 8 pixels tall every 30 pixels, inset 40 pixels from the page's edges, stand in
        // for lines of text.
        for (int y = top + 40; y < bottom - 40; y += 30) g.fillRect(left + 40, y, right - left - 80, 8);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The JPEG bytes are kept whole so a test can compare them with what comes back from the
        // server.
        return out.toByteArray();
    }

    /**
     * Taps the download of the history's (first) row with the given heading, scrolling the list to it as the user does;
     * returns the viewer the app starts for the fetched file.
     */
    private static Intent opened(Activity screen, String heading) {
        // The first view showing the heading; the list scrolls in half-height steps until one
        // shows or the end is reached.
        View row = AppHost.find(screen.getWindow().getDecorView(), heading);
        RecyclerView list = screen.findViewById(R.id.fragment_list);
        while (row == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle();
            row = AppHost.find(screen.getWindow().getDecorView(), heading);
        }
        while (row.findViewById(R.id.row_list_download) == null) row = (View) row.getParent();
        row.findViewById(R.id.row_list_download).performClick();
        Intent viewer = null;
        // Polls the application's started activities for up to 20 seconds of wall time, since the
        // file is fetched from the server before any viewer starts.
        for (long end = System.currentTimeMillis() + 20_000; viewer == null && System.currentTimeMillis() < end; ) {
            AppHost.idle();
            viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        return viewer;
    }

    /** What the outside viewer reads: the decrypted file behind the file provider's URI. */
    private static byte[] contents(Intent viewer, String type) throws IOException {
        // The file is read from the public directory of SelfServiceFileCacheUtil, named by the
        // URI's last path segment.
        assertEquals(type, viewer.getType());
        return Files.readAllBytes(new File(com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil.getInstance().getPublicDirectory(),
                viewer.getData().getLastPathSegment()).toPath());
    }

    /** Answers the form page by page (its text field, or the choice with that label) up to its end. */
    private static Activity answerToEnd(Activity form, java.util.Map<String, String> answers) {
        // Each pass fills in the current page and clicks forward; the loop ends once the forward
        // button is hidden or disabled, which marks the last page.
        for (View next; (next = form.findViewById(R.id.fragment_form_instance_form_forward_button)).isShown() && next.isEnabled(); form = AppHost.follow(form)) {
            for (java.util.Map.Entry<String, String> answer : answers.entrySet()) {
                // Every answer is tried on every page and applied only where its question text is
                // shown.
                if (!texts(form).contains(answer.getKey())) continue;
                android.widget.EditText field = editText(form.findViewById(R.id.fragment_form_instance_question_holder));
                // A visible text field in the question holder takes the answer; without one, the
                // view showing the answer's text is tapped, as a choice is.
                if (field != null) field.setText(answer.getValue()); else AppHost.find(form.getWindow().getDecorView(), answer.getValue()).performClick();
            }
            next.performClick();
        }
        return form;
    }

    /**
     * Depth-first search that returns the first shown EditText, or null when there is none.
     */
    private static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText && view.isShown()) return (android.widget.EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Starts a new upload from the history's add button, through the disclaimer, a case and a category, to the methods. */
    private static Activity newUpload(Activity landing) {
        Activity screen = open(landing, "UPLOADS");
        // The history's floating add button starts the wizard; the disclaimer's Accept, the
        // SNAP-2002 case and the Proof of income category follow.
        screen.findViewById(com.lanbedex.citizenframeworklib.R.id.fragment_fab).performClick();
        screen = tap(AppHost.follow(screen), "Accept");
        return tap(tap(screen, "SNAP-2002"), "Proof of income");
    }

    @Test
    public void uploadsAPickedFileThroughTheWizardAndItShowsInTheHistory() {
        Activity landing = signIn();
        Activity uploads = tap(newUpload(landing), "Select a file");
        // The tap on Select a file starts exactly one request for a result, and it must be a
        // content picker.
        Intent pick = shadowOf(uploads).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        uploads = answer(uploads, pick, new Intent().setData(provided("payslip.pdf", PDF)));
        assertTrue(texts(uploads).contains("payslip.pdf"));

        uploads = tap(uploads, "Upload");
        // Both the completion heading and the server's message must show.
        assertTrue(texts(uploads).toString(), texts(uploads).containsAll(List.of("Upload complete", "Thanks, we received your pay slip.")));
        tap(uploads, "OK");
        // After OK finishes the wizard, back hands any result to the landing screen and resumes
        // it; its history must list the new pay slip.
        assertTrue(texts(back(landing, uploads)).contains("Pay slip"));
    }

    @Test
    @Config(shadows = PictureCamera.class)
    public void scannerTakesThePictureThenCropShowsItInBlackAndWhiteAndThePageUploads() {
        // The camera permission is granted up front so no permission prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity uploads = tap(newUpload(signIn()), "Take a photo");
        Activity scanner = tap(uploads, "Next"); // the photo tips, then the camera
        assertEquals("DocumentScannerActivity", scanner.getClass().getSimpleName());
        // One 640 by 480 preview frame with a clear page in it, fed through the app's own preview
        // callback.
        PictureCamera.opened.invokePreviewCallback(page(640, 480, false));
        AppHost.follow(scanner); // the page is looked for off the main thread
        // Set before the shutter is clicked, because takePicture hands it over at once.
        PictureCamera.picture = page(1280, 960, true);
        scanner.findViewById(com.lanbedex.citizenframeworklib.R.id.camera_button).performClick();
        AppHost.follow(scanner);
        View progress = scanner.findViewById(com.lanbedex.citizenframeworklib.R.id.progress);
        // Frames are drawn until the progress view hides, for at most 20 seconds.
        for (long end = System.currentTimeMillis() + 20_000; progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) draw(scanner);
        assertTrue(texts(scanner).toString(), texts(scanner).containsAll(List.of("Crop photo", "Use photo", "No crop")));
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) scanner.findViewById(
                com.lanbedex.citizenframeworklib.R.id.crop_image_view)).getDrawable()).getBitmap();
        int paper = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(android.graphics.Color.red(paper), android.graphics.Color.blue(paper)); // black and white: the cream page is grey
        java.util.Map<Integer, android.graphics.PointF> corners = ((com.lanbedex.citizenframeworklib.scanner.PolygonView) scanner.findViewById(
                com.lanbedex.citizenframeworklib.R.id.polygon_view)).getPoints();
        for (int i = 0; i < 4; i++) { // the page found in the preview, on the picture shown: a quarter to three quarters across, a sixth to five sixths down
            // Corners 0 and 2 sit at a quarter of the width and 1 and 3 at three quarters; corners
            // 0 and 1 sit at a sixth of the height; tolerance is 3 percent, so on 1280 pixels x is
            // 320 or 960, give or take 38.4.
            assertEquals(corners.toString(), shown.getWidth() * (i % 2 == 0 ? 0.25 : 0.75), corners.get(i).x, shown.getWidth() * 0.03);
            assertEquals(corners.toString(), shown.getHeight() * (i < 2 ? 1 / 6.0 : 5 / 6.0), corners.get(i).y, shown.getHeight() * 0.03);
        }

        tap(scanner, "No crop");
        tap(scanner, "Use photo");
        // Waits up to 10 seconds for the scanner to finish with its page.
        for (long end = System.currentTimeMillis() + 10_000; !scanner.isFinishing() && System.currentTimeMillis() < end; ) AppHost.idle();
        // The scanner's result goes to the uploads screen below it, which must now show the photo
        // method with the text 1.
        uploads = back(uploads, scanner);
        assertTrue(texts(uploads).toString(), texts(uploads).containsAll(List.of("Take a photo", "1")));
        uploads = tap(uploads, "Upload");
        assertTrue(texts(uploads).toString(), texts(uploads).contains("Upload complete"));
    }

    @Test
    public void uploadsAPickedPhotoAndItsContentsComeBackFromTheHistory() throws IOException {
        Activity landing = signIn();
        Activity uploads = tap(newUpload(landing), "Select a photo");
        Intent pick = shadowOf(uploads).getNextStartedActivityForResult().intent;
        // The photo picker asks only for images.
        assertEquals("image/*", pick.getType());
        byte[] photo = page(320, 240, true);
        // The JPEG bytes pass through an ISO-8859-1 String, which keeps every byte as it was.
        uploads = answer(uploads, pick, new Intent().setData(provided("payslip.jpg", new String(photo, StandardCharsets.ISO_8859_1))));
        android.graphics.drawable.Drawable thumbnail = ((android.widget.ImageView) uploads.findViewById(
                com.lanbedex.citizenframeworklib.R.id.image_preview_content)).getDrawable();
        assertEquals(thumbnail.getIntrinsicWidth(), thumbnail.getIntrinsicHeight()); // the picture, made square

        uploads = tap(uploads, "Upload");
        assertTrue(texts(uploads).toString(), texts(uploads).contains("Upload complete"));
        tap(uploads, "OK");
        // The file fetched from the history must equal the picked photo byte for byte and arrive
        // as image/jpeg.
        assertArrayEquals(photo, contents(opened(back(landing, uploads), "Pay slip"), "image/jpeg"));
    }

    @Test
    public void historyListsPastUploadsAndOpensOne() throws IOException {
        Activity uploads = open(signIn(), "UPLOADS");
        byte[] lease = contents(opened(uploads, "Lease or rent receipt"), "application/pdf");
        // Only the file's first four bytes are checked, to show that the fetched file is a PDF.
        assertEquals("%PDF", new String(lease, 0, 4, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void requiredDocumentsAreGroupedWithDueDatesOneIsUploadedAndAFormListsItsOwn() {
        Activity landing = signIn();
        Activity required = open(landing, "REQUIRED_DOCUMENTS");
        // Expected due text: fourteen days after today, in US format with abbreviated month and
        // unpadded day.
        String due = "Due " + java.time.LocalDate.now().plusDays(14).format(java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", java.util.Locale.US));
        List<String> shown = scrolledTexts(required);
        assertTrue(shown.toString(), shown.containsAll(List.of("Proof of income (1)", "Outstanding", "Proof of address (1)", "Received", "Upload")));
        // The due line must begin with the date and end with the requirement's description.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(due) && t.endsWith("Pay slips for the last 30 days")));

        // its one category and type are chosen for it: the disclaimer leads straight to the methods
        Activity uploads = tap(tap(tap(required, "Upload"), "Accept"), "Select a file");
        // The first for-result request is the picker that Select a file started.
        uploads = answer(uploads, shadowOf(uploads).getNextStartedActivityForResult().intent, new Intent().setData(provided("payslip.pdf", PDF)));
        uploads = tap(uploads, "Upload");
        assertTrue(texts(uploads).toString(), texts(uploads).contains("Upload complete"));
        tap(uploads, "OK");
        shown = scrolledTexts(back(landing, uploads));
        // After the upload, the requirement must read Submitted and no longer offer Upload.
        assertTrue(shown.toString(), shown.contains("Submitted") && !shown.contains("Outstanding") && !shown.contains("Upload"));

        // a completed application lists the documents its answers call for
        Activity applications = open(landing, "APPLICATION_FORMS");
        // The fab starts a new application; the chosen form is answered up to its end.
        applications.findViewById(R.id.fragment_fab).performClick();
        Activity form = answerToEnd(tap(AppHost.follow(applications), "Food assistance application"),
                java.util.Map.of("People in your household *", "2", "Does anyone have income? *", "Yes"));
        shown = scrolledTexts(tap(form, "Required documents"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Documents for Food assistance application (2)", "Proof of income", "Proof of identity")));
        // The form's own requirements carry the same fourteen-day due date and name the form,
        // followed by a line break.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(due) && t.contains("Food assistance application\n")));
    }

    /** Opens the profile; the drawer slides shut over a few frames. */
    private static Activity profile() {
        Activity landing = open(signIn(), "PROFILE");
        DrawerLayout drawer = landing.findViewById(com.lanbedex.citizenframeworklib.R.id.drawer_layout);
        // At most 20 frames are drawn, stopping as soon as the drawer is no longer visible.
        for (int frame = 0; frame < 20 && drawer.isDrawerVisible(GravityCompat.START); frame++) draw(landing);
        return landing;
    }

    private static void type(Activity activity, String shown, String text) {
        ((TextView) AppHost.find(activity.getWindow().getDecorView(), shown)).setText(text);
    }

    /** Taps the form's Save; returns what shows then. */
    private static List<String> save(Activity activity) {
        // Save is an options menu item, so it is clicked through the activity's shadow rather than
        // through a view.
        shadowOf(activity).clickMenuItem(com.lanbedex.citizenframeworklib.R.id.profile_save);
        return texts(AppHost.follow(activity));
    }

    @Test
    public void profileEditIsSavedAndTheListShowsIt() {
        Activity landing = profile();
        assertTrue(texts(landing).toString(), texts(landing).containsAll(List.of("Personal details", "Jane, Doe, 1988-04-12", "Contact details")));
        tap(landing, "Personal details");
        // Replaces the surname in the text field that shows it.
        type(landing, "Doe", "Smith");
        assertTrue(save(landing).containsAll(List.of("Save changes?", "Save your personal details?")));
        // Yes confirms the save dialog; then Saved and its message must show.
        tap(landing, "Yes");
        assertTrue(texts(landing).toString(), texts(landing).containsAll(List.of("Saved", "Your changes to Personal details were saved.")));
        tap(landing, "OK");
        // The personal details row must show the new surname.
        assertTrue(texts(landing).toString(), texts(landing).contains("Jane, Smith, 1988-04-12"));
    }

    @Test
    public void aClearedDateIsSavedAsCleared() {
        Activity landing = profile();
        tap(landing, "Personal details");
        View field = AppHost.find(landing.getWindow().getDecorView(), "Apr 12, 1988");
        // Focus is requested first; the test then checks that the field's end icon, the clear
        // button, is shown.
        field.requestFocus();
        android.view.ViewParent layout = field.getParent();
        while (!(layout instanceof com.google.android.material.textfield.TextInputLayout)) layout = layout.getParent();
        View clear = ((View) layout).findViewById(com.google.android.material.R.id.text_input_end_icon);
        assertTrue(clear.isShown());
        clear.performClick();
        assertTrue(save(landing).contains("Save your personal details?"));
        tap(landing, "Yes");
        tap(landing, "OK");
        List<String> shown = texts(landing);
        // The saved row still starts with the first name but no longer holds the date.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Jane, ")) && shown.stream().noneMatch(t -> t.contains("1988-04-12")));
    }

    @Test
    public void formRefusesABadEmailAndAFailedSaveKeepsTheEdit() {
        Activity landing = profile();
        tap(landing, "Contact details");
        type(landing, "jane.doe@example.org", "jane.doe");
        // A bad address is refused before anything is sent.
        assertTrue(save(landing).contains("Enter a valid e-mail address."));
        type(landing, "jane.doe", "jane@example.org");
        // With the server stopped, the save request fails.
        server.stop();
        try {
            assertTrue(save(landing).contains("Your profile could not be updated."));
            tap(landing, "OK");
            assertTrue(texts(landing).containsAll(List.of("We use these details to contact you.", "jane@example.org")));
        } finally {
            server = BackendServer.start(AppHost.PORT);
        }
    }

    /** Taps the drawer's avatar, then the chooser's item; returns the request to the outside app (camera, gallery). */
    private static Intent avatarSource(Activity landing, int item) {
        ((DrawerLayout) landing.findViewById(com.lanbedex.citizenframeworklib.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
        landing.findViewById(com.lanbedex.citizenframeworklib.R.id.navigation_header_avatar).performClick();
        assertTrue(texts(AppHost.follow(landing)).containsAll(List.of("Add photo", "Camera", "Gallery")));
        ((androidx.appcompat.app.AlertDialog) dialog(landing)).getListView().performItemClick(null, item, item);
        return shadowOf(AppHost.follow(landing)).getNextStartedActivityForResult().intent;
    }

    private static android.graphics.Bitmap avatar(Activity landing) {
        android.widget.ImageView avatar = landing.findViewById(com.lanbedex.citizenframeworklib.R.id.navigation_header_avatar);
        return ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap();
    }

    @Test
    public void cameraOrGalleryPictureBecomesTheDrawerAvatar() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity landing = signIn();
        Intent camera = avatarSource(landing, 0);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the picture where the request's output URI points (Robolectric can't close a provider's file descriptor here)
        assertEquals("content://com.lanbedex.selfservice.lib.fileprovider/cache/public/.tmp", camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT).toString());
        // Writes the JPEG where the output URI points: public/.tmp under the app's cache
        // directory, the path that the URI's cache segment maps to.
        Files.write(new File(landing.getCacheDir(), "public/.tmp").toPath(), page(256, 128, true));
        answer(landing, camera, new Intent());
        // A 256 by 128 picture gives an avatar twice as wide as it is tall, so the avatar keeps
        // its shape.
        assertEquals(avatar(landing).getWidth(), 2 * avatar(landing).getHeight());

        Intent gallery = avatarSource(landing, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7"); // the gallery's own provider
        // The shadow content resolver hands back these bytes when the app opens the picked URI.
        shadowOf(landing.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(page(128, 256, true)));
        answer(landing, gallery, new Intent().setData(picked));
        // A 128 by 256 picture gives an avatar twice as tall as it is wide.
        assertEquals(2 * avatar(landing).getWidth(), avatar(landing).getHeight());
    }
}
