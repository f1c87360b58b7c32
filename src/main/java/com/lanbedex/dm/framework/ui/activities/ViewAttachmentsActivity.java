/*
 * Full-screen activity that hosts ViewAttachmentsFragment for the media of one relatable object,
 * identified by an ID and a RELATABLE_TYPE, opened at a given position. newIntent builds the
 * extras, and onCreate passes them to the fragment on first creation. Finishing plays a slide-out
 * animation.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.ui.fragments.ViewAttachmentsFragment;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

/**
 * Activity for displaying the attachments of a form field, which can have multiple items.
 */

public class ViewAttachmentsActivity extends BaseActivity {

    public static final String KEY_MEDIA_RELATABLE_ID = "mediaRelatableobjectID";
    public static final String KEY_MEDIA_RELATABLE_TYPE = "mediaRelatableType";
    private static final String KEY_STARTING_POSITION = "startingPosition";
    private static final String KEY_NEED_SYNC = "needSync";

    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * relatableType is stored as a Serializable extra and cast back to RELATABLE_TYPE in onCreate.
     */
    public static Intent newIntent(final Context context,
                                   final int startingPosition,
                                   final long mediaRelatableID,
                                   final MediaFileRelatable.RELATABLE_TYPE relatableType,
                                   final boolean needsSync) {
        Intent intent = new Intent(context, ViewAttachmentsActivity.class);
        intent.putExtra(KEY_STARTING_POSITION, startingPosition);
        intent.putExtra(KEY_MEDIA_RELATABLE_ID, mediaRelatableID);
        intent.putExtra(KEY_MEDIA_RELATABLE_TYPE, relatableType);
        intent.putExtra(KEY_NEED_SYNC, needsSync);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so the base class's creation code runs before
        // fileCacheUtil and uploadHandlerGroup are set.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the existing fragment; running the replace
        // again would swap it and its state for a new one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing extras give -1 for both the position and the ID.
            int startingPos = intent.getIntExtra(KEY_STARTING_POSITION, -1);
            ViewAttachmentsFragment fragment = ViewAttachmentsFragment.getInstance(
                    intent.getLongExtra(KEY_MEDIA_RELATABLE_ID, -1),
                    (MediaFileRelatable.RELATABLE_TYPE) intent.getSerializableExtra(KEY_MEDIA_RELATABLE_TYPE),
                    startingPos);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_view_attachments_container, fragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_view_attachments;
    }

    /**
     * Any path that finishes this activity gets the slide-out animation right after the finish.
     */
    @Override
    public void finish() {
        super.finish();
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow is handled like back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
