package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.FlagLabelListAdapter;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.ui.fragments.AudioAttachmentFragment;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Displays a pop up holding text labels for audio flag icons, these are listed by time for a
 * quick reference point.
 */
public class AudioFlagLabelPopup {

  private final Activity activity;
  private final View anchor;
  private final AudioAttachmentFragment audioAttachmentFragment;

  public AudioFlagLabelPopup(final Activity activity, final View anchor,
                             final AudioAttachmentFragment audioAttachmentFragment) {
    this.activity = activity;
    this.anchor = anchor;
    this.audioAttachmentFragment = audioAttachmentFragment;
  }

  /**
   * Shows the popup listing the flags that have a label.
   *
   * @param audioFlags the flags with labels on them
   */
  public void show(final Collection<MediaFileFlag> audioFlags) {
    LayoutInflater inflater = activity.getLayoutInflater();
    // Inflated with no parent because QuickAction hosts the layout.
    View popupLayout = inflater.inflate(R.layout.audio_flag_list, null);

    RelativeLayout content = (RelativeLayout)popupLayout;
    Resources res = activity.getResources();
    int borderColor = res.getColor(R.color.client_assessment_border);
    QuickAction quickAction = new QuickAction(activity, R.style.PopupAnimation, content,
        borderColor, false, false);
    // Shown before the list is filled, so the content is populated inside an already visible
    // popup.
    quickAction.show(anchor, R.id.quick_action_arrow, R.id.quick_action_arrow_down);

    TextView emptyText = popupLayout.findViewById(R.id.flag_list_empty_text);
    MaxHeightListView list = popupLayout.findViewById(R.id.media_flag_label_List);

    initListView(list);

    // Only flags with a non-blank label are listed. A null or all-unlabelled collection shows the
    // empty text.
    boolean empty = true;
    ArrayList<MediaFileFlag> flags = new ArrayList<>();
    if (audioFlags != null) {
      for (MediaFileFlag mediaFileFlag : audioFlags) {
        if (mediaFileFlag.getLabel() != null && mediaFileFlag.getLabel().trim().length() > 0) {
          flags.add(mediaFileFlag);
          empty = false;
        }
      }
    }

    if (empty) {
      list.setVisibility(View.GONE);
      emptyText.setVisibility(View.VISIBLE);

      emptyText.setText(R.string.empty_audio_flag_label);
    } else {
      emptyText.setVisibility(View.GONE);

      list.setVisibility(View.VISIBLE);
      list.setAdapter(new FlagLabelListAdapter(activity, flags));
    }

    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                              final long id) {
        // Depends on the adapter tagging each row view with its MediaFileFlag.
        MediaFileFlag flag = (MediaFileFlag) view.getTag();
        // Starts playback at the flag's time, then closes the popup.
        AudioFlagLabelPopup.this.audioAttachmentFragment.playAudioFrom(flag.getTime());

        quickAction.dismiss();
      }
    });
  }

  /**
   * Sets the initial size of the listview.
   *
   * @param list the listview to set
   */
  private void initListView(final MaxHeightListView list) {
    // Sizes against the default display of the activity's window.
    Display display = activity.getWindowManager().getDefaultDisplay();

    Point size = new Point();
    display.getSize(size);

    // Use a fraction of the screens height to restrict the maximum size of the popup list.
    list.setMaxHeight(size.y / 2);
  }

}
