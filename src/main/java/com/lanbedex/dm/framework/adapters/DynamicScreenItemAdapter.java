/*
 * Lists dynamic screen items in server order and opens a tapped item in an overlay. The
 * constructor loads the client list of the given ClientRelatable inside Transaction.get, using an
 * empty list when there is none. The SortedList orders items with DMServerOrderComparator on their
 * order values and breaks ties by internal ID. Each row is a BaseDynamicScreenItemViewHolder given
 * the list and view screen definitions. A click builds a DynamicScreenItemOverlayFragment from the
 * root screen ID, the item, the client relatable and the analytics reference, and hands it to
 * FragmentNavigator.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.BaseDynamicScreenItemViewHolder;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.utils.DMServerOrderComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a list of dynamic screen items; clicking one opens it in an overlay
 */

public class DynamicScreenItemAdapter extends SortedDetailAdapter<DynamicScreenItem> {

    private final DynamicScreenData listDynamicScreen;

    private final DynamicScreenData viewDynamicScreen;

    private final Activity activity;

    private final String rootScreenID;

    private final ClientRelatable clientRelatable;

    private final List<Client> clients;

    private String analyticsReference;

    public DynamicScreenItemAdapter(
        List<DynamicScreenItem> items,
        DynamicScreenData listDynamicScreen,
        DynamicScreenData viewDynamicScreen,
        String rootScreenID,
        Activity activity,
        ClientRelatable clientRelatable,
        String analyticsReference
    ) {
        super(items);
        this.listDynamicScreen = listDynamicScreen;
        this.viewDynamicScreen = viewDynamicScreen;
        this.rootScreenID = rootScreenID;
        this.activity = activity;

        this.clientRelatable = clientRelatable;
        // Runs inside Transaction.get. A null clientRelatable short-circuits to an empty list
        // instead of calling getClients.
        this.clients = Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                if (clientRelatable == null) {
                    return new ArrayList<>();
                }
                return clientRelatable.getClients();
            }
        });
        this.analyticsReference = analyticsReference;
    }

    @Override
    protected SortedList<DynamicScreenItem> createSortedList() {
        return new SortedList<>(DynamicScreenItem.class, new DMSortListCallback<DynamicScreenItem>(this) {

            private final DMServerOrderComparator comparator = new DMServerOrderComparator();

            @Override
            public int compare(DynamicScreenItem item1, DynamicScreenItem item2) {
                int order1 = item1.getOrder();
                int order2 = item2.getOrder();
                // Ties are broken by internal ID in descending order. With equal orders and IDs 5
                // and 9, Long.compare(9, 5) is positive, so the item with ID 9 comes first.
                int c = comparator.compare(order1, order2);
                if (c == 0) {
                    long id1 = item1.getInternalID();
                    long id2 = item2.getInternalID();
                    return Long.compare(id2, id1);
                }
                return c;
            }

            @Override
            public boolean areItemsTheSame(DynamicScreenItem item1, DynamicScreenItem item2) {
                // Identity rests on the internal ID alone.
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(DynamicScreenItem item1, DynamicScreenItem item2) {
                // Always false, so SortedList reports every matched item as changed.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public DetailItemViewHolder<DynamicScreenItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_dynamic_screen_item, parent, false);

        return new DynamicScreenItemHolder(view);
    }

    public class DynamicScreenItemHolder extends BaseDynamicScreenItemViewHolder {

        DynamicScreenItemHolder(@NonNull View itemView) {
            // The last argument tells the base holder whether a view screen definition was
            // supplied.
            super(itemView, activity, viewDynamicScreen, listDynamicScreen, viewDynamicScreen != null);
        }

        @Override
        protected View.OnClickListener getOnClickListener() {
            return v -> {
                // Drops clicks that land while the row has no adapter position, such as during
                // removal, so getItem is never called with NO_POSITION.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The item is read at click time from the current position, so a row moved by
                // re-sorting still opens the item it shows.
                DynamicScreenItem dynamicScreenItem = getItem(getAdapterPosition());

                DynamicScreenItemOverlayFragment f = DynamicScreenItemOverlayFragment.Companion.newViewInstance(rootScreenID, dynamicScreenItem, clientRelatable, analyticsReference);

                FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(f, null, true));
            };
        }


    }


}
