/*
 * Overlay screen where the user names a captured image. It saves nothing itself: on the save menu
 * item it sends a "savePhoto" local broadcast carrying the name, the image path, the request ID,
 * the attachment flag and, when one was loaded, the image relatable's ID and type, and then it
 * finishes. It is started through one of two launchActivity overloads: one passes an
 * ImageRelatable, whose heading becomes the default title; the other passes a plain heading
 * string. The relatable is looked up from the intent's ID and type and cached in a field, and
 * getDefaultTitle runs that lookup too, so it works whether or not onCreate has loaded it yet.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.util.Date;

public class SaveImageOverlayActivity extends SaveMediaOverlayActivity {

    /**
     * A save tap less than 1000 ms after the previous accepted one is ignored. mLastClickTime
     * starts at 0 against elapsedRealtime, which counts from boot, so the first tap passes.
     */
    private static final long CLICK_DELAY = 1000;// msec
    public static final String KEY_IMAGE_RELATABLE_ID = "imageRelatableID";
    public static final String KEY_IMAGE_RELATABLE_TYPE = "imageRelatableType";
    public static final String NAME_KEY = "name";
    public static final String DIALOG_HEADING_KEY = "dialogHeading";
    public static final String IS_ATTACHMENT_KEY = "isAttachment";
    public static final String SAVE_IMAGE_KEY = "saveImage";
    private ImageRelatable imageRelatable;
    private long mLastClickTime = 0;

    public static void launchActivity(final Context context, final File
            mediaFile, final ImageRelatable imageRelatable, final boolean isAttachment, final
                                      int requestID) {
        Intent intent = new Intent(context, SaveImageOverlayActivity.class);
        intent.putExtra(SaveImageOverlayActivity.KEY_IMAGE_RELATABLE_ID, imageRelatable
                .getInternalID());
        intent.putExtra(SaveImageOverlayActivity.KEY_IMAGE_RELATABLE_TYPE, imageRelatable
                .getImageRelatableType().toString());
        // The "imageUri" extra holds an absolute file path, not a URI string;
        // onOptionsItemSelected copies it into the broadcast under the same key.
        intent.putExtra("imageUri", mediaFile.getAbsolutePath());
        intent.putExtra(SaveImageOverlayActivity.IS_ATTACHMENT_KEY, isAttachment);
        // The request ID is echoed back in the broadcast so the receiver can match the result to
        // its request.
        intent.putExtra("requestID", requestID);
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    public static void launchActivity(final Context context, final File
            mediaFile, final String dialogHeading, final int requestID) {
        Intent intent = new Intent(context, SaveImageOverlayActivity.class);
        intent.putExtra(SaveImageOverlayActivity.DIALOG_HEADING_KEY, dialogHeading);
        intent.putExtra("imageUri", mediaFile.getAbsolutePath());
        // This overload has no relatable, so the image is always flagged as an attachment.
        intent.putExtra(SaveImageOverlayActivity.IS_ATTACHMENT_KEY, true);
        intent.putExtra("requestID", requestID);
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        loadImageRelatable();
        setTitle(R.string.dialog_image_type);
    }

    private void loadImageRelatable() {
        Intent intent = getIntent();
        // The null check makes repeat calls cost nothing once a relatable is loaded. When either
        // extra is absent, as with the heading-only launch, the field stays null.
        if (imageRelatable == null && intent.hasExtra(KEY_IMAGE_RELATABLE_ID) &&
                intent.hasExtra(KEY_IMAGE_RELATABLE_TYPE)) {
            final long relatableID = intent.getLongExtra(KEY_IMAGE_RELATABLE_ID, -1);
            // valueOf needs the exact enum constant name. launchActivity writes
            // getImageRelatableType().toString(), so the two must agree; otherwise valueOf throws
            // IllegalArgumentException.
            final ImageRelatable.RELATABLE_TYPE relatableType = ImageRelatable.RELATABLE_TYPE
                    .valueOf(intent.getStringExtra(KEY_IMAGE_RELATABLE_TYPE));
            // If the lookup yields null, the field stays null and the next call repeats the
            // lookup.
            this.imageRelatable = Transaction.get(new Transaction.Getter<ImageRelatable>() {
                @Override
                public ImageRelatable get() throws Exception {
                    return ImageRelatableDao.getInstance().getImageRelatable(relatableID,
                            relatableType);
                }
            });
        }
    }

    @Override
    protected String getDefaultTitle() {
        loadImageRelatable();
        String dialogHeading;
        if (imageRelatable != null) {
            dialogHeading = imageRelatable.getDialogHeading(this);
        } else {
            dialogHeading = getIntent().getStringExtra(DIALOG_HEADING_KEY);
        }
        // A missing heading becomes "", so the title starts with a space. For example, heading
        // "Receipt" gives "Receipt <date> <time>", and no heading gives " <date> <time>", both
        // using the current moment.
        if (dialogHeading == null) {
            dialogHeading = "";
        }
        final Date date = new Date();
        final DateUtil dateUtil = new DateUtil();
        return dialogHeading + " " + DateUtil.getSystemFormattedDate(this, date) +
                " " + dateUtil.getFormattedTime(this, date.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.photo_save) {
            final String tempTitle = titleView.getText().toString();
            // Only the save item is debounced; any other item goes to the superclass unthrottled.
            if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY)
                return true;
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent();
            intent.setAction("savePhoto");
            intent.putExtra(SAVE_IMAGE_KEY, true);
            intent.putExtra("requestID", getIntent().getIntExtra
                    ("requestID", -1));
            intent.putExtra(IS_ATTACHMENT_KEY, getIntent().getBooleanExtra(IS_ATTACHMENT_KEY,
                    true));
            if (imageRelatable != null) {
                intent.putExtra(KEY_IMAGE_RELATABLE_ID, imageRelatable.getInternalID());
                // Unlike launchActivity, the type is put without toString(), so it travels in
                // whatever form getImageRelatableType returns, and receivers must read it
                // accordingly.
                intent.putExtra(KEY_IMAGE_RELATABLE_TYPE, imageRelatable.getImageRelatableType());
            }
            // A blank title falls back to the default, which takes a fresh timestamp at the moment
            // of saving.
            intent.putExtra(NAME_KEY, StringUtil.isNullOrEmpty(tempTitle) ?
                    getDefaultTitle() : tempTitle);
            intent.putExtra("imageUri", getIntent().getStringExtra("imageUri"));
            // LocalBroadcastManager only reaches receivers registered with it in this process.
            // finish() follows straight away, so the overlay closes whether or not any receiver
            // handles the broadcast.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
