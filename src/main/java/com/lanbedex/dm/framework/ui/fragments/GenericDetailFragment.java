package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.R;

/**
 * Generic Detail Fragment contains generic {@link TextView} in large screen mode.
 * This fragment generally used when no other fragment is available in detail view.
 */
public class GenericDetailFragment extends Fragment {

    private static final String TEXT_KEY = "text";
    /**
     * Pass this to newInstance to keep the heading the layout already defines.
     */
    public static final int INVALID_TEXT = 0;

    /**
     * Creates new instance of detail fragment.
     * @param text String resource id.
     * @return {@link GenericDetailFragment}.
     */
    public static GenericDetailFragment newInstance(int text) {
        GenericDetailFragment fragment = new GenericDetailFragment();
        Bundle args = new Bundle();
        args.putInt(TEXT_KEY, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_generic_detail, container, false);

        // A missing key reads as 0, which equals INVALID_TEXT, so the layout's default heading
        // stays.
        int text = requireArguments().getInt(TEXT_KEY);

        TextView textView = rootView.findViewById(R.id.fragment_generic_detail_heading);
        if (text != INVALID_TEXT) {
            // Show the generic text.
            textView.setText(text);
        }

        return rootView;
    }
}
