package com.lanbedex.dm.framework.views.audiorecorder;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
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
import com.lanbedex.dm.framework.views.MaxHeightListView;
import com.lanbedex.dm.framework.views.QuickAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * AudioFlagLabelPopup class shows the quick action/popup to show and navigate to the media flag labels
 */
public class AudioFlagLabelPopup {
    /**
     * Milliseconds between an item tap and playing from that flag and dismissing the popup.
     */
    private static final int FLAG_LIST_DISMISSAL_DELAY = 200;
    private final Activity activity;
    private final View anchor;
    /**
     * audioAttachmentFragment used to reference {@link AudioAttachmentFragment} functions
     */
    private final AudioAttachmentFragment audioAttachmentFragment;

    /**
     * AudioFlagLabelPopup constructor
     *
     * @param activity              {@link Activity} object
     * @param anchor                The view the popup is anchored to
     * @param audioAttachmentFragment {@link AudioAttachmentFragment} object
     */
    public AudioFlagLabelPopup(Activity activity, View anchor, AudioAttachmentFragment audioAttachmentFragment) {
        this.activity = activity;
        this.anchor = anchor;
        this.audioAttachmentFragment = audioAttachmentFragment;
    }

    /**
     * show() shows the popup for the flags passed in mediaFileFlags collection
     * Default message shown if the mediaFileFlags list is not provided or filled with only the flags which does not have label/message
     *
     * @param mediaFileFlags - The media flag labels collection
     */
    public void show(Collection<MediaFileFlag> mediaFileFlags) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View popupView = inflater.inflate(R.layout.audio_flag_list,null);

        // The popup view must be a RelativeLayout, since it is cast before being handed to
        // QuickAction; the layout's root must stay one.
        final QuickAction bubble = new QuickAction(activity, R.style.PopupAnimation, (RelativeLayout) popupView, activity.getResources().getColor(R.color.client_assessment_border), false, false);
        bubble.show(anchor, R.id.quick_action_arrow, R.id.quick_action_arrow_down);

        final TextView emptyFlagListText = popupView.findViewById(R.id.flag_list_empty_text);
        final MaxHeightListView flagLabelListView = popupView.findViewById(R.id.media_flag_label_List);

        // Caps the list at half the screen height before any adapter is set, so a long flag list
        // scrolls instead of pushing the popup off screen.
        initListView(flagLabelListView);

        final FlagLabelListAdapter mediaFlagAdapter;
        ArrayList<MediaFileFlag> labeledFlagList = new ArrayList<>();

        if (mediaFileFlags != null) {
            boolean isEmptyLabelList = true;

            for (MediaFileFlag mediaFileFlag : mediaFileFlags) {
                // Flags with a null label or one that is only whitespace are dropped; a label of "
                // " counts as empty.
                if (mediaFileFlag.getLabel() != null && mediaFileFlag.getLabel().trim().length() > 0) {
                    labeledFlagList.add(mediaFileFlag);
                    isEmptyLabelList = false;
                }
            }

            //LabeledFlagList is not empty.
            if (!isEmptyLabelList) {
                emptyFlagListText.setVisibility(View.GONE);
                flagLabelListView.setVisibility(View.VISIBLE);
                mediaFlagAdapter = new FlagLabelListAdapter(activity, labeledFlagList);
                flagLabelListView.setAdapter(mediaFlagAdapter);
            } else {
                flagLabelListView.setVisibility(View.GONE);
                emptyFlagListText.setVisibility(View.VISIBLE);
                emptyFlagListText.setText(R.string.empty_audio_flag_label);
            }
        } else {
            //Passed mediaFileFlags collection is null.
            flagLabelListView.setVisibility(View.GONE);
            emptyFlagListText.setVisibility(View.VISIBLE);
            emptyFlagListText.setText(R.string.empty_audio_flag_label);
        }

        // Handles the flag list item click to play audio from the flag position and dismiss the popup.
        flagLabelListView.setOnItemClickListener((adapterView, view, location, id) -> {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The flag is read from the row view's tag, not from the position, so the adapter
                // must set each row's tag to its MediaFileFlag.
                final MediaFileFlag flag = (MediaFileFlag) view.getTag();
                audioAttachmentFragment.playAudioFrom(flag.getTime());
                bubble.dismiss();
            }, FLAG_LIST_DISMISSAL_DELAY);
        });
    }

    /**
     * initListView() re-calculates the flagLabelListView height to be half of screen size
     *
     * @param flagLabelListView {@link MaxHeightListView}
     */
    private void initListView(MaxHeightListView flagLabelListView) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // With a display 1920 pixels tall, the list is limited to 960 pixels.
        flagLabelListView.setMaxHeight(size.y / 2);
    }
}
