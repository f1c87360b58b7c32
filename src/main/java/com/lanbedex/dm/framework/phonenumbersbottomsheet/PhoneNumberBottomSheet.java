/*
 * Shows a bottom sheet listing the phone numbers of a relatable's clients. newInstance stores the
 * relatable's internal ID and type in the fragment arguments. onViewCreated reads them back on an
 * IO thread, reloads the relatable through ClientRelatableDao inside a Transaction, and builds
 * rows with ClientPhoneNumberRowProvider. The rows go to a PhoneNumberRowAdapter on the main
 * thread, and client photos are then loaded and pushed into that same adapter as each one arrives.
 */
package com.lanbedex.dm.framework.phonenumbersbottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.models.PhoneNumberRow;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Bottom sheet listing phone numbers of clients related to a relatable.
 * <p>
 * The sheet is set to be fully opened (skipping the partially collapsed position).
 */
public class PhoneNumberBottomSheet extends BottomSheetDialogFragment {
    private static final String CLIENT_RELATABLE_ID = "clientRelatableID";
    private static final String CLIENT_RELATABLE_TYPE = "clientRelatableType";

    /**
     * Filled by the component in onCreate and read only by loadImages, which hands it to
     * ClientUtil to fetch client photos.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /** Adapter holding the data for this view. */
    private PhoneNumberRowAdapter phoneNumberRowAdapter;

    /**
     * Only the ID and type are stored, not the object, so the relatable is read again from the
     * database whenever the view is built, including after the fragment is restored from its saved
     * arguments.
     */
    public static PhoneNumberBottomSheet newInstance(ClientRelatable clientRelatable) {
        final PhoneNumberBottomSheet sheet = new PhoneNumberBottomSheet();
        final Bundle bundle = new Bundle();
        bundle.putLong(CLIENT_RELATABLE_ID, clientRelatable.getInternalID());
        bundle.putSerializable(CLIENT_RELATABLE_TYPE, clientRelatable.getClientRelatableType());
        sheet.setArguments(bundle);
        return sheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated, because the image loading started
        // from there reads serverRequestUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.phone_number_bottom_sheet, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cast is safe as BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The listener runs once the dialog is shown, when the sheet's container view exists and
        // its behaviour can be changed.
        dialog.setOnShowListener(shownDialog -> onShow(shownDialog));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Database reads run off the main thread; views are touched again only inside the Handler
        // post below.
        DMExecutors.ioThread(() -> {
            // The sheet may be dismissed before this task runs; then there is nothing to list.
            final Context context = getContext();
            if (context == null) return;
            final List<PhoneNumberRow> phoneNumberRows = Transaction.get(new Transaction.Getter<List<PhoneNumberRow>>() {
              @Override
              public List<PhoneNumberRow> get() throws Exception {
                final Bundle arguments = getArguments();
                if (arguments == null) {
                    throw new RuntimeException("Arguments are missing.");
                }
                long relatableId = arguments.getLong(CLIENT_RELATABLE_ID);
                ClientRelatable.RELATABLE_TYPE type = (ClientRelatable.RELATABLE_TYPE) arguments.getSerializable(CLIENT_RELATABLE_TYPE);
                final ClientRelatable clientRelatable = ClientRelatableDao.getInstance().getClientRelatable(relatableId, type);
                return ClientPhoneNumberRowProvider.listPhoneNumberRows(context, clientRelatable);
              }
            });
            // Filled on the main thread with the client behind each row, one entry per row, so a
            // client with two numbers appears twice.
            final List<Client> clients = new ArrayList<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                // The sheet may have been dismissed while the rows were read.
                if (getContext() == null) return;
                // The adapter field is set before loadImages is called, so image callbacks posted
                // later have an adapter to update.
                phoneNumberRowAdapter = new PhoneNumberRowAdapter(requireContext(), phoneNumberRows);
                recyclerView.setAdapter(phoneNumberRowAdapter);
                for (PhoneNumberRow row : phoneNumberRows) {
                    ImageRelatable relatable = row.getImageRelatable();
                    if (relatable instanceof Client) clients.add((Client)relatable);
                }
                // When no row holds a Client, for example when the list is empty, no image loading
                // is started.
                if (clients.size() > 0) {
                    loadImages(clients);
                }
            });
        });
    }

    /**
     * Push client images to the adapter as they are loaded, so they can be updated in the display.
     */
    private void loadImages(final List<Client> clients) {
        // Each loaded relatable is posted to the main looper, so the adapter is changed only on
        // the main thread, whatever thread ClientUtil calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());
        ClientUtil.loadClientImages(getActivity(), serverRequestUtil, clients, relatable -> {
            handler.post(() -> {
                phoneNumberRowAdapter.updateImageRelatable(relatable);
            });
        });
    }

    /**
     * Finds the Material bottom sheet container and opens it fully; with skipCollapsed set, a
     * swipe down from the expanded state hides the sheet instead of stopping at the peek height,
     * which needs hideable to be true.
     */
    private void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        }
    }
}
