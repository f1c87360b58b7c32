/*
 * Builds a status view with an icon and text for offline-login, online or offline state, and swaps
 * it to a blinking upload message while an upload runs. setupView picks the state from shared
 * preferences and ConnectionUtil; onUploadStart shows the blinking state and makes the view
 * clickable, and onUploadEnd stops the blink, recomputes the state and removes the click handler.
 * Both upload calls go through View.post, so they may come from any thread and their changes run
 * later on the UI thread.
 */
package com.lanbedex.dm.framework.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.OnlineIndicatorClickListener;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

public class OnlineIndicator
{

  /**
   * Filled by the injection in the constructor, which must happen before setupView reads it.
   */
  @Inject
  LanbedexSharedPreferences sharedPreferences;

  private final View layout;
  private ImageView onlineIndicatorImage;
  private TextView onlineIndicatorText;
  private final Animation animation;
  private final AppCompatActivity actionBarActivity;
  private final OnlineIndicatorClickListener listener;

  public OnlineIndicator(final AppCompatActivity actionBarActivity)
  {
    this.actionBarActivity = actionBarActivity;
    // Inflated with a null root, so the view has no parent yet and the caller must add it
    // somewhere to show it.
    this.layout = LayoutInflater.from(actionBarActivity).inflate(R.layout.online_indicator,null);
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

    // One Animation is shared: it is started by onUploadStart and cancelled by onUploadEnd.
    animation = AnimationUtils.loadAnimation(this.actionBarActivity, R.anim.blink);

    onlineIndicatorImage = getLayout().findViewById(R.id.online_indicator_image);
    onlineIndicatorText = getLayout().findViewById(R.id.online_indicator_text);

    // The click listener is attached only while an upload runs and removed when it ends.
    listener = new OnlineIndicatorClickListener(actionBarActivity.getSupportFragmentManager());

    setupView();
  }

  public void setupView()
  {
    //figure out if the user is online (i.e., can reach the public internet)
    final boolean isUserOnline = ConnectionUtil.getInstance().isOnline();

    // Every branch below assigns both text and imageResource, so no default is needed.
    String text;
    int imageResource;

    //determine if we are intentionally disconnected (offline login feature)
    if (sharedPreferences.isOfflineLogin())
    {
      // The offline-login setting takes precedence, so the offline text shows even when the
      // network is reachable.
      text = actionBarActivity.getString(R.string.menu_item_online_indicator_working_offline);
      imageResource = R.drawable.offline;
    }
    else
    {

      if (isUserOnline)
      {
        text = actionBarActivity.getString(R.string.menu_item_online_indicator_online);
        imageResource = R.drawable.online;
      }
      else if (ConnectionUtil.getInstance().isConnected() && BootstrapProperties.getInstance().useLocalData())
      {
        //although the user doesn't have access to the public internet, they are still able to talk with the application server
        text = actionBarActivity.getString(R.string.menu_item_online_indicator_online);
        imageResource = R.drawable.online;
      }
      else
      {
        //the user cannot reach the public internet AND cannot reach the configured application server
        text = actionBarActivity.getString(R.string.menu_item_online_indicator_offline);
        imageResource = R.drawable.offline;
      }
    }

    onlineIndicatorText.setText(text);
    onlineIndicatorImage.setImageResource(imageResource);
  }

  public View getLayout() { return layout; }

  public void onUploadStart()
  {
    if (layout != null)
    {
      layout.post(() -> {
        layout.setOnClickListener(listener);
        onlineIndicatorText.setText(R.string.menu_item_online_indicator_uploading_progress);
        onlineIndicatorImage.setAnimation(animation);
        animation.start();
      });
    }
  }

  public void onUploadEnd(boolean errorUploading)
  {
    if (onlineIndicatorImage != null) {
      onlineIndicatorImage.post(() -> {
        onlineIndicatorImage.setAnimation(null);
        animation.cancel();
        // Connectivity is checked again at this moment, so the state shown after an upload can
        // differ from the one before it.
        setupView();
        layout.setOnClickListener(null);
      });
    }
  }

  public void onUploadProgress(final int remainingTasks)
  {
  }

  /**
   * Implemented by hosts; its two methods report whether the online indicator and sync errors
   * should be shown.
   */
  public interface OnlineIndicatorParent
  {

    boolean showOnlineOfflineIndicator();
    boolean showSyncErrors();

  }
}
