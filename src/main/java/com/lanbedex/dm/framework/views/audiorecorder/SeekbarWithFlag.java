/*
 * Lays out a seek bar with clickable flag markers above it, one marker per AudioFlag. Each marker
 * is three ImageViews added to a RelativeLayout in a fixed order: a description icon, a flag pole
 * and a delete icon. Their left or start margins scale the flag time against the seek bar's max
 * and width, and alignFlags recomputes them from setFlags, addFlag and layout changes. onClick
 * routes a click by view id: a pole id starts playback through AudioFlagEvent, a description id
 * highlights that icon and asks for text input, and any other id opens a delete confirmation
 * dialog. deleteFlagByID later removes the three views and notifies the listener.
 */
package com.lanbedex.dm.framework.views.audiorecorder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.interfaces.AudioFlagEvent;
import com.lanbedex.dm.framework.models.AudioFlag;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collection;

public class SeekbarWithFlag extends LinearLayout implements View.OnClickListener {

    /**
     * Each flag takes this many consecutive container children, so alignFlags steps by it and
     * setMargin uses index modulo it to tell the description (0), pole (1) and delete icon (2)
     * apart.
     */
    private static final int NO_OF_FLAG_CHILDREN = 3;

    /**
     * Request code given to AlertDialogFragment when delete confirmation is requested for a flag.
     */
    public static final String DELETE_ALERT_REQUEST_CODE = "deleteFlagAlert";

    /**
     * Bundle key for the MediaFileFlag internal id in the delete dialog arguments, next to the
     * parent media file id stored under "id".
     */
    public static final String MEDIA_FILE_FLAG_ID = "mediaFileFlagID";

    /**
     * Raw pixel bottom margin applied by setMargin to every positioned flag view.
     */
    private static final int MARGIN_BOTTOM_VALUE = 30;

    private static final int MILLISECONDS_IN_SECONDS = 1000;

    private SeekBar seekBar;

    private RelativeLayout flagContainer;

    private AudioFlagEvent flagEventListener;

    /**
     * Maps a media flag id to the generated id of that flag's delete icon, so deleteFlagByID can
     * find the views from a database id; a repeated media flag id replaces the earlier entry.
     */
    private LongSparseArray<Integer> idMap;

    /**
     * Ids of pole views; isFlagImage checks membership to route a click to playback.
     */
    private ArrayList<Integer> flagIdArray;

    /**
     * Ids of description icons; isLabelImage checks membership to route a click to text input.
     */
    private ArrayList<Integer> labelIdArray;

    /**
     * The last measure specs from onMeasure, reused in onLayout to remeasure the flag container
     * after its children get new params.
     */
    private int widthMeasureSpec = 0;

    private int heightMeasureSpec = 0;

    /**
     * Id of the description icon currently shown in its tapped state; -1 means none has been
     * tapped.
     */
    private int previousFlagLabelClickedID = -1;

    public SeekbarWithFlag(Context context, AttributeSet attrs) {
        super (context, attrs);
        init();
    }

    public SeekbarWithFlag(Context context) {
        super (context);
        init();
    }

    public SeekbarWithFlag(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this view as the root makes the seek bar and flag container children of
        // this view, which the lazy lookups below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.seekbar_with_flag, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Margins depend on the seek bar's width and left edge, so flags are realigned only when
        // bounds change. The container is then measured and laid out again in place so the new
        // params take effect in the same pass.
        if (changed) {
            alignFlags();
            flagContainer.measure(widthMeasureSpec, heightMeasureSpec);
            flagContainer.layout(flagContainer.getLeft(), flagContainer.getTop(), flagContainer.getRight(), flagContainer.getBottom());
        }
    }

    /**
     * Assumes the child count is a multiple of three. Child i is the description icon, i + 1 the
     * pole (held in label, whose tag supplies the AudioFlag) and i + 2 the delete icon.
     */
    private void alignFlags() {
        RelativeLayout flagContainer = getFlagContainer();
        int count = flagContainer.getChildCount();
        if (count > 0) {
            Resources res =  getResources();
            int flagHeight = getFlagHeight(res);
            boolean smallScreen = res.getBoolean(R.bool.smallScreen);

            // each flag is made of three children: description icon, flag pole and delete icon
            for (int i = 0; i < count; i += NO_OF_FLAG_CHILDREN) {
                ImageView label = (ImageView) flagContainer.getChildAt(i + 1);
                AudioFlag audioFlag = (AudioFlag) label.getTag();
                RelativeLayout.LayoutParams flagLayoutParams = getFlagLayoutParams(flagHeight, smallScreen, i, audioFlag);
                ImageView document = ((ImageView) flagContainer.getChildAt(i));
                // The pole's id is passed so the delete icon can be anchored below it.
                document.setLayoutParams(getDocumentLayoutParams(smallScreen, i, audioFlag, label.getId()));
                label.setScaleType(ImageView.ScaleType.FIT_XY);
                label.setLayoutParams(flagLayoutParams);

                ImageView deleteFlag = ((ImageView) flagContainer.getChildAt(i + 2));
                deleteFlag.setLayoutParams(getDeleteLayoutParams(res, smallScreen, i, audioFlag, label.getId()));
                deleteFlag.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * An index of -1 leaves the margins unset until a later alignFlags. Otherwise index + 1 makes
     * setMargin treat these params as a pole (remainder 1).
     */
    private RelativeLayout.LayoutParams getFlagLayoutParams(int flagHeight, boolean smallScreen, int index, AudioFlag audioFlag) {
        RelativeLayout.LayoutParams flagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, flagHeight);
        int checkFirstIndex = index + 1;
        if (index > -1) {
            setMargin(audioFlag, flagLayoutParams, checkFirstIndex);
        }
        flagLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return flagLayoutParams;
    }

    /**
     * Width and height come from dimension resources; index + 2 selects the delete branch in
     * setMargin. On non-small screens the icon is placed below the pole whose id is listLabel.
     */
    private RelativeLayout.LayoutParams getDeleteLayoutParams(Resources res, boolean smallScreen, int index, AudioFlag audioFlag, int listLabel) {
        int flagDeleteWidthDimen = (int) res.getDimension(R.dimen.flag_delete_width);
        int flagDeleteHeightDimen = (int) res.getDimension(R.dimen.flag_delete_height);
        RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(flagDeleteWidthDimen, flagDeleteHeightDimen);
        int checkSecondIndex = index + 2;
        if (index > -1) {
            setMargin(audioFlag, deleteLayoutParams, checkSecondIndex);
        }

        if (!smallScreen) {
            deleteLayoutParams.addRule(RelativeLayout.BELOW, listLabel);
        }

        return deleteLayoutParams;
    }

    /**
     * The unshifted index gives remainder 0 in setMargin, the description branch; on non-small
     * screens the icon is pinned to the top of the container.
     */
    private RelativeLayout.LayoutParams getDocumentLayoutParams(boolean smallScreen, int index, AudioFlag audioFlag, int listLabel) {
        Resources res = getResources();
        int flagLabelWidthDimen = (int) res.getDimension(R.dimen.flag_label_width);
        int flagLabelHeightDimen = (int) res.getDimension(R.dimen.flag_label_height);
        RelativeLayout.LayoutParams docLayoutParams = new RelativeLayout.LayoutParams(flagLabelWidthDimen, flagLabelHeightDimen);
        if (index > -1) {
            setMargin(audioFlag, docLayoutParams, index);
        }

        if (!smallScreen) {
            docLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        return docLayoutParams;
    }

    /**
     * Converts a flag time to a pixel offset. oneStep is pixels per progress unit, so the flag
     * time must use the seek bar's max unit. Example: width 600 and max 300 give 2 px per unit, so
     * time 45 gives 90 px. Adding a seek bar left of 40 minus 2 dp (4 px at xdpi 320) gives a
     * margin of 126.
     */
    private void setMargin(AudioFlag audioFlag, RelativeLayout.LayoutParams layoutParam, int index) {
        SeekBar seekBar = getSeekbar();
        int width = seekBar.getWidth();
        int max = seekBar.getMax();
        double oneStep = (double) width / max;

        boolean rtl = DeviceUtil.isRTL();
        // In RTL the params are marked RTL and given a start margin, so the same offset counts
        // from the right edge.
        if (rtl) {
            layoutParam.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        int progress = audioFlag.getTime();
        int leftDistance = seekBar.getLeft() - dpToPx(2);
        // The remainder picks which of the three flag views these params belong to, and each one
        // is offset slightly differently.
        int mod = index % NO_OF_FLAG_CHILDREN;
        if (mod == 0) {
            if (rtl) {
                layoutParam.setMargins(0, 0, 0, MARGIN_BOTTOM_VALUE);
                layoutParam.setMarginStart((int)Math.round(progress * oneStep)  + leftDistance);
            } else {
                layoutParam.setMargins((int) Math.round(progress * oneStep) + leftDistance, 0, 0, MARGIN_BOTTOM_VALUE);
            }
        } else if (mod == 1) {
            if (rtl) {
                layoutParam.setMarginStart((int) Math.round(progress * oneStep) + leftDistance);
            } else {
                // A flag exactly at the end uses the full width instead of a rounded product,
                // placing the pole at the seek bar's right end.
                if (max - progress == 0) {
                    layoutParam.setMargins(width + leftDistance, 0, 0, MARGIN_BOTTOM_VALUE);
                } else {
                    layoutParam.setMargins((int) Math.round(progress * oneStep) + leftDistance, 0, 0, MARGIN_BOTTOM_VALUE);
                }
            }
        } else {
            // The delete icon is shifted back by a resource-defined amount so it sits over the
            // pole rather than starting at it.
            int deleteAdjust = getResources().getDimensionPixelOffset(R.dimen.flag_delete_adjustment_factor);
            if (rtl) {
                layoutParam.setMarginStart((int) Math.round(progress * oneStep) + leftDistance - deleteAdjust);
            } else {
                int value = (int) (Math.round(progress * oneStep) + leftDistance - deleteAdjust);
                layoutParam.setMargins(value, 0, 0, MARGIN_BOTTOM_VALUE);
            }
        }
    }

    private int dpToPx(int valueInDp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the horizontal physical dpi over 160 rather than by the logical density; at
        // xdpi 320, 2 dp becomes 4 px.
        return Math.round((float)valueInDp * (displayMetrics.xdpi / (float)DisplayMetrics.DENSITY_DEFAULT));
    }

    private SeekBar getSeekbar() {
        // Looked up once from the inflated layout and cached.
        if (seekBar == null) {
            seekBar = (SeekBar)this.findViewById(R.id.audio_seekbar);
        }
        return seekBar;
    }

    private RelativeLayout getFlagContainer() {
        if (flagContainer == null)
        flagContainer = (RelativeLayout)this.findViewById(R.id.flag_container);
        return flagContainer;
    }

    /**
     * Selects the flag with the given media flag id by clicking its description icon.
     * @param id the media flag id
     */
    public void selectFlag(Long id) {
        RelativeLayout flagContainer = getFlagContainer();
        int childCount = flagContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = flagContainer.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView flagComponent = (ImageView) child;
                AudioFlag audioFlag = (AudioFlag)flagComponent.getTag();
                // Every ImageView in the container carries an AudioFlag tag, so the cast holds.
                // The id check makes only the description icon match, and onClick then highlights
                // it and requests text input. The Long argument is unboxed, so it must not be
                // null.
                if (audioFlag.getMediaFlagId() == id.longValue() && isLabelImage(flagComponent.getId())) {
                    onClick(flagComponent);
                    return;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // save the values for use in onLayout()
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The listener is always replaced, but markers are built only while the container is empty, so
     * a repeated call neither duplicates nor refreshes flags. Views are added without margins and
     * positioned together by one alignFlags call.
     */
    public void setFlags(Collection<AudioFlag> flags, AudioFlagEvent flagEventListener) {
        this.flagEventListener = flagEventListener;
        if (getFlagContainer().getChildCount() == 0) {
            for (AudioFlag audioFlag : flags) {
                addImageFlag(audioFlag, false);
            }
            alignFlags();
        }
    }

    private void addImageFlag(AudioFlag audioFlag, boolean isDynamic) {
        int listLabel = ViewUtil.generateViewId();
        Resources res = getResources();
        boolean smallScreen = res.getBoolean(R.bool.smallScreen);

        Context context = getContext();

        ImageView imgLabel = new ImageView(context);

        // A dynamic add computes margins right away (index 0) once at least one full flag exists.
        // Otherwise -1 defers positioning to alignFlags, because margins need a measured seek bar.
        int index = isDynamic && getFlagContainer().getChildCount() >= NO_OF_FLAG_CHILDREN ? 0 : -1;
        RelativeLayout.LayoutParams docLayoutParams = getDocumentLayoutParams(smallScreen, index, audioFlag, listLabel);
        String audioFlagDescription = "";
        if (audioFlag.getLabel() == null || audioFlag.getLabel().trim().isEmpty()) {
            imgLabel.setImageResource(R.drawable.empty_flag_description);
            audioFlagDescription = getContext().getString(R.string.audio_flag_has_no_text);
        } else {
            imgLabel.setImageResource(R.drawable.flag_description);
            audioFlagDescription = getContext().getString(R.string.audio_flag_has_text);
        }
        imgLabel.setId(ViewUtil.generateViewId());
        imgLabel.setContentDescription(audioFlagDescription);
        // The id assigned here is the one stored in labelIdArray and matched by onClick.
        imgLabel.setId(ViewUtil.generateViewId());
        imgLabel.setOnClickListener(this);
        imgLabel.setTag(audioFlag);

        int height = getFlagHeight(res);

        ImageView imgFlagComponent = new ImageView(context);
        imgFlagComponent.setImageResource(R.drawable.flag_pole);
        index = isDynamic && getFlagContainer().getChildCount() >= NO_OF_FLAG_CHILDREN ? 0 : -1;
        RelativeLayout.LayoutParams flagLayoutParams = getFlagLayoutParams(height, smallScreen, index, audioFlag);

        if (DeviceUtil.isRTL()) {
            // Mirrors the pole image horizontally so it points the other way in right-to-left
            // layouts.
            imgFlagComponent.setScaleX(-1);
        }
        imgFlagComponent.setContentDescription(context.getText(R.string.audio_flag_play_from_content_text));
        imgFlagComponent.setScaleType(ImageView.ScaleType.FIT_XY);
        imgFlagComponent.setOnClickListener(this);
        imgFlagComponent.setTag(audioFlag);

        // The first generated id goes to the pole, matching the BELOW anchor already given to the
        // delete icon's params.
        imgFlagComponent.setId(listLabel);

        if (flagIdArray == null) {
            flagIdArray = new ArrayList<>();
        }

        if (labelIdArray == null) {
            labelIdArray = new ArrayList<>();
        }

        // Recording both ids is what lets onClick tell poles and description icons apart from
        // delete icons.
        flagIdArray.add(imgFlagComponent.getId());
        labelIdArray.add(imgLabel.getId());

        getFlagContainer().addView(imgLabel, docLayoutParams);
        getFlagContainer().addView(imgFlagComponent, flagLayoutParams);

        ImageView deleteFlag = new ImageView(context);
        index = isDynamic && getFlagContainer().getChildCount() >= NO_OF_FLAG_CHILDREN ? 0 : -1;
        RelativeLayout.LayoutParams deleteLayoutParams = getDeleteLayoutParams(res, smallScreen, index, audioFlag, listLabel);
        deleteFlag.setImageResource(R.drawable.delete_flag);
        Integer idValue = ViewUtil.generateViewId();

        deleteFlag.setId(idValue);
        if (idMap == null) {
            idMap = new LongSparseArray<>();
        }
        // The delete icon's id is keyed by the media flag id; deleteFlagByID relies on this entry.
        idMap.put(audioFlag.getMediaFlagId(), idValue);
        deleteFlag.setContentDescription(context.getText(R.string.audio_flag_delete_content_text));
        deleteFlag.setLayoutParams(deleteLayoutParams);
        deleteFlag.setOnClickListener(this);
        deleteFlag.setScaleType(ImageView.ScaleType.FIT_XY);
        deleteFlag.setTag(audioFlag);

        getFlagContainer().addView(deleteFlag, deleteLayoutParams);

        // On small screens only the pole stays visible and clickable.
        if (smallScreen) {
            imgLabel.setVisibility(INVISIBLE);
            deleteFlag.setVisibility(INVISIBLE);
            imgLabel.setClickable(false);
            deleteFlag.setClickable(false);
        }

        // While the container holds just this first flag's three views, alignFlags positions them
        // now, since they were added with unset margins.
        if (getFlagContainer().getChildCount() <= 3) {
            setMarginForFirstFlag();
        }

    }

    private int getFlagHeight(Resources res) {
        return (int) res.getDimension(R.dimen.flag_height);
    }

    private void setMarginForFirstFlag() {
        alignFlags();
    }

    @Override
    public void onClick(View v) {
        Object flag = v.getTag();
        int id = v.getId();
        if (isFlagImage(id)) {
            if (flagEventListener != null) {
                AudioFlag audioFlag = (AudioFlag) flag;
                flagEventListener.playAudioFrom(audioFlag.getTime());
            }
        } else if (isLabelImage(id)){
            if (previousFlagLabelClickedID != -1) {
                ImageView imgFlag = getFlagContainer().findViewById(previousFlagLabelClickedID);
                // The previously tapped icon may have been removed since, in which case
                // findViewById returns null and the reset is skipped.
                if (imgFlag != null) {
                    if (hasEmptyLabel((AudioFlag)imgFlag.getTag())) {
                        imgFlag.setImageResource(R.drawable.empty_flag_description);
                    } else {
                        imgFlag.setImageResource(R.drawable.flag_description);
                    }
                }
            }
            // Remembered so the next description tap can restore this icon's normal image.
            previousFlagLabelClickedID = id;

            ImageView documentFlag = (ImageView) v;
            AudioFlag audioFlag = (AudioFlag)flag;

            if (hasEmptyLabel(audioFlag)) {
                documentFlag.setImageResource(R.drawable.flag_empty_description_icon_tap);
            } else {
                documentFlag.setImageResource(R.drawable.flag_description_icon_tap);
            }

            // The icon is passed along with the flag so the listener can anchor its text input to
            // it.
            flagEventListener.showInputText(audioFlag, documentFlag);
        } else {
            deleteFlagFromAudio(id);
        }
    }

    /**
     * Runs only when the context is a FragmentActivity, because the dialog needs its fragment
     * manager. Inside Transaction.run the flag's MediaFileFlag is read to reach its parent
     * MediaFile, and both internal ids go into the dialog arguments. No views are removed here;
     * removal happens in deleteFlag.
     */
    private void deleteFlagFromAudio(final int id) {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    final ImageView imageView = ((ImageView) getFlagContainer().findViewById(id));
                    AudioFlag audioFlag = ((AudioFlag) imageView.getTag());
                    long mediaFlagId = audioFlag.getMediaFlagId();
                    // read the MediaFileFlag to find its parent MediaFile
                    MediaFileFlag mediaFileFlag = MediaFileFlagDao.getInstance().read(mediaFlagId);
                    MediaFile mediaFile = mediaFileFlag.getMediaFile();
                    Bundle args = new Bundle();
                    args.putLong("id", mediaFile.getInternalID());
                    args.putLong(MEDIA_FILE_FLAG_ID, mediaFileFlag.getInternalID());

                    AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(
                            getContext(), DELETE_ALERT_REQUEST_CODE,
                            R.string.dialog_delete_audio_flag_text,
                            R.string.dialog_delete_confirm,
                            R.string.dialog_delete_cancel, args);
                    alertDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                }
            });
        }
    }

    /**
     * Null, empty or whitespace-only labels count as empty and select the empty-description
     * drawables.
     */
    private boolean hasEmptyLabel(AudioFlag audioFlag) {
        return audioFlag.getLabel() == null || audioFlag.getLabel().trim().isEmpty();
    }

    /**
     * Does nothing if no flag was ever added or the media flag id has no delete icon recorded.
     */
    public void deleteFlagByID(long flagId) {
        Integer id = idMap == null ? null : idMap.get(flagId);
        if (id != null) {
            deleteFlag(id.intValue());
        }
    }

    /**
     * id is a delete icon id. Its AudioFlag tag is used to remove every container child carrying
     * an equal tag, then the listener is told which media flag id went away.
     */
    private void deleteFlag(final int id) {
        final ImageView imageView = ((ImageView) getFlagContainer().findViewById(id));
        AudioFlag audioFlag = ((AudioFlag) imageView.getTag());
        getViewsByTag(getFlagContainer(), audioFlag, id);
        flagEventListener.deleteFlag(audioFlag.getMediaFlagId());
        flagIdArray.remove(Integer.valueOf(id));
    }

    private boolean isFlagImage(int id) {
        ArrayList<Integer> flagIdArray = this.flagIdArray;
        if (flagIdArray != null) {
            for (Integer flagValue : flagIdArray) {
                if (id == flagValue.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLabelImage(int id) {
        ArrayList<Integer> labelIdArray = this.labelIdArray;
        if (labelIdArray != null) {
            for (Integer flagValue : labelIdArray) {
                if (id == flagValue.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recurses into nested view groups and collects matches by equals on the tag. Removal from the
     * flag container waits until after the loop, so child indices stay stable while iterating.
     */
    private void getViewsByTag(View view, Object key, int id) {
        ViewGroup rootView = ((ViewGroup) view);
        final int childCount = rootView.getChildCount();
        final ArrayList<View> viewList = new ArrayList<View>();
        RelativeLayout viewGroup = getFlagContainer();
        // let's find the view by tag
        for (int i = 0; i < childCount; i++) {
            View v = rootView.getChildAt(i);
            if (v instanceof ViewGroup) { // check it's a view group type
                getViewsByTag(v, key, id);
            }

            if (v != null) {
                Object viewTagObj = v.getTag();
                if (viewTagObj != null && viewTagObj.equals(key)) {
                    viewList.add(v);
                }
            }
        }
        // now let's remove the view by tag from the view group
        for (View child : viewList) {
            viewGroup.removeView(child);
        }
    }

    /**
     * Keeps an existing listener and takes the given one only if none is set. The flag is then
     * added as dynamic, so its margins are computed at once when other flags already exist.
     */
    public void addFlag(AudioFlag audioFlag, AudioFlagEvent flagEvent) {
        if (flagEventListener == null) {
            flagEventListener = flagEvent;
        }
        addImageFlag(audioFlag, true);
    }
}
