/*
 * Shows participants in a RecyclerView, backed by a SortedList ordered by server order and then by
 * internal ID. Each row shows the participant's name and localised type. Tapping a row opens a
 * details overlay for that participant through the FragmentNavigator singleton. The initial list
 * goes to the SortedDetailAdapter base, and items are read back through its getItem.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.participants.ParticipantDetailsOverlayFragment;
import com.lanbedex.dm.framework.utils.DMServerOrderComparator;

import java.util.List;

public class ParticipantTabAdapter extends SortedDetailAdapter<Participant> {

    private final LayoutInflater inflater;

    public ParticipantTabAdapter(Context context, List<Participant> participants) {
        super(participants);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected SortedList<Participant> createSortedList() {
        return new SortedList<>(Participant.class, new DMSortListCallback<Participant>(this) {

            // One comparator instance per sorted list, reused for every comparison.
            private final DMServerOrderComparator comparator = new DMServerOrderComparator();

            @Override
            public int compare(Participant o1, Participant o2) {
                int o1Order = o1.getOrder();
                int o2Order = o2.getOrder();
                // When the order values tie, the larger internal ID comes first. With equal order,
                // IDs 5 and 9 put 9 ahead, because 5 < 9 returns 1.
                int compare = comparator.compare(o1Order, o2Order);
                if (compare == 0) {
                    long o1ID = o1.getInternalID();
                    long o2ID = o2.getInternalID();
                    return o1ID < o2ID ? 1 : o1ID == o2ID ? 0 : -1;
                }
                return compare;
            }

            @Override
            public boolean areItemsTheSame(Participant item1, Participant item2) {
                // Internal ID decides identity, so re-adding a participant with a known ID updates
                // its row rather than adding a second one.
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(Participant oldItem, Participant newItem) {
                // Returning false makes SortedList report every matched re-add as a change, so
                // that row is always rebound.
                return false;
            }
        });
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_participant, parent, false);
        return new ParticipantViewHolder(view);
    }

    public class ParticipantViewHolder extends DetailItemViewHolder<Participant> {

        private final TextView nameView;
        private final TextView typeView;
        private final Context context;

        public ParticipantViewHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();
            this.nameView = itemView.findViewById(R.id.row_participant_name);
            this.typeView = itemView.findViewById(R.id.row_participant_type);

            itemView.setOnClickListener(v -> {
                // A tap can land while the row is being removed or laid out. At NO_POSITION,
                // getItem has no valid index, so the tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                final Participant participant = getItem(getAdapterPosition());
                final ParticipantDetailsOverlayFragment participantDetailsOverlayFragment =
                        ParticipantDetailsOverlayFragment.Companion.newViewInstance(participant);
                // The overlay fragment is built for the participant at the tapped position, not
                // the one passed to the last bindData.
                final NavigationEvent overlayEvent = new NavigationEvent(participantDetailsOverlayFragment, null, true);
                FragmentNavigator.Companion.getInstance().showOverlay(overlayEvent);
            });
        }

        @Override
        public void bindData(Participant participant, int position) {
            nameView.setText(participant.getName());
            typeView.setText(participant.getLocalisedType());
        }
    }
}
