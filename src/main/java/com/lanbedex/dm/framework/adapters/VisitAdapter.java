/*
 * Binds a selectable, swipeable list of visits to a RecyclerView, kept sorted by start time
 * through the SortedList built in createSortedList. The constructor injects preferences and reads
 * the reschedule, expectations and user-name settings once, so later changes only take effect in a
 * new adapter. onCreateViewHolder picks one row layout from the first visit's parent type.
 * VisitViewHolder.bindData then fills that layout, with different content for investigation visits
 * and case visits. A click records the selection in both the adapter and the shared
 * ListWithSelection before calling OnVisitClickListener. Swipes are allowed only when rescheduling
 * is enabled and are passed on to OnVisitSwipeListener.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.utils.AllegationUtil;
import com.lanbedex.dm.framework.utils.CaseUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.InvestigationUtil;
import com.lanbedex.dm.framework.utils.ListWithSelection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.DogEaredTriangleView;

import javax.inject.Inject;

public class VisitAdapter extends SortedDetailAdapter<Visit> {
	@Inject LanbedexSharedPreferences sharedPreferences;
	private final LayoutInflater layoutInflater;
	private final ListWithSelection<Visit> visits;
	/**
	 * Decoded once here and returned for every row by getDismissIconForPosition.
	 */
	private final Bitmap rescheduleIcon;
	private final boolean rescheduleVisitsEnabled;
	private final boolean showExpectationsInVisitsList;
	private final OnVisitClickListener onVisitClickListener;
	private final String currentUsername;
	private final RecyclerView listView;
	private final OnVisitSwipeListener onVisitSwipeListener;

	public interface OnVisitSwipeListener {
		void onItemDismiss(int position);
	}

	public interface OnVisitClickListener {
		void onClick(Visit visit);
	}

	/**
	 * inject has to run before the preference reads below, because sharedPreferences stays null
	 * until then.
	 */
	public VisitAdapter(final Activity activity, final ListWithSelection<Visit> visits, RecyclerView listView, OnVisitClickListener onVisitClickListener, OnVisitSwipeListener visitSwipeListener) {
		super(visits.getList());
		this.onVisitClickListener = onVisitClickListener;
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		this.visits = visits;
		this.listView = listView;
		this.onVisitSwipeListener = visitSwipeListener;

		layoutInflater = activity.getLayoutInflater();
		rescheduleIcon = DrawableUtil.getBitmap(activity, R.drawable.date);

		rescheduleVisitsEnabled = sharedPreferences.isRescheduleVisitsEnabled();
		showExpectationsInVisitsList = sharedPreferences.showExpectationsInVisitsList();
		currentUsername = sharedPreferences.getCurrentAuthName();
	}

	@Override
	protected SortedList<Visit> createSortedList() {
		return new SortedList<>(Visit.class, new DMSortListCallback<Visit>(this) {
			@Override
			public int compare(Visit item1, Visit item2) {
				// Orders by start time in milliseconds, so a visit at 09:00 sorts ahead of one at
				// 10:30 on the same day.
				return Long.compare(item1.getStartDateTime().getTime(), item2.getStartDateTime().getTime());
			}

			@Override
			public boolean areItemsTheSame(Visit item1, Visit item2) {
				return item1.getInternalID() == item2.getInternalID();
			}

			@Override
			public boolean areContentsTheSame(Visit item1, Visit item2) {
				// Contents count as unchanged only for the very same object, so a new object with
				// the same internal ID is treated as changed and its row is bound again.
				return item1 == item2;
			}
		});
	}

	@Override
	public void onItemDismiss(int position) {
		// The adapter removes nothing itself; what a swipe does is left entirely to the listener.
		onVisitSwipeListener.onItemDismiss(position);
	}

	@Override
	public void setSelectedPosition(int selectedPosition) {
		super.setSelectedPosition(selectedPosition);
		visits.setSelected(getItem(selectedPosition));
	}

	private class VisitViewHolder extends DetailItemViewHolder<Visit> {

		private final TextView referenceView;
		private final TextView expectationsView;
		private final ImageView avatar;
		private final ImageView cautionIcon;
		private final TextView timeView;
		private final TextView clientsView;
		private final TextView addressView;
		private final TextView daysView;
		private final LinearLayout allegationsContainer;
		private final Context context;
		private final DogEaredTriangleView dogEaredTriangleView;
		final RelativeLayout appointmentView;


		public VisitViewHolder(View view) {
			super(view);
			context = view.getContext();
			expectationsView = (TextView) view.findViewById(R.id.row_visit_expectations);
			timeView = (TextView) view.findViewById(R.id.row_visit_time);
			referenceView = (TextView) view.findViewById(R.id.row_visit_case_reference);
			appointmentView = (RelativeLayout) view.findViewById(R.id.row_visit_appointment);
			clientsView = (TextView) view.findViewById(R.id.row_visit_clients);
			avatar = (ImageView) view.findViewById(R.id.row_visit_case_image);
			cautionIcon = (ImageView) view.findViewById(R.id.row_visit_case_caution);
			addressView = (TextView) view.findViewById(R.id.row_address);
			allegationsContainer = (LinearLayout) view.findViewById(R.id.row_investigation_allegations_container);
			daysView = (TextView) view.findViewById(R.id.row_investigation_days);
			dogEaredTriangleView = (DogEaredTriangleView) view.findViewById(R.id.row_visit_dog_ear);

			view.setOnClickListener(v -> {
                // NO_POSITION means the holder is not bound to an adapter position, for example
                // while it is being removed, so the click is dropped instead of looking up item
                // -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                Visit visit = getItem(getAdapterPosition());
                // Selection is updated before the listener runs, so the listener already sees the
                // clicked visit as selected.
                setSelectedPosition(getAdapterPosition());
                onVisitClickListener.onClick(visit);
            });
		}

		/**
		 * Every branch sets both the shown and the hidden state of its views, because a holder is
		 * reused for other visits and would otherwise keep the previous visit's text, icons or
		 * visibility.
		 */
		@Override
		public void bindData(Visit visit, int position) {
			final boolean isInvestigationVisit = visit.getParentType() == VisitRelatable.RELATABLE_TYPE.INVESTIGATION;
			final long startTime = visit.getStartDateTime().getTime();
			final long endTime = visit.getEndDateTime().getTime();

			final String formattedTime = new DateUtil().getFormattedTimeRange(context, startTime, endTime);

			timeView.setText(formattedTime);

			VisitRelatable visitRelatable = visit.getVisitRelatable();

			final String clientNames = visit.getFormattedWithClientNames();
			if (!StringUtil.isNullOrEmpty(clientNames)) {
				clientsView.setText(clientNames);
				clientsView.setVisibility(View.VISIBLE);
			} else {
				clientsView.setVisibility(View.GONE);
			}

			final String address = visit.getLocation().getAddress();
			if (!StringUtil.isNullOrEmpty(address)) {
				addressView.setText(address);
				addressView.setVisibility(View.VISIBLE);
			} else {
				addressView.setVisibility(View.GONE);
			}

			referenceView.setText(visitRelatable.getReference());
			final boolean hasSpecialCaution = visit.hasSpecialCaution();
			if (isInvestigationVisit) {
				// A parent type of INVESTIGATION is taken to mean the relatable is an
				// Investigation; the other branch casts it to Case.
				final Investigation investigation = (Investigation) visitRelatable;
				// With no opening date the days text is cleared, so a recycled row keeps no
				// previous value.
				if (investigation.getDateOpened() != null) {
					final String daysAgo = DateUtil.calculateAbsoluteNoOfDays(investigation.getDateOpened(), true);
					daysView.setText(daysAgo);
				} else {
					daysView.setText("");
				}

				AllegationUtil.fillLinearLayout(context, allegationsContainer,
						investigation.getAllegationTypes());

				InvestigationUtil.addMarkerIfNew(investigation, timeView, sharedPreferences);
			} else {
				if (showExpectationsInVisitsList) {
					// The new-case marker is added only while expectations are shown, so with that
					// setting off, case rows get no marker.
					CaseUtil.addMarkerIfNew((Case) visitRelatable, timeView, sharedPreferences);
					expectationsView.setVisibility(View.VISIBLE);
					String text = visitRelatable.getExpectationsText();
					// Null or blank expectations show a placeholder string with a leading icon;
					// real text clears that icon so a reused row does not keep it.
					if (text == null || text.trim().isEmpty()) {
						text = context.getString(R.string.day_item_row_expectations_empty);
						expectationsView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.no_expectations_icon, 0, 0, 0);
					} else {
						expectationsView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					}
						// Line breaks become spaces so the text stays on one line: "Bring ID\nCall
						// first" becomes "Bring ID Call first".
						expectationsView.setText(text.replace("\n", " "));
				} else {
					expectationsView.setVisibility(View.GONE);
				}
			}

			final boolean selected = visits.isSelected(visit);
			final ImageRelatable imageRelatable = visitRelatable.getImageRelatable();
			if (imageRelatable == null) {
				avatar.setVisibility(View.GONE);
			} else {
				avatar.setVisibility(View.VISIBLE);
				CaseUtil.setCasePhoto(context, imageRelatable, avatar, selected);
			}

			// cautionIcon is null when the inflated layout has no such view; the warning then
			// appears as an end drawable on the reference text instead.
			if (cautionIcon != null) {
				if (hasSpecialCaution) {
					cautionIcon.setVisibility(View.VISIBLE);
					cautionIcon.setContentDescription(context.getString(R.string.special_caution_content_description));
					cautionIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				} else {
					cautionIcon.setVisibility(View.GONE);
					cautionIcon.setContentDescription(null);
					cautionIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}
			} else if (hasSpecialCaution) {
				referenceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_warning, 0);
			} else {
				referenceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			}

			if (selected) {
				appointmentView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
			} else {
				appointmentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			}

			// The dog-ear marks visits whose username differs from the signed-in user's name; the
			// user's own visits hide it.
			if (currentUsername.equals(visit.getUsername())) {
				dogEaredTriangleView.setVisibility(View.GONE);
			} else {
				dogEaredTriangleView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public DetailItemViewHolder<Visit> onCreateViewHolder(ViewGroup parent, int viewType) {
		// All rows share one layout chosen from the first visit, because viewType is not used. An
		// empty list falls back to row_visit, and the choice assumes every visit in the list has
		// the same parent type.
		int layout = R.layout.row_visit;

		if (!visits.getList().isEmpty()) {
			layout = visits.getList().get(0).getParentType() == VisitRelatable.RELATABLE_TYPE.INVESTIGATION
					? R.layout.row_investigation_visit
					: R.layout.row_visit;
		}
		return new VisitViewHolder(layoutInflater.inflate(layout, parent, false));
	}

	@Override
	public Bitmap getDismissIconForPosition(int position) {
		return rescheduleIcon;
	}

	@Override
	public boolean isRowSwipeable(int position) {
		// The setting applies to every row alike, so either all rows can be swiped or none can.
		return rescheduleVisitsEnabled;
	}
}
