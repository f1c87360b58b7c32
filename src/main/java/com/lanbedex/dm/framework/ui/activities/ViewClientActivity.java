/*
 * Shows one client's details by reading the client again from its internal ID and placing a
 * ViewClientFragment in the activity's content area. Callers start it through one of the two
 * launchActivity methods, which pass only that ID. The second method also sets up a shared-element
 * transition from the tapped image and, when it is visible, the caution marker. The photoChanged
 * flag, set from outside through markPhotoChanged, decides how a back press closes the screen.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ViewClientActivity extends BaseActivity {
    private static final String CLIENT = "client";
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    private boolean photoChanged = false;

    public static void launchActivity(final Context context, final ClientLink client) {
        Intent intent = new Intent(context, ViewClientActivity.class);
        // Only the ID travels in the intent; onCreate reads the record back, and the ID defaults
        // to -1 when the extra is absent.
        intent.putExtra(CLIENT, client.getInternalID());
        ViewUtil.startActivity(context, intent, true);
    }

    public static void launchActivity(final Activity activity, final ClientLink client, final View imageView, final View cautionView) {
        Intent intent = new Intent(activity, ViewClientActivity.class);
        intent.putExtra(CLIENT, client.getInternalID());
        Pair<View, String> pair1 = Pair.create(imageView, activity.getString(R.string.transition_client_image));
        Pair<View, String> pair2 = Pair.create(cautionView, "clientCaution");

        List<Pair<View, String>> elements = new ArrayList<>();
        elements.add(pair1);
        // The caution view joins the shared elements only while it is visible, so a hidden marker
        // is not animated; the image is always paired.
        if (cautionView.getVisibility() == View.VISIBLE) {
            elements.add(pair2);
        }
        ViewUtil.startActivity(activity, intent, false, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, elements.toArray(new Pair[0])).toBundle());
    }

    public void markPhotoChanged() {
        photoChanged = true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // On recreation the fragment manager restores the fragment committed earlier, so the
        // lookup and transaction are skipped.
        if (savedInstanceState != null) {
            return;
        }
        // Holds back the enter transition so it does not start before the fragment's views exist.
        ActivityCompat.postponeEnterTransition(this);
        super.setupTransitions();
        final ClientLink client = Transaction.get(new Transaction.Getter<ClientLink>() {
            @Override
            public ClientLink get() throws Exception {
                ClientLinkDao dao = ClientLinkDao.getInstance();
                // A missing DAO yields null, which the check below treats like a missing client,
                // leaving the content area empty.
                if (dao == null) {
                    return null;
                }

                return dao.read(getIntent().getLongExtra(CLIENT, -1));
            }
        });

        if (client == null) {
            return;
        }

        ViewClientFragment viewClientFragment = ViewClientFragment.newInstance(client);

        getSupportFragmentManager().beginTransaction().replace(R.id.activity_client_details_content, viewClientFragment).commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out runs after super.finish, so every close that goes through this override
        // gets it.
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public void onBackPressed() {
        // After a photo change, finish() is called directly, which skips the default back handling
        // and any shared-element return it would play.
        if (photoChanged) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_view_client;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }
}
