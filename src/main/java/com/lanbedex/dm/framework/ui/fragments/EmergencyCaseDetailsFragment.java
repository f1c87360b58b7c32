/*
 * Shows one emergency case as a tabbed detail screen, reading the case from the database by the
 * internal ID passed in the arguments, and offers edit, transfer and delete from the toolbar. A
 * transfer request goes to the details view model, which emits a start-transfer event. The
 * observer of that event then asks whether to retry an unfinished transfer, opens an overlay to
 * pick an existing case, or asks to confirm a new-case transfer. Dialog answers come back as local
 * broadcasts, which are received only between onStart and onStop. Deletion checks for linked
 * records on an IO thread, drops their pending upload requests, queues a removal upload, deletes
 * the row and broadcasts the deletion. If audio is being recorded for the case, the transfer waits
 * for the recording to stop, and that pending state is kept across instance-state saves.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.adapters.EmergencyCaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseFormOverlayFragment;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseTransferStrategy;
import com.lanbedex.dm.framework.emergencycases.TransferEmergencyCaseOverlayFragment;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.models.DialogData;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCaseDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler;
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.NoteUploadHandler;
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This class displays the details of an emergency case.
 */
public class EmergencyCaseDetailsFragment extends BaseTabbedDetailFragment {
	/**
	 * Request code for the delete confirmation, prefixed with the class's simple name;
	 * alertBroadcastReceiver matches it against the "alertRequestCode" extra.
	 */
	private static final String REQUEST_CODE_DELETE = EmergencyCaseDetailsFragment.class.getSimpleName()+"_delete";
	/**
	 * Request code for the new-case transfer confirmation; alertBroadcastReceiver matches it in
	 * the same way.
	 */
	private static final String REQUEST_CODE_TRANSFER = "transfer";
	/**
	 * Bundle key under which awaitingAudioStop is written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String AWAITING_AUDIO_STOP = "awaitingAudioStop";
	
	/**
	 * Set by the Dagger members injector, which assigns the field directly, so it cannot be
	 * private; it is used only when queuing the removal upload in deleteEmergencyCase.
	 */
	@SuppressWarnings("WeakerAccess")
	@Inject	UploadHandlerGroup uploadHandlerGroup;
	/**
	 * Injected alongside uploadHandlerGroup and passed with it to
	 * EmergencyCaseUploadHandler.createUploadRequest.
	 */
	@Inject LanbedexSharedPreferences sharedPreferences;
	
	/**
	 * Case on screen, re-read in onCreate and after each edit; the toolbar, menu, receivers,
	 * delete path and pager adapter all read this field.
	 */
	private EmergencyCase emergencyCase;
	private EmergencyCaseDetailsViewModel viewModel;
	private TransferEmergencyCaseViewModel transferEmergencyCaseViewModel;

	/**
	 * Creates a new instance of this class.
	 *
	 * @param emergencyCase Emergency case to display details of.
	 * @return New instance of this class.
	 */
	public static EmergencyCaseDetailsFragment newInstance(final EmergencyCase emergencyCase) {
		EmergencyCaseDetailsFragment detailFragment = new EmergencyCaseDetailsFragment();

		// set the emergency case ID argument
		Bundle detailArgs = new Bundle();
		// Only the ID is stored, so a recreated fragment reloads the current record from the
		// database instead of keeping a stale object.
		detailArgs.putLong("emergencyCaseID", emergencyCase.getInternalID());
		detailFragment.setArguments(detailArgs);

		return detailFragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the pending-transfer flag, so a transfer that is waiting for the recording to
		// stop still runs after the fragment is recreated.
		if(savedInstanceState != null) {
			//check whether we're waiting for audio recording to stop before transferring case
			awaitingAudioStop = savedInstanceState.getBoolean(AWAITING_AUDIO_STOP, false);
		}

		//initialise viewmodels
		Application application = requireActivity().getApplication();
		// Both view models are scoped to this fragment and built by factories that take the
		// Application.
		viewModel = new ViewModelProvider(this,
				new EmergencyCaseDetailsViewModel.Factory(application)).get(EmergencyCaseDetailsViewModel.class);
		transferEmergencyCaseViewModel = new ViewModelProvider(this,
				new TransferEmergencyCaseViewModel.Factory(application)).get(TransferEmergencyCaseViewModel.class);
		
		// Injection runs in onCreate, before any menu action can reach deleteEmergencyCase, which
		// needs the injected fields.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		// Transaction.get returns the case directly, so emergencyCase is set before the toolbar
		// title or the pager adapter asks for it.
		loadEmergencyCase();
	}
	
	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Whenever the view model signals that data changed, the whole screen is rebuilt through
		// setup on the current view.
		viewModel.getDataRefreshRequired().observe(getViewLifecycleOwner(), aVoid -> setup(getView()));

		// The edit overlay reports success under this key; the fragment then reloads the case and
		// rebroadcasts the change.
		FragmentNavigator.Companion.getInstance().listenForResult("emergencyCaseFormEditResultSuccess", this,
				(requestKey, result) -> onEmergencyCaseUpdated());


		//listen for data to show in alert dialog
		Observer<DialogData> dialogDataObserver = dialogData -> {
			// Null dialog data is ignored. The same observer also serves the transfer view model's
			// alert events.
			if(dialogData != null) {
				AlertUtil alertUtil = new AlertUtil();
				alertUtil.showNotificationAlert(requireContext(), dialogData.getMessage(),
						dialogData.getConfirmationText(), dialogData.getConfirmationClickListener(), true);
			}
		};
		viewModel.getShowAlert().observe(getViewLifecycleOwner(), dialogDataObserver);

		viewModel.getStartTransferEvent().observe(getViewLifecycleOwner(), emergencyCaseTransferStrategy -> {
			// A case already in transfer overrides the strategy. "Yes" reruns performTransfer with
			// the case's own reference and SOR ID. "No" has no listener, so it only closes the
			// dialog.
			if(emergencyCase.isInTransfer()) {
				String alertMessage = getString(R.string.emergency_case_transfer_retry_message, emergencyCase.getCaseReference());
				String positiveText = getString(R.string.yes);
				DialogInterface.OnClickListener positiveListener = (dialog, which) ->
						transferEmergencyCaseViewModel.performTransfer(emergencyCase.getCaseReference(), emergencyCase, emergencyCase.getCaseSORID());
				String negativeText = getString(R.string.no);
				AlertUtil alertUtil = new AlertUtil();
				alertUtil.showChoiceAlert(requireContext(), alertMessage, positiveText, positiveListener, negativeText, null);
			} else {
				// TRANSFER_TO_EXISTING_CASE opens the reference-entry overlay. Any other strategy
				// shows a confirmation whose answer returns through alertBroadcastReceiver under
				// REQUEST_CODE_TRANSFER.
				if(emergencyCaseTransferStrategy == EmergencyCaseTransferStrategy.TRANSFER_TO_EXISTING_CASE) {
					// show screen to enter a case reference
					TransferEmergencyCaseOverlayFragment overlay = TransferEmergencyCaseOverlayFragment.Companion.newInstance(emergencyCase);
					NavigationEvent event = new NavigationEvent(overlay, null, true);
					FragmentNavigator.Companion.getInstance().showOverlay(event);
				} else {
					//New case transfer to configured SOR so show confirmation alert
					AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(requireContext(), REQUEST_CODE_TRANSFER,
							R.string.emergency_case_transfer_new_message,
							R.string.emergency_case_transfer_new_positive,
							R.string.emergency_case_transfer_new_negative,
							new Bundle());
					alertDialog.show(getChildFragmentManager(), null);
				}
			}
		});
		transferEmergencyCaseViewModel.getShowAlertEvent().observe(getViewLifecycleOwner(), dialogDataObserver);

		//data loading progress observer
		transferEmergencyCaseViewModel.getOperationInProgress().observe(getViewLifecycleOwner(), showProgress -> {
			ProgressBar progressBar = view.findViewById(R.id.fragment_details_progress);
			// A null value counts as false, so the bar is shown only for an explicit true.
			if(showProgress != null && showProgress) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		});
		
	}
	
	/**
	 * Called from onCreate and onEmergencyCaseUpdated; if the argument is missing, the read uses
	 * -1 as the ID.
	 */
	private void loadEmergencyCase() {
		emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
			@Override
			public EmergencyCase get() throws Exception {
				return EmergencyCaseDao.getInstance().read(requireArguments().getLong("emergencyCaseID", -1));
			}
		});
	}
	
	@Override
	protected int getToolbarMenu() {
		return R.menu.emergency_case_details;
	}
	
	@Override
	protected View.OnClickListener getNavigationOnClickListener() {
		// Back navigation: in a multi-pane layout hosted by a master-details fragment, it clears
		// the selection instead of leaving the screen.
		return v -> {
            // back button
            boolean isMultiPanel = getResources().getBoolean(R.bool.isMultiPane);
            FragmentActivity parentActivity = requireActivity();
            boolean hasParent = null != MasterDetailsFragment.Companion.findMasterDetailsFragment(EmergencyCaseDetailsFragment.this);
            if(isMultiPanel && hasParent) {
                // if there's a parent and this is a multi panel then just show the empty detail pane (deselect the item in the master)
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(requireContext());

                Intent selectListItemIntent =  new Intent("selectListItem");
                // Position -1 asks the master list to deselect every item.
                selectListItemIntent.putExtra("position", -1);

                Intent showDefaultDetailsIntent =  new Intent("showDefaultDetailsPanel");

                // The default panel slides in with slide_in_left and the detail slides out with
                // slide_out_right; both are passed as extras.
                int slideRight = R.anim.slide_in_left;
                int slideLeft = R.anim.slide_out_right;
                showDefaultDetailsIntent.putExtra("inAnim", slideRight);
                showDefaultDetailsIntent.putExtra("outAnim", slideLeft);

                // The selection is cleared first, and then the default detail panel is requested.
                lbm.sendBroadcast(selectListItemIntent);
                lbm.sendBroadcast(showDefaultDetailsIntent);
            } else {
                // On a single pane, or without a master-details parent, back behaves as normal
                // activity back.
                parentActivity.onBackPressed();
            }
        };
	}
	
	@Override
	protected Drawable getToolbarIcon() {
		// The back arrow is shown only in single-pane mode; multi-pane returns null, so no icon is
		// shown.
		if(!DeviceUtil.getInstance().isMultiPane()) {
			return DrawableUtil.getColouredDrawable(getContext(), R.drawable.ic_arrow_back, R.color.white);
		} else {
			return null;
		}
	}
	
	@Override
	protected String getToolbarTitle() {
		// The case reference; onEmergencyCaseUpdated refreshes it after an edit.
		return emergencyCase.getReference();
	}

	@Override
	protected void initToolbarMenu(final Menu menu) {
		super.initToolbarMenu(menu);

		MenuItem transferItem = menu.findItem(R.id.action_transfer);
		// Only the title changes. The item still calls transferCase, and the retry prompt itself
		// comes from the start-transfer observer.
		if(emergencyCase.isInTransfer()) {
			transferItem.setTitle(R.string.emergency_case_details_action_retry_transfer);
		}
	}

	@Override
	protected boolean onToolbarMenuClick(final MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		// Edit, transfer and delete return true as handled; any other item goes to the base class.
		if(itemId == R.id.action_edit) {
			EmergencyCaseFormOverlayFragment formOverlayFragment =
					EmergencyCaseFormOverlayFragment.Companion.newEditInstance(emergencyCase);

			NavigationEvent overlayEvent = new NavigationEvent(formOverlayFragment, null, true);
			FragmentNavigator.Companion.getInstance().showOverlay(overlayEvent);

			return true;
		} else if(itemId == R.id.action_transfer) {
			transferCase();
			return true;
		} else if(itemId == R.id.action_delete) {
			onDeleteClick();
			return true;
		}

		return super.onToolbarMenuClick(menuItem);
	}

	//check whether we're waiting for audio recording to stop before transferring case
	private boolean awaitingAudioStop = false;
	/**
	 * If audio is being recorded for this case, the user may stop it. awaitingAudioStop is then
	 * set, and audioStopReceiver calls this method again once the recording has stopped. "No" does
	 * nothing. Otherwise the view model starts the transfer, which leads to the start-transfer
	 * event.
	 */
	private void transferCase() {
		if (RecordAudioService.Companion.isRecordingForRelatable(emergencyCase)) {
			Context context = requireContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.emergency_case_transfer_audio);
			builder.setPositiveButton(R.string.emergency_case_transfer_audio_yes, (dialog, which) -> {
				//wait for the recording to stop, and then transfer the case
				awaitingAudioStop = true;
				RecordAudioService.Companion.stopRecordingService(context);
			});
			builder.setNegativeButton(R.string.emergency_case_transfer_audio_no, (dialog, which) -> {
			});
			builder.show();
		} else {
			//no audio recording is in progress, so transfer immediately
			viewModel.transferEmergencyCase();
		}
	}
	
	/**
	 * Reloads the emergency case, updates the toolbar title and notifies listeners that the case was modified.
	 */
	private void onEmergencyCaseUpdated() {
		// The case is reloaded first, so the title and the broadcast reflect the edited record
		// rather than the old object.
		loadEmergencyCase();
		
		getToolbar().setTitle(emergencyCase.getReference());
		
		// EmergencyCaseDetailsTabFragment listens for this action and rebuilds its form on it.
		Intent updateCaseIntent = new Intent("modifyEmergencyCase");
		updateCaseIntent.putExtra("emergencyCaseID", emergencyCase.getInternalID());		
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
		broadcastManager.sendBroadcast(updateCaseIntent);
		
	}
	
	/**
	 * Deletes the emergency case straight away if no assessments, client links, notes or case forms are
	 * linked to it, otherwise asks for confirmation first.
	 */
	private void onDeleteClick() {
		// The handler is made on the main looper before moving to the IO thread, so the dialog can
		// be posted back to the UI.
		Handler uiHandler = new Handler(Looper.getMainLooper());
		DMExecutors.ioThread(() -> Transaction.run(new Transaction.Work() {
			
			@Override
			public void work() throws Exception {
				boolean showWarning;
				// Any non-empty collection among assessments, client links, notes and case forms
				// triggers the warning. Once one is found, the || short-circuit skips the
				// remaining queries.
				showWarning = emergencyCase.getAssessmentInstances().size() > 0;
				showWarning = showWarning || emergencyCase.listClientLinks().size() > 0;
				showWarning = showWarning || emergencyCase.getNotes().size() > 0;
				showWarning = showWarning || emergencyCase.getCaseForms().size() > 0;
				
				if(showWarning) {
					uiHandler.post(() -> {
                        int messageToShow = R.string.emergency_case_delete_body;
                        int posBtnStr = R.string.emergency_case_delete_yes;
                        int negBtnStr = R.string.emergency_case_delete_no;
                        
                        Bundle b = new Bundle();
                        // The case ID travels in the dialog extras, and the receiver checks it
                        // against the case on screen when the answer arrives.
                        b.putLong("emergencyCaseID", emergencyCase.getInternalID());

                        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(EmergencyCaseDetailsFragment.this.requireContext(),
                                REQUEST_CODE_DELETE, messageToShow, posBtnStr, negBtnStr, b);
                        alertDialog.show(getChildFragmentManager(), null);
                    });
				} else {
					// deletion is okay, let's proceed as expected.
					deleteEmergencyCase();
				}
			}
		}));
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Receivers are active only from onStart to onStop, so answers and stop notifications sent
		// while the fragment is stopped are missed, and awaitingAudioStop stays true.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
		localBroadcastManager.registerReceiver(alertBroadcastReceiver,
				new IntentFilter("broadcastAlertChoice"));

		//listen for attachment updates so a pending transfer can continue once audio recording has stopped
		localBroadcastManager.registerReceiver(audioStopReceiver,
				new IntentFilter("updateAttachments"));
	}

	@Override
	public void onStop() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
		localBroadcastManager.unregisterReceiver(alertBroadcastReceiver);
		localBroadcastManager.unregisterReceiver(audioStopReceiver);
		super.onStop();
	}

	private final BroadcastReceiver alertBroadcastReceiver =  new BroadcastReceiver() {
		
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// A missing "positiveButton" extra defaults to false, which counts as a negative
			// answer.
			String alertRequestCode = intent.getStringExtra("alertRequestCode");
			boolean posButtonClicked = intent.getBooleanExtra("positiveButton", false);
			
			if(REQUEST_CODE_DELETE.equals(alertRequestCode)) {
				Bundle extras = intent.getBundleExtra("alertExtras");
				long emergencyCaseID = extras.getLong("emergencyCaseID", -1);
				
				// Acts only if the dialog was opened for this case. For example, a dialog opened
				// for ID 42 is ignored when ID 43 is shown.
				boolean goingToRemoveDialog = (emergencyCaseID == emergencyCase.getInternalID());
				if(posButtonClicked && goingToRemoveDialog) {
					// Deletion runs on the IO thread inside a transaction, the same as the direct
					// path in onDeleteClick.
					DMExecutors.ioThread(() -> Transaction.run(new Transaction.Work() {

						@Override
						public void work() throws Exception {
							deleteEmergencyCase();
						}
					}));
				}
			} else if(REQUEST_CODE_TRANSFER.equals(alertRequestCode)) {
				if(posButtonClicked) {
					// Only a positive answer starts the new-case transfer; a negative one is
					// ignored.
					transferEmergencyCaseViewModel.performNewCaseTransfer(emergencyCase);
				}
			}
		}
	};

	private final BroadcastReceiver audioStopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The relatable type and ID identify which object the attachment update belongs to; a
			// missing ID reads as -1.
			MediaFileRelatable.RELATABLE_TYPE relatableType = (MediaFileRelatable.RELATABLE_TYPE) intent.getSerializableExtra("relatableType");
			long relatableID = intent.getLongExtra("relatableID", -1);
			// All three must hold: a transfer is pending, the ID matches this case, and the type
			// is EMERGENCYCASE.
			if(awaitingAudioStop && relatableID == emergencyCase.getInternalID() &&
					relatableType == MediaFileRelatable.RELATABLE_TYPE.EMERGENCYCASE) {
				// The flag is cleared before scheduling, so further attachment updates cannot
				// queue a second transfer.
				awaitingAudioStop = false;
				//wait for 1 second before transferring to allow the audio recording to be saved
				Handler handler = new Handler(Looper.getMainLooper());
				// After 1000 ms, transferCase checks again; if recording has somehow restarted,
				// the audio prompt shows again instead of transferring.
				handler.postDelayed(() ->
						transferCase(), TimeUnit.SECONDS.toMillis(1));
			}
		}
	};
	/**
	 * Deletes this emergency case and follows necessary upload protocols.
	 * 
	 * @throws SQLException
	 */
	private void deleteEmergencyCase() throws SQLException {
		
		// Pending upload requests are dropped for each kind of linked object, and a removal
		// request is queued for the case itself, before the row is deleted.
		new AssessmentInstanceUploadHandler().deleteRequestsForObjects(emergencyCase.getAssessmentInstances());
		new NoteUploadHandler().deleteRequestsForObjects(emergencyCase.getNotes());
		new FormInstanceUploadHandler().deleteRequestsForObjects(emergencyCase.getCaseForms());
		new RegisterClientCaseUploadHandler().deleteRequestsForObjects(emergencyCase.listClientLinks());
		EmergencyCaseUploadHandler.createUploadRequest(emergencyCase, UploadAction.OBJECT_REMOVED,
				uploadHandlerGroup, sharedPreferences);

		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(() -> {
            Intent deleteItemIntent = new Intent("deleteEmergencyCase");
            deleteItemIntent.putExtra("emergencyCaseID", emergencyCase.getInternalID());
        });

		//Delete emergency case record from database against db transaction thread now after all request are made to delete required records too
		EmergencyCaseDao.getInstance().delete(emergencyCase);

		//Send notification of emergency case deletion to any UI components listening
		uiHandler.post(() -> {
			Intent deleteItemIntent = new Intent("deleteEmergencyCase");
			deleteItemIntent.putExtra("emergencyCaseID", emergencyCase.getInternalID());
			LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(deleteItemIntent);
		});

	}

	@Override
	public BaseDetailsPagerAdapter getPagerAdapter() {
		// The adapter receives the case object loaded in onCreate.
		return new EmergencyCaseDetailsPagerAdapter(getChildFragmentManager(), emergencyCase);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Saves the pending flag so that a transfer waiting on the recording to stop resumes after
		// recreation.
		outState.putBoolean(AWAITING_AUDIO_STOP, awaitingAudioStop);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected String getToolbarIconContentDescription() {
		// No content description is given for the toolbar icon.
		return null;
	}
	
	@Override
	protected String getScreenViewAnalyticsPrefix() {
		// Prefix for this screen's analytics screen-view names.
		return "ECASE_";
	}
}
