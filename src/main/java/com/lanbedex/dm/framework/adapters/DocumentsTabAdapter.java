/*
 * Shows a sorted list that mixes document rows and category header rows, using two view types and
 * two view holders. The SortedList orders items by getOrder, and matches documents by internal ID
 * and headers by category code. Each document row shows its title, then either a highlighted
 * search snippet or a display date, then a circular progress control. The control's state and
 * click action depend on whether the file is already downloaded and on the percentage
 * DocumentDownloadManager reports for the document header ID.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.lanbedex.dm.framework.networking.GettableAdapter;
import com.lanbedex.dm.framework.networking.StartDownloadClickListener;
import com.lanbedex.dm.framework.networking.StopDownloadClickListener;
import com.lanbedex.dm.framework.notes.MarkedTagHandler;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleProgress;

import java.util.List;

import javax.inject.Inject;

/**
 * Populate the documents tab with category headers and documents
 */

public class DocumentsTabAdapter extends SortedDetailAdapter<DocumentListItem> implements GettableAdapter {

    private final Context context;

    /**
     * Resolved once in the constructor and passed to MarkedTagHandler to colour the marked parts
     * of search snippets.
     */
    private final int highlightColor;

    private String searchQuery = null;

    /**
     * Formatted with the document title to give the progress control its accessibility
     * descriptions for start, view and cancel.
     */
    private final int downloadDocumentResID = R.string.document_download_start;
    private final int viewDocumentResID = R.string.document_download_view;
    private final int stopDownloadResID = R.string.document_download_cancel;

    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    public DocumentsTabAdapter(Context context, List<DocumentListItem> items) {
        super(items);
        this.context = context;

        // Fills fileCacheUtil and serverRequestUtil. This must run before any row is bound, since
        // bindData and the share click handler use both.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        highlightColor = ContextCompat.getColor(context, R.color.search_result_highlight);
    }

    public class DocumentViewHolder extends DetailItemViewHolder<DocumentListItem> {

        private final TextView documentTitleView;
        private final TextView documentDateView;

        private final CircleProgress documentDownloadProgress;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            documentTitleView = itemView.findViewById(R.id.document_title);
            documentDateView = itemView.findViewById(R.id.document_creation_time);

            documentDownloadProgress = itemView.findViewById(R.id.document_download);
        }

        @Override
        public void bindData(DocumentListItem item, int position) {
            // The cast assumes this holder only receives DocumentDataListItem items, which holds
            // because getItemViewType returns 0 only for them.
            DocumentDataListItem ddli = (DocumentDataListItem) item;
            final Document document = ddli.getDownloadable();

            // Every bind hands the injected server request util to the document shown in this row.
            document.setServerRequestUtil(serverRequestUtil);

            String documentTitle = ddli.getTitle();
            documentTitleView.setText(documentTitle);

            String snippet = ddli.getSnippet();
            // With no snippet the row shows the display date. Otherwise the snippet is parsed as
            // HTML, and MarkedTagHandler colours the tagged matches with highlightColor.
            if (StringUtil.isNullOrEmpty(snippet)) {
                String displayDate = ddli.getDisplayDate();

                documentDateView.setText(displayDate);
            } else {
                documentDateView.setText(Html.fromHtml(snippet, null, new MarkedTagHandler(highlightColor)));
            }

            String documentHeaderID = ddli.getDocumentHeaderID();
            int documentDownloadPercentage = DocumentDownloadManager.getInstance().getPercentageForDocument(documentHeaderID);


            // A downloaded file shows a full ring whatever the manager reports; otherwise the ring
            // shows the manager's percentage.
            if (document.isFileDownloaded()) {
                documentDownloadProgress.setProgress(documentDownloadProgress.getMax());
            } else {
                documentDownloadProgress.setProgress(documentDownloadPercentage);
            }
            documentDownloadProgress.setStopContentDescription(context.getString(stopDownloadResID, documentTitle));
            documentDownloadProgress.setDownloadContentDescription(context.getString(downloadDocumentResID, documentTitle));
            documentDownloadProgress.setViewDocumentContentDescription(context.getString(viewDocumentResID, documentTitle));

            // The click action follows the row's state. A downloaded file is shared through
            // fileCacheUtil, but only when the context is an Activity; otherwise the click does
            // nothing. A percentage of -1 gets a start listener, and any other value, such as 40,
            // gets a stop listener.
            if (document.isFileDownloaded()) {
                documentDownloadProgress.setOnClickListener(v -> {
                    if (context instanceof Activity) {
                        Activity a = (Activity) context;
                        fileCacheUtil.shareInternalFile(a, document.getDocumentFileName(), document.getExtension(), document.getTitle());
                    }
                });
            } else {
                if (documentDownloadPercentage == -1) {
                    documentDownloadProgress.setOnClickListener(new StartDownloadClickListener(false, position, document));
                } else {
                    documentDownloadProgress.setOnClickListener(new StopDownloadClickListener(true, position, document));
                }
            }
        }


    }

    public class DocumentCategoryViewHolder extends DetailItemViewHolder<DocumentListItem> {

        private final TextView titleView;

        public DocumentCategoryViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.document_category_label);
        }

        @Override
        public void bindData(DocumentListItem item, int position) {
            // Only DocumentCategoryHeader items set the label; any other item leaves it unchanged.
            if (item instanceof DocumentCategoryHeader) {
                DocumentCategoryHeader dch = (DocumentCategoryHeader) item;
                titleView.setText(dch.getLabel());
            }
        }


    }

    /**
     * View type 0 marks document rows and 1 marks everything else. onCreateViewHolder relies on
     * these values to pick the layout and holder.
     */
    @Override
    public int getItemViewType(int position) {
        DocumentListItem item = getItem(position);

        if (item instanceof DocumentDataListItem) {
            return 0;
        }
        return 1;
    }

    /**
     * Linear scan that skips headers and returns the position of the first document row with a
     * matching internal ID, or -1 when none matches.
     */
    public int indexOf(long documentInternalID) {
        int count = getItemCount();
        for (int i = 0; i < count; ++i) {
            DocumentListItem dli = getItem(i);

            if (dli instanceof DocumentDataListItem) {
                if (((DocumentDataListItem) dli).getInternalID() == documentInternalID) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same scan keyed by document header ID. equals is called on each row's ID, so every document
     * row needs a non-null header ID.
     */
    public int indexOf(String documentHeaderID) {
        int count = getItemCount();
        for (int i = 0; i < count; ++i) {
            DocumentListItem item = getItem(i);
            if (item instanceof DocumentDataListItem) {
                if (((DocumentDataListItem) item).getDocumentHeaderID().equals(documentHeaderID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public DetailItemViewHolder<DocumentListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than 0 inflates a category header row.
        if (viewType == 0) {
            View documentRow = inflater.inflate(R.layout.details_panel_documents, parent, false);
            return new DocumentViewHolder(documentRow);
        } else {
            View categoryRow = inflater.inflate(R.layout.document_category_header, parent, false);
            return new DocumentCategoryViewHolder(categoryRow);
        }
    }

    @Override
    protected SortedList<DocumentListItem> createSortedList() {
        return new SortedList<>(DocumentListItem.class, new DMSortListCallback<DocumentListItem>(this) {
            @Override
            public int compare(DocumentListItem item1, DocumentListItem item2) {
                // Ascending by getOrder, so an item with order 2 sits above one with order 5.
                return Integer.compare(item1.getOrder(), item2.getOrder());
            }

            @Override
            public boolean areItemsTheSame(DocumentListItem item1, DocumentListItem item2) {
                // A document and a header never count as the same item, even when their keys
                // collide.
                if (item1 instanceof DocumentDataListItem && item2 instanceof DocumentDataListItem) {
                    return ((DocumentDataListItem) item1).getInternalID() == ((DocumentDataListItem) item2).getInternalID();
                } else if (item1 instanceof DocumentCategoryHeader && item2 instanceof DocumentCategoryHeader) {
                    return ((DocumentCategoryHeader) item1).getCategoryCode().equals(((DocumentCategoryHeader) item2).getCategoryCode());
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(DocumentListItem item1, DocumentListItem item2) {
                // Always false, so SortedList reports every matched item as changed.
                return false;
            }
        });
    }

    /**
     * Serves GettableAdapter by returning the same item getItem gives for that index.
     */
    @Override
    public Object getItemAt(int index) {
        return getItem(index);
    }

    public void setSearchQuery(String searchQuery) {
        // When the stored query is null or empty, the new value is always stored and the whole
        // list refreshed, even if it is unchanged. Otherwise a refresh happens only when the query
        // differs. For example, stored "tax" with new "tax" does nothing, while stored null with
        // new null still refreshes.
        if (StringUtil.isNullOrEmpty(this.searchQuery) || !this.searchQuery.equals(searchQuery)) {
            this.searchQuery = searchQuery;
            notifyDataSetChanged();
        }
    }

}
