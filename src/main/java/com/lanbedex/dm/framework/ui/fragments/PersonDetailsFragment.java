/*
 * Shows a read-only detail tab for one Person passed in through the arguments. onCreate reads the
 * Person back from the bundle. onViewCreated injects dependencies and then calls refresh. refresh
 * clears the custom layout, sets the empty-state caption and image, and loads the
 * "client_search_result_details" screen definition; FormGenerator then renders the person's values
 * into that layout.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.HashMap;

import javax.inject.Inject;

public class PersonDetailsFragment extends BaseDetailTabFragment {

    private static final String PERSON = "person";
    private static final String CUSTOM_FIELD_KEY = "CLIENT_SEARCH_DETAILS";

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private Person person;

    /**
     * The Person goes into the arguments as a Parcelable, so it is recreated from the bundle when
     * the fragment is rebuilt.
     */
    public static PersonDetailsFragment newInstance(Person person) {
        PersonDetailsFragment fragment = new PersonDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PERSON, person);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment has no arguments, so instances need to come
        // from newInstance.
        person = requireArguments().getParcelable(PERSON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent
                .inject(this);

        // Injection runs first, then the base class setup, and refresh fills in the content last.
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /**
     * Returns without doing anything once the view is gone. It can run again, because
     * removeAllViews drops the earlier rendering before the form is rebuilt.
     */
    private void refresh() {
        View view = getView();
        if (view == null) {
            return;
        }

        LinearLayout customLayout = (LinearLayout) view.findViewById(R.id.fragment_person_details_custom);
        CaptionView emptyView = (CaptionView) view.findViewById(R.id.fragment_person_details_empty);
        emptyView.setCaptionText(R.string.person_details_other_info_empty);
        emptyView.setCaptionImage(R.drawable.info_tab_empty);

        customLayout.removeAllViews();

        // The screen definition decides which fields are shown, and displayData supplies their
        // values from the person.
        DynamicScreenData dynamicScreenData = DynamicScreenLoader.read("client_search_result_details");
        FormGenerator formGenerator = new FormGenerator();
        HashMap<String, String> displayData = ClientUtil.getDynamicDataValues(person, false);
        formGenerator.generateReadOnlyForm(dynamicScreenData.getFields(), displayData, customLayout, requireContext(), null);
    }
}
