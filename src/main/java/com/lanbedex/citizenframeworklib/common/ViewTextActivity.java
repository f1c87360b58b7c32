/*
 * Dialog-style screen that shows a title in its toolbar and an HTML body, both passed in as intent
 * extras. launchActivity packs the two strings and, when started from an Activity, plays a
 * slide-in transition; finish plays the matching slide-out. onCreate reads binding right after
 * super.onCreate, so it depends on the base class having called addContentView during that call.
 */
package com.lanbedex.citizenframeworklib.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.databinding.ActivityViewTextBinding;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

public class ViewTextActivity extends BaseSelfServiceActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";

    private ActivityViewTextBinding binding;

    /**
     * The slide-in transition runs only when the context is an Activity; from any other Context
     * the screen opens without it.
     */
    public static void launchActivity(Context context, String title, String body) {
        Intent i = new Intent(context, ViewTextActivity.class);
        i.putExtra(KEY_TITLE, title);
        i.putExtra(KEY_BODY, body);
        ViewUtil.startActivity(context, i, false);
        if (context instanceof Activity) {
            ViewUtil.slideInDialogActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects this activity's dependencies through the citizen component before the extras are
        // shown.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        String body = intent.getStringExtra(KEY_BODY);


        // The body is rendered as HTML by StringUtil.setHTML; either extra is null if the launcher
        // did not set it.
        StringUtil.setHTML(body, binding.viewTextBody);
        binding.appBar.toolbar.setTitle(title);
        setSupportActionBar(binding.appBar.toolbar);
        setToolbarActionClose();
    }

    @Override
    protected void addContentView() {
        DataBindingUtil.setContentView(this, getLayoutID());
        // Assigned here, during base-class setup, so that onCreate and getToolbar can read it
        // later.
        binding = DataBindingUtil.setContentView(this, getLayoutID());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_view_text;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Override
    public void finish() {
        // The slide-out is applied after super.finish so it replaces the default exit transition.
        super.finish();
        ViewUtil.slideOutDialogActivity(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.appBar.toolbar;
    }

    /**
     * This screen hosts no fragments and reports no screen name, so both methods return null.
     */
    @Override 
    public Fragment getCurrentFragment() {
        return null;
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
