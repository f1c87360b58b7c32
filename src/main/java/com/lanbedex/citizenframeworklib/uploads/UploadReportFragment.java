/*
 * Lists saved upload reports in a vertical divided list and forwards a tapped report to the
 * hosting activity. onViewCreated injects the preferences first, reads the reports once and
 * submits them to the adapter. When the list has no entries it shows an empty-state caption
 * instead. The host activity must implement UploadReportContainer, because the click callback
 * casts to it without checking.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.List;

import javax.inject.Inject;

public class UploadReportFragment extends Fragment {
	@Inject
	CitizenSharedPreferences sharedPreferences;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_uploads_document_type, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Injection must come first, since sharedPreferences is read on the next line.
		CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

		// Gets the saved upload reports and lists them
		final List<UploadReport> uploadReports = sharedPreferences.listUploadReports();
		RecyclerView recyclerView = view.findViewById(R.id.activity_document_type_list);
		// The callback returns null only because the adapter's callback type expects a return
		// value.
		UploadReportsAdapter adapter = new UploadReportsAdapter((uploadReport) -> {
			((UploadReportContainer) requireActivity()).onUploadReportSelected(uploadReport);
			return null;
		});

		Context context = requireContext();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
		recyclerView.setAdapter(adapter);
		adapter.submitList(uploadReports);

		final CaptionView emptyCaptionView = view.findViewById(R.id.document_type_empty);
		// Caption image and text are set only for the empty case; otherwise the caption is hidden.
		if (uploadReports.isEmpty()) {
			emptyCaptionView.setCaptionImage(R.drawable.forms_tab_empty);
			emptyCaptionView.setCaptionText(getString(R.string.upload_reports_empty));
			emptyCaptionView.setVisibility(View.VISIBLE);
		} else {
			emptyCaptionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the title comes back when the user returns to this screen.
		requireActivity().setTitle("Reports");
	}

	/**
	 * Host activities implement this to receive the report the user tapped.
	 */
	public interface UploadReportContainer {
		void onUploadReportSelected(final UploadReport uploadReport);
	}
}
