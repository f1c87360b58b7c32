/*
 * Non-instantiable holder: the private constructor prevents instances, so the class only groups
 * DrawActivityLauncher under this name.
 */
package org.raltalor.collect.android.activities;

/**
 * The form engine's side of the drawing screen (the app supplies the screen through
 * Collect.DrawActivityDelegate).
 */
public final class DrawActivity {

    private DrawActivity() {
    }

    /**
     * A screen that can start drawing; a screen used without a signed-in session keeps the session
     * timer out of the drawing screen.
     */
    public interface DrawActivityLauncher {
        boolean ignoreSessionTimer();
    }
}
