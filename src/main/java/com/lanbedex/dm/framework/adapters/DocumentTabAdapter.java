/*
 * Drives a sorted recycler list that mixes document rows with category header rows, ordered by
 * each item's getOrder value. getItemViewType gives 0 to document data items and 1 to everything
 * else, and onCreateViewHolder uses that split to choose a layout and holder. A document row shows
 * its title and date plus a circular download control. That control's progress and click action
 * depend on whether the file is already cached, currently downloading or idle, and a cached file
 * is shared through the injected file cache helper. Both injected helpers are filled inside the
 * constructor, before any row can be bound.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Document;
import com.lanbedex.dm.framework.documents.DocumentCategoryHeader;
import com.lanbedex.dm.framework.documents.DocumentDataListItem;
import com.lanbedex.dm.framework.documents.DocumentListItem;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.StartDownloadClickListener;
import com.lanbedex.dm.framework.networking.StopDownloadClickListener;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.views.CircleProgress;

import java.util.List;

import javax.inject.Inject;

public class DocumentTabAdapter extends SortedDetailAdapter<DocumentListItem> {

  @Inject
  BaseFileCacheUtil fileCacheUtil;

  @Inject
  BaseServerRequestUtil serverRequestUtil;

  private final Context context;
  /**
   * String resources used as templates, each filled with the document title to build one
   * accessibility description of the download control.
   */
  private final int downloadDocumentResID = R.string.document_download_start;
  private final int viewDocumentResID = R.string.document_download_view;
  private final int stopDownloadResID = R.string.document_download_cancel;

  public DocumentTabAdapter(final Context context, final List<DocumentListItem> documents) {
    super(documents);
    this.context = context;

    // The constructor is not annotated for injection, so the component fills fileCacheUtil and
    // serverRequestUtil here. Both stay null until this line runs.
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
  }


  @Override
  public int getItemViewType(final int position) {
    // Any item that is not a DocumentDataListItem, such as a category header, gets type 1.
    var item = getItem(position);
    return (item instanceof DocumentDataListItem) ? 0 : 1;
  }

  /**
   * Linear scan for the document row with the given internal ID, skipping header rows. It returns
   * the adapter position, or -1 if nothing matches. For example, with items [header, doc 7, doc
   * 9], indexOf(9) returns 2.
   */
  public int indexOf(final long internalID) {
    final int count = getItemCount();
    for (int i = 0; i < count; i++) {
      final DocumentListItem listItem = getItem(i);
      if (!(listItem instanceof DocumentDataListItem)) continue;

      final DocumentDataListItem docListItem = (DocumentDataListItem) listItem;
      if (docListItem.getInternalID() == internalID) {
        return i;
      }
    }

    return -1;
  }

  @Override
  public DetailItemViewHolder<DocumentListItem> onCreateViewHolder(final ViewGroup parent, final int viewType) {
    var inflater = LayoutInflater.from(this.context);
    // The value must agree with getItemViewType: 0 gets the document row layout, and any other
    // value gets the category header layout.
    if (viewType == 0) {
      var v = inflater.inflate(R.layout.details_panel_documents, parent, false);
      return new DocumentViewHolder(v);
    } else {
      var v = inflater.inflate(R.layout.document_category_header, parent, false);
      return new DocumentCategoryViewHolder(v);
    }
  }

  @Override
  protected SortedList<DocumentListItem> createSortedList() {
    return new SortedList<>(DocumentListItem.class, new DMSortListCallback<DocumentListItem>(this) {

      @Override
      public int compare(final DocumentListItem o1, final DocumentListItem o2) {
        // Order comes only from getOrder. Two items with equal order compare as 0, and their
        // placement relative to each other is left to SortedList.
        return Integer.compare(o1.getOrder(), o2.getOrder());
      }

      @Override
      public boolean areItemsTheSame(final DocumentListItem item1, final DocumentListItem item2) {
        // Two document rows are the same item when their internal IDs match, and two headers when
        // their category codes match. A document and a header never match. The header branch calls
        // equals on the first header's code, so that code must not be null.
        if (item1 instanceof DocumentDataListItem && item2 instanceof DocumentDataListItem) {
          var dli1 = (DocumentDataListItem) item1;
          var dli2 = (DocumentDataListItem) item2;
          return dli1.getInternalID() == dli2.getInternalID();
        } else if (item1 instanceof DocumentCategoryHeader && item2 instanceof DocumentCategoryHeader) {
          var dli1 = (DocumentCategoryHeader) item1;
          var dli2 = (DocumentCategoryHeader) item2;
          return dli1.getCategoryCode().equals(dli2.getCategoryCode());
        }
        return false;
      }

      @Override
      public boolean areContentsTheSame(final DocumentListItem oldItem, final DocumentListItem newItem) {
        // Reporting every matched replacement as changed makes SortedList signal a change for it,
        // so the row is rebound and its download state redrawn.
        return false;
      }
    });
  }

  public class DocumentViewHolder extends DetailItemViewHolder<DocumentListItem> {
    private final TextView documentTitleView;
    private final TextView documentDateView;
    private final CircleProgress documentDownloadProgress;

    public DocumentViewHolder(final View itemView) {
      super(itemView);
      this.documentTitleView = itemView.findViewById(R.id.document_title);
      this.documentDateView = itemView.findViewById(R.id.document_creation_time);
      this.documentDownloadProgress = itemView.findViewById(R.id.document_download);
    }

    @Override
    public void bindData(final DocumentListItem documentListItem, final int position) {
      // The cast holds because this holder is only created for view type 0, which getItemViewType
      // gives only to DocumentDataListItem.
      var dataListItem = (DocumentDataListItem) documentListItem;
      final Document document = dataListItem.getDownloadable();
      // The document gets the injected request helper before any click listener set below can act
      // on it.
      document.setServerRequestUtil(serverRequestUtil);

      var title = dataListItem.getTitle();
      this.documentTitleView.setText(title);
      var dateString = dataListItem.getDisplayDate();
      this.documentDateView.setText(dateString);

      String documentHeaderID = dataListItem.getDocumentHeaderID();
      // The branches below treat -1 as no running download for this header ID. Any other value is
      // drawn as progress and turns the click into stop.
      int percentage = DocumentDownloadManager.getInstance().getPercentageForDocument(documentHeaderID);
      if (document.isFileDownloaded()) {
        // A cached file fills the ring to its maximum, whatever percentage the manager reports.
        this.documentDownloadProgress.setProgress(this.documentDownloadProgress.getMax());
      } else {
        this.documentDownloadProgress.setProgress(percentage);
      }
      this.documentDownloadProgress.setStopContentDescription(context.getString(stopDownloadResID, title));
      this.documentDownloadProgress.setDownloadContentDescription(context.getString(downloadDocumentResID, title));
      this.documentDownloadProgress.setViewDocumentContentDescription(context.getString(viewDocumentResID, title));

      //
      // Set the click listener depending on the download state of the document...
      //
      if (document.isFileDownloaded()) {
        // This would already be downloaded so set the listener to view it instead of downloading it
        this.documentDownloadProgress.setOnClickListener(v -> {
          // Sharing needs an Activity. With any other context, the click does nothing.
          if (context instanceof Activity) {
            var activity = (Activity) context;
            fileCacheUtil.shareInternalFile(activity, document.getDocumentFileName(), document.getExtension(), document.getTitle());
          }
        });
      } else if (percentage == -1) {
        // No download is running, so the click starts one. Start passes false as its first
        // argument and stop passes true, and both also receive the row position and the document.
        this.documentDownloadProgress.setOnClickListener(new StartDownloadClickListener(false, position, document));
      } else {
        // A download is in progress so allow the user to stop the download...
        this.documentDownloadProgress.setOnClickListener(new StopDownloadClickListener(true, position, document));
      }
    }
  }

  public class DocumentCategoryViewHolder extends DetailItemViewHolder<DocumentListItem> {

    private final TextView titleView;

    public DocumentCategoryViewHolder(final View itemView) {
      super(itemView);
      this.titleView = itemView.findViewById(R.id.document_category_label);
    }

    @Override
    public void bindData(final DocumentListItem documentListItem, final int position) {
      // Only category headers set the label. Any other item leaves the view's previous text in
      // place.
      if (documentListItem instanceof DocumentCategoryHeader) {
        var header = (DocumentCategoryHeader) documentListItem;
        this.titleView.setText(header.getLabel());
      }
    }

  }
}
