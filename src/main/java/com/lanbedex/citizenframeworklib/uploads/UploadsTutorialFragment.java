/*
 * Shows one static tutorial screen and sets the activity title. When the next button is pressed,
 * the screen reports back to its host. The host must implement UploadsTutorialContainer; under any
 * other activity the button does nothing.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.networking.AnalyticsScreen;

/**
 * Allows the user to see information about taking better pictures while uploading.
 */
public class UploadsTutorialFragment extends Fragment implements AnalyticsScreen {
    /**
     * Callback that host activities implement to learn that the user has finished the tutorial.
     */
    public interface UploadsTutorialContainer {
        void onTutorialOver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uploads_tutorial, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title is set once the view exists. requireActivity throws if the fragment is not
        // attached.
        requireActivity().setTitle(R.string.uploads_label_takingGoodPhotos);

        Button nextButton = view.findViewById(R.id.fragment_tutorial_next_button);
        nextButton.setOnClickListener(nextView -> {
            // The instanceof check also returns false when getActivity() is null, so a click after
            // detaching is ignored.
            if(getActivity() instanceof UploadsTutorialContainer) {
                ((UploadsTutorialContainer)getActivity()).onTutorialOver();
            }
        });
    }

    @Override
    public String getName() {
        return "Uploads: Upload Instructions";
    }
}
