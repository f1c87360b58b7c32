package com.lanbedex.citizenframeworklib.dashboard;

import android.content.Context;
import android.view.View;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.lanbedex.citizenframeworklib.forms.CitizenFormTypesActivity;
import com.lanbedex.citizenframeworklib.forms.CitizenNewFormClickListener;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public abstract class BaseApplicationFormsDashboardData extends DashboardData {
	/**
	 * Creates a new application form.
	 *
	 * @param source       The source of the click event.
	 * @param selectedType the available application form types.
	 */
	protected void createNewApplicationForm(View source, List<CaseFormType> selectedType) {
		// check if only one element is selected
		final boolean onlyOneElementSelected = selectedType.size() == 1
				// now check if the descriptionTexts are empty (otherwise we would show a selection page so that the user can read both pages and choose in there.
				&& selectedType.stream().allMatch(e -> StringUtil.isNullOrEmpty(e.getDescriptionText()));
		// A single form type with no description goes straight to the new form, because there is
		// nothing to choose between or read.
		if (onlyOneElementSelected) {
			CaseFormType firstFormType = selectedType.get(0);
			new CitizenNewFormClickListener(null, firstFormType, null, null).onClick(source);
		} else {
			// Several types, or any type with a description, opens the selection screen instead.
			// An empty list also ends up here, since its size is not 1.
			Context context = source.getContext();
			CitizenFormTypesActivity.launch(context, "APPLICATION", context.getString(R.string.screen_title_applications_forms_types));
		}
	}
}
