/*
 * Base for the tabs of a detail screen. It supplies overridable hooks for toolbar menus and
 * floating action buttons that default to 0, null or false. It reads empty and offline messages
 * from the arguments written by addMenuArguments. It stops text-to-speech output when the tab
 * pauses, is unselected or the headset is unplugged, and renders tab animations on a hardware
 * layer while they run.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.TextToSpeechUtil;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;

public abstract class BaseDetailTabFragment extends Fragment {

    protected static final String MENU_ITEM_ID = "menuItemID";

    protected Drawable getFABSpeedDialDrawable() {
        return null;
    }

    protected int getFABIcon() {
        return 0;
    }

    protected String getFABContentDescription() {
        return null;
    }

    protected boolean onToolbarMenuClick(MenuItem item) {
        return false;
    }

    protected void onToolbarInflated(Menu menu) {
    }

    protected int getFragmentMenu() {
        return 0;
    }

    protected android.view.View.OnClickListener getFABClickListener() {
        return null;
    }

    protected int getFABSpeeddialMenu() {
        return 0;
    }

    protected FabSpeedDial.MenuListener getFABSpeedDialListener() {
        return null;
    }

    /**
     * Writes the messages under "emptyMessage" and "offlineMessage", the keys getEmptyStateMessage
     * and getOfflineStateMessage read back, plus the menu item ID under MENU_ITEM_ID.
     */
    public static void addMenuArguments (JSONMenu menu, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putString("emptyMessage", menu.getEmptyStateMessage());
        args.putString("offlineMessage", menu.getOfflineStateMessage());
        args.putString(MENU_ITEM_ID, menu.getMenuItemID());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When the base class gives no animation but a resource ID was requested, it is loaded
        // here so the listener below can be attached. The view uses a hardware layer during the
        // animation and returns to no layer when it ends, so the layer does not outlive the
        // animation.
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        if (anim != null) {
            requireView().setLayerType(View.LAYER_TYPE_HARDWARE, null);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    requireView().setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return anim;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the Context rather than LocalBroadcastManager because ACTION_HEADSET_PLUG
        // is a system broadcast. It is removed in onPause, keeping registration balanced across
        // each resume and pause.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        requireContext().registerReceiver(headsetStatusReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        // Speech is stopped before the receiver is removed, so pausing the tab silences any
        // ongoing output.
        stopSpeaker();
        requireContext().unregisterReceiver(headsetStatusReceiver);
        super.onPause();
    }

    public void onTabSelected() {
    }

    /**
     * Called when the tab is no longer selected; stops any ongoing speech output.
     */
    public void onTabUnselected() {
        stopSpeaker();
    }

    private void stopSpeaker() {
        // getContext is null when the fragment is detached; then no TextToSpeechUtil is fetched
        // and the call does nothing.
        Context context = getContext();
        TextToSpeechUtil instance = context == null ? null : TextToSpeechUtil.getInstance(context);
        if (instance != null) {
            instance.stop();
        }
    }

    private final BroadcastReceiver headsetStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // For ACTION_HEADSET_PLUG a state of 0 means unplugged and 1 means plugged; -1 is
                // the fallback when the extra is missing, and it is ignored.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) { // disconnected
                    stopSpeaker();
                }
            }
        }
    };

    /**
     * @return Get the message displayed when the fragment's list is empty and there is no internet connection
     */
    protected String getOfflineStateMessage() {
        return getArgumentString("offlineMessage");
    }

    /**
     * @return Get the message displayed when the fragment's list is empty
     */
    protected String getEmptyStateMessage() {
        return getArgumentString("emptyMessage");
    }

    /**
     * Returns null when there are no arguments, the key is absent, or StringUtil.isNullOrEmpty
     * accepts the stored value, so callers see either a usable message or null.
     */
    private String getArgumentString(String key) {
        Bundle args = getArguments();
        if (args != null && args.containsKey(key)) {
            String emptyMessage = args.getString(key);
            return StringUtil.isNullOrEmpty(emptyMessage) ? null : emptyMessage;
        }
        return null;
    }
}
