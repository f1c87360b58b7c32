/*
 * Shows case search results in a master-detail layout, with a result list on one side and a
 * placeholder detail pane that asks the user to pick a case. Between onStart and onStop it listens
 * for local "savePhoto" broadcasts. For a profile photo of a known case, it saves the image,
 * uploads it and rebroadcasts "updateCasePhoto". Otherwise it opens the photo prompt. The home
 * button acts as back, and finish adds a slide-out animation.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.ui.fragments.GenericDetailFragment;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

public class CasesSearchResultsActivity extends BaseMasterDetailActivity {
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    FragmentUtil fragmentUtil;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Only broadcasts with requestID 1 and no attachment flag are acted on; all others are
     * ignored.
     */
    private final BroadcastReceiver pictureChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            boolean isProfile = intent.getBooleanExtra("saveImage", false);
            boolean isAttachment = intent.getBooleanExtra("isAttachment", false);
            // A missing requestID defaults to -1, which is not 1, so such broadcasts do nothing.
            int requestID = intent.getIntExtra("requestID", -1);

            if (requestID == 1) {
                if (!isAttachment) {
                    long caseInternalId = intent.getLongExtra("imageRelatableID", -1);
                    Case c = Transaction.get(new Transaction.Getter<Case>() {
                        @Override
                        public Case get() throws SQLException {
                            // -1 stands for a missing imageRelatableID; the database read is
                            // skipped and c stays null.
                            if(caseInternalId != -1) {
                                return CaseDao.getInstance().read(caseInternalId);
                            }
                            return null;
                        }
                    });

                    // The else branch runs when isProfile is false or no case was found, so
                    // GetPhotoListener can receive a null case.
                    if (isProfile && c != null) {
                        String imagePath = intent.getStringExtra("imageUri");
                        // The imageUri extra is treated as a file path and wrapped with
                        // Uri.fromFile, not parsed as a URI string.
                        Uri selectedImage = Uri.fromFile(new File(imagePath));
                        // The image is written to disk before uploadImage is called.
                        c.saveImageToDisk(fileCacheUtil, BaseImageUtil.getBitmapFromURI(selectedImage), true);
                        c.uploadImage(uploadHandlerGroup);

                        Intent i = new Intent("updateCasePhoto");
                        // Listeners are told which case changed by its SOR ID, not by the internal
                        // ID that was used to read it.
                        i.putExtra("caseID", c.getSORID());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    }
                    else {
                        // Prompt user to take photo
                        new GetPhotoListener(CasesSearchResultsActivity.this, c, 1, false).onClick(null);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //allow fields injection
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);

        setNavigationIconBack();

        // On recreation only the layout is restored, from the "currentLayout" saved-state entry;
        // the fragments are not set again here.
        if (savedInstanceState == null) { //initializing for the first time
            setCurrentLayout(LayoutPanes.DOUBLE_LIST, false);
            setDetailFragment(GenericDetailFragment.newInstance(R.string.cases_search_select), 0, 0);
            setListFragment(fragmentUtil.getCaseSearchResultsListFragment(), 0, 0, 0, 0);
        }
        else {
            setCurrentLayout((LayoutPanes) savedInstanceState.getSerializable("currentLayout"), false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so photo broadcasts are only handled
        // while the activity is started; the same receiver instance must be used for both calls.
        LocalBroadcastManager.getInstance(CasesSearchResultsActivity.this).registerReceiver(pictureChangeReceiver, new IntentFilter("savePhoto"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pictureChangeReceiver);
        super.onStop();
    }

    /**
     * Returns this class's own fileCacheUtil, which its injector fills from a provider separate
     * from the one used for BaseActivity.
     */
    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, so it takes the same path as the back button.
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish, so every exit, including back and home, goes through
        // ViewUtil.slideOutActivity.
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public boolean displayActionBarButtons() {
        return false;
    }

    @Override
    public void populateHeader(FrameLayout headerContainer) {
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public String getCurrentScreenType() {
        // Fixed type string this screen reports to callers of getCurrentScreenType.
        return "CASE_SEARCH";
    }
}
