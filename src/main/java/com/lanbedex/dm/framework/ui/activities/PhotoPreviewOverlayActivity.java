/*
 * Shows a stored photo for an image relatable record in an overlay, shares the full file when the
 * photo is tapped, and offers a retake action in the menu. launchActivity packs the record's
 * internal ID and type name into the Intent, and onCreate uses them to reload the record through
 * ImageRelatableDao before passing the preview and spinner to imageUtil.getFullImage. Between
 * onStart and onStop a local receiver listens for "savePhoto" broadcasts. For request IDs 1 or 2
 * it hides the preview, shows the spinner, decodes the saved file on an IO thread and posts the
 * result back to the main thread. An offline notice appears only when the device is offline and no
 * cached image exists.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.MimeUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The injected fields must be filled at the start of onCreate, before any method here that touches
 * imageUtil or fileCacheUtil runs.
 */
public class PhotoPreviewOverlayActivity extends DMOverlayActivity {

	/**
	 * Assigned once in onCreate; the click handler, the helper getters and the menu all read it,
	 * so none of them may run before onCreate.
	 */
	private ImageRelatable imageRelatable;
	@Inject
	BaseFileCacheUtil fileCacheUtil;
	@Inject
	BaseImageUtil imageUtil;
    /**
     * Read in onCreateOptionsMenu with a default of false, so a launch without this extra still
     * shows the retake menu.
     */
    private static final String TAKE_PHOTO_DISABLED = "takePhotoDisabled";
    private static final String KEY_IMAGE_RELATABLE_TYPE = "relatableType";
    private static final String KEY_IMAGE_RELATABLE_ID = "relatableID";
	/**
	 * Milliseconds between accepted taps: with taps at elapsed times 5000 and 5600, the second is
	 * dropped; a tap at 6100 is accepted.
	 */
	private static final long CLICK_DELAY = 1000;
	private long mLastClickTime = 0;

	// Refreshes the preview once a newly taken or chosen photo has been saved
	private BroadcastReceiver photoSaveReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// A missing extra yields -1, which matches neither accepted code, so the broadcast is
			// ignored.
			int requestCode = intent.getIntExtra("requestID", -1);
			if (requestCode == 2
					|| requestCode == 1) {
				ImageView view = findViewById(R.id.dialog_case_photo_preview);
				ProgressBar progressBar = findViewById(R.id.dialog_case_photo_progress);
				// The spinner replaces the preview while the new bitmap loads, so the old image is
				// not shown during the reload.
				progressBar.setVisibility(View.VISIBLE);
				if (view != null) {
					view.setVisibility(View.GONE);
				}
				DMExecutors.ioThread(() -> {
					// Read on the IO thread; when it is false the else branch only restores the
					// previous view state.
					boolean refreshImage = intent.getBooleanExtra("saveImage", false);
					if (refreshImage) {
						String imageUri = intent.getStringExtra("imageUri");
						// The extra is treated as a file path, and decoding happens off the main
						// thread.
						final Bitmap imageBitmap = BaseImageUtil.getBitmapFromURI(Uri.fromFile(new File(imageUri)));
						// View changes must run on the main thread, so the result is posted
						// through a Handler bound to the main looper.
						new Handler(Looper.getMainLooper()).post(() -> {
							if (view != null) {
								view.setImageBitmap(imageBitmap);
								view.setVisibility(View.VISIBLE);
							}
							TextView offlineMessage = findViewById(R.id.dialog_case_photo_offline_message);
							offlineMessage.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
						});
					} else {
						// When there is nothing to load, the spinner is hidden and the existing
						// preview is shown again.
						new Handler(Looper.getMainLooper()).post(() -> {
							if (view != null) {
								view.setVisibility(View.VISIBLE);
							}
							progressBar.setVisibility(View.GONE);
						});
					}
				});
			}
		}
	};

	/**
	 * Without the flag, TAKE_PHOTO_DISABLED is absent and the retake menu is shown.
	 */
	public static void launchActivity(final Context context, final ImageRelatable imageRelatable) {
		Intent intent = new Intent(context, PhotoPreviewOverlayActivity.class);
		intent.putExtra(KEY_IMAGE_RELATABLE_ID, imageRelatable.getInternalID());
		intent.putExtra(KEY_IMAGE_RELATABLE_TYPE, imageRelatable.getImageRelatableType().toString());
		ViewUtil.startOverlayActivity(context, intent, true);
	}

	public static void launchActivity(final Context context, final ImageRelatable imageRelatable, boolean disablePhotoTake){
		Intent intent = new Intent(context, PhotoPreviewOverlayActivity.class);
		intent.putExtra(KEY_IMAGE_RELATABLE_ID, imageRelatable.getInternalID());
		intent.putExtra(KEY_IMAGE_RELATABLE_TYPE, imageRelatable.getImageRelatableType().toString());
		intent.putExtra(TAKE_PHOTO_DISABLED, disablePhotoTake);
		ViewUtil.startOverlayActivity(context, intent, true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		long imageRelatableId = getIntent().getLongExtra(KEY_IMAGE_RELATABLE_ID, -1);
		// valueOf throws IllegalArgumentException unless the stored string exactly matches a
		// constant name of the enum.
		final ImageRelatable.RELATABLE_TYPE relatableType =
				ImageRelatable.RELATABLE_TYPE.valueOf(getIntent().getStringExtra(KEY_IMAGE_RELATABLE_TYPE));
		// The lookup runs inside Transaction.get, and the rest of onCreate dereferences the
		// returned record.
		imageRelatable = Transaction.get(new Transaction.Getter<ImageRelatable>() {
			@Override public ImageRelatable get() throws Exception {
				return ImageRelatableDao.getInstance()
				                        .getImageRelatable(imageRelatableId, relatableType);
			}
		});

		ImageView imageView = findViewById(R.id.dialog_case_photo_preview);
		imageView.setOnClickListener(v -> {
			if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			String imageUri = imageRelatable.getFullPhotoFileName();

			// A record with no full photo file name makes the tap do nothing.
			if (StringUtil.isNullOrEmpty(imageUri)) {
				return;
			}

			String extension = MimeUtil.getExtension(MediaFile.AttachmentType.IMAGE);
			String overlayTitle = getOverlayTitle();
			fileCacheUtil.shareInternalFile(this, imageUri, extension, overlayTitle);
		});
		ProgressBar spinner = findViewById(R.id.dialog_case_photo_progress);
		setImagePreview(imageView, spinner);

		TextView offlineMessage = findViewById(R.id.dialog_case_photo_offline_message);
		// Hidden by default and made visible only when offline and no cached copy exists.
		offlineMessage.setVisibility(View.GONE);
		if(!ConnectionUtil.getInstance().isOnline()) {
			if(!isImageCached()) {
				offlineMessage.setVisibility(View.VISIBLE);
				offlineMessage.setText(getOfflineText());
			}
		}
		setCloseIcon();
		setTitle(getImageType());
	}

	private String getOverlayTitle() {
		return imageRelatable.getDialogHeading(this);
	}

	private String getOfflineText() { return imageRelatable.getOfflineText(this); }

	private String getImageType() { return imageRelatable.getImageType(this); }

	private boolean isImageCached() {
		return imageUtil.hasCachedImage(this, imageRelatable);
	}

	/**
	 * getFullImage fills the given preview and spinner; exceptions from it reach onException and
	 * are logged, not rethrown.
	 */
	private void setImagePreview(final ImageView preview, final ProgressBar progressBar) {
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws SQLException {
					imageUtil.getFullImage(PhotoPreviewOverlayActivity.this, imageRelatable, preview,
					                       progressBar);
			}

			@Override
			public void onException(final Exception e) {
				LogUtil.error(getClass().getName(), e);
			}
		});
	}

	@Override
	public void onStop() {
		// Unregistering here, paired with registration in onStart, means save broadcasts update
		// the views only while the activity is started.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(photoSaveReceiver);
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		LocalBroadcastManager.getInstance(this)
		                     .registerReceiver(photoSaveReceiver, new IntentFilter("savePhoto"));
	}

	@Override
	protected void attachContentView(final ViewGroup parent) {
		getLayoutInflater().inflate(R.layout.activity_photo_preview, parent, true);
	}

	@Override
	public BaseFileCacheUtil getBaseFileCacheUtil() {
		return fileCacheUtil;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		if(!getIntent().getBooleanExtra(TAKE_PHOTO_DISABLED, false)) {
			getMenuInflater().inflate(R.menu.photo_preview, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.photo_retake) {
			// Uses the record's own camera request code and calls onClick directly, with no view,
			// to begin retaking.
			new GetPhotoListener(this, imageRelatable, imageRelatable.getCameraRequestCode(), false).onClick(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
