/*
 * Shows a note's attachments as a horizontally scrolling row of thumbnails inside an expandable
 * panel, under a header that gives the count. The mediaFiles list and the child views of
 * attachmentItemsContainer are kept in the same order, so a list index is also a view index.
 * setMediaFiles rebuilds both of them, while addMediaFile, removeMediaFileAt and
 * updateMediaFileThumbnail each change one entry in both. After each of these count changes,
 * refreshScrollView rewrites both header texts and switches the panel between VISIBLE and
 * INVISIBLE. Thumbnail clicks go to an AttachmentParent, which must be set before the thumbnails
 * are built.
 */
package com.lanbedex.dm.framework.views.attachments;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.interfaces.AttachmentListView;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.ExpandableContainer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AttachmentContainer extends ExpandableContainer implements AttachmentListView {

    /**
     * Set from the offlineEnabled style attribute or from setOfflineEnabled.
     */
    private boolean offlineEnabled = false;
    /**
     * When true, scrollToAttachment also highlights the target thumbnail through setSelected.
     */
    private boolean showSelected = false;
    private LinearLayout attachmentItemsContainer;
    /**
     * Attachments in display order: entry i matches child i of attachmentItemsContainer. init
     * assigns a list, and setMediaFiles replaces it with a copy.
     */
    private List<MediaFile> mediaFiles;
    /**
     * Context kept from construction, used to inflate thumbnails, load strings and resolve
     * colours.
     */
    private Context context;
    private AttachmentParent attachmentParent;


    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    @Override
    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
        refreshScrollView(mediaFiles == null ? 0 : mediaFiles.size());
    }

    public AttachmentContainer(Context context) {
        this(context, null);
    }

    public AttachmentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here; init runs after the superclass constructor and reads the
     * style attributes.
     */
    public AttachmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void setLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.attachment_container, this, true);

        setRootView(view);
        attachmentItemsContainer = view.findViewById(R.id.attachment_container_items);
    }

    @Override
    protected void init(Context context, AttributeSet attrs){
        super.init(context,attrs);
        this.context = context;
        if(attrs!=null){
            TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(attrs,R.styleable.ExpandableStyle,0,0);
            offlineEnabled = styleAttributes.getBoolean(R.styleable.ExpandableStyle_offlineEnabled,false);
            showSelected = styleAttributes.getBoolean(R.styleable.ExpandableStyle_showSelected,false);
            styleAttributes.recycle();
        }
        mediaFiles = new ArrayList<>();
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void setMediaFiles(Context context, Collection<MediaFile> mediaFiles) {
        View view = getRootView();
        this.mediaFiles = new ArrayList<>(mediaFiles);
        TextView attachmentsHeaderText = view.findViewById(R.id.attachment_container_header);
        TextView attachmentCollapsedText = view.findViewById(R.id.attachment_container_collapsed_text);
        HorizontalScrollView scroller = view.findViewById(R.id.attachment_container_scroller);
        // Old thumbnails are cleared first, so that addView at attachmentIndex lines up with the
        // new list.
        attachmentItemsContainer.removeAllViews();

        final int attachmentsSize = this.mediaFiles == null ? 0 : this.mediaFiles.size();

        String attachmentText;
        if (attachmentsSize > 0) {

            scroller.setVisibility(VISIBLE);
            attachmentItemsContainer.setVisibility(VISIBLE);

            // The header template's "[x]" placeholder is replaced by the formatted count; with 3
            // files, StringUtil's formatted 3 takes its place.
            attachmentText = context.getString(R.string.dialog_note_attachments_header)
                    .replace("[x]", StringUtil.getFormattedNumber(attachmentsSize));

            int attachmentIndex = 0;
            for (final MediaFile mediaFile : this.mediaFiles) {
                addMediaFileThumbnail(mediaFile, attachmentIndex);
                attachmentIndex++;
            }

        } else {

            // The scroller is hidden on empty; it is shown again once items exist.
            scroller.setVisibility(GONE);
            attachmentItemsContainer.setVisibility(GONE);

            attachmentText = context.getString(R.string.dialog_note_attachments_none);
        }

        attachmentsHeaderText.setText(attachmentText);
        attachmentCollapsedText.setText(attachmentText);

        if (attachmentsSize > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rewrites both header texts and the panel visibility for size, without touching any
     * thumbnail. At zero, only the text and the panel change; the scroller and the item row keep
     * whatever visibility they had.
     */
    public void refreshScrollView(int size) {
        View view = getRootView();
        TextView attachmentsHeaderText = view.findViewById(R.id.attachment_container_header);
        TextView attachmentCollapsedText = view.findViewById(R.id.attachment_container_collapsed_text);
        HorizontalScrollView scroller = view.findViewById(R.id.attachment_container_scroller);
        String attachmentText;
        if(size>0){
            scroller.setVisibility(VISIBLE);
            attachmentItemsContainer.setVisibility(VISIBLE);
            attachmentText =  getContext().getString(R.string.dialog_note_attachments_header)
                    .replace("[x]", StringUtil.getFormattedNumber(size));
            setVisibility(VISIBLE);
        }else{
            attachmentText = getContext().getString(R.string.dialog_note_attachments_none);
            setVisibility(View.INVISIBLE);
        }
        attachmentsHeaderText.setText(attachmentText);
        attachmentCollapsedText.setText(attachmentText);

    }

    /**
     * Inflates one thumbnail without attaching it (attachToRoot false) so it can be inserted at
     * index. It picks the icon, play overlay and content description by media type, then wires the
     * click callback and the name label.
     */
    private void addMediaFileThumbnail(MediaFile mediaFile, int index) {

        View attachmentThumbnailView = LayoutInflater.from(context).inflate(R.layout.attachment_thumbnail, attachmentItemsContainer, false);
        ImageView thumbnailView = attachmentThumbnailView.findViewById(R.id.attachment_thumbnail_image);
        ImageView attachmentPlayImage = attachmentThumbnailView.findViewById(R.id.attachment_video_image);

        String attachmentType;

        switch(mediaFile.getType()) {

            // Audio and unknown files show a fixed icon and never load a thumbnail.
            case AUDIO:
                attachmentPlayImage.setVisibility(View.GONE);
                thumbnailView.setImageResource(R.drawable.audio_attachment);
                attachmentType = context.getString(R.string.content_description_attachment_thumbnail_audio);
                break;

            case UNKNOWN:
                attachmentPlayImage.setVisibility(View.GONE);
                thumbnailView.setImageDrawable(DrawableUtil.getColouredDrawable(context, R.drawable.ic_attachment, R.color.highlight));
                attachmentType = context.getString(R.string.content_description_attachment_thumbnail_unknown);
                break;

            // Video shows its placeholder first; the play overlay and the loaded thumbnail appear
            // only when a thumbnail URI exists.
            case VIDEO:
                thumbnailView.setImageResource(R.drawable.video_attachment);
                if (mediaFile.getThumbnailURI() == null) {
                    attachmentPlayImage.setVisibility(View.GONE);
                } else {
                    attachmentPlayImage.setVisibility(View.VISIBLE);
                }
                attachmentType = context.getString(R.string.content_description_attachment_thumbnail_video);
                if (mediaFile.getThumbnailURI() != null) {
                    loadThumbnail(mediaFile, thumbnailView);
                }
                break;

            // Every other type is handled as an image: photo placeholder, no play overlay, and a
            // thumbnail load when a URI exists.
            default:
                thumbnailView.setImageResource(R.drawable.photo_attachment);
                attachmentPlayImage.setVisibility(View.GONE);
                attachmentType = context.getString(R.string.content_description_attachment_thumbnail_image);
                if (mediaFile.getThumbnailURI() != null) {
                    loadThumbnail(mediaFile, thumbnailView);
                }
                break;
        }

        thumbnailView.setContentDescription(attachmentType);

        // The listener is attached only if a parent is already set, so setAttachmentParent must
        // run before thumbnails are built. The position comes from indexOf at click time, so it
        // follows later sorts and removals.
        if (attachmentParent != null) {
            attachmentThumbnailView.setOnClickListener(view -> attachmentParent.onAttachmentClickListener(mediaFiles.indexOf(mediaFile), mediaFile));
        }

        TextView thumbnailText = attachmentThumbnailView.findViewById(R.id.attachment_thumbnail_text);
        thumbnailText.setText(mediaFile.getName());

        attachmentItemsContainer.addView(attachmentThumbnailView, index);
    }

    /**
     * Renames the thumbnail at index. The index must be within the row's child count: getChildAt
     * returns null otherwise, and findViewById would then throw.
     */
    public void update(MediaFile mediaFile, int index) {
        View attachmentThumbnailView = attachmentItemsContainer.getChildAt(index);
        TextView thumbnailText = attachmentThumbnailView.findViewById(R.id.attachment_thumbnail_text);
        thumbnailText.setText(mediaFile.getName());
    }

    private void loadThumbnail(MediaFile mediaFile, ImageView thumbnailView) {
        new BaseImageUtil()
                .getPhotoThumbnail(
                        context,
                        mediaFile,
                        thumbnailView,
                        false,
                        null
                );
    }

    /**
     * Finds the first entry equal to mediaFile, stores the new object there and reloads that
     * view's thumbnail. A file that is not in the list is ignored.
     */
    public void updateMediaFileThumbnail(MediaFile mediaFile) {

        // Find the media file for which we are updating the thumbnail

        int mediaFileIndex = mediaFiles.indexOf(mediaFile);

        if (mediaFileIndex > -1) {

            // Update the media file at this index

            mediaFiles.set(mediaFileIndex, mediaFile);

            // Find the item view representing this attachment

            View attachmentView = getAttachmentView(mediaFileIndex);

            if (attachmentView != null) {

                // Reload the thumbnail for the updated media file

                ImageView thumbnailView = attachmentView.findViewById(R.id.attachment_thumbnail_image);

                loadThumbnail(mediaFile, thumbnailView);
            }
        }
    }

    /**
     * Removes the view at index if one exists; an index past the end does nothing.
     */
    private void removeMediaFileThumbnail(int index) {

        View attachmentView = getAttachmentView(index);

        if (attachmentView != null) {
            attachmentItemsContainer.removeView(attachmentView);
        }
    }

    /**
     * Returns the child at index, or null when index is at or past the child count. If setLayout
     * has not stored the row, it is looked up again first.
     */
    private View getAttachmentView(int index) {

        if(attachmentItemsContainer == null) {
            attachmentItemsContainer = getRootView().findViewById(R.id.attachment_container_items);
        }

        if (index < attachmentItemsContainer.getChildCount()) {
            return attachmentItemsContainer.getChildAt(index);
        } else {
            return null;
        }
    }

    /**
     * Paints the selected-border colour and the "selected" description on the child at position,
     * and transparent with "not selected" on every other child. A position outside the row, such
     * as -1, clears all highlights.
     */
    public void setSelected(int position) {
        View view = getRootView();
        LinearLayout attachments = (LinearLayout) view.findViewById(R.id.attachment_container_items);
        int size = attachments.getChildCount();
        for(int i =0; i <size; i++){
            final View attachment = attachments.getChildAt(i);
            View v = attachment.findViewById(R.id.attachment_thumbnail_background);

            String contentDescription;
            int output;
            if(i == position){
                output = R.color.attachment_selected_border;
                contentDescription = getContext().getString(R.string.attachment_content_description_selected);
            }else{
                output = android.R.color.transparent;
                contentDescription = getContext().getString(R.string.attachment_content_description_not_selected);
            }
            v.setBackgroundColor(ContextCompat.getColor(context, output));
            v.setContentDescription(contentDescription);
        }
    }

    /**
     * Scrolls by the child's offset in the row plus the image's offset inside the child, so the
     * image's left edge reaches the scroller's left; e.g. 240 + 8 scrolls to x 248. The position
     * must name an existing child.
     */
    public void scrollToAttachment(int position){
        View view = getRootView();
        LinearLayout attachments = view.findViewById(R.id.attachment_container_items);
        final View attachment = attachments.getChildAt(position);
        ImageView v = attachment.findViewById(R.id.attachment_thumbnail_image);
        int end = attachment.getLeft() + v.getLeft();
        HorizontalScrollView scrollView = view.findViewById(R.id.attachment_container_scroller);
        scrollView.smoothScrollTo(end,0);
        if(showSelected){
            setSelected(position);
        }
    }

    @Override
    public void addMediaFile(MediaFile mediaFile) {
        mediaFiles.add(mediaFile);
        Collections.sort(mediaFiles, (o1, o2) -> o2.getCreatedDateTime().compareTo(o1.getCreatedDateTime()));
        addMediaFileThumbnail(mediaFile, mediaFiles.indexOf(mediaFile));
        refreshScrollView(mediaFiles.size());
        scrollToAttachment(0);
    }

    /**
     * The list removal runs first, so an invalid index throws IndexOutOfBoundsException before any
     * view is touched.
     */
    public void removeMediaFileAt(int index) {

        mediaFiles.remove(index);

        removeMediaFileThumbnail(index);

        refreshScrollView(mediaFiles.size());
    }

    @Override
    public int getNumberAttachments() {
        return mediaFiles.size();
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        View view = getRootView();
        ProgressBar expandedProgressBar = view.findViewById(R.id.attachment_container_progress_expanded);
        ProgressBar collapsedProgressBar = view.findViewById(R.id.attachment_container_progress_collapsed);
        if (visible) {
            expandedProgressBar.setVisibility(View.VISIBLE);
            collapsedProgressBar.setVisibility(View.VISIBLE);
        } else {
            expandedProgressBar.setVisibility(View.GONE);
            collapsedProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        View view = getRootView();
        if(isExpanded()) {
            return  view.findViewById(R.id.attachment_container_progress_expanded);
        }else{
            return view.findViewById(R.id.attachment_container_progress_collapsed);
        }
    }

    /**
     * Returns the file at index, or null for a negative index or one at or past the size.
     */
    public MediaFile getFileAt(int index){
        if(index<mediaFiles.size() && index>-1) {
            ArrayList<MediaFile> data = new ArrayList<>(mediaFiles);
            return data.get(index);
        }else{
            return null;
        }
    }

    @Override
    public void removeAllAttachments() throws SQLException {
        MediaFileDao mediaFileDao = MediaFileDao.getInstance();
        for(MediaFile mediaFile: mediaFiles){
            mediaFileDao.delete(mediaFile);
        }
        mediaFiles.clear();
        // Thumbnail views are removed along with the data, then the header and visibility are updated.
        attachmentItemsContainer.removeAllViews();
        refreshScrollView(mediaFiles.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!isExpandable()) {
            if (isExpanded()) {
                RelativeLayout relativeLayout = (RelativeLayout) getRootView().findViewById(R.id.expanded_view);
                heightMeasureSpec = relativeLayout.getHeight();
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) getRootView().findViewById(R.id.collapsed_view);
                heightMeasureSpec = relativeLayout.getHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AttachmentParent getAttachmentParent() {
        return attachmentParent;
    }

    @Override
    public void setAttachmentParent(AttachmentParent attachmentParent){
        this.attachmentParent = attachmentParent;
    }

    /**
     * Receives a clicked thumbnail's current list position together with its file.
     */
    public interface AttachmentParent {
        void onAttachmentClickListener(int position, MediaFile mediaFile);
    }
}
