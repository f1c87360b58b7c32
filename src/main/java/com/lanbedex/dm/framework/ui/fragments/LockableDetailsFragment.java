package com.lanbedex.dm.framework.ui.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.dialogs.PasswordUnlockDialogFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import javax.inject.Inject;

/**
 * Extended BaseTabbedDetailFragment with support of details fragment locking and unlocking in master detail scheme
 * Sensitive details tabs , like Patient details for example can be locked
 * Unlocking happens through a fingerprint prompt or a password dialog
 * Subclasses of this class needs to provide menu item ids for locking and unlocking behaviour
 *
 */
public abstract class LockableDetailsFragment extends BaseTabbedDetailFragment {

    static public final String BROADCAST_SHOW_UNLOCK_DIALOG = "showUnlockDialogBroadcast";
    private static final String LOCKED = "locked";

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    RedirectAuthConfiguration redirectAuthConfiguration;

    @Inject
    BiometricAuthenticator biometricAuthenticator;

    protected boolean locked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must happen before super.onCreate so fields are set before any base-class
        // setup that might use them.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Restores the locked state after the fragment has been recreated
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (savedInstanceState != null) {
            locked = savedInstanceState.getBoolean(LOCKED);
            // Restoring after recreation reapplies the lock to the enclosing master details screen
            // without animation; only updateLockedState animates.
            setActivityLockedState(false);
        }
    }

    @Override
    protected boolean showDefaultActivityNavigationIcon() {
        // While locked, the default navigation icon is replaced, so the details cannot be left
        // through it.
        return !locked;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Receivers live from onStart to onStop, so unlock broadcasts sent while stopped are
        // missed and locked stays as it was.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        // The filter's action string must match what the unlock sender broadcasts exactly.
        localBroadcastManager.registerReceiver(detailsUnlockedReceiver, new IntentFilter("broadcastDetailsUnlock"));
        localBroadcastManager.registerReceiver(fingerprintAuthenticationBroadcastReceiver, new IntentFilter("fingerprintAuthenticated"));
        localBroadcastManager.registerReceiver(showUnlockDialogReceiver, new IntentFilter(BROADCAST_SHOW_UNLOCK_DIALOG));
    }


    @Override
    public void onStop() {
        // Unregister before super.onStop so no receiver fires after the fragment starts stopping.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());


        localBroadcastManager.unregisterReceiver(detailsUnlockedReceiver);
        localBroadcastManager.unregisterReceiver(fingerprintAuthenticationBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(showUnlockDialogReceiver);
        super.onStop();
    }


    private final BroadcastReceiver detailsUnlockedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            locked = false;
            updateLockedState();
        }
    };

    private final BroadcastReceiver showUnlockDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            showUnlockDialog();
        }
    };

    /**
     * Fingerprint success has the same effect as a details unlock broadcast: clear the flag and
     * refresh the UI.
     */
    private final BroadcastReceiver fingerprintAuthenticationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            locked = false;
            updateLockedState();
        }
    };

    protected void showUnlockDialog() {
        // A non-empty login URL means SSO login, which has no password to check, so without
        // biometrics the user only gets an explanatory alert.
        boolean sso = StringUtil.isNotNullOrEmpty(redirectAuthConfiguration.getLoginURL());
        // Biometrics take precedence over both SSO and password unlocking.
        if (this.isFingerprintAuthAvailable()) {
            displayFingerprintAuthenticationDialog();
        } else if (sso){
            AlertDialogFragment.newInstance("ignore",
                    null,
                    getString(R.string.details_unlock_biometrics_disabled),
                    getString(R.string.ok),
                    null,
                    true,
                    new Bundle()).show(getChildFragmentManager(), null);
        } else {
            PasswordUnlockDialogFragment fragment = new PasswordUnlockDialogFragment();
            // The password dialog is shown on the parent fragment manager, unlike the SSO alert,
            // which uses the child manager.
            fragment.show(getParentFragmentManager(), null);
        }
    }


    /**
     * Updates the toolbar menu items and navigation icon according to the locked state
     */
    protected void updateLockedState() {
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            // The lock and unlock items are always shown in opposite states, so exactly one is
            // visible.
            setMenuItemEnabled(getLockMenuItemID(), getToolbar().getMenu(), !locked);
            setMenuItemEnabled(getUnlockMenuItemID(), getToolbar().getMenu(), locked);

            toolbar.setNavigationIcon(getToolbarIcon());
            toolbar.setNavigationOnClickListener(getNavigationOnClickListener());
            toolbar.setNavigationContentDescription(getToolbarIconContentDescription());
        }
        // Runs even without a toolbar so the master details screen always follows the locked flag.
        setActivityLockedState(true);
    }

    /**
     * Notifies the enclosing master details fragment whether the details screen is locked or unlocked
     */
    private void setActivityLockedState(boolean animate) {
        // No enclosing master details fragment means nothing to notify; the call is skipped.
        MasterDetailsFragment masterDetailsFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(this);
        if (masterDetailsFragment != null) {
            if (locked) {
                masterDetailsFragment.lockDetailsScreen(animate);
            } else {
                masterDetailsFragment.unlockDetailsScreen();
            }
        }
    }

    /**
     * Should be called from updateLockedState to hide/show menu item of locked state
     *
     * @param menuItem id of the menu item
     * @param menu menu containing the item
     * @param enabled whether the item is visible
     */
    protected void setMenuItemEnabled(int menuItem, Menu menu, boolean enabled) {
        MenuItem mi = menu.findItem(menuItem);
        // findItem returns null for an id not in the menu, so subclasses must supply ids that the
        // toolbar menu really contains.
        mi.setVisible(enabled);
    }


    private void displayFingerprintAuthenticationDialog() {
        if (this.isFingerprintAuthAvailable()) {
            // Any open prompt is closed first so that only one biometric prompt is shown at a
            // time.
            dismissFingerprintAuthenticationDialog();

            String title = getString(R.string.details_unlock_alert_message);
            biometricAuthenticator.showBiometricPrompt(requireActivity(), title, false);
        }
    }

    private boolean isFingerprintAuthAvailable() {
        // If fingerprint setting not enabled, return false.
        if((!sharedPreferences.isFingerprintSettingEnabled())) {
            return false;
        }

        // If fingerprint login not set on config, return false.
        if(!sharedPreferences.isFingerprintLoginConfigEnabled()) {
            return false;
        }

        // Without an SSO login URL, missing saved credentials or salt while connected means no fingerprint authentication.
        if (StringUtil.isNullOrEmpty(redirectAuthConfiguration.getLoginURL()) &&
                (StringUtil.isNullOrEmpty(sharedPreferences.getLoginCredentials()) || StringUtil.isNullOrEmpty(sharedPreferences.getLoginSalt())) &&
                ConnectionUtil.getInstance().isConnected()) {
            return false;
        }

        Context context = requireContext();
        // Fingerprint authentication needs the permission, a sensor and enrolled fingerprints.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // getSystemService can return null on devices without fingerprint support, hence the
            // null check.
            return fingerprintManager != null && fingerprintManager.isHardwareDetected() &&
                    fingerprintManager.hasEnrolledFingerprints();
        }

        return false;
    }

    protected void dismissFingerprintAuthenticationDialog() {
        biometricAuthenticator.dismissPrompt();
    }

    /**
     * Subclasses return menu ids of the toolbar items that lock and unlock the details.
     */
    protected abstract int getLockMenuItemID();

    protected abstract int getUnlockMenuItemID();

    /**
      Saves the locked state of this fragment so it can be restored in onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated, only when a saved state exists; a fresh fragment starts
        // unlocked.
        outState.putBoolean(LOCKED, locked);
    }

}
