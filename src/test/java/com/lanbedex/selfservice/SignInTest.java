/*
 * Signs in through the login screen against a backend server that the class starts once on
 * AppHost.PORT and stops after all tests. The app's process ends after each test, so every test
 * starts again from LaunchActivity.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** The app starts from LaunchActivity and signs in through the login screen's own fields. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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

    @Test
    public void signsInToTheLandingScreenWithTheServersMenu() {
        Activity screen = AppHost.signIn("jane", "Passw0rd1");
        ((DrawerLayout) screen.findViewById(com.lanbedex.citizenframeworklib.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
        List<String> texts = AppHost.visibleTexts(screen);
        // The collected texts are the failure message, so a missing entry shows what was actually
        // on screen; containsAll ignores order.
        assertTrue(texts.toString(), texts.containsAll(List.of("Home", "Messages", "My cases", "Payments")));
    }
}
