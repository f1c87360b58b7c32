/*
 * Menu fragment that wires itself through the citizen component in onCreate. Its view is a bare
 * FrameLayout with the content_frame id. On first creation it puts a RequiredDocumentsFragment
 * into that frame through the child fragment manager. It turns its own screen tracking off but
 * still reports its screen ID.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;

import javax.inject.Inject;

/**
 * The REQUIRED_DOCUMENTS menu screen: hosts the list of all required documents.
 */
public class RequiredDocumentsContainerFragment extends BaseDMFragment {

    @Inject
    CitizenSharedPreferences sharedPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so sharedPreferences is null until this line
        // and must not be read earlier.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(requireContext());
        // The id is what the replace call below targets, and what the child fragment manager uses
        // to put a restored child back into the frame after recreation.
        content.setId(R.id.content_frame);
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child fragment manager restores the list itself.
        if (savedInstanceState == null) {
            // The child manager ties the list's lifecycle to this fragment, not to the activity.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, RequiredDocumentsFragment.newInstance(null, null))
                    .commit();
        }
    }

    @Override
    protected boolean shouldTrackScreen() {
        // The hosted list tracks the screen.
        return false;
    }

    @Override
    protected String getScreenID() {
        return "REQUIRED_DOCUMENTS";
    }
}
