/*
 * Renders a read-only form for the screen ID stored in the arguments, filling its fields with the
 * stored default values. loadScreen rebuilds the form from scratch each time it is called.
 * Subclasses can change the data through getDataProviderMap and getDefaultData. The fragment also
 * acts as an InformationalContainer: informational views are children of one LinearLayout, each
 * tagged with its key, and every informational method looks them up by that tag before acting.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;
import com.lanbedex.dm.framework.views.informational.InformationalView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays a read-only dynamic screen based on the passed in <strong>screenID</strong>, filled with the passed in
 * default data. Subclasses can supply data providers through {@link #getDataProviderMap()}.
 */
public class DynamicScreenFragment extends BaseDetailTabFragment implements InformationalContainer {

    protected String informationalMessage;

    /**
     * Argument keys written by createArguments; SCREEN_ID is protected so subclasses can read the
     * screen ID back.
     */
    protected static final String SCREEN_ID = "screenID";
    private static final String DEFAULT_DATA = "defaultData";

    public static DynamicScreenFragment newInstance(String screenID, HashMap<String, String> defaultData) {
        DynamicScreenFragment fragment = new DynamicScreenFragment();
        fragment.setArguments(createArguments(screenID, defaultData));
        return fragment;
    }

    /**
     * Holds the InformationalView children; each one is found by its view tag, which is set to its
     * informational key.
     */
    private LinearLayout informationalContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_screen, container, false);
    }

    /**
     * Loads and populates the {@link DynamicScreenData} for the screen given in {@link #SCREEN_ID}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        // The container is looked up first because loadScreen and every informational method
        // depend on it.
        informationalContainer = view.findViewById(R.id.fragment_list_informational_container);
        loadScreen();
    }


    /**
     * The default returns null, meaning no extra providers; subclasses override it to supply data
     * providers to the form generator.
     */
    protected Map<String, DynamicScreenLoader.DataProvider> getDataProviderMap() {
        return null;
    }

    /**
     * Returns an empty map when there are no arguments, or when the stored value is missing or is
     * not a HashMap; the instanceof check also covers null.
     */
    protected HashMap<String, String> getDefaultData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return new HashMap<>();
        }

        Serializable defaultData = arguments.getSerializable(DEFAULT_DATA);
        if (!(defaultData instanceof HashMap)) {
            return new HashMap<>();
        }

        //noinspection unchecked
        return (HashMap<String, String>) defaultData;
    }

    /**
     * Does nothing until both the arguments and the view exist, so a call before onViewCreated has
     * no effect; it can be called again later to rebuild the form.
     */
    public void loadScreen() {
        View view = getView();
        Bundle arguments = getArguments();
        if (arguments == null || view == null) {
            return;
        }

        FormGenerator formGenerator = new FormGenerator();
        Map<String, DynamicScreenLoader.DataProvider> providerMap = getDataProviderMap();
        formGenerator.addDataProviders(providerMap);

        DynamicScreenData screenData = DynamicScreenLoader.read(arguments.getString(SCREEN_ID));
        HashMap<String, String> defaultData = getDefaultData();

        LinearLayout fieldsLayout = view.findViewById(R.id.fragment_dynamic_overlay_content);
        // Clears the previously generated fields so that a repeated call does not append a second
        // copy of the form.
        fieldsLayout.removeAllViews();
        // A placeholder TextView holding a single space and hidden from accessibility services is
        // passed to the generator along with the fields and default values.
        TextView informational = new TextView(requireContext());
        informational.setText(" ");
        informational.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        formGenerator.generateReadOnlyForm(screenData.getFields(), defaultData, fieldsLayout, requireContext(), informational);
    }

    protected String getInformationalKey() {
        return null;
    }

    protected static Bundle createArguments(String screenID, HashMap<String, String> defaultData) {
        Bundle arguments = new Bundle();
        arguments.putString(SCREEN_ID, screenID);
        // The default data is stored as a Serializable and read back through getDefaultData.
        arguments.putSerializable(DEFAULT_DATA, defaultData);
        return arguments;
    }

    @Override
    public void addInformational(String informationalKey, InformationalView informational) {
        // Tag it with its unique key
        informational.setTag(informationalKey);
        // The new view is not yet a child, so this lookup finds only an earlier view with the same
        // key; if one exists, the new view is not added.
        if (getInformational(informationalKey) == null) {
            informationalContainer.addView(informational);
        }
    }

    @Override
    public void removeInformational(String informationalKey) {
        InformationalView informational = getInformational(informationalKey);
        if (informational != null) {
            informationalContainer.removeView(informational);
        }
    }

    @Override
    public ViewGroup getViewGroup() {
        return informationalContainer;
    }

    @Override
    public void removeAllInformationals() {
        informationalContainer.removeAllViews();
    }

    @Override
    public void toggleInformational(String informationalKey, boolean animate) {
        InformationalView informational = getInformational(informationalKey);
        if (informational == null) {
            return;
        }
        // Any state other than VISIBLE, such as GONE or INVISIBLE, counts as hidden and leads to
        // show.
        if (informational.getVisibility() == View.VISIBLE) {
            hideInformational(informationalKey, animate);
        } else {
            showInformational(informationalKey, animate);
        }
    }

    @Override
    public void hideInformational(String informationalKey, boolean animate) {
        InformationalView informational = getInformational(informationalKey);
        if (informational != null) {
            informational.hide(animate);
        }
    }

    @Override
    public void showInformational(String informationalKey, boolean animate) {
        InformationalView informational = getInformational(informationalKey);
        if (informational != null) {
            informational.show(animate);
        }
    }

    @Override
    public void setInformationalText(String informationalKey, String text) {
        InformationalView informational = getInformational(informationalKey);
        if (informational != null) {
            informational.setText(text);
            // Setting null or empty text also hides a visible informational with animation; one
            // that is already hidden stays as it is.
            if (StringUtil.isNullOrEmpty(text) && informational.getVisibility() == View.VISIBLE) {
                informational.hide(true);
            }
        }
    }

    @Override
    public boolean isInformationalDisplayed(String informationalKey) {
        InformationalView informational = getInformational(informationalKey);
        return informational != null && informational.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setInformationalListener(String informationalKey, InformationalView.InformationalListener informationalListener) {
        InformationalView informational = getInformational(informationalKey);
        if (informational != null) {
            informational.setInformationalListener(informationalListener);
        }
    }

    /**
     * Scans the container's children in order and returns the first one whose tag equals the key
     * and which is an InformationalView; returns null when none matches.
     */
    private InformationalView getInformational(String key) {
        int childCount = informationalContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = informationalContainer.getChildAt(i);
            if (child.getTag().equals(key) && child instanceof InformationalView) {
                return (InformationalView) child;
            }
        }
        return null;
    }

}
