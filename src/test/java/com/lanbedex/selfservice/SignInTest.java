package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: the app starts from LaunchActivity and signs in through the login screen's own fields. */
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
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        ((VisibilityToggleEditText) screen.findViewById(R.id.activity_login_id)).setText("jane");
        ((VisibilityToggleEditText) screen.findViewById(R.id.activity_login_password)).setText("Passw0rd1");
        screen = AppHost.click(screen, "Log in");

        assertEquals(LandingActivity.class, screen.getClass());
        ((DrawerLayout) screen.findViewById(com.lanbedex.citizenframeworklib.R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Home", "Messages", "My cases", "Payments")));
    }
}
