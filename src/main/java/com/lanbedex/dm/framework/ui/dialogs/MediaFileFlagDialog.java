/*
 * Lets the user browse a media file's flags, open one to edit its label, play from its time, or
 * delete it. A ViewSwitcher holds the list as child 0 and the details screen as child 1.
 * currentFlag names the flag on the details screen, and onBackPress either returns to the list or
 * dismisses. Each label edit is written to the database at once and collected in updatedFlags, and
 * onDestroyView turns the collected flags into upload requests. Deletes go through an
 * AlertDialogFragment whose answer comes back as a local broadcast, which flagDeleteReceiver
 * handles only while registered between onStart and onStop.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AdapterItemTouchHelperCallback;
import com.lanbedex.dm.framework.adapters.MediaFileFlagAdapter;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.upload.MediaFileFlagUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class MediaFileFlagDialog extends DialogFragment implements TextWatcher {
    /**
     * Tags delete confirmations from this dialog so flagDeleteReceiver can ignore alert answers
     * meant for other screens; the receiver matches it together with the media file ID.
     */
    private static final String DELETE_ALERT_REQUEST_CODE = "phoneDeleteFlagAlert";

    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private RecyclerView recyclerView;
    private MediaFileFlagAdapter adapter;
    private ViewSwitcher viewSwitcher;
    private Toolbar toolbar;
    private EditText detailsView;

    /**
     * The flag on the details screen, or null while the list is shown; set by a row click or by
     * state restore and cleared in onBackPress.
     */
    private MediaFileFlag currentFlag;
    /**
     * Flags whose labels changed during this view's life, each held once; drained by onDestroyView
     * and pruned when a flag is deleted.
     */
    private List<MediaFileFlag> updatedFlags;

    /**
     * Only the media file's internal ID goes into the arguments; onViewCreated and the receiver
     * read the MediaFile back from the database with it.
     */
    public static MediaFileFlagDialog newInstance(MediaFile mediaFile) {
        MediaFileFlagDialog fragment = new MediaFileFlagDialog();
        Bundle args = new Bundle();
        args.putLong("id", mediaFile.getInternalID());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen here so that uploadHandlerGroup and sharedPreferences are set
        // before onDestroyView uses them for uploads.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.flag_dialog);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Overriding the dialog's back handling sends hardware back through the same onBackPress
        // as the toolbar arrow, so back on the details screen returns to the list instead of
        // closing the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onBackPress();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_media_file_flag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //Get our mediafile
        final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
            @Override
            public MediaFile get() throws Exception {
                // A missing argument falls back to -1 as the ID passed to read.
                return MediaFileDao.getInstance().read(requireArguments().getLong("id", -1));
            }
        });

        // Starts empty each time the view is created, so only edits made in this view are
        // uploaded.
        updatedFlags = new ArrayList<>();

        //Get our flags
        final Collection<MediaFileFlag> mediaFileFlags = Transaction.get(new Transaction.Getter<Collection<MediaFileFlag>>() {
            @Override
            public Collection<MediaFileFlag> get() throws Exception {
                return mediaFile.getMediaFileFlags();
            }
        });

        //Set up the ViewSwitcher
        viewSwitcher = view.findViewById(R.id.dialog_media_file_flag_switcher);
        Context context = getContext();
        // These are the forward animations for going from the list to the details screen;
        // showDetailsScreen swaps them for the reverse pair and onBackPress restores them.
        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));

        //Set up the toolbar
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.dialog_media_file_flag_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.nav_button_back);
        toolbar.setNavigationOnClickListener(view1 -> onBackPress());

        toolbar.setOnMenuItemClickListener(item -> {
            // The play and delete items exist only after showDetailsScreen has inflated the menu,
            // and this guard ignores clicks when no flag is open.
            if (currentFlag == null) {
                return false;
            }

            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(requireContext());
            if (item.getItemId() == R.id.flag_play) {
                // Asks a listener elsewhere to start playback at the flag's time for this media
                // file.
                Intent intent = new Intent("playFromBroadcast");
                intent.putExtra("flagTime", currentFlag.getTime());
                intent.putExtra("id", mediaFile.getInternalID());
                lbm.sendBroadcast(intent);
                return true;
            } else if (item.getItemId() == R.id.flag_delete) {
                // flagDeleteReceiver reads these same two keys from the answer's alertExtras to
                // check the media file and find the flag.
                Bundle alertExtras = new Bundle();
                alertExtras.putLong("id", mediaFile.getInternalID());
                alertExtras.putLong("mediaFileFlagID", currentFlag.getInternalID());

                AlertDialogFragment deleteFlagDialog = AlertDialogFragment.newInstance(requireContext(),
                        DELETE_ALERT_REQUEST_CODE,
                        R.string.dialog_delete_audio_flag_text, R.string.dialog_delete_confirm,
                        R.string.dialog_delete_cancel, alertExtras);
                deleteFlagDialog.show(getChildFragmentManager(), "");

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(R.string.dialog_delete_audio_flag_title);
                alertDialog.setMessage(getString(R.string.dialog_delete_audio_flag_text));
                alertDialog.setCancelable(false);

                return true;
            }
            return false;
        });


        detailsView = view.findViewById(R.id.dialog_media_file_flag_details);
        // If a flag was open when state was saved, its ID is re-read from the database and its
        // details screen is reopened without the forward animation.
        if (savedInstanceState != null && savedInstanceState.containsKey("mediaFileFlagID")) {
            currentFlag = Transaction.get(new Transaction.Getter<MediaFileFlag>() {
                @Override
                public MediaFileFlag get() throws Exception {
                    return MediaFileFlagDao.getInstance().read(savedInstanceState.getLong("mediaFileFlagID"));
                }
            });

            showDetailsScreen(false);
        }

        // The listener is added after the restore, so the setText there does not reach
        // onTextChanged. Later setText calls from showDetailsScreen do reach it, but the label
        // comparison there skips the write because the text equals the stored label.
        detailsView.addTextChangedListener(this);

        recyclerView = view.findViewById(R.id.dialog_media_file_flag_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.list_divider_full));
        // A row click opens that flag's details. A swipe dismissal only asks for confirmation, and
        // the delete happens in flagDeleteReceiver.
        adapter = new MediaFileFlagAdapter(context, mediaFileFlags, new MediaFileFlagAdapter.FlagClickListener() {
            @Override
            public void onClick(MediaFileFlag item) {
                currentFlag = item;
                showDetailsScreen(true);
            }

            @Override
            public void onDismiss(MediaFileFlag item) {
                Bundle alertExtras = new Bundle();
                alertExtras.putLong("id", mediaFile.getInternalID());
                alertExtras.putLong("mediaFileFlagID", item.getInternalID());

                AlertDialogFragment deleteFlagDialog = AlertDialogFragment.newInstance(getContext(),
                        DELETE_ALERT_REQUEST_CODE,
                        R.string.dialog_delete_audio_flag_text, R.string.dialog_delete_confirm,
                        R.string.dialog_delete_cancel, alertExtras);
                deleteFlagDialog.show(getChildFragmentManager(), "");
            }
        });
        recyclerView.setAdapter(adapter);

        AdapterItemTouchHelperCallback adapterItemTouchHelperCallback =  new AdapterItemTouchHelperCallback(getContext(), adapter, false, true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(adapterItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Requires currentFlag to be non-null. The title passes the flag time divided by 1000, so
     * 65000 becomes 65. inflateMenu appends the play and delete items each time, and onBackPress
     * clears them, so repeated opens don't pile up duplicates.
     */
    private void showDetailsScreen(boolean animate) {
        Context context = getContext();

        detailsView.setText(currentFlag.getLabel());
        toolbar.setTitle(DateUtil.formatRecordingTimer(currentFlag.getTime() / 1000));
        toolbar.inflateMenu(R.menu.flag);

        if (animate) {
            viewSwitcher.showNext();
        } else {
            // Jumps straight to the details child at index 1, which is used on state restore.
            viewSwitcher.setDisplayedChild(1);
        }

        // Going back from details to the list now uses the reverse slide direction.
        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_left));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_right));
    }

    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // Alert answers that arrive while the dialog is stopped are not received, because the
        // receiver is registered only from here until onStop.
        lbm.registerReceiver(flagDeleteReceiver, new IntentFilter("broadcastAlertChoice"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(flagDeleteReceiver);
        super.onStop();
    }

    /**
     * Hides the keyboard and passes the edited flag to the adapter before clearing currentFlag,
     * since the adapter needs the flag to refresh its row. It then leaves the details screen, or
     * dismisses when the list is already showing.
     */
    private void onBackPress() {
        DeviceUtil.toggleKeyboard(false, detailsView);
        if(currentFlag != null){
            ((MediaFileFlagAdapter) recyclerView.getAdapter()).updateFlag(currentFlag);
            currentFlag =  null;
        }
        // A null viewSwitcher, meaning no view yet, and child 0, meaning the list, both lead to
        // dismiss.
        if (viewSwitcher != null && viewSwitcher.getDisplayedChild() != 0) {
            viewSwitcher.showPrevious();
            toolbar.setTitle(R.string.dialog_media_file_flag_title);
            // Clearing the menu keeps the next inflateMenu in showDetailsScreen from adding
            // duplicate items and disables play and delete on the list.
            toolbar.getMenu().clear();

            Context context = getContext();
            viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
            viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));
        } else {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (currentFlag != null) {
            // Only the ID is saved; onViewCreated re-reads the flag and reopens its details.
            outState.putLong("mediaFileFlagID", currentFlag.getInternalID());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        final String newLabel = charSequence.toString();
        // The raw text is compared with the stored label, but the trimmed text is what gets saved.
        // For example, typing "Intro " against label "Intro" stores "Intro" again and runs one
        // more database update.
        if (currentFlag != null && !newLabel.equals(currentFlag.getLabel())) {
            if (updatedFlags == null) {
                updatedFlags = new ArrayList<>();
            }

            currentFlag.setLabel(newLabel.trim());
            // Relies on MediaFileFlag equality to keep each flag in the list once, however many
            // keystrokes it receives.
            if (!updatedFlags.contains(currentFlag)) {
                updatedFlags.add(currentFlag);
            }

            // Every accepted keystroke is persisted right away, while uploading waits until
            // onDestroyView.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    MediaFileFlagDao.getInstance().update(currentFlag);
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDestroyView() {
        DeviceUtil.toggleKeyboard(false, detailsView);
        //Upload any MediaFileFlags whose labels were changed
        if (updatedFlags != null && !updatedFlags.isEmpty()) {
            for (final MediaFileFlag mediaFileFlag : updatedFlags) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        if (mediaFileFlag.getMediaFile().getMediaFileRelatable().getSORID() != null) {
                            //Only upload if the relatable of the flag's media file has a SOR ID
                            MediaFileFlagUploadHandler.createUploadRequest(mediaFileFlag,
                                    UploadAction.OBJECT_MODIFIED,
                                    uploadHandlerGroup, sharedPreferences, true);
                        }
                    }
                });
            }

            updatedFlags.clear();
        }

        super.onDestroyView();
    }

    /**
     * Handles the answer from either delete confirmation. It ignores answers whose request code or
     * media file ID don't match this dialog. On confirm, it drops the flag from updatedFlags,
     * broadcasts the delete request, hides the keyboard, leaves the details screen and removes the
     * row. On cancel, it passes the flag back to the adapter through updateFlag.
     */
    private final BroadcastReceiver flagDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            Bundle alertExtras = intent.getBundleExtra("alertExtras");

            if (alertExtras == null) {
                // With no extras, an empty bundle makes the reads below fall back to -1 instead of
                // throwing.
                alertExtras = new Bundle();
            }

            final long internalID = alertExtras.getLong("id", -1);

            final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                @Override
                public MediaFile get() throws Exception {
                    return MediaFileDao.getInstance().read(getArguments().getLong("id", -1));
                }
            });

            // Both the request code and the media file ID must match before anything is changed.
            if (!DELETE_ALERT_REQUEST_CODE.equals(requestCode) || internalID != mediaFile.getInternalID()) {
                return;
            }

            final long flagID = alertExtras.getLong("mediaFileFlagID", -1);
            final MediaFileFlag flagToDelete = Transaction.get(new Transaction.Getter<MediaFileFlag>() {
                @Override
                public MediaFileFlag get() throws Exception {
                    return MediaFileFlagDao.getInstance().read(flagID);
                }
            });

            boolean positiveButton = intent.getBooleanExtra("positiveButton", false);
            if (positiveButton) {
                // Removing the flag here keeps onDestroyView from uploading a label change for a
                // flag that is being deleted.
                if (updatedFlags != null && updatedFlags.contains(flagToDelete)) {
                    updatedFlags.remove(flagToDelete);
                }

                final Activity activity = getActivity();
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
                // The actual deletion is asked of whoever handles this broadcast, which carries
                // the flag and media file IDs.
                Intent flagDeleteIntent = new Intent("broadcastDeleteFlag");
                flagDeleteIntent.putExtra("flagID", flagID);
                flagDeleteIntent.putExtra("id", internalID);
                lbm.sendBroadcast(flagDeleteIntent);

                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        activity.getWindow().getDecorView().getWindowToken(),
                        0);

                // If the details screen is showing, onBackPress first returns to the list, which
                // also clears currentFlag.
                if (viewSwitcher.getDisplayedChild() == 1) {
                    onBackPress();
                }

                if (adapter != null && flagToDelete != null) {
                    adapter.removeItem(flagToDelete);

                    // Deleting the last flag leaves nothing to show, so the dialog closes.
                    if (adapter.getItemCount() == 0) {
                        dismiss();
                    }
                }
            } else {
                adapter.updateFlag(flagToDelete);
            }
        }
    };
}
