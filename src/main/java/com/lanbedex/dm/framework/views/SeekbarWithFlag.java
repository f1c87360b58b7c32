/*
 * Draws audio flags as views over a seek bar and turns taps on them into playback, label editing
 * and delete requests. Each flag is a triple of child views in the flag container, added in the
 * order label, pole, delete icon, and all three are tagged with the same AudioFlag. alignFlags
 * relies on that order, stepping through the children three at a time and placing each one by the
 * flag's time scaled to the seek bar's width. setFlags fills the container once, addFlag appends
 * one flag, and onLayout re-aligns every flag whenever the bounds change. Clicks are routed by
 * looking up the view id in the pole and label id lists; removal of views is done by
 * deleteFlagByID or deleteFlag.
 */
package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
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

/**
 * Relies on its own layout providing a SeekBar with id audio_seekbar and a RelativeLayout with id
 * flag_container, both looked up lazily.
 */
public class SeekbarWithFlag extends LinearLayout implements View.OnClickListener {

    public static final String DELETE_ALERT_REQUEST_CODE = "deleteFlagAlert";
    public static final String MEDIA_FILE_FLAG_ID = "mediaFileFlagID";
    private static final int MARGIN_BOTTOM_VALUE = 8;
    private static final int MILLISECONDS_IN_SECONDS = 1000;
    /**
     * Views created per flag: the children at index 3k, 3k+1 and 3k+2 are one flag's label, pole
     * and delete icon.
     */
    private static final int NO_OF_FLAG_CHILDREN = 3;
    private SeekBar mSeekbar;
    private RelativeLayout mFlagContainer;
    private AudioFlagEvent flagEventListener;
    /**
     * Maps a media flag id to the view id of that flag's delete icon; filled in addImageFlag and
     * read by deleteFlagByID.
     */
    private LongSparseArray<Integer> idMap;
    /**
     * View ids of pole views, used by onClick and isFlagImage to tell a pole tap from other taps.
     */
    private ArrayList<Integer> flagIdArray;
    /**
     * View ids of label views, used by onClick and selectFlag to recognise labels.
     */
    private ArrayList<Integer> labelIdArray;
    /**
     * Last specs passed to onMeasure, reused in onLayout to re-measure the flag container; they
     * stay zero until the first measure pass.
     */
    private int widthMeasureSpec = 0;
    private int heightMeasureSpec = 0;
    /**
     * Id of the label tapped last, so its highlighted icon can be reset on the next label tap; -1
     * means no label has been tapped yet.
     */
    private int previousFlagLabelClickedID = -1;

    public SeekbarWithFlag(final Context context) {
        super(context);
        init();
    }

    public SeekbarWithFlag(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekbarWithFlag(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; the
     * inflated layout is attached to this view.
     */
    public void init() {
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.seekbar_with_flag, this);
    }

    @Override
    protected void onLayout(
            final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Flag positions depend on the seek bar's width and left edge, which are only known after
        // layout. Flags are therefore re-placed whenever the bounds change, and the container is
        // re-measured with the stored specs and laid out again within its current bounds so the
        // new params take effect.
        if (changed) {
            alignFlags();
            mFlagContainer.measure(widthMeasureSpec, heightMeasureSpec);
            mFlagContainer.layout(
                    mFlagContainer.getLeft(), mFlagContainer.getTop(), mFlagContainer.getRight(),
                    mFlagContainer.getBottom());
        }
    }

    private void alignFlags() {
        if (getFlagContainer().getChildCount() > 0) {
            int childCount = getFlagContainer().getChildCount();

            RelativeLayout flagContainer = getFlagContainer();
            // Steps three children per flag, which only works while every flag's three views are
            // present and in order.
            for (int i = 0; i < childCount; i = i + NO_OF_FLAG_CHILDREN) {
                RelativeLayout.LayoutParams flagParam = new RelativeLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.flag_width),
                        (int) getResources().getDimension(R.dimen.flag_height));
                ImageView flag = (ImageView) flagContainer.getChildAt(i + 1);
                AudioFlag audioFlag = (AudioFlag) flag.getTag();
                RelativeLayout.LayoutParams labelParam =
                        new RelativeLayout
                                .LayoutParams(
                                (int) getResources().getDimension(R.dimen.flag_label_width),
                                (int) getResources().getDimension(R.dimen.flag_label_height));
                ImageView label = (ImageView) flagContainer.getChildAt(i);

                labelParam = setMargin(audioFlag, labelParam, i);
                labelParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                label.setLayoutParams(labelParam);

                // Passing i + 1 makes setMargin treat this view as a pole, since position % 3 is
                // then 1.
                flagParam = setMargin(audioFlag, flagParam, i + 1);

                final boolean smallScreen = getResources().getBoolean(R.bool.smallScreen);
                // On small screens the label is hidden, so the pole sits at the top and the delete
                // icon goes below it; otherwise the pole hangs below the label and the delete icon
                // aligns with the pole's bottom.
                if (smallScreen) {
                    flagParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    flagParam.addRule(RelativeLayout.BELOW, label.getId());
                }

                flag.setScaleType(ImageView.ScaleType.FIT_XY);
                flag.setLayoutParams(flagParam);

                RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.flag_delete_width),
                        (int) getResources().getDimension(R.dimen.flag_delete_height));
                ImageView cancel = (ImageView) flagContainer.getChildAt(i + 2);
                cancelParam = setMargin(audioFlag, cancelParam, i + 2);

                if (smallScreen) {
                    cancelParam.addRule(RelativeLayout.BELOW, flag.getId());
                } else {
                    cancelParam.addRule(RelativeLayout.ALIGN_BOTTOM, flag.getId());
                }

                cancel.setLayoutParams(cancelParam);
                cancel.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * Sets a flag view's horizontal offset from the flag time. Example: width 600 px, max 300,
     * time 45,500: audioPercent is 2.0, the seconds are 45 by integer division, and the margin is
     * 90 plus seekBarMargin. The kind of view comes from position % 3: 0 is a label, which also
     * gets an 8 px bottom margin, 1 is a pole, and 2 is a delete icon shifted back by
     * flag_delete_adjustment_factor.
     */
    private RelativeLayout.LayoutParams setMargin(
            final AudioFlag flag, final RelativeLayout.LayoutParams layoutParams,
            final int position) {
        int width = getSeekbar().getWidth();
        int maxSeekbarWidth = getSeekbar().getMax();
        double audioPercent = (double) width / (double) maxSeekbarWidth;
        boolean isRTL = DeviceUtil.isRTL();
        if (isRTL) {
            layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        int audioFlagSinceStart = flag.getTime() / MILLISECONDS_IN_SECONDS;
        int subViewId = position % NO_OF_FLAG_CHILDREN;
        // Lines flags up with the seek bar's left edge, less 2 dp as converted by dpToPx.
        int seekBarMargin = getSeekbar().getLeft() - dpToPx(2);
        if (subViewId == 0) {
            // In RTL on API 17 and above, the offset is applied as a start margin so that it
            // counts from the right edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isRTL) {
                layoutParams.setMargins(0, 0, 0, MARGIN_BOTTOM_VALUE);
                layoutParams.setMarginStart(
                        (int) Math.round(audioPercent * audioFlagSinceStart) + seekBarMargin);
            } else {
                layoutParams.setMargins(
                        (int) Math.round(audioPercent * audioFlagSinceStart) + seekBarMargin, 0, 0,
                        MARGIN_BOTTOM_VALUE);
            }
        } else if (subViewId == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isRTL) {
                layoutParams.setMarginStart(
                        (int) Math.round(audioPercent * audioFlagSinceStart) + seekBarMargin);
            } else {
                // A flag at exactly the seek bar's max is placed at the full width instead of at
                // the rounded product.
                if ((maxSeekbarWidth - audioFlagSinceStart) == 0) {
                    layoutParams.setMargins(width + seekBarMargin, 0, 0, 0);
                } else {
                    layoutParams.setMargins(
                            (int) Math.round(audioPercent * audioFlagSinceStart) + seekBarMargin, 0,
                            0, 0);
                }
            }
        } else {
            // Pixel offset that moves the delete icon back from the computed flag position.
            final int marginOffset =
                    this
                            .getResources()
                            .getDimensionPixelOffset(R.dimen.flag_delete_adjustment_factor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isRTL) {
                layoutParams.setMarginStart(
                        (int) Math.round(audioPercent * audioFlagSinceStart) + seekBarMargin
                                - marginOffset);
            } else {
                layoutParams.setMargins(
                        (int) (Math.round(audioPercent * audioFlagSinceStart) + seekBarMargin
                                - marginOffset), 0, 0, 0);
            }
        }

        return layoutParams;
    }

    /**
     * Converts using the horizontal dpi divided by 160, not the display density; with an xdpi of
     * 320 the factor is 2, so dpToPx(2) returns 4.
     */
    public int dpToPx(final int dp) {
        float density = getContext().getResources().getDisplayMetrics().xdpi / 160.0F;
        return Math.round(dp * density);
    }

    /**
     * Looked up after inflation and cached on the first call.
     */
    private SeekBar getSeekbar() {
        if (mSeekbar == null) {
            mSeekbar = (SeekBar) findViewById(R.id.audio_seekbar);
        }
        return mSeekbar;
    }

    private RelativeLayout getFlagContainer() {
        if (mFlagContainer == null) {
            mFlagContainer = (RelativeLayout) findViewById(R.id.flag_container);
        }
        return mFlagContainer;
    }

    /**
     * Clicks the label of the flag with the given flagId.
     *
     * @param flagId identifies which flag to trigger
     */
    public void selectFlag(Long flagId) {
        // Casts the tag of every ImageView child, so every child must carry an AudioFlag. Clicks
        // the first label whose flag has the matching media flag id; the pole and delete icon of
        // that flag are skipped by isLabelImage.
        for (int i = 0; i < getFlagContainer().getChildCount(); i++) {
            View view = getFlagContainer().getChildAt(i);
            if (view != null && view instanceof ImageView) {
                AudioFlag audioFlag = (AudioFlag) view.getTag();
                if (audioFlag.getMediaFlagId() == flagId && isLabelImage(view.getId())) {
                    // Going through onClick gives the same highlight and showInputText callback as
                    // a real tap.
                    onClick(view);
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Saved for onLayout, which re-measures the flag container after moving the flags.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFlags(
            final Collection<AudioFlag> audioFlags,
            final AudioFlagEvent flagEventListener) {
        // The listener is replaced on every call, but flags are only added when the container is
        // empty, so later calls do not duplicate views.
        this.flagEventListener = flagEventListener;
        if (getFlagContainer().getChildCount() == 0) {
            for (AudioFlag audioFlag : audioFlags) {
                // Margins are skipped here and computed once for all flags by alignFlags below.
                addImageFlag(audioFlag, false);
            }
            alignFlags();
        }
    }

    /**
     * Builds one flag's three views and adds them in the fixed order label, pole, delete icon,
     * recording their ids in labelIdArray, flagIdArray and idMap. When isMarginFlagRequired is
     * true and an earlier flag exists, each view is placed at once via setMargin; for the very
     * first flag the whole container is aligned at the end.
     */
    private void addImageFlag(final AudioFlag audioFlag, final boolean isMarginFlagRequired) {
        final boolean smallScreen = getContext().getResources().getBoolean(R.bool.smallScreen);
        ImageView imageLabel = new ImageView(getContext());
        Resources resources = getResources();
        int flagLabelWidth = (int) resources.getDimension(R.dimen.flag_label_width);
        int flagLabelHeight = (int) resources.getDimension(R.dimen.flag_label_height);
        RelativeLayout.LayoutParams labelLayoutParams =
                new RelativeLayout.LayoutParams(flagLabelWidth, flagLabelHeight);
        // A null or blank label gets the empty-description icon; hasEmptyLabel applies the same
        // rule later.
        if (audioFlag.getLabel() != null && !audioFlag.getLabel().trim().isEmpty()) {
            imageLabel.setImageResource(R.drawable.flag_description);
        } else {
            imageLabel.setImageResource(R.drawable.empty_flag_description);
        }
        imageLabel.setId(ViewUtil.generateViewId());
        // Checked before the label is added, so three or more children means an earlier complete
        // flag exists.
        if (isMarginFlagRequired && getFlagContainer().getChildCount() >= NO_OF_FLAG_CHILDREN) {
            labelLayoutParams = setMargin(audioFlag, labelLayoutParams, 0);
        }
        imageLabel.setContentDescription(getContext().getText(R.string.audio_flag_label_content_text));
        labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        imageLabel.setLayoutParams(labelLayoutParams);
        // This second id replaces the one set above and is the id stored in labelIdArray and used
        // by the pole's BELOW rule.
        imageLabel.setId(ViewUtil.generateViewId());
        imageLabel.setOnClickListener(this);
        imageLabel.setTag(audioFlag);

        getFlagContainer().addView(imageLabel, labelLayoutParams);

        int flagWidth = (int) resources.getDimension(R.dimen.flag_width);
        int flagHeight = (int) resources.getDimension(R.dimen.flag_height);
        RelativeLayout.LayoutParams layoutParam =
                new RelativeLayout.LayoutParams(flagWidth, flagHeight);

        ImageView flagImage = new ImageView(getContext());
        flagImage.setImageResource(R.drawable.flag_pole);
        // Mirrors the pole horizontally for right-to-left layouts.
        if (DeviceUtil.isRTL()) {
            flagImage.setScaleX(-1f);
        }
        flagImage.setContentDescription(getContext().getText(R.string.audio_flag_play_from_content_text));
        // The label is already added at this point, so a first flag gives a count of 1 and is
        // skipped; with an earlier flag the count is at least 4.
        if (isMarginFlagRequired && getFlagContainer().getChildCount() >= NO_OF_FLAG_CHILDREN) {
            layoutParam = setMargin(audioFlag, layoutParam, 1);
        }
        if (!smallScreen) {
            layoutParam.addRule(RelativeLayout.BELOW, imageLabel.getId());
        } else {
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        flagImage.setLayoutParams(layoutParam);
        flagImage.setScaleType(ImageView.ScaleType.FIT_XY);
        flagImage.setOnClickListener(this);
        flagImage.setTag(audioFlag);
        flagImage.setId(ViewUtil.generateViewId());
        if (flagIdArray == null) {
            flagIdArray = new ArrayList<>();
        }
        if (labelIdArray == null) {
            labelIdArray = new ArrayList<>();
        }
        flagIdArray.add(flagImage.getId());
        labelIdArray.add(imageLabel.getId());
        getFlagContainer().addView(flagImage, layoutParam);

        ImageView deleteFlagIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams deleteFlagIconParam =
                new RelativeLayout.LayoutParams(
                        (int) resources.getDimension(R.dimen.flag_delete_width),
                        (int) resources.getDimension(R.dimen.flag_delete_height));
        deleteFlagIcon.setImageResource(R.drawable.delete_flag);
        final int deleteViewId = ViewUtil.generateViewId();
        deleteFlagIcon.setId(deleteViewId);
        if (idMap == null) {
            idMap = new LongSparseArray<>();
        }
        // Keyed by media flag id, so adding the same id again overwrites the earlier delete view
        // id.
        idMap.put(audioFlag.getMediaFlagId(), deleteViewId);

        deleteFlagIcon.setContentDescription(
                getContext().getText(R.string.audio_flag_delete_content_text));
        if (isMarginFlagRequired && getFlagContainer().getChildCount() >= NO_OF_FLAG_CHILDREN) {
            deleteFlagIconParam = setMargin(audioFlag, deleteFlagIconParam, 2);
        }
        deleteFlagIcon.setLayoutParams(deleteFlagIconParam);
        deleteFlagIcon.setOnClickListener(this);
        deleteFlagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        deleteFlagIcon.setTag(audioFlag);

        if (smallScreen) {
            deleteFlagIconParam.addRule(RelativeLayout.BELOW, flagImage.getId());
        } else {
            deleteFlagIconParam.addRule(RelativeLayout.ALIGN_BOTTOM, flagImage.getId());
        }

        getFlagContainer().addView(deleteFlagIcon, deleteFlagIconParam);

        // Small screens show only the pole; the label and delete icon stay in the container so the
        // triple order holds, but they cannot be tapped.
        if (smallScreen) {
            imageLabel.setVisibility(View.INVISIBLE);
            deleteFlagIcon.setVisibility(View.INVISIBLE);
            imageLabel.setClickable(false);
            deleteFlagIcon.setClickable(false);
        }
        // True only for the first flag, which leaves exactly three children and whose margins were
        // skipped above.
        if (getFlagContainer().getChildCount() <= NO_OF_FLAG_CHILDREN) {
            setMarginForFirstFlag();
        }
    }

    private void setMarginForFirstFlag() {
        alignFlags();
    }

    @Override
    public void onClick(final View v) {
        Object tag = v.getTag();
        int id = v.getId();

        if (isFlagImage(id)) {
            if (flagEventListener != null) {
                flagEventListener.playAudioFrom(((AudioFlag) tag).getTime());
            }
        } else if (isLabelImage(id)) {
            // Restores the normal icon of the previous label, chosen by its current label text;
            // that view may have been removed since, so it is null-checked.
            if (previousFlagLabelClickedID != -1) {
                ImageView previouslyClicked =
                        (ImageView) getFlagContainer().findViewById(previousFlagLabelClickedID);
                if (previouslyClicked != null) {
                    AudioFlag audioFlag = (AudioFlag) previouslyClicked.getTag();
                    if (hasEmptyLabel(audioFlag)) {
                        previouslyClicked.setImageResource(R.drawable.empty_flag_description);
                    } else {
                        previouslyClicked.setImageResource(R.drawable.flag_description);
                    }

                }
            }
            previousFlagLabelClickedID = id;

            AudioFlag audioFlag = (AudioFlag) tag;
            if (hasEmptyLabel(audioFlag)) {
                ((ImageView) v).setImageResource(R.drawable.flag_empty_description_icon_tap);
            } else {
                ((ImageView) v).setImageResource(R.drawable.flag_description_icon_tap);
            }

            flagEventListener.showInputText(audioFlag, ((ImageView) v));

        } else {
            deleteFlagFromAudio(id);
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity, which is needed for the dialog's
     * fragment manager. Inside a Transaction it loads the MediaFileFlag for the tapped view's flag
     * and shows a confirmation dialog; no views are removed here.
     */
    public void deleteFlagFromAudio(final int viewId) {
        final Context context = getContext();
        if (context instanceof FragmentActivity) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    final ImageView view = (ImageView) getFlagContainer().findViewById(viewId);
                    final AudioFlag audioFlag = (AudioFlag) view.getTag();
                    final long mediaFileFlagID = audioFlag.getMediaFlagId();
                    final MediaFileFlag mediaFlag =
                            MediaFileFlagDao.getInstance().read(mediaFileFlagID);
                    final MediaFile mediaFile = mediaFlag.getMediaFile();

                    // The dialog gets the media file's internal id under "id", the flag's internal
                    // id under MEDIA_FILE_FLAG_ID, and DELETE_ALERT_REQUEST_CODE as its request
                    // code.
                    final Bundle userContext = new Bundle();
                    userContext.putLong("id", mediaFile.getInternalID());
                    userContext.putLong(MEDIA_FILE_FLAG_ID, mediaFlag.getInternalID());

                    AlertDialogFragment.newInstance(
                            getContext(), DELETE_ALERT_REQUEST_CODE,
                            R.string.dialog_delete_audio_flag_text, R.string.dialog_delete_confirm,
                            R.string.dialog_delete_cancel, userContext)
                            .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                }
            });
        }
    }

    private boolean hasEmptyLabel(final AudioFlag audioFlag) {
        return audioFlag.getLabel() == null ||
                audioFlag.getLabel().trim().isEmpty();
    }

    /**
     * Identifies which view to delete based on the media file flag ID.
     *
     * @param flagID the media file flag ID.
     */
    public void deleteFlagByID(final long flagID) {
        // An unknown flag id, or no flags added yet, leaves the views untouched.
        Integer deleteViewID = null;
        if (idMap != null) {
            deleteViewID = idMap.get(flagID);
        }

        if (deleteViewID != null) {
            deleteFlag(deleteViewID);
        }
    }

    public void deleteFlag(final int id) {
        // Removes every child that shares the tapped view's AudioFlag tag, which is the flag's
        // whole triple. The removed view keeps its tag, so it can still be read afterwards for the
        // listener call.
        final ImageView view = (ImageView) getFlagContainer().findViewById(id);
        getViewsByTag(getFlagContainer(), view.getTag(), id);
        flagEventListener.deleteFlag(((AudioFlag) view.getTag()).getMediaFlagId());
        // Integer.valueOf makes this remove by value, not by index.
        flagIdArray.remove(Integer.valueOf(id));
    }

    private boolean isFlagImage(final int id) {
        if (flagIdArray != null) {
            for (Integer flagId : flagIdArray) {
                // Unboxes the stored Integer so the ids are compared by value.
                if (id == flagId) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLabelImage(final int id) {
        if (labelIdArray != null) {
            for (Integer labelId : labelIdArray) {
                if (id == labelId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the matches first and removes them afterwards, because removing while iterating
     * would shift the child indices. Tags are matched with equals; a flag's three views share one
     * AudioFlag instance, so they match each other.
     */
    private void getViewsByTag(final View root, final Object tag, int viewID) {
        ViewGroup rootViewGroup = (ViewGroup) root;
        final int childCount = rootViewGroup.getChildCount();
        ArrayList<View> viewsToDelete = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = rootViewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                getViewsByTag(child, tag, viewID);
            }
            if (child != null) {
                final Object childTag = child.getTag();
                if (childTag != null && childTag.equals(tag)) {
                    viewsToDelete.add(child);
                }
            }
        }
        for (View viewToDelete : viewsToDelete) {
            getFlagContainer().removeView(viewToDelete);
        }
    }

    public void addFlag(
            final int position, final AudioFlag audioFlag, final AudioFlagEvent flagEventHandler) {
        // An existing listener is kept, and the handler is only used when none is set.
        if (flagEventListener == null) {
            flagEventListener = flagEventHandler;
        }
        // Margins are computed right away, since alignFlags runs here only for the first flag or
        // else on the next layout change.
        addImageFlag(audioFlag, true);
    }
}
