/*
 * Builds an action-bar indicator view that shows online, offline or working-offline text with a
 * matching image, and switches it to a blinking upload state. The constructor inflates the layout,
 * injects preferences, finds the child views and then calls setupView, which reads connectivity
 * and preferences to choose text and image. onUploadStart posts a change that starts the blink and
 * makes the indicator clickable; onUploadEnd posts the reverse, re-running setupView and removing
 * the click listener.
 */
package com.lanbedex.dm.framework.views.network;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.OnlineIndicatorClickListener;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

/**
 * Online/offline indicator with an image and a text. While uploading, the image blinks
 * and tapping the indicator opens the upload details.
 */
public class OnlineIndicator {

    public interface OnlineIndicatorParent {
        boolean showOnlineOfflineIndicator();

        boolean showSyncErrors();
    }


    private ImageView onlineIndicatorImage;
    private Animation animation;

    private TextView onlineIndicatorText;

    private View layout;
    private FragmentActivity actionBarActivity;

    /**
     * Package-private so the members injector can assign it; setupView reads it, so it must be set
     * before setupView runs.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private final OnlineIndicatorClickListener listener;

    public OnlineIndicator(FragmentActivity parent) {
        actionBarActivity = parent;
        layout = LayoutInflater.from(actionBarActivity).inflate(R.layout.online_indicator, null);
        // Injection has to happen before setupView at the end of the constructor, since setupView
        // dereferences sharedPreferences.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);

        animation = AnimationUtils.loadAnimation(actionBarActivity, R.anim.blink);
        onlineIndicatorImage = (ImageView) getLayout().findViewById(R.id.online_indicator_image);

        onlineIndicatorText =
                (TextView) getLayout().findViewById(R.id.online_indicator_text);

        listener = new OnlineIndicatorClickListener(actionBarActivity.getSupportFragmentManager());

        setupView();
    }

    /**
     * An offline login wins over live connectivity. When not online but still connected with local
     * data enabled, the indicator still reads online.
     */
    public void setupView() {
        // initial setup
        boolean online = ConnectionUtil.getInstance().isOnline();
        boolean showOfflineLogin = sharedPreferences.isOfflineLogin();
        String text;
        int resourceId;
        if (showOfflineLogin) {
            text =
                    actionBarActivity.getString(R.string.menu_item_online_indicator_working_offline);
            resourceId = R.drawable.offline;
        } else if (online) {
            text = actionBarActivity.getString(R.string.menu_item_online_indicator_online);
            resourceId = R.drawable.online;
        } else {
            if (ConnectionUtil.getInstance().isConnected() &&
                            BootstrapProperties.getInstance().useLocalData()) {
                text = actionBarActivity.getString(R.string.menu_item_online_indicator_online);
                resourceId = R.drawable.online;
            } else {
                text = actionBarActivity.getString(R.string.menu_item_online_indicator_offline);
                resourceId = R.drawable.offline;
            }
        }
        onlineIndicatorText.setText(text);
        onlineIndicatorImage.setImageResource(resourceId);
    }

    public View getLayout() {
        return layout;
    }

    public void onUploadProgress(int progress) {
    }

    public void onUploadStart() {
        if (layout == null) {
            return;
        }
        // View.post runs these changes on the UI thread, so upload callbacks may arrive from other
        // threads.
        layout.post(() -> {
            // Tapping is enabled only during an upload; onUploadEnd clears it again.
            layout.setOnClickListener(listener);
            onlineIndicatorText.setText(R.string.menu_item_online_indicator_uploading_progress);
            onlineIndicatorImage.setAnimation(animation);
            animation.start();
        });
    }

    public void onUploadEnd(final boolean isError) {
        if (onlineIndicatorImage == null) {
            return;
        }
        onlineIndicatorImage.post(() -> {
            // The blink is detached and cancelled before setupView restores the normal text and
            // image.
            onlineIndicatorImage.setAnimation(null);
            animation.cancel();
            setupView();
            layout.setOnClickListener(null);
        });
    }
}
