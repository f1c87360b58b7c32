/*
 * Toolbar widget that shows saved persons in a spinner, shows a count badge when there are none,
 * and holds a hidden progress indicator. The constructor first has the application component
 * inject the shared preferences field, then builds a SavedPersonAdapter from them, so injection
 * must come before the adapter is created. Callers show or hide the progress indicator with
 * setProgress. The spinner is disabled while the adapter is empty.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SavedPersonAdapter;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

public class SavedPersonDropDown extends FrameLayout {

    public SavedPersonDropDown(Context context) {
        this(context, null);
    }

    public SavedPersonDropDown(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Set by the component in the constructor. It is package-private so the members injector in
     * this package can assign it.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    private final ProgressBar progressBar;

    public SavedPersonDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setLayoutParams(new ActionBarOverlayLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the spinner can be set up before the view is added as the
        // first child, ahead of the progress bar.
        View view = inflater.inflate(R.layout.toolbar_spinner, this, false);
        Spinner spinner = view.findViewById(R.id.toolbar_spinner);
        spinner.setContentDescription(context.getString(R.string.person_search_dropdown));
        // The context is cast to FragmentActivity, so this view can only be built from one; any
        // other context throws ClassCastException.
        SavedPersonAdapter adapter = new SavedPersonAdapter((FragmentActivity) context, sharedPreferences);
        spinner.setAdapter(adapter);

        if (adapter.isEmpty()) {
            View emptyView = view.findViewById(R.id.toolbar_spinner_empty);
            ImageView icon = emptyView.findViewById(R.id.download_icon_image);
            TextView text = emptyView.findViewById(R.id.download_icon_text);
            icon.setImageResource(R.drawable.ic_person);
            text.setText(Integer.toString(adapter.getCount()));
            emptyView.setVisibility(VISIBLE);
        }

        spinner.setEnabled(!adapter.isEmpty());

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);

        addView(view);
        addView(progressBar);
    }

    public void setProgress(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public interface PersonSearchManager {
    }
}
