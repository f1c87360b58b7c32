/*
 * Shows why one stored upload request failed and offers actions to resolve it. launchActivity
 * passes only the request's internal ID. onCreate reads the request from the database inside a
 * Transaction and looks up the UploadHandler registered for its object type, which supplies every
 * text and carries out every action. The menu shows delete, undo or discard according to the
 * request's upload action. Undo, email and retry act at once, while delete and discard first show
 * an AlertDialogFragment whose answer returns as a local "broadcastAlertChoice" broadcast, handled
 * by two receivers registered only between onStart and onStop.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

public class UploadErrorOverlayActivity extends DMOverlayActivity {
    /**
     * Intent extra carrying the request's internal ID from launchActivity to onCreate.
     */
    private static final String KEY_UPLOAD_REQUEST_ID = "uploadRequestID";
    /**
     * The two codes tag the confirmation dialogs so each receiver can tell which dialog answered.
     */
    private static final String KEY_DELETE_REQUEST_CODE = "uploadErrorDelete";
    private static final String KEY_DISCARD_REQUEST_CODE = "uploadErrorDiscard";

    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Launches the activity for the given upload request.
     *
     * @param uploadRequest the upload request whose error is shown
     */
    public static void launchActivity(Context sender, UploadRequest uploadRequest) {
        Intent i = new Intent(sender, UploadErrorOverlayActivity.class);
        i.putExtra(KEY_UPLOAD_REQUEST_ID, uploadRequest.getInternalUploadRequestID());
        ViewUtil.startOverlayActivity(sender, i, true);
    }

    /**
     * Loaded in onCreate, then read by the receivers, the menu callbacks and the actions.
     */
    private UploadRequest uploadRequest;

    /**
     * Both receivers listen on the same filter, so every dialog answer reaches both, and each acts
     * only on its own code with a positive answer.
     */
    private final BroadcastReceiver deleteItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            boolean wasPositiveButtonClicked = intent.getBooleanExtra("positiveButton", false);

            Intent broadcastIntent = new Intent("reloadActionBar");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UploadErrorOverlayActivity.this);

            // Any other answer just asks listeners to reload the action bar. For a confirmed
            // delete, this receiver acts while the discard receiver takes this branch and sends
            // one more reload broadcast.
            if (!KEY_DELETE_REQUEST_CODE.equals(requestCode) || !wasPositiveButtonClicked) {
                // Reload the action bar
                localBroadcastManager.sendBroadcast(broadcastIntent);
                return;
            }

            UploadHandler uploadHandler = uploadHandlerGroup.getUploadHandlers().get(uploadRequest.getObjectType());
            // With no handler for the object type, the answer is dropped without any reload
            // broadcast.
            if (uploadHandler == null) return;

            // The item itself is removed before its pending upload request is discarded.
            uploadHandler.deleteItem(uploadRequest, uploadHandlerGroup);
            uploadHandler.discardUploadRequest(uploadRequest);

            // finish only schedules closing, so the broadcasts below still go out, and the same
            // reload action is sent twice.
            finish();

            localBroadcastManager.sendBroadcast(new Intent("reloadActionBar"));
            localBroadcastManager.sendBroadcast(broadcastIntent);
        }
    };

    private final BroadcastReceiver discardModificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            boolean wasPositiveButtonClicked = intent.getBooleanExtra("positiveButton", false);
            Intent broadcastIntent = new Intent("reloadActionBar");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UploadErrorOverlayActivity.this);

            if (!KEY_DISCARD_REQUEST_CODE.equals(requestCode) || !wasPositiveButtonClicked) {
                // Reload the action bar
                localBroadcastManager.sendBroadcast(broadcastIntent);
                return;
            }

            // This is the same handler lookup as in the delete receiver.
            UploadHandler uploadHandler = uploadHandlerGroup.getUploadHandlers().get(uploadRequest.getObjectType());
            if (uploadHandler == null) return;

            // Remove the upload request
            uploadHandler.discardUploadRequest(uploadRequest);

            // Unlike delete, only the upload request is dropped, and the item itself is left as it
            // is.
            finish();

            localBroadcastManager.sendBroadcast(new Intent("reloadActionBar"));
            localBroadcastManager.sendBroadcast(broadcastIntent);
        }
    };

    @Override
    protected void attachContentView(ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_upload_error, parent, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // Every later method dereferences uploadRequest, so they rely on this read returning a
        // request for the ID.
        uploadRequest = Transaction.get(new Transaction.Getter<UploadRequest>() {
            @Override
            public UploadRequest get() throws Exception {
                // -1 is used when the extra is missing.
                long uploadRequestId = getIntent().getLongExtra(KEY_UPLOAD_REQUEST_ID, -1);
                return UploadRequestDao.getInstance().read(uploadRequestId);
            }
        });

        TextView caseSummary = findViewById(R.id.dialog_upload_case_summary);
        TextView modifyWarning = findViewById(R.id.dialog_upload_error_modify_warning);
        TextView errorSummary = findViewById(R.id.dialog_upload_error_summary);
        TextView errorMessage = findViewById(R.id.dialog_upload_error_message);
        TextView errorDescription = findViewById(R.id.dialog_upload_error_description);

        UploadHandler uploadHandler = uploadHandlerGroup.getUploadHandlers().get(uploadRequest.getObjectType());
        // With no handler for the object type, the remaining steps are skipped, including the
        // close icon and the title.
        if (uploadHandler == null) return;


        caseSummary.setText(uploadHandler.getErrorTitle(uploadRequest));
        errorSummary.setText(uploadHandler.getErrorSummary(uploadRequest));
        String message = uploadHandler.getErrorMessage(uploadRequest);
        // A null or empty message hides its view with GONE and clears any earlier text.
        if (!StringUtil.isNullOrEmpty(message)) {
            errorMessage.setText(message);
            errorMessage.setVisibility(View.VISIBLE);
        } else {
            errorMessage.setText("");
            errorMessage.setVisibility(View.GONE);
        }
        errorDescription.setText(Html.fromHtml(uploadHandler.getErrorDescription(uploadRequest)));

        // Only requests for modified objects show the modification warning.
        if (uploadRequest.getUploadAction() == UploadAction.OBJECT_MODIFIED) {
            modifyWarning.setVisibility(View.VISIBLE);

        } else {
            modifyWarning.setVisibility(View.GONE);
        }

        setCloseIcon();
        setTitle(R.string.dialog_upload_error_title);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upload_error, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        UploadHandler uploadHandler = uploadHandlerGroup.getUploadHandlers().get(uploadRequest.getObjectType());
        UploadAction uploadAction = uploadRequest.getUploadAction();

        // Each of these three items is visible for exactly one upload action, so at most one
        // shows, and for any other action none do.
        menu.findItem(R.id.dialog_upload_error_delete).setVisible(uploadAction == UploadAction.OBJECT_CREATED);
        menu.findItem(R.id.dialog_upload_error_undo).setVisible(uploadAction == UploadAction.OBJECT_REMOVED);
        menu.findItem(R.id.dialog_upload_error_discard).setVisible(uploadAction == UploadAction.OBJECT_MODIFIED);
        // Without a handler, the email item keeps the visibility set in the menu resource.
        if (uploadHandler != null) {
            menu.findItem(R.id.dialog_upload_error_email).setVisible(uploadHandler.isEmailErrorActionAvailable(uploadRequest));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        UploadHandler uploadHandler = uploadHandlerGroup.getUploadHandlers().get(uploadRequest.getObjectType());
        // With no handler, every item is consumed without any action, including retry.
        if (uploadHandler == null) return true;
        // Handle item selection
        int itemId = item.getItemId();

        if (itemId == R.id.dialog_upload_error_delete) {
            deleteOperation(uploadHandler);

        } else if (itemId == R.id.dialog_upload_error_undo) {
            undoDeletion(uploadHandler);

        } else if (itemId == R.id.dialog_upload_error_discard) {
            discardModification();

        } else if (itemId == R.id.dialog_upload_error_email) {
            // The email is handed to the handler and the screen closes right away.
            uploadHandler.emailErrorContents(uploadRequest);
            finish();

        } else if (itemId == R.id.dialog_upload_error_retry) {
            retryOperation();

        }
        return true;
    }

    private void deleteOperation(UploadHandler uploadHandler) {
        String alertText = uploadHandler.getDeleteAlertText(uploadRequest);
        Bundle bundle = new Bundle();

        // The request code comes back in the "alertRequestCode" extra that deleteItemReceiver
        // compares against.
        DialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                KEY_DELETE_REQUEST_CODE, null, alertText, getString(R.string.dialog_delete_confirm),
                getString(R.string.dialog_delete_cancel), true, bundle);

        alertDialogFragment.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    private void retryOperation() {
        // When offline, a toast is shown and the screen stays open.
        if (ConnectionUtil.getInstance().isOnline()) {
            // Retrying marks every stored request as safe to upload, not only this one, then
            // starts processing them.
            Uploader.markAllRequestsSafeToUpload();
            Uploader.processUploadRequests();
            finish();
        } else {
            Toast.makeText(this, getResources().getString(R.string.offline_message), Toast.LENGTH_SHORT).show();
        }
    }

    private void undoDeletion(UploadHandler uploadHandler) {
        // Undo needs no confirmation, and the deletion is reverted before the request is
        // discarded.
        uploadHandler.undoDeletion(uploadRequest);

        // Remove the upload request
        uploadHandler.discardUploadRequest(uploadRequest);

        // Refresh the action bar after closing
        finish();
        // Sent after finish is called, since finish does not stop this method.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reloadActionBar"));
    }

    private void discardModification() {
        String alertText = getString(R.string.upload_error_discard_modify_warning);
        Bundle bundle = new Bundle();

        DialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                KEY_DISCARD_REQUEST_CODE, null, alertText,
                getString(R.string.upload_error_discard_modify_confirm),
                getString(R.string.upload_error_discard_modify_cancel), true, bundle);

        alertDialogFragment.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Both receivers use this one action, so both see every alert-choice broadcast while the
        // activity is started.
        IntentFilter intentFilter = new IntentFilter("broadcastAlertChoice");

        localBroadcastManager.registerReceiver(deleteItemReceiver, intentFilter);
        localBroadcastManager.registerReceiver(discardModificationReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Because receivers are unregistered here, an answer broadcast while the screen is stopped
        // is not received.
        localBroadcastManager.unregisterReceiver(deleteItemReceiver);
        localBroadcastManager.unregisterReceiver(discardModificationReceiver);

        super.onStop();
    }

}
