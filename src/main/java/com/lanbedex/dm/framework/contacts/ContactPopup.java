/*
 * Builds a QuickAction popup that lists clients in the order from ClientUtil.sortClientsByAge, or
 * shows empty text when there are none. The list is capped at half the display height. show()
 * displays it at the anchor and registers three local broadcast receivers, and onDismiss
 * unregisters them. Two of the receivers only dismiss the popup. The photo-save receiver acts only
 * on requestID 2: it either saves the chosen image for the target on an IO thread, uploads it and
 * broadcasts a case-photo update, or starts GetPhotoListener to pick a photo.
 */
package com.lanbedex.dm.framework.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientListAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.ui.activities.SaveImageOverlayActivity;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.views.MaxHeightListView;
import com.lanbedex.dm.framework.views.QuickAction;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class ContactPopup implements PopupWindow.OnDismissListener {
	private QuickAction action;
	/**
	 * The sorted list, shared with the adapter and used for the empty check.
	 */
	private final List<Client> clients;
	private ClientListAdapter clientListAdapter;
	private final View anchor;

	/**
	 * Created in initPopup and registered only while the popup is shown.
	 */
	private BroadcastReceiver casePhotoUpdateReceiver;
	private BroadcastReceiver dimissPopupReceiver;

	/**
	 * Passed through to the ClientListAdapter.
	 */
	public interface ContactPopupContainer {
		boolean canChangePhoto();
	}

	private final ContactPopupContainer contactPopupContainer;
    private final FragmentActivity fragmentActivity;

	@Inject
	UploadHandlerGroup uploadHandlerGroup;

	@Inject
	BaseFileCacheUtil fileCacheUtil;

	@Inject
	BaseImageUtil imageUtil;

	public ContactPopup(FragmentActivity fragmentActivity, View anchor,
			 List<Client> clients, ContactPopupContainer contactPopupContainer) {
		this.fragmentActivity = fragmentActivity;
		this.anchor = anchor;
		this.clients = ClientUtil.sortClientsByAge(clients);
		this.contactPopupContainer = contactPopupContainer;
        // Fills the three @Inject fields, which the photo-save receiver uses later.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		initPopup();
	}

	/**
	 * Any local broadcast with this action dismisses a shown popup.
	 */
	public static final String BROADCAST_DISMISS_CONTACT_POPUP = "dismissPopup";

	private void initPopup() {

		LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.contact_popup, null);
		DeviceUtil.toggleKeyboard(false, fragmentActivity);
		action = new QuickAction(fragmentActivity, R.style.PopupAnimation, (RelativeLayout) view,
                ContextCompat.getColor(fragmentActivity, R.color.comment_assessment_border), false, true);
		// onDismiss is the point where the receivers are unregistered.
		action.setOnDismissListener(this);

		// Also receives the update that this popup sends after a save, so a finished save closes
		// the popup.
		casePhotoUpdateReceiver = new BroadcastReceiver() {
            @Override
			public void onReceive(Context context, Intent intent) {
				dismiss();
			}
		};

		dimissPopupReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dismiss();
			}
		};

		MaxHeightListView horizontalListView = view.findViewById(R.id.contact_popup_list);

		initListView(horizontalListView);

		TextView emptyText = view.findViewById(R.id.dialog_contact_empty);
        clientListAdapter = new ClientListAdapter(R.layout.client_contact_row, clients, fragmentActivity);
		clientListAdapter.setContactPopupContainer(contactPopupContainer);
		horizontalListView.setAdapter(clientListAdapter);

		// The empty text replaces the list; the adapter is set either way.
		if (clients.size() > 0) {
			emptyText.setVisibility(View.GONE);
			horizontalListView.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			horizontalListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Receivers are registered on each show and unregistered in onDismiss, so the two calls must
	 * stay paired.
	 */
	public void show() {
		action.show(anchor, R.id.quick_action_arrow, R.id.quick_action_arrow_down);
		registerSaveIntent(LocalBroadcastManager.getInstance(fragmentActivity));
	}

	/**
	 * The cap is half the default display height: a 1920-pixel-tall display limits the list to
	 * 960.
	 */
	private void initListView(final MaxHeightListView listView) {
        Display display = fragmentActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenHeight = size.y;
		listView.setMaxHeight(screenHeight / 2);
	}

	@Override
	public void onDismiss() {
		if (fragmentActivity != null) {
			unregisterSaveIntent(LocalBroadcastManager.getInstance(fragmentActivity));
			// Releases the adapter once the popup has closed.
			clientListAdapter = null;
		}

	}

	public void dismiss() {
		if (action != null) {
			action.dismiss();
		}
	}

	/**
	 * Built with the object, unlike the other two receivers, so it always exists when
	 * unregisterSaveIntent runs.
	 */
	private final BroadcastReceiver clientPhotoSaveReceiver = new BroadcastReceiver() {
        @Override
		public void onReceive(final Context context, Intent intent) {
			// Request ID 2 is the same code passed to GetPhotoListener below. A missing ID
			// defaults to -1 and is ignored.
			if (intent.getIntExtra("requestID", -1) != 2) {
				// Not intended for this class
				return;
			}
			final boolean saveAsImage = intent.getBooleanExtra(SaveImageOverlayActivity.SAVE_IMAGE_KEY, false);
			// Defaults to -1 when the extra is absent.
			final long id = intent.getLongExtra(SaveImageOverlayActivity.KEY_IMAGE_RELATABLE_ID, -1L);
			ImageRelatable.RELATABLE_TYPE rType = (ImageRelatable.RELATABLE_TYPE) intent.getSerializableExtra(SaveImageOverlayActivity.KEY_IMAGE_RELATABLE_TYPE);
			// The target is loaded on the receiving thread before branching, because both branches
			// need it.
			final ImageRelatable relatable = Transaction.get(new Transaction.Getter<ImageRelatable>() {
				@Override
				public ImageRelatable get() throws Exception {
					return ImageRelatableDao.getInstance().getImageRelatable(id, rType);
				}
			});

			if (saveAsImage) {
				// Decoding, thumbnailing, caching and uploading all run on the IO thread.
				DMExecutors.ioThread(() -> {
                    String photoPath = intent.getStringExtra("imageUri");
                    // A path that fails validation yields null, so nothing is saved, uploaded or
                    // broadcast.
                    File photoFile = FileValidator.INSTANCE.validateInternalFilePath(photoPath, context);
                    if (photoFile != null) {
                        Bitmap selectedBitmap = BaseImageUtil.getBitmapFromURI(Uri.fromFile(photoFile));
                        Bitmap selectedBitmapThumb = BaseImageUtil.getImageThumbnail(selectedBitmap);

                        fileCacheUtil.saveImage(relatable, selectedBitmap, selectedBitmapThumb);
                        relatable.uploadImage(uploadHandlerGroup);
                        // This broadcast also reaches casePhotoUpdateReceiver, which dismisses the
                        // popup.
                        LocalBroadcastManager.getInstance(fragmentActivity).sendBroadcast(new Intent(Constants.BROADCAST_UPDATE_CASE_PHOTO));
                    }
                });
			} else {
				// Starts photo picking for the same target with request code 2, anchored on the
				// popup's anchor view.
				new GetPhotoListener(fragmentActivity, relatable, 2, false).onClick(anchor);
			}
		}

	};

	/**
	 * All three receivers go on the same manager that unregisterSaveIntent later uses.
	 */
	private void registerSaveIntent(LocalBroadcastManager manager) {
		manager.registerReceiver(dimissPopupReceiver, new IntentFilter(ContactPopup.BROADCAST_DISMISS_CONTACT_POPUP));
		manager.registerReceiver(clientPhotoSaveReceiver, new IntentFilter(Constants.BROADCAST_SAVE_PHOTO));
		manager.registerReceiver(casePhotoUpdateReceiver, new IntentFilter(Constants.BROADCAST_UPDATE_CASE_PHOTO));
	}

	private void unregisterSaveIntent(LocalBroadcastManager manager) {
		if (dimissPopupReceiver != null) {
			manager.unregisterReceiver(dimissPopupReceiver);
		}
		if (clientPhotoSaveReceiver != null) {
			manager.unregisterReceiver(clientPhotoSaveReceiver);
		}
		if (casePhotoUpdateReceiver != null) {
			manager.unregisterReceiver(casePhotoUpdateReceiver);
		}
	}
}
