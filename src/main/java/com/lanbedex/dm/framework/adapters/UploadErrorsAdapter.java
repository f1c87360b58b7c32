/*
 * Shows upload requests that ended in error as list rows, and tapping a row opens a detail overlay
 * for that request. The constructor injects dependencies and starts with an empty list.
 * refreshErrorList replaces that list with the DAO's error requests inside a Transaction. getView
 * reuses rows through a holder stored as the view tag. It takes each row's heading and summary
 * from the UploadHandler registered for the request's object type, and hides the divider on the
 * last row.
 */
package com.lanbedex.dm.framework.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.activities.UploadErrorOverlayActivity;
import com.lanbedex.dm.framework.upload.UploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.ActionBarUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UploadErrorsAdapter extends BaseAdapter {

	@Inject BaseImageUtil imageUtil;
	@Inject BaseServerRequestUtil serverRequestUtil;
	@Inject UploadHandlerGroup uploadHandlerGroup;

	private final FragmentActivity activity;
	/**
	 * Replaced as a whole by refreshErrorList; until the first refresh it is empty, so getCount
	 * returns zero.
	 */
	private List<UploadRequest> errorRequests;
	private final ActionBarUtil actionBarUtil;

	public UploadErrorsAdapter(FragmentActivity activity, ActionBarUtil actionBarUtil) {
		// Fills the @Inject fields; this has to happen before getView runs, because getView reads
		// uploadHandlerGroup.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
		this.activity = activity;
		this.actionBarUtil = actionBarUtil;
		this.errorRequests = new ArrayList<>();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChildViewHolder holder;
		// A null view means there is no row to recycle, so the layout is inflated and its holder
		// stored as the tag; a recycled row gets its holder back from the tag without repeating
		// the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.row_upload_error, parent, false);
			holder = new ChildViewHolder(view);
			view.setTag(holder);
		} else
			holder = (ChildViewHolder) view.getTag();

		final UploadRequest request = errorRequests.get(position);
		final UploadHandler handler = uploadHandlerGroup.getUploadHandlers().get(request.getObjectType());
		holder.errorHeading.setText(handler.getErrorTitle(request));
		holder.errorSummary.setText(handler.getErrorSummary(request));
		// Only the last row hides its divider: with three rows, positions 0 and 1 show it and
		// position 2 hides it; a single row is also the last row.
		if (getCount() == 1 || position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Set again on every bind because a recycled row must open the request it shows now, which
		// the lambda captures from above.
		view.setOnClickListener(v -> {
            actionBarUtil.closeOpenDropdowns();
            UploadErrorOverlayActivity.launchActivity(activity, request);
        });

		return view;
	}

	@Override
	public int getCount() {
		return errorRequests.size();
	}

	@Override
	public Object getItem(int i) {
		return errorRequests.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so the same id names a different request once the list is
		// refreshed.
		return i;
	}

	public void refreshErrorList() {
		Transaction.run(new Transaction.Work() {

			@Override
			public void work() throws Exception {
				UploadRequestDao uploadRequestDao = UploadRequestDao.getInstance();
				errorRequests = uploadRequestDao.listErrorRequests();
			}
		});
	}

	private static class ChildViewHolder {

		private final TextView errorHeading;
		private final TextView errorSummary;
		private final View divider;

		ChildViewHolder(View view) {
			errorHeading = (TextView) view.findViewById(R.id.row_upload_error_heading);
			errorSummary = (TextView) view.findViewById(R.id.row_upload_error_summary);
			divider = view.findViewById(R.id.row_upload_error_divider);
		}
	}
}
