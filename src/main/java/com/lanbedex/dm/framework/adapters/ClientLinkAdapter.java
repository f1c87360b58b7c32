/*
 * Shows linked items as a sorted RecyclerView list, one row per ClientLink, with the linked item's
 * reference, its localised roles, an optional thumbnail and a string of its clients. Rows live in
 * a SortedList ordered by reference, and both the sort callbacks and the row binding read the
 * related ClientRelatable through Transaction.get. A tap on a row looks up its ClientLink by
 * adapter position and hands it to the ClientLinkClickListener given to the constructor.
 */
package com.lanbedex.dm.framework.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;

import java.util.List;

public class ClientLinkAdapter extends SortedDetailAdapter<ClientLink> {

    // our listeners
    private final ClientLinkClickListener linkClickListener;

    public ClientLinkAdapter(List<ClientLink> listData, ClientLinkClickListener linkClickListener) {
        super(listData);
        this.linkClickListener = linkClickListener;
    }

    @Override
    protected SortedList<ClientLink> createSortedList() {
        // SortedList calls these callbacks whenever items are added or updated; each one loads the
        // ClientRelatable of both links through Transaction.get before comparing.
        return new SortedList<>(ClientLink.class, new DMSortListCallback<ClientLink>(this) {
            @Override
            public int compare(final ClientLink o1, final ClientLink o2) {
                return Transaction.get(new Transaction.Getter<Integer>() {
                    @Override
                    public Integer get() throws Exception {
                        ClientRelatable clientRelatable1 = o1.getClientRelatable();
                        ClientRelatable clientRelatable2 = o2.getClientRelatable();

                        // Rows run in ascending order of reference. Two links with equal
                        // references compare as 0, and SortedList then relies on areItemsTheSame
                        // to decide whether they are one row.
                        return clientRelatable1.getReference().compareTo(clientRelatable2.getReference());
                    }
                });
            }

            @Override
            public boolean areItemsTheSame(final ClientLink item1, final ClientLink item2) {
                return Transaction.get(new Transaction.Getter<Boolean>() {
                    @Override
                    public Boolean get() throws Exception {
                        ClientRelatable clientRelatable1 = item1.getClientRelatable();
                        ClientRelatable clientRelatable2 = item2.getClientRelatable();

                        // Identity needs both the internal ID and the relatable type to match, so
                        // two relatables of different types that share ID 5 stay separate rows.
                        boolean sameID = clientRelatable1.getInternalID() == clientRelatable2.getInternalID();
                        boolean sameType = clientRelatable1.getClientRelatableType() == clientRelatable2.getClientRelatableType();
                        return sameID && sameType;
                    }
                });
            }

            @Override
            public boolean areContentsTheSame(ClientLink oldItem, ClientLink newItem) {
                // Content is always reported as changed, so SortedList rebinds a matching item on
                // every update and the row text is read again from current data.
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_client_link, parent, false);
        return new ClientRelatableViewHolder(view);
    }

    private class ClientRelatableViewHolder extends DetailItemViewHolder<ClientLink> {
        private final TextView referenceView;
        private final TextView roleView;
        private final ImageView imageView;
        private final TextView clientsView;

        ClientRelatableViewHolder(View itemView) {
            super(itemView);

            referenceView = itemView.findViewById(R.id.row_client_link_name);
            roleView = itemView.findViewById(R.id.row_client_link_role);
            imageView = itemView.findViewById(R.id.row_client_link_image);
            clientsView = itemView.findViewById(R.id.row_client_link_clients);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that arrive while the holder has no adapter position, for example
                    // during removal, are dropped so getItem is never given -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ClientLink clientLink = getItem(getAdapterPosition());
                    linkClickListener.onClientLinkClick(clientLink);
                }
            });
        }

        @Override
        public void bindData(final ClientLink clientLink, int position) {
            // The relatable is loaded once here and reused below for the reference, the image and
            // the client list.
            final ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
                @Override
                public ClientRelatable get() throws Exception {
                    return clientLink.getClientRelatable();
                }
            });

            referenceView.setText(clientRelatable.getReference());

            String localisedRoles = clientLink.getLocalisedRoles();
            roleView.setText(localisedRoles);

            // Only relatables that carry images get a thumbnail; any other kind hides the view
            // with GONE, so a recycled row neither keeps an earlier picture nor reserves its
            // space.
            if (clientRelatable instanceof ImageRelatable) {
                new BaseImageUtil().getPhotoThumbnail(itemView.getContext(), (ImageRelatable) clientRelatable, imageView, false, null);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // The clients are loaded and sorted by age inside Transaction.get, and ClientUtil then
            // turns that sorted list into the one string shown in the clients view.
            String clientListStrings = ClientUtil.getClientListString(Transaction.get(new Transaction.Getter<List<Client>>() {
                @Override
                public List<Client> get() throws Exception {
                    return ClientUtil.sortClientsByAge(clientRelatable.getClients());
                }
            }));
            clientsView.setText(clientListStrings);
        }
    }

    /**
     * Callback that receives the ClientLink of the tapped row.
     */
    public interface ClientLinkClickListener {
        void onClientLinkClick(ClientLink clientLink);
    }
}
