/*
 * Runs the app under Robolectric the way a device would. launch seeds device state and builds
 * LaunchActivity; follow plays the system's part by running the main looper, giving network
 * threads real time, and building each activity the app starts; click, logIn, openMenu and
 * touchSensor act as the user and then hand over to follow. View lookups walk only the shown view
 * tree, depth-first. endProcess clears the static state Robolectric keeps between tests. As a test
 * class of its own it starts a server for the class and prints the first screen; other classes
 * call its static methods and run their own server on PORT.
 */
package com.lanbedex.selfservice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.biometric.BiometricViewModel;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.selfservice.activity.LaunchActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.stream.Stream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host: starts the stand-in server on the port that assets/properties/bootstrap.properties names,
 * runs the app from LaunchActivity under Robolectric, starts each screen the app asks for, and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Other test classes start their server on this port too.
     */
    public static final int PORT = 8765;
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Ends the app's process, as the system does when the user leaves it: Robolectric keeps static fields from
     * one test to the next, so the app's singletons (a static field that can hold an instance of its class) go,
     * with the broadcast receivers and file-provider paths of the screens that the test left.
     */
    public static void endProcess() throws Exception {
        // Runs pending main-looper work before the app's statics are cleared.
        idle();
        // Taking and releasing Transaction's class lock at once waits until no other thread holds
        // it.
        synchronized (Transaction.class) {
            // the screens' loaders finish their database work first
        }
        // findLoadedClass inspects only classes already loaded, so clearing statics loads and
        // initializes no new class.
        Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
        findLoadedClass.setAccessible(true);
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // "com/x/Y.class" under target/classes becomes "com.x.Y"; nested classes keep
                // their '$' name.
                String name = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> loaded = (Class<?>) findLoadedClass.invoke(AppHost.class.getClassLoader(), name);
                if (loaded == null || !(name.startsWith("com.lanbedex.") || name.startsWith("org.raltalor."))) continue;
                for (Field field : loaded.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Clears static non-final fields whose type the class itself can be assigned
                    // to, its own type, a superclass or an interface: a static Foo instance in Foo
                    // is cleared, a static Map cache is not; Object fields are left alone.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType().isAssignableFrom(loaded) && field.getType() != Object.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // Dropping the LocalBroadcastManager instance drops the receivers screens registered on
        // it.
        broadcasts.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // FileProvider keeps its path cache in a static map, cleared here.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Starts the launcher and whatever it starts in turn; returns the screen that is left showing. */
    public static Activity launch() {
        // a normal permission, granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS);
        // a device has an id; requests carry it as deviceUUID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c0e9b7d4e21");
        // the device's key store
        AndroidKeyStoreStandIn.install();
        // setup runs the launcher through create, start and resume before follow takes what it
        // starts.
        return follow(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }

    /** Agrees to the notice, signs in through the login screen as the user does, and waits for the landing screen. */
    public static Activity signIn(String user, String password) {
        // launch, the notice's "Agree", then the login screen.
        Activity screen = logIn(click(launch(), "Agree"), user, password);
        // the login parses the configuration it brings on the app's threads; on a busy machine that outlasts one follow
        for (long end = System.currentTimeMillis() + 60_000; !(screen instanceof LandingActivity) && System.currentTimeMillis() < end; ) {
            screen = follow(screen);
        }
        // Fails with the texts on whatever screen the login ended on, after 60 s of real time.
        if (!(screen instanceof LandingActivity)) throw new AssertionError("not signed in: " + visibleTexts(screen));
        return screen;
    }

    /** Types the user's name and password into the login screen's fields and taps Log in, as the user does. */
    public static Activity logIn(Activity login, String user, String password) {
        ((com.lanbedex.dm.framework.views.VisibilityToggleEditText) login.findViewById(R.id.activity_login_id)).setText(user);
        ((com.lanbedex.dm.framework.views.VisibilityToggleEditText) login.findViewById(R.id.activity_login_password)).setText(password);
        // click follows the login, so the returned screen is whatever the app started, or the
        // login screen while it is still working.
        return click(login, "Log in");
    }

    /** Opens the drawer and taps the server's menu item with the given title, as the user does. */
    public static Activity openMenu(Activity landing, String title) {
        ((DrawerLayout) landing.findViewById(com.lanbedex.citizenframeworklib.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opens without animation; idle lets the menu list settle before it is read.
        idle();
        ListView list = landing.findViewById(com.lanbedex.citizenframeworklib.R.id.navigation_menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Only the server's JSONMenu items are matched, by exact title.
            if (item instanceof JSONMenu && title.equals(((JSONMenu) item).getTitle())) {
                // No view is passed; position and id are both i.
                list.performItemClick(null, i, i);
                return follow(landing);
            }
        }
        // Fails with the missing title when the drawer holds no such item.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * A finger that the sensor knows, on the biometric prompt that is showing (Robolectric keeps the prompt's session
     * but shows none): the prompt's callback gets the crypto object that the app handed the prompt.
     */
    public static Activity touchSensor(Activity activity) {
        // Clearing the static session lets the next prompt start a session of its own.
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        ReflectionHelpers.setStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession", null);
        // The crypto object the app gave the androidx prompt is read from the activity's
        // BiometricViewModel.
        androidx.biometric.BiometricPrompt.CryptoObject crypto = ReflectionHelpers.callInstanceMethod(
                new ViewModelProvider((FragmentActivity) activity).get(BiometricViewModel.class), "getCryptoObject");
        // The platform result is built by reflection around a platform CryptoObject that holds the
        // same cipher.
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, new BiometricPrompt.CryptoObject(crypto.getCipher())),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.getField(session, "callback");
        // The callback runs on the session's own executor, as the platform delivers it.
        ReflectionHelpers.<Executor>getField(session, "executor").execute(() -> callback.onAuthenticationSucceeded(result));
        return follow(activity);
    }

    /** Runs the app's background work and starts each activity it asks for, as the system would. */
    public static Activity follow(Activity current) {
        // At most 400 rounds; round goes back to 0 after every started activity, so a chain of
        // screens gets a fresh budget for each.
        for (int round = 0; round < 400; round++) {
            // the app's clock moves 2 s at most while the host waits for its threads
            if (round < 20) idle(); else idleFor(Duration.ZERO);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                // With nothing started, control returns after 121 empty rounds, at least 121 × 25
                // ms ≈ 3 s of real time.
                if (round > 120) return current;
                continue;
            }
            round = 0;
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            // An intent no activity in the app handles is printed and skipped.
            if (target == null) {
                System.out.println("Outside the app: " + next);
                continue;
            }
            try {
                Class<? extends Activity> screen = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
                // The new activity is built with the intent that started it and becomes the screen
                // returned.
                current = Robolectric.buildActivity(screen, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    /** A tenth of a second of the app's time: the main looper's due tasks, and a short wait for its network threads. */
    public static void idle() {
        idleFor(Duration.ofMillis(100));
    }

    private static void idleFor(Duration time) {
        // Moves the clock and runs what falls due, sleeps so network threads can post results,
        // then runs those without moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view whose text is the given one, and follows what the app starts. */
    public static Activity click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Fails listing the texts the screen shows, so a missing label is easy to spot.
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + visibleTexts(activity));
        view.performClick();
        return follow(activity);
    }

    /** The shown text view, at or under the given view, whose text is the given one; null if none. */
    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        // Matches the exact text, untrimmed, while visibleTexts trims; a label with spaces around
        // it is listed but not found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that are shown on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts that are shown at or under the given view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out and the rest trimmed.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    @Test
    public void start() {
        // Prints the first screen the launch leaves, and each of its shown texts.
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen)) System.out.println("  " + text);
    }
}
