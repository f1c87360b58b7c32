/*
 * Shows a dialog that follows one upload through the preparing, uploading and processing stages,
 * then shows a success panel or a failure alert. Progress arrives as local broadcasts built by
 * updateBroadcastIntent and setMaxProgress. The two receivers registered in onViewCreated update
 * the bar and status text. showResults settles the outcome once per view and records analytics. It
 * then dismisses, shows an error alert, or slides in the results layout and may offer an app
 * rating. Stage, max progress, extras and start time go through onSaveInstanceState and are read
 * back in onViewCreated to rebuild the screen after recreation.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.DocumentTypeData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.ratings.AppRatingsController;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import javax.inject.Inject;

public class UploadProgressDialog extends DialogFragment {
	/**
	 * Stage values travel as broadcast extras and in saved state; the switch in onViewCreated
	 * throws on any value outside these five.
	 */
	public static final int UPLOAD_STAGE_PREPARING = 0;
	public static final int UPLOAD_STAGE_UPLOADING = 1;
	public static final int UPLOAD_STAGE_PROCESSING = 2;
	public static final int UPLOAD_STAGE_SUCCESS = 3;
	public static final int UPLOAD_STAGE_FAIL = 4;

	/**
	 * The same keys serve fragment arguments, saved state and broadcast extras; KEY_MAX_PROGRESS,
	 * for example, is used by all three.
	 */
	private static final String KEY_MAX_PROGRESS = "maxProgress";
	private static final String KEY_CURRENT_PROGRESS = "currentProgress";
	private static final String KEY_UPLOAD_STAGE = "uploadStage";
	private static final String KEY_DOCUMENT_TYPE = "documentType";
	private static final String KEY_EXTRAS = "extrasBundle";
	/**
	 * Put into extras only by the cancel button; showResults reads it to report Cancelled whatever
	 * computedSuccess says.
	 */
	private static final String KEY_CANCEL = "cancel";
	private static final String KEY_NUM_PHOTOS = "numberPhotos";
	private static final String KEY_NUM_FILES = "numberFiles";
	private static final String UPLOAD_START_TIME = "uploadStartTime";
	/**
	 * Action strings for the local broadcasts; each receiver's IntentFilter matches exactly one of
	 * them.
	 */
	private static final String BROADCAST_DOWNLOAD_UPDATE = "downloadUpdate";
	private static final String BROADCAST_SET_MAX_PROGRESS = "setMaxProgress";

	/**
	 * These become the lanbedex_uploadStatus value and the suffix of the Upload_Status_ event
	 * names.
	 */
	private static final String UPLOAD_STATUS_SUCCESS = "Successful";
	private static final String UPLOAD_STATUS_FAILED = "Failed";
	private static final String UPLOAD_STATUS_CANCELLED = "Cancelled";

	/**
	 * Slide animation length in milliseconds.
	 */
	private static final int ANIMATION_DURATION = 300;

	/**
	 * Filled by the injection call in onViewCreated, which must run before onResume or showResults
	 * touch it.
	 */
	@Inject
	AnalyticsTracker analyticsTracker;

	/**
	 * Quantity strings picked in onViewCreated from the mix of photos and files being uploaded.
	 */
	private String processingImagesString;
	private String uploadImagesString;
	private DocumentTypeData documentTypeData;
	private int maxProgress;
	private int currentUploadStage;
	private boolean cancelButtonEnabled;
	private int numPhotos;
	private int numFiles;
	/**
	 * Guard so showResults acts only on its first call for a view; onViewCreated clears it.
	 */
	private boolean uploadOver;
	/**
	 * True only while onViewCreated replays a saved success, so the analytics events and upload
	 * counter are not repeated.
	 */
	private boolean restoringSuccess;
	private CitizenSharedPreferences sharedPreferences;
	/**
	 * The last extras passed to showResults; saved across recreation and handed to the container
	 * when the user finishes.
	 */
	private Bundle extrasBundle;
	/**
	 * Epoch milliseconds from Date.getTime(), carried across recreation in saved state.
	 */
	private long uploadStartTime;

	private ProgressBar progressBar;

	private Button cancelButton;
	private Toolbar toolbar;
	private TextView uploadStatusTextView;
	private TextView resultMessageView;

	/**
	 * Source-retention IntDef, so only lint checks that stage arguments use the constants above.
	 */
	@Retention(value = RetentionPolicy.SOURCE)
	@IntDef({UPLOAD_STAGE_PREPARING, UPLOAD_STAGE_UPLOADING, UPLOAD_STAGE_PROCESSING, UPLOAD_STAGE_SUCCESS,
			UPLOAD_STAGE_FAIL})
	public @interface UploadStage {
	}

	/**
	 * Builds but does not send the intent; the caller must send it through LocalBroadcastManager
	 * for progressUpdateBroadcastReceiver to see it. The progress extra is attached only for the
	 * uploading stage. For example, (PROCESSING, 50) carries no progress, and an uploading intent
	 * without it reads as 0 in the receiver.
	 */
	@NonNull
	public static Intent updateBroadcastIntent(@UploadStage int uploadStage, int progress) {
		Intent intent = new Intent(BROADCAST_DOWNLOAD_UPDATE);
		intent.putExtra(KEY_UPLOAD_STAGE, uploadStage);
		if (uploadStage == UPLOAD_STAGE_UPLOADING) {
			intent.putExtra(KEY_CURRENT_PROGRESS, progress);
		}
		return intent;
	}

	/**
	 * Sends at once; if the dialog's view does not exist yet the receiver ignores it, and a
	 * missing extra would read as 0.
	 */
	public static void setMaxProgress(final Context context, final int maxProgress) {
		final Intent intent = new Intent(BROADCAST_SET_MAX_PROGRESS);
		intent.putExtra(KEY_MAX_PROGRESS, maxProgress);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Values go into the arguments bundle so they survive recreation; onViewCreated reads them
	 * back from there.
	 */
	public static UploadProgressDialog newInstance(int maxProgress, @NonNull DocumentTypeData documentTypeData,
			final int numPhotos, final int numFiles) {
		final UploadProgressDialog uploadProgressDialog = new UploadProgressDialog();

		final Bundle bundle = new Bundle();
		bundle.putInt(KEY_MAX_PROGRESS, maxProgress);
		bundle.putParcelable(KEY_DOCUMENT_TYPE, documentTypeData);
		bundle.putInt(KEY_NUM_PHOTOS, numPhotos);
		bundle.putInt(KEY_NUM_FILES, numFiles);

		uploadProgressDialog.setArguments(bundle);
		return uploadProgressDialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No framework title, because the layout's toolbar shows the heading.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UploadProgressDialog);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_upload_progress, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// We can reset it just in case this is called a second time
		uploadOver = false;

		// Injection must happen before analyticsTracker is used in onResume or showResults.
		CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

		toolbar = view.findViewById(R.id.toolbar);
		final ViewGroup initialViewGroup = view.findViewById(R.id.dialog_upload_progress_initial);
		final ViewGroup resultsViewGroup = view.findViewById(R.id.dialog_upload_progress_results);
		progressBar = initialViewGroup.findViewById(R.id.dialog_upload_progress_bar);
		uploadStatusTextView = view.findViewById(R.id.dialog_upload_progress_status);
		resultMessageView = view.findViewById(R.id.dialog_upload_progress_message);
		cancelButton = view.findViewById(R.id.dialog_upload_progress_cancel);

		// Shared prefs is used to check whether upload cancellation is enabled or not
		Context context = requireContext();
		sharedPreferences = new CitizenSharedPreferences(context);
		cancelButtonEnabled = sharedPreferences.isCancelButtonEnabled();
		if (!cancelButtonEnabled) {
			// Set the invisible so it will still positioned correctly
			cancelButton.setVisibility(View.INVISIBLE);
		}

		// Lets long success text scroll inside the message view.
		resultMessageView.setMovementMethod(new ScrollingMovementMethod());

		Bundle args = requireArguments();
		numPhotos = args.getInt(KEY_NUM_PHOTOS);
		numFiles = args.getInt(KEY_NUM_FILES);

		// For example, 3 photos and 0 files chooses the images plurals with quantity 3. 2 photos
		// and 1 file keeps the items plurals with quantity 3, and 0 and 0 keeps the items plurals
		// with quantity 0.
		final int uploadItems = numPhotos + numFiles;
		final boolean onlyPictures = numPhotos > 0 && numFiles == 0;
		final boolean onlyDocuments = numFiles > 0 && numPhotos == 0;
		int processingPlural = R.plurals.processing_items;
		int uploadPlural = R.plurals.uploading_items;
		if (onlyPictures) {
			// The standard text is "Uploading/Processing Items",
			// but if we're only uploading pictures, we change it to "Images"
			processingPlural = R.plurals.processing_images;
			uploadPlural = R.plurals.uploading_images;
		} else if (onlyDocuments) {
			// Same, but in case of Files
			processingPlural = R.plurals.processing_files;
			uploadPlural = R.plurals.uploading_files;
		}
		processingImagesString = getResources().getQuantityString(processingPlural, uploadItems);
		uploadImagesString = getResources().getQuantityString(uploadPlural, uploadItems);

		// After recreation the saved value wins, since setMaxProgressReceiver may have changed it
		// after the arguments were written.
		if (savedInstanceState == null) {
			maxProgress = args.getInt(KEY_MAX_PROGRESS);
		} else {
			maxProgress = savedInstanceState.getInt(KEY_MAX_PROGRESS);
		}
		progressBar.setMax(maxProgress);

		// Cancel passes extras with KEY_CANCEL so showResults logs a cancelled status and
		// dismisses. The container is told afterwards; a host that is not an UploadPhotoContainer
		// is not told at all.
		cancelButton.setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putBoolean(KEY_CANCEL, true);
			showResults(false, bundle);

			final FragmentActivity activity = getActivity();
			if (activity instanceof UploadPhotoFragment.UploadPhotoContainer) {
				// Tell the activity to cancel the upload
				((UploadPhotoFragment.UploadPhotoContainer) activity).cancelUpload();
			}
		});

		documentTypeData = args.getParcelable(KEY_DOCUMENT_TYPE);

		final String title = getString(R.string.uploads_progress_heading, documentTypeData.getName());
		toolbar.setTitle(title);

		int restoredProgress = 0;

		// Fresh start: the start time is stamped and the stage begins at preparing; the switch
		// below then applies that stage's text again.
		if (savedInstanceState == null) {
			// Initial Values
			uploadStartTime = new Date().getTime();
			currentUploadStage = UPLOAD_STAGE_PREPARING;
			uploadStatusTextView.setText(R.string.preparing_images);
			progressBar.setIndeterminate(false);
			progressBar.setProgress(0);
		} else {
			// Try to restore values
			uploadStartTime = savedInstanceState.getLong(UPLOAD_START_TIME, new Date().getTime());
			currentUploadStage = savedInstanceState.getInt(KEY_UPLOAD_STAGE);
			restoredProgress = savedInstanceState.getInt(KEY_CURRENT_PROGRESS, 0);
			extrasBundle = savedInstanceState.getBundle(KEY_EXTRAS);
		}

		// Set UI values according to the current state of upload
		switch (currentUploadStage) {
			case UPLOAD_STAGE_PREPARING:
				uploadStatusTextView.setText(R.string.preparing_images);
				progressBar.setIndeterminate(false);
				break;
			case UPLOAD_STAGE_UPLOADING:
				uploadStatusTextView.setText(uploadImagesString);
				progressBar.setIndeterminate(false);
				progressBar.setProgress(restoredProgress);
				break;
			case UPLOAD_STAGE_PROCESSING:
				uploadStatusTextView.setText(processingImagesString);
				progressBar.setIndeterminate(false);
				break;
			case UPLOAD_STAGE_SUCCESS:
				// This calls showResults again with the saved extras. The success analytics and the
				// upload counter are skipped while restoringSuccess is set.
				restoringSuccess = true;
				showResults(true, extrasBundle);
				restoringSuccess = false;
				break;
			case UPLOAD_STAGE_FAIL:
				initialViewGroup.setVisibility(View.INVISIBLE);
				resultsViewGroup.setVisibility(View.VISIBLE);
				break;
			default:
				throw new RuntimeException("Invalid upload state");
		}

		// Both receivers are unregistered in onDestroyView.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
		broadcastManager.registerReceiver(progressUpdateBroadcastReceiver,
				new IntentFilter(BROADCAST_DOWNLOAD_UPDATE));
		broadcastManager.registerReceiver(setMaxProgressReceiver,
				new IntentFilter(BROADCAST_SET_MAX_PROGRESS));
	}

	/**
	 * Stores the new maximum in the field as well, so onSaveInstanceState keeps it; the null check
	 * drops broadcasts that arrive before the view exists.
	 */
	private final BroadcastReceiver setMaxProgressReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (progressBar == null) {
				return;
			}

			maxProgress = intent.getIntExtra(KEY_MAX_PROGRESS, 0);
			progressBar.setMax(maxProgress);
		}
	};

	/**
	 * Work is posted to the progress bar so the views change on its message queue. The stage is
	 * kept in currentUploadStage so recreation can restore it. Only the three in-progress stages
	 * are accepted; any other value but -1 throws.
	 */
	private final BroadcastReceiver progressUpdateBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, @NonNull final Intent intent) {
			if (progressBar == null) {
				return;
			}

			progressBar.post(() -> {
				currentUploadStage = intent.getIntExtra(KEY_UPLOAD_STAGE, -1);
				if (currentUploadStage == -1) {
					return;
				}

				switch (currentUploadStage) {
					case UPLOAD_STAGE_PREPARING:
						uploadStatusTextView.setText(R.string.preparing_images);
						// The bar is indeterminate while preparing and processing, and determinate
						// only while uploading, when a count is supplied.
						progressBar.setIndeterminate(true);
						if (cancelButtonEnabled) {
							cancelButton.setVisibility(View.VISIBLE);
						}
						break;
					case UPLOAD_STAGE_UPLOADING:
						uploadStatusTextView.setText(uploadImagesString);
						progressBar.setIndeterminate(false);
						int currentProgress = intent.getIntExtra(KEY_CURRENT_PROGRESS, 0);
						progressBar.setProgress(currentProgress);
						if (cancelButtonEnabled) {
							cancelButton.setVisibility(View.VISIBLE);
						}
						break;
					case UPLOAD_STAGE_PROCESSING:
						uploadStatusTextView.setText(processingImagesString);
						progressBar.setIndeterminate(true);
						if (cancelButtonEnabled) {
							// Once processing starts the cancel button stays visible but can no
							// longer be pressed.
							cancelButton.setEnabled(false);
							cancelButton.setClickable(false);
						}
						break;
					default:
						throw new RuntimeException("Invalid upload state");
				}
			});
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// Logged on every resume, including after rotation.
		analyticsTracker.trackScreen("UPLOAD_SUCCESS", getClass().getSimpleName());

		final Dialog dialog = getDialog();
		// With no dialog to configure, the fragment dismisses itself.
		if (dialog == null) {
			dismiss();
		} else {
			// Keep the dialog from being dismissed by touching outside of it
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Stores the extras even on a repeat call, then returns early if an outcome was already
	 * handled. Status priority is cancelled, then success, then failed; for example,
	 * computedSuccess true with KEY_CANCEL set yields Cancelled. The outcome then runs down one of
	 * three paths: dismiss, error alert, or the success animation.
	 */
	public void showResults(final boolean computedSuccess, @Nullable final Bundle extrasBundle) {
		boolean cancelled = false;

		this.extrasBundle = extrasBundle;

		long now = new Date().getTime();

		if (extrasBundle != null) {
			cancelled = extrasBundle.getBoolean(KEY_CANCEL, false);
		}

		// Only handle the outcome once
		if (uploadOver) {
			return;
		} else {
			uploadOver = true;
		}

		final String documentCode = documentTypeData.getCode();
		final String uploadSubType = sharedPreferences.getUploadSubType();

		final String computedStatus;
		if (cancelled) {
			computedStatus = UPLOAD_STATUS_CANCELLED;
		} else if (computedSuccess) {
			computedStatus = UPLOAD_STATUS_SUCCESS;
		} else {
			computedStatus = UPLOAD_STATUS_FAILED;
		}
		final int uploadItems = numPhotos + numFiles;

		// One Upload_All event per outcome with document code, item count and status; skipped when
		// replaying a saved success.
		final Bundle eventBundle = new Bundle();
		eventBundle.putString("lanbedex_uploadDocumentType", documentCode);
		eventBundle.putInt("lanbedex_uploadItemsCount", uploadItems);
		eventBundle.putString("lanbedex_uploadStatus", computedStatus);
		if (!restoringSuccess) {
			analyticsTracker.trackEvent("Upload_All", eventBundle);
		}

		// Cancellation shows nothing further: it logs the status and closes the dialog.
		if (cancelled) {
			logUploadStatus(UPLOAD_STATUS_CANCELLED);
			dismiss();
			return;
		}

		// Stop here and show an error if the upload failed
		if (!computedSuccess) {
			logUploadStatus(UPLOAD_STATUS_FAILED);
			// The failure message is shown in a separate AlertDialog built on the context; this
			// fragment is then dismissed.
			View view = getLayoutInflater().inflate(R.layout.image_upload_error, null);
			TextView uploadErrorMessage = view.findViewById(R.id.upload_error_message);
			uploadErrorMessage.setText(R.string.uploadOverlay_message_uploadFailureMessage);

			final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
			builder.setTitle(R.string.uploadOverlay_message_uploadFailureStatus);
			builder.setView(view);
			builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
			builder.show();
			dismiss();
			return;
		}

		// Update UI to show that the upload was successful
		currentUploadStage = UPLOAD_STAGE_SUCCESS;

		if (!restoringSuccess) {
			// Iterate upload counter, may be of use for showing rating dialogs
			sharedPreferences.addSuccessfulUpload();

			logUploadStatus(UPLOAD_STATUS_SUCCESS);
		}

		// The event name is built from the document code; a code of ABC gives Upload_Doc_ABC.
		if (documentTypeData != null && !restoringSuccess) {
			final Bundle secondBundle = new Bundle();
			secondBundle.putInt("lanbedex_uploadItemsCount", uploadItems);
			secondBundle.putString("lanbedex_uploadForType", uploadSubType);
			final String trackingEvent = "Upload_Doc_" + documentTypeData.getCode();
			analyticsTracker.trackEvent(trackingEvent, secondBundle);
		}

		final View view = getView();
		final FragmentActivity activity = getActivity();

		// Without a view the extras go straight to the container, or the dialog closes. With a
		// view, completion waits for the OK button.
		if (view == null) {
			if (activity instanceof UploadPhotoFragment.UploadPhotoContainer) {
				((UploadPhotoFragment.UploadPhotoContainer) activity).onUploadComplete(this.extrasBundle);
			} else {
				dismiss();
			}
			return;
		} else {
			final Button resultsOkButton = view.findViewById(R.id.dialog_upload_progress_ok);
			resultsOkButton.setOnClickListener(v -> {
				if (activity instanceof UploadPhotoFragment.UploadPhotoContainer) {
					((UploadPhotoFragment.UploadPhotoContainer) activity).onUploadComplete(this.extrasBundle);
				}
			});
		}

		toolbar.setTitle(R.string.uploadOverlay_message_uploadSuccessStatus);

		final String successText = documentTypeData.getSuccessText();
		resultMessageView.setText(successText);

		ViewGroup initialViewGroup = view.findViewById(R.id.dialog_upload_progress_initial);
		ViewGroup resultsViewGroup = view.findViewById(R.id.dialog_upload_progress_results);
		// Slide the progress layout out to the left and the results layout in from the right
		int width = DeviceUtil.getInstance().getScreenDimensions().x;

		// Both layouts move by the screen width; with a width of 1080 the results start at x 1080
		// and end at 0 while the progress layout ends at -1080.
		ObjectAnimator slideOut = ObjectAnimator.ofFloat(initialViewGroup, View.X, 0f, -width);
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(resultsViewGroup, View.X, width, 0f);

		AnimatorSet animationSet = new AnimatorSet();
		animationSet.setDuration(ANIMATION_DURATION);
		animationSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Fills the bar to its maximum before the results become visible.
				progressBar.setIndeterminate(false);
				progressBar.setProgress(progressBar.getMax());
				resultsViewGroup.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// GONE removes the slid-out progress layout from layout once it is off screen.
				initialViewGroup.setVisibility(View.GONE);

				if (resultMessageView != null) {
					// The focus event makes accessibility services announce the result text.
					resultMessageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}

				// The upload counter was already raised in showResults, so this upload counts
				// toward the minimum.
				if (shouldShowAppRatings()) {
					showAppRatingInformational();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// NO-OP
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// NO-OP
			}
		});

		animationSet.playTogether(slideOut, slideIn);
		animationSet.start();
	}

	/**
	 * Dismissing after the activity has saved its state throws IllegalStateException; it is logged
	 * here instead of crashing.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (IllegalStateException e) {
			LogUtil.error(getClass().getSimpleName(), e);
		}
	}

	/**
	 * All three must hold: ratings enabled, the container asking for a rating on completion, and
	 * enough successful uploads. For example, a count of 3 against a minimum of 5 returns false.
	 */
	private boolean shouldShowAppRatings() {
		boolean enabled = sharedPreferences.isRatingsEnabled();

		if (!enabled) {
			return false;
		}

		boolean showOnComplete = false;
		final FragmentActivity activity = getActivity();

		if (activity instanceof UploadPhotoFragment.UploadPhotoContainer) {
			final UploadPhotoFragment.UploadPhotoContainer uploadContainer = (UploadPhotoFragment.UploadPhotoContainer) activity;
			showOnComplete = uploadContainer.shouldShowRatingOnComplete();
		}

		int currentUploadCount = sharedPreferences.getSuccessfulUploadCount();
		int minUploadCount = sharedPreferences.getRatingsMinUploads();
		boolean eligibleBasedOnUploads = currentUploadCount >= minUploadCount;

		return showOnComplete && eligibleBasedOnUploads;
	}

	private void showAppRatingInformational() {
		AppRatingsController.showAppRatingsInformational(requireActivity());
	}

	/**
	 * The event name carries the status, e.g. Upload_Status_Failed; the document code is added
	 * only when a type is known.
	 */
	private void logUploadStatus(@NonNull final String status) {
		final Bundle bundle = new Bundle();
		bundle.putInt("lanbedex_uploadItemsCount", numPhotos + numFiles);
		if (documentTypeData != null) {
			bundle.putString("lanbedex_uploadDocumentType", documentTypeData.getCode());
		}
		final String logEventName = "Upload_Status_" + status;
		analyticsTracker.trackEvent(logEventName, bundle);
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onViewCreated, so a destroyed view receives no more
		// broadcasts.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
		broadcastManager.unregisterReceiver(progressUpdateBroadcastReceiver);
		broadcastManager.unregisterReceiver(setMaxProgressReceiver);
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Writes exactly the values onViewCreated looks for in savedInstanceState.
		outState.putInt(KEY_UPLOAD_STAGE, currentUploadStage);
		outState.putParcelable(KEY_DOCUMENT_TYPE, documentTypeData);
		outState.putBundle(KEY_EXTRAS, extrasBundle);
		outState.putInt(KEY_MAX_PROGRESS, maxProgress);
		outState.putLong(UPLOAD_START_TIME, uploadStartTime);
		super.onSaveInstanceState(outState);
	}
}
