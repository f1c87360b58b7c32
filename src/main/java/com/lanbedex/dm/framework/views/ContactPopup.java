/*
 * Builds a QuickAction popup, anchored to a view, that lists clients through ClientListAdapter, or
 * shows an empty message when there are none. show() displays it and registers three local
 * broadcast receivers. dismiss() closes the QuickAction, and onDismiss, set as its dismiss
 * listener, unregisters them. The "savePhoto" receiver either caches and uploads a chosen image
 * for an ImageRelatable on an IO thread, or starts GetPhotoListener to pick a new one.
 */
package com.lanbedex.dm.framework.views;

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

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientListAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.listeners.GetPhotoListener;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DeviceUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class ContactPopup implements PopupWindow.OnDismissListener {

    private final FragmentActivity fragmentActivity;
    private final View anchor;
    private QuickAction action;
    private final List<Client> clients;
    private BroadcastReceiver dimissPopupReceiver;
	private BroadcastReceiver casePhotoUpdateReceiver;
    private final ContactPopupContainer contactPopupContainer;
    private ClientListAdapter clientListAdapter;

    /**
     * Filled by the injection call in the constructor; of these, only the savePhoto receiver reads
     * uploadHandlerGroup and fileCacheUtil.
     */
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseImageUtil imageUtil;

    public ContactPopup(final FragmentActivity fragmentActivity, final View anchor,
            final List<Client> clients, final ContactPopupContainer contactPopupContainer)
    {
        this.fragmentActivity = fragmentActivity;
        this.anchor = anchor;
        // Both the adapter and the empty check use the list in the order
        // ClientUtil.sortClientsByAge returns.
        this.clients = ClientUtil.sortClientsByAge(clients);
        this.contactPopupContainer = contactPopupContainer;

        // Injection runs before initPopup, and the injected fields are read only later, when a
        // savePhoto broadcast arrives.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        initPopup();
    }
    
    private void initPopup()
    {
        final LayoutInflater inflator = fragmentActivity.getLayoutInflater();
        // Inflated with no parent because QuickAction hosts this layout as its content.
        final RelativeLayout contactPopup = (RelativeLayout) inflator.inflate(R.layout.contact_popup, null);
        // Ensure keyboard is hidden.
        DeviceUtil.toggleKeyboard(false, fragmentActivity);

        final int borderColor = ContextCompat.getColor(fragmentActivity, R.color.comment_assessment_border);

        action = new QuickAction(fragmentActivity, R.style.PopupAnimation, contactPopup,
                               borderColor, false, true);
        // Closing the popup reaches onDismiss, which is where the broadcast receivers are
        // released.
        action.setOnDismissListener(this);

		// Fires on "updateCasePhoto", which this popup's own save path also broadcasts, so a
		// finished photo save closes the popup.
		casePhotoUpdateReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
                dismiss();
			}
		};

        //BroadcastReceiver to dismiss this popup
        dimissPopupReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(final Context context, final Intent intent)
            {
                dismiss();
            }
        };

        final MaxHeightListView contactPopupList = contactPopup.findViewById(R.id.contact_popup_list);
        initListView(contactPopupList);
        final TextView dialogContactEmpty = contactPopup.findViewById(R.id.dialog_contact_empty);
        clientListAdapter = new ClientListAdapter(R.layout.client_contact_row, clients, fragmentActivity);
        clientListAdapter.setContactPopupContainer(contactPopupContainer);
        contactPopupList.setAdapter(clientListAdapter);

        // An empty client list shows the empty message and hides the list; any clients reverse
        // that.
        if (clients.size() > 0)
        {
            dialogContactEmpty.setVisibility(View.GONE);
            contactPopupList.setVisibility(View.VISIBLE);
        }
        else
        {
            dialogContactEmpty.setVisibility(View.VISIBLE);
            contactPopupList.setVisibility(View.GONE);
        }
    }

    public void show()
    {
        action.show(anchor, R.id.quick_action_arrow, R.id.quick_action_arrow_down);
        final LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(fragmentActivity);
        // Receivers are registered only here, so broadcasts sent before the popup is shown do
        // nothing to it.
        registerSaveIntent(bManager);
    }
    
    @SuppressWarnings("deprecation")
    private void initListView(final MaxHeightListView listView)
    {
        final Display display = fragmentActivity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        
        // The list may grow to half the display height, e.g. 960 px on a display 1920 px tall.
        final int maxListHeight = point.y / 2;
        listView.setMaxHeight(maxListHeight);
    }

    @Override
    public void onDismiss()
    {
        // Receivers are released before the adapter reference is dropped, so no later broadcast
        // reaches a popup that is gone.
        if (fragmentActivity != null)
        {
            final LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(fragmentActivity);
            unregisterSaveIntent(bManager);
            clientListAdapter = null;
        }
    }
    
    public void dismiss()
    {
        if (action != null)
        {
            action.dismiss();
        }
    }

    private void registerSaveIntent(final LocalBroadcastManager bManager)
    {
        bManager.registerReceiver(dimissPopupReceiver, new IntentFilter("dismissPopup"));
        bManager.registerReceiver(clientPhotoSaveReceiver, new IntentFilter("savePhoto"));
        bManager.registerReceiver(casePhotoUpdateReceiver, new IntentFilter("updateCasePhoto"));
    }

    private void unregisterSaveIntent(final LocalBroadcastManager bManager)
    {
        // clientPhotoSaveReceiver is a field initializer, so it exists before the constructor body
        // runs initPopup, which sets the other two.
        if (dimissPopupReceiver != null)
        {
            bManager.unregisterReceiver(dimissPopupReceiver);
        }
        if (clientPhotoSaveReceiver != null)
        {
            bManager.unregisterReceiver(clientPhotoSaveReceiver);
        }
        if (casePhotoUpdateReceiver != null)
        {
            bManager.unregisterReceiver(casePhotoUpdateReceiver);
        }
    }

    /**
     * Container interface for responsible to handle contact popup.
     */
    public interface ContactPopupContainer
    {
        /**
         * Check if change the photo can be done.
         *
         * @return true if change photo can be done, false if not
         */
        boolean canChangePhoto();
    }

	private final BroadcastReceiver clientPhotoSaveReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // Only request 2 is handled, the same code passed to GetPhotoListener below; a missing
            // extra reads as -1 and is ignored.
            if (intent.getIntExtra("requestID", -1) == 2)
			{
				final boolean saveFlag = intent.getBooleanExtra("saveImage", false);
				final long relateableID = intent.getLongExtra("imageRelatableID", -1);
				final ImageRelatable.RELATABLE_TYPE type =
                    (ImageRelatable.RELATABLE_TYPE) intent.getSerializableExtra("imageRelatableType");
				// The relatable is looked up inside a Transaction on the receiving thread before
				// either branch, with -1 as ID if the extra is missing.
				final ImageRelatable relatable = Transaction.get(() -> {
					return ImageRelatableDao.getInstance().getImageRelatable(relateableID, type);
				});

				if (saveFlag)
				{
                    // Decoding, thumbnailing, caching and upload run off the receiving thread; the
                    // full decoded bitmap and its thumbnail both go to the file cache before
                    // uploadImage.
                    DMExecutors.ioThread(() -> {
                        final String uriImage = intent.getStringExtra("imageUri");

                        final Bitmap decodeThumbnailBitmap =
                            BaseImageUtil.getBitmapFromURI(Uri.fromFile(new File(uriImage)));
                        final Bitmap thumbnailBitmap =
                            BaseImageUtil.getImageThumbnail(decodeThumbnailBitmap);

                        fileCacheUtil.saveImage(relatable, decodeThumbnailBitmap, thumbnailBitmap);
                        relatable.uploadImage(uploadHandlerGroup);

                        // Send intent to update case card photo.
                        LocalBroadcastManager.getInstance(fragmentActivity)
                            .sendBroadcast(new Intent("updateCasePhoto"));
                    });
				}
				else
				{
					// With saveFlag false, a GetPhotoListener for the same relatable is fired as
					// if the anchor were clicked, starting a new photo pick under request 2.
					new GetPhotoListener(fragmentActivity, relatable, 2, false)
                        .onClick(anchor);
				}
			}
        }
    };
}
