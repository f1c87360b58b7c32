/*
 * Shows the participants of one ParticipantRelatable as a list tab. It also has an optional add
 * button that opens the participant creation overlay. newInstance stores the relatable's ID and
 * serialized type. getRelatable loads the relatable lazily from those arguments and caches it in a
 * field. getAdapter builds the list with item animations switched off, and updateList refreshes it
 * in place. The newParticipantAdded flag makes the next refresh scroll to the top.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.ParticipantTabAdapter;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatableDao;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.ui.activities.ParticipantDetailsOverlayActivity;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.List;

import javax.inject.Inject;

/**
 * This fragment is used to display a list of participants related to a
 * relatable.
 */
public class ParticipantTabFragment extends BaseDetailTabListFragment {

    /**
     * Filled by the component injection in onCreate, separately from the value the base-class
     * injector sets. It decides whether the add button is shown.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private ParticipantTabAdapter participantTabAdapter;

    private static final String KEY_PARTICIPANT_RELATABLE_ID = "participantRelatableID";
    private static final String KEY_PARTICIPANT_RELATABLE_TYPE = "participantRelatableType";

    /**
     * Cached by getRelatable. updateList reads this field directly, so it relies on getRelatable
     * having already run, for example from getAdapter.
     */
    private ParticipantRelatable relatable;
    /**
     * Set when the add handler is handed out; updateList scrolls to the top once and then clears
     * it.
     */
    private boolean newParticipantAdded = false;

    public static ParticipantTabFragment newInstance(final ParticipantRelatable relatable, final JSONMenu menu) {
        final ParticipantTabFragment fragment = new ParticipantTabFragment();

        final Bundle args = new Bundle();
        args.putLong(KEY_PARTICIPANT_RELATABLE_ID, relatable.getInternalID());
        // The type enum is stored with putSerializable, and getRelatable reads it back with a
        // cast.
        args.putSerializable(KEY_PARTICIPANT_RELATABLE_TYPE, relatable.getParticipantRelatedType());
        addMenuArguments(menu, args);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    protected BaseDetailAdapter<Participant> getAdapter() {
        // Change, remove and add durations of 0 make list updates appear at once without
        // animation.
        final RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        animator.setChangeDuration(0);
        animator.setRemoveDuration(0);
        animator.setAddDuration(0);

        // Reads the participants through getRelatable, which loads the relatable on first use.
        final List<Participant> list = Transaction.get(new Transaction.Getter<List<Participant>>() {
            @Override
            public List<Participant> get() throws Exception {
                return getRelatable().listParticipants();
            }
        });

        participantTabAdapter = new ParticipantTabAdapter(getContext(), list);
        return participantTabAdapter;
    }

    @Override
    protected void updateList() {
        final List<Participant> participants = Transaction.get(new Transaction.Getter<List<Participant>>() {
            @Override
            public List<Participant> get() throws Exception {
                return relatable.listParticipants();
            }
        });

        // Updates the existing adapter's contents rather than building a new one. The adapter must
        // already exist, because participantTabAdapter is dereferenced without a check.
        participantTabAdapter.updateAll(participants);

        if (newParticipantAdded) {
            getRecyclerView().scrollToPosition(0);
            newParticipantAdded = false;
        }
    }

    /**
     * Loads the relatable on the first call and returns the cached object after that. If the DAO
     * returns null, the field stays null and the next call queries again.
     */
    protected ParticipantRelatable getRelatable() {

        if (relatable == null) {

            final Bundle arguments = getArguments();

            final long relatableID = arguments.getLong(KEY_PARTICIPANT_RELATABLE_ID);
            final ParticipantRelatable.RelatedType relatableType = (ParticipantRelatable.RelatedType) arguments
                    .getSerializable(KEY_PARTICIPANT_RELATABLE_TYPE);

            // The DAO lookup runs inside Transaction.get, like every other database read in this
            // fragment.
            relatable = Transaction.get(new Transaction.Getter<ParticipantRelatable>() {
                @Override
                public ParticipantRelatable get() throws Exception {
                    return ParticipantRelatableDao.getInstance().getParticipantRelatable(relatableID, relatableType);
                }
            });
        }

        return relatable;
    }

    @Override
    protected int getFABIcon() {
        // 0 is returned in place of an icon resource when adding participants is not allowed.
        return sharedPreferences.canShowAddParticipants() ? R.drawable.ic_add : 0;
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.new_participant_title);
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        // The flag is set when this method hands out the handler, not when the button is clicked.
        // So the next updateList after this call scrolls to the top even if no participant was
        // added.
        if (sharedPreferences.canShowAddParticipants()) {
            newParticipantAdded = true;
            // The lambda calls getContext and getRelatable at click time, so it uses the
            // fragment's state at that moment.
            return v -> ParticipantDetailsOverlayActivity.launchCreateActivity(getContext(), getRelatable());
        }
        return null;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.participant_list_empty);
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.participant_list_empty_offline);
    }

    @Override
    protected boolean isDetailsLoaded() {
        return getRelatable().isDetailsLoaded();
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.client_empty;
    }

    /**
     * false makes updates reuse the existing adapter contents, so they go through updateAll.
     */
    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }
}
