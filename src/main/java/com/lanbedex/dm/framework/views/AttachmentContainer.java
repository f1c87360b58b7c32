/*
 * Shows media file attachments as a horizontal row of thumbnails inside an expandable container,
 * with a count header in both the expanded and collapsed views. The mediaFiles list and the
 * children of attachmentItemsContainer are kept in the same order, so list index i is thumbnail
 * view i. setMediaFiles rebuilds both, addMediaFile inserts at the front of both, and
 * removeMediaFileAt removes from both at one index. refreshScrollView updates the header text and
 * visibility from a count, and thumbnail clicks go to the AttachmentParent that was set before the
 * thumbnails were built.
 */
package com.lanbedex.dm.framework.views;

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

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.interfaces.AttachmentListView;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Expandable container showing thumbnails of media file attachments.
 */
public class AttachmentContainer extends ExpandableContainer implements AttachmentListView {

  private Context context;
  /**
   * This is the owned copy of the attachments, and its order must match the thumbnail views in
   * attachmentItemsContainer because several methods translate between them by index.
   */
  private List<MediaFile> mediaFiles;
  private LinearLayout attachmentItemsContainer;
  /**
   * Receives thumbnail clicks, but it is read only when a thumbnail is built, so it must be set
   * before setMediaFiles or addMediaFile for those thumbnails to be clickable.
   */
  private AttachmentParent attachmentParent;
  private boolean offlineEnabled = false;
  private boolean showSelected = false;

  public AttachmentContainer(final Context context) {
    this(context, null);
  }

  public AttachmentContainer(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AttachmentContainer(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public boolean isOfflineEnabled() {
    return offlineEnabled;
  }

  @Override
  public void setOfflineEnabled(final boolean offlineEnabled) {
    this.offlineEnabled = offlineEnabled;

    // refreshScrollView does not read the flag; this call only re-applies the header text and
    // visibility for the current count.
    int numAttachments = (mediaFiles == null) ? 0 : mediaFiles.size();
    refreshScrollView(numAttachments);
  }

  @Override
  protected void setLayout(final Context context) {
    View rootView = LayoutInflater.from(context).inflate(
        R.layout.attachment_container, this, true);

    setRootView(rootView);

    attachmentItemsContainer = (LinearLayout)rootView.findViewById(
        R.id.attachment_container_items);
  }

  @Override
  protected void init(final Context context, final AttributeSet attrs) {
    super.init(context, attrs);

    this.context = context;

    // Both flags stay false when the view is created from code without attributes, and the
    // TypedArray is recycled once it has been read.
    if (attrs != null) {
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.ExpandableStyle, 0, 0);

      offlineEnabled = typedArray.getBoolean(R.styleable.ExpandableStyle_offlineEnabled, false);
      showSelected = typedArray.getBoolean(R.styleable.ExpandableStyle_showSelected, false);

      typedArray.recycle();
    }

    // The list starts empty so that counts and index lookups work before setMediaFiles is called.
    mediaFiles = new ArrayList<>();

    // Default to being hidden. If there are no attachments we want it to stay hidden.
    setVisibility(INVISIBLE);
  }

  /**
   * Sets a list of media files.
   *
   * @param context      the context
   * @param mediaFiles   a list of media files
   */
  @Override
  public void setMediaFiles(final Context context, final Collection<MediaFile> mediaFiles) {
    View rootView = getRootView();

    // The ArrayList constructor copies the collection, so later changes to the caller's collection
    // do not reach this view.
    this.mediaFiles = new ArrayList<>(mediaFiles);

    TextView headerTextView =
        (TextView)rootView.findViewById(R.id.attachment_container_header);

    TextView collapsedHeader =
        (TextView)rootView.findViewById(R.id.attachment_container_collapsed_text);

    HorizontalScrollView scrollView =
        (HorizontalScrollView)rootView.findViewById(R.id.attachment_container_scroller);

    // Remove all current thumbnails
    attachmentItemsContainer.removeAllViews();

    // Add in thumbnails for the media files
    int numAttachments = (this.mediaFiles == null) ? 0 : this.mediaFiles.size();

    String textToSet;
    if (numAttachments > 0) {
      // The [x] placeholder in the header string is replaced by the formatted count, so with three
      // files it receives StringUtil's formatting of 3, and the same text goes to the collapsed
      // header.
      String num = StringUtil.getFormattedNumber(numAttachments);
      textToSet = context.getString(R.string.dialog_note_attachments_header)
          .replace("[x]", num);

      scrollView.setVisibility(View.VISIBLE);
      attachmentItemsContainer.setVisibility(View.VISIBLE);

      // Thumbnails are added at increasing indices after removeAllViews, so the view order follows
      // the list's iteration order.
      int index = 0;
      for (MediaFile mediaFile : this.mediaFiles) {
        addMediaFileThumbnail(mediaFile, index++);
      }
    } else {
      // Hides the scroller on empty. It is shown again when the count is positive.
      scrollView.setVisibility(View.GONE);
      attachmentItemsContainer.setVisibility(View.GONE);

      textToSet = context.getString(R.string.dialog_note_attachments_none);
    }

    headerTextView.setText(textToSet);
    collapsedHeader.setText(textToSet);

    // INVISIBLE rather than GONE keeps the container's layout space while nothing is shown.
    if (numAttachments > 0) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(INVISIBLE);
    }
  }

  /**
   * Refreshes the attachment scroll view.
   *
   * @param numAttachments  the number of attachments
   */
  public void refreshScrollView(final int numAttachments) {
    // Unlike setMediaFiles, this neither rebuilds thumbnails nor hides the scroller when the count
    // is zero; hiding the whole container covers that case.
    View rootView = getRootView();
    TextView headerTextView =
        (TextView)rootView.findViewById(R.id.attachment_container_header);

    TextView collapsedHeader =
        (TextView)rootView.findViewById(R.id.attachment_container_collapsed_text);

    HorizontalScrollView scrollView =
        (HorizontalScrollView)rootView.findViewById(R.id.attachment_container_scroller);

    String textToSet;
    if (numAttachments > 0) {
      scrollView.setVisibility(View.VISIBLE);
      attachmentItemsContainer.setVisibility(View.VISIBLE);

      String num = StringUtil.getFormattedNumber(numAttachments);
      textToSet = getContext().getString(R.string.dialog_note_attachments_header)
          .replace("[x]", num);

      setVisibility(VISIBLE);
    } else {
      textToSet = getContext().getString(R.string.dialog_note_attachments_none);

      setVisibility(INVISIBLE);
    }

    headerTextView.setText(textToSet);
    collapsedHeader.setText(textToSet);
  }

  private void addMediaFileThumbnail(final MediaFile mediaFile, final int index) {
    // The view is inflated with attachToRoot false so that it can then be inserted at a chosen
    // index rather than appended.
    View thumbnailView = LayoutInflater.from(context).inflate(R.layout.attachment_thumbnail,
        attachmentItemsContainer, false);

    ImageView imageView = (ImageView)thumbnailView.findViewById(R.id.attachment_thumbnail_image);
    ImageView videoIconImageView = (ImageView)thumbnailView.findViewById(R.id
        .attachment_video_image);

    String contentDescription;
    // AUDIO and UNKNOWN get fixed icons and never load a thumbnail, while VIDEO and every other
    // type fall through to default, where a thumbnail URI triggers an image load over the
    // placeholder.
    switch (mediaFile.getType()) {
      case AUDIO:
        videoIconImageView.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.audio_attachment);

        contentDescription = context.getString(R.string
            .content_description_attachment_thumbnail_audio);

        break;
      case UNKNOWN:
        videoIconImageView.setVisibility(View.GONE);
        imageView.setImageDrawable(DrawableUtil.getColouredDrawable(context, R.drawable
            .ic_attachment, R.color.highlight));

        contentDescription = context.getString(R.string
            .content_description_attachment_thumbnail_unknown);

        break;
      case VIDEO:
      default:
        // The VIDEO case shares this branch with images, so the type is checked again, and the
        // play overlay is shown only when a video has a thumbnail URI to draw under it.
        if (mediaFile.getType().equals(MediaFile.AttachmentType.VIDEO)) {
          imageView.setImageResource(R.drawable.video_attachment);

          if (mediaFile.getThumbnailURI() == null) {
            videoIconImageView.setVisibility(View.GONE);
          } else {
            videoIconImageView.setVisibility((View.VISIBLE));
          }

          contentDescription = context.getString(R.string.content_description_attachment_thumbnail_video);
        } else {
          imageView.setImageResource(R.drawable.photo_attachment);
          videoIconImageView.setVisibility(View.GONE);

          contentDescription = context.getString(R.string.content_description_attachment_thumbnail_image);
        }

        if (mediaFile.getThumbnailURI() != null) {
          loadThumbnail(mediaFile, imageView);
        }

        break;
    }

    imageView.setContentDescription(contentDescription);

    if (attachmentParent != null) {
      // The position is looked up when the click happens, not captured here, so it stays correct
      // after later inserts at the front or removals; indexOf returns the first equal entry.
      thumbnailView.setOnClickListener(v -> attachmentParent.onAttachmentClickListener(
          mediaFiles.indexOf(mediaFile), mediaFile));
    }

    TextView textView = (TextView)thumbnailView.findViewById(R.id.attachment_thumbnail_text);
    textView.setText(mediaFile.getName());

    // Index 0 puts the thumbnail first, matching addMediaFile's insert at the front of the list.
    attachmentItemsContainer.addView(thumbnailView, index);
  }

  public void update(final MediaFile mediaFile, final int index) {
    // This assumes a thumbnail exists at this index, and only the name label is changed, not the
    // image.
    View thumbnailView = attachmentItemsContainer.getChildAt(index);
    TextView textView = (TextView)thumbnailView.findViewById(R.id.attachment_thumbnail_text);

    textView.setText(mediaFile.getName());
  }

  private void loadThumbnail(final MediaFile mediaFile, final ImageView imageView) {
    BaseImageUtil util = new BaseImageUtil();
    util.getPhotoThumbnail(context, mediaFile, imageView, false, null);
  }

  public void updateMediaFileThumbnail(final MediaFile mediaFile) {
    // indexOf matches by equals, so a changed instance that equals the stored one replaces it and
    // the thumbnail at the same index is reloaded, while a file not in the list is ignored.
    int index = mediaFiles.indexOf(mediaFile);

    if (index > -1) {
      mediaFiles.set(index, mediaFile);

      View view = getAttachmentView(index);
      if (view != null) {
        ImageView imageView = (ImageView)view.findViewById(R.id.attachment_thumbnail_image);
        loadThumbnail(mediaFile, imageView);
      }
    }
  }

  private void removeMediaFileThumbnail(final int index) {
    View view = getAttachmentView(index);
    if (view != null) {
      attachmentItemsContainer.removeView(view);
    }
  }

  private View getAttachmentView(final int index) {
    // The container is looked up again if it has not been set yet, before indexing into its
    // children.
    if (attachmentItemsContainer == null) {
      attachmentItemsContainer =
          (LinearLayout)getRootView().findViewById(R.id.attachment_container_items);
    }

    View view = null;
    // Indices at or past the child count give null, which callers treat as nothing to update or
    // remove.
    if (index < attachmentItemsContainer.getChildCount()) {
      view = attachmentItemsContainer.getChildAt(index);
    }

    return view;
  }

  public void setSelected(final int selectedAttachment) {
    LinearLayout mediaItemsContainer =
        (LinearLayout)getRootView().findViewById(R.id.attachment_container_items);

    int numChildren = mediaItemsContainer.getChildCount();
    for (int i = 0; i < numChildren; i++) {
      View mediaItem = mediaItemsContainer.getChildAt(i);
      View mediaItemBackground = mediaItem.findViewById(R.id.attachment_thumbnail_background);

      // Only the matching index gets the border colour, and any other value, such as -1, clears
      // the highlight from every thumbnail.
      int colorRes = (i == selectedAttachment)
          ? R.color.attachment_selected_border
          : android.R.color.transparent;

      mediaItemBackground.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
  }

  public void scrollToAttachment(final int mediaFilePosition) {
    View rootView = getRootView();

    LinearLayout mediaItemsContainer =
            (LinearLayout)rootView.findViewById(R.id.attachment_container_items);
    View mediaItem = mediaItemsContainer.getChildAt(mediaFilePosition);
    ImageView thumbnail = (ImageView)mediaItem.findViewById(R.id.attachment_thumbnail_image);

    // The thumbnail's left edge inside its item is added to the item's left edge in the row to
    // give the scroll x offset; for example, an item at 240 with its thumbnail at 8 scrolls to
    // 248.
    int left = mediaItem.getLeft() + thumbnail.getLeft();
    HorizontalScrollView scrollView =
            (HorizontalScrollView)rootView.findViewById(R.id.attachment_container_scroller);
    scrollView.smoothScrollTo(left, 0);

    if (showSelected) {
      setSelected(mediaFilePosition);
    }
  }

  @Override
  public void addMediaFile(final MediaFile mediaFile) {
    mediaFiles.add(0, mediaFile);  // Adds at start of list.

    // Adds the new thumbnail at the position of the array - 0.
    addMediaFileThumbnail(mediaFile, 0);

    // The list and the views both gained an entry at index 0, so their indices stay aligned; the
    // header is then refreshed and the row scrolls to the new first item.
    int size = mediaFiles.size();
    refreshScrollView(size);

    scrollToAttachment(0);
  }

  public void removeMediaFileAt(final int index) {
    // The list entry and the view are removed at the same index, which relies on the two staying
    // in step, and an index outside the list's range throws from remove before any view is
    // touched.
    mediaFiles.remove(index);
    removeMediaFileThumbnail(index);

    int size = mediaFiles.size();
    refreshScrollView(size);
  }

  public MediaFile getFileAt(final int index) {
    // Out-of-range indices, including negatives, give null instead of throwing.
    return ((index < mediaFiles.size()) && (index > -1))
        ? new ArrayList<>(mediaFiles).get(index) : null;
  }

  @Override
  public int getNumberAttachments() {
    return mediaFiles.size();
  }

  @Override
  public void removeAllAttachments() throws SQLException {
    // Each file is deleted from the database before anything is cleared, and if a delete throws
    // SQLException, the list and thumbnails are left as they were, including files already
    // deleted.
    MediaFileDao mediaFileDao = MediaFileDao.getInstance();
    for (MediaFile mediaFile : mediaFiles) {
      mediaFileDao.delete(mediaFile);
    }

    mediaFiles.clear();
    attachmentItemsContainer.removeAllViews();

    int size = mediaFiles.size();
    refreshScrollView(size);
  }

  @Override
  public void setProgressBarVisibility(final boolean visible) {
    // Both bars are switched together so the state is the same whichever view is showing.
    ProgressBar progressBarExpanded = getRootView().findViewById(R.id
        .attachment_container_progress_expanded);
    ProgressBar progressBarCollapsed = getRootView().findViewById(R.id
        .attachment_container_progress_collapsed);

    if (visible) {
      progressBarExpanded.setVisibility(VISIBLE);
      progressBarCollapsed.setVisibility(VISIBLE);
    } else {
      progressBarExpanded.setVisibility(GONE);
      progressBarCollapsed.setVisibility(GONE);
    }
  }

  @Override
  public ProgressBar getProgressBar() {
    // Returns the bar that belongs to the view currently displayed.
    return isExpanded()
        ? getRootView().findViewById(R.id.attachment_container_progress_expanded)
        : getRootView().findViewById(R.id.attachment_container_progress_collapsed);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    int height;
    // When the container cannot be expanded, the height of whichever of the expanded or collapsed
    // views is showing is passed to super in place of the parent's height spec; otherwise the spec
    // passes through unchanged.
    if (!isExpandable()) {
      if (isExpanded()) {
        RelativeLayout expandedView = getRootView().findViewById(R.id.expanded_view);
        height = expandedView.getHeight();
      } else {
        RelativeLayout collapsedView = getRootView().findViewById(R.id.collapsed_view);
        height = collapsedView.getHeight();
      }
    } else {
      height = heightMeasureSpec;
    }

    super.onMeasure(widthMeasureSpec, height);
  }

  public AttachmentParent getAttachmentParent() {
    return attachmentParent;
  }

  @Override
  public void setAttachmentParent(final AttachmentParent attachmentParent) {
    this.attachmentParent = attachmentParent;
  }

  /**
   * Receives clicks on attachment thumbnails.
   */
  public interface AttachmentParent {

    /**
     * The index is the file's position in the list at the time of the click.
     */
    void onAttachmentClickListener(final int index, final MediaFile mediaFile);

  }

}
