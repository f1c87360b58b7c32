/*
 * Shows the participants linked to one ParticipantRelatable as a list tab. newInstance stores the
 * relatable's ID and type in the arguments, and getRelatable loads the relatable from the database
 * once and caches it for the adapter. While the fragment is started, a local broadcast from
 * ParticipantDetailsOverlayFragment refreshes the list and empty state. When the preferences allow
 * adding participants, the add button opens the overlay from newCreateInstance.
 */
package com.lanbedex.dm.framework.participants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.List;

import javax.inject.Inject;

public class ParticipantTabFragment extends BaseDetailTabListFragment {
	private static final String KEY_PARTICIPANT_RELATABLE_ID = "participantRelatableID";
	private static final String KEY_PARTICIPANT_RELATABLE_TYPE = "participantRelatableType";

	@Inject
	LanbedexSharedPreferences sharedPreferences;

	private ParticipantTabAdapter participantTabAdapter;
	/**
	 * Raised when the add button's listener is built, not when it is clicked, and cleared by the
	 * next updateList after it scrolls the list to position 0.
	 */
	private boolean newParticipantAdded = false;
	private ParticipantRelatable relatable;
	/**
	 * Runs on each broadcast received between onStart and onStop, refreshing the rows first and
	 * then the empty state.
	 */
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateList();
			updateEmptyState();
		}
	};

	public static ParticipantTabFragment newInstance(ParticipantRelatable relatable, JSONMenu menu) {
		ParticipantTabFragment fragment = new ParticipantTabFragment();

		Bundle arguments = new Bundle();
		// Only the ID and the serializable type go into the arguments; getRelatable uses these two
		// values to load the relatable again.
		arguments.putLong(KEY_PARTICIPANT_RELATABLE_ID, relatable.getInternalID());
		arguments.putSerializable(KEY_PARTICIPANT_RELATABLE_TYPE, relatable.getParticipantRelatedType());
		addMenuArguments(menu, arguments);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection happens after super.onCreate, so sharedPreferences stays null until this line
		// runs and must not be read earlier.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	@Override
	protected BaseDetailAdapter<Participant> getAdapter() {
		//Disable animations
		RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
		// Zero change, remove and add durations make list updates appear at once; if the animator
		// is null, nothing is changed.
		if (animator != null) {
			animator.setChangeDuration(0);
			animator.setRemoveDuration(0);
			animator.setAddDuration(0);
		}

		List<Participant> list = getRelatable().listParticipants();
		participantTabAdapter = new ParticipantTabAdapter(getContext(), list);
		return participantTabAdapter;
	}

	@Override
	protected void updateList() {
		// Reads the cached field instead of calling getRelatable, so it relies on getAdapter or
		// another caller having loaded the relatable first.
		List<Participant> list = relatable.listParticipants();
		participantTabAdapter.updateAll(list);

		if (newParticipantAdded) {
			getRecyclerView().scrollToPosition(0);
			newParticipantAdded = false;
		}
	}

	@Override
	protected boolean clearAdapterOnUpdate() {
		return false;
	}

	protected ParticipantRelatable getRelatable() {
		// Lazy load: the first call reads the ID and type from the arguments and fetches the
		// relatable inside Transaction.get, and later calls return the cached object.
		// requireArguments throws when no arguments were set, so the fragment must come from
		// newInstance.
		if (relatable == null) {
			final Bundle arguments = requireArguments();

			final long participantRelatableID = arguments.getLong(KEY_PARTICIPANT_RELATABLE_ID);
			final ParticipantRelatable.RelatedType participantRelatableType = (ParticipantRelatable.RelatedType) arguments.getSerializable(KEY_PARTICIPANT_RELATABLE_TYPE);
			relatable = Transaction.get(new Transaction.Getter<ParticipantRelatable>() {
				@Override
				public ParticipantRelatable get() throws Exception {
					ParticipantRelatableDao participantRelatableDao = ParticipantRelatableDao.getInstance();
					return participantRelatableDao.getParticipantRelatable(participantRelatableID, participantRelatableType);
				}
			});
		}
		return relatable;
	}

	@Override
	@DrawableRes
	protected int getFABIcon() {
		// When adding participants is not allowed this returns 0, which is never a valid drawable
		// resource ID.
		if (sharedPreferences.canShowAddParticipants()) {
			return R.drawable.ic_add;
		} else {
			return 0;
		}
	}

	@Override
	protected String getFABContentDescription() {
		return getString(R.string.new_participant_title);
	}

	@Override
	protected View.OnClickListener getFABClickListener() {
		if (sharedPreferences.canShowAddParticipants()) {
			newParticipantAdded = true;

			// The overlay fragment is built once here, and every click of the returned listener
			// shows that same instance.
			Fragment participantFragment = ParticipantDetailsOverlayFragment.Companion.newCreateInstance(getRelatable());

			return v -> FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(participantFragment, null, true));
		} else {
			return null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and removed in onStop, so list updates arrive only while the
		// fragment is started and the receiver is not left registered after stop.
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, new IntentFilter(ParticipantDetailsOverlayFragment.Companion.getListUpdateBroadcast()));
	}

	@Override
	public void onStop() {
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver);
		super.onStop();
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
		// Goes through getRelatable, so this call also loads the relatable if nothing has loaded
		// it yet.
		return getRelatable().isDetailsLoaded();
	}

	@Override
	@DrawableRes
	protected int getEmptyImageResID() {
		return R.drawable.client_empty;
	}
}
