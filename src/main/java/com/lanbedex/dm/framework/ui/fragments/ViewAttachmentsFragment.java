/*
 * Shows every attachment of one media relatable in a swipeable pager next to a thumbnail strip
 * (AttachmentContainer), with toolbar actions for delete, details, image annotation and audio
 * flags. onCreateView reads the relatable and its media files in one transaction and wires the
 * pager and strip at the remembered index. onViewCreated then builds the toolbar from that state,
 * so it depends on mediaFiles, mediaFileRelatable and lastViewedItem already being set. Deletion
 * is a chain of local broadcasts: the confirm dialog's choice triggers
 * ATTACHMENT_DELETED_BROADCAST, whose receiver deletes the rows and the page. The three receivers
 * are registered in onStart and unregistered in onStop.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AttachmentPagerAdapter;
import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.attachments.AttachmentDetailsFragment;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatableDao;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.viewmodels.ViewAttachmentsViewModel;
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ToolbarExtensionsKt;
import com.lanbedex.dm.framework.views.DMViewPager;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Gets page changes from its own pager and thumbnail clicks from the AttachmentContainer as its
 * AttachmentParent. Both paths end in switchAttachmentByPosition.
 */
public class ViewAttachmentsFragment extends Fragment implements
        ViewPager.OnPageChangeListener, AttachmentContainer.AttachmentParent {

    /**
     * Extra holding the pager index to delete; it is the only extra attachmentDeletedReceiver
     * reads.
     */
    public static final String BUNDLE_ID_ATTACHMENT_POSITION = "attachment_position";

    /**
     * Extra holding the internal ID of the file being deleted, sent next to the position.
     */
    public static final String KEY_MEDIA_ID = "mediaID";
    /**
     * Local broadcast action that this fragment both sends after delete confirmation and listens
     * for from onStart.
     */
    public static final String ATTACHMENT_DELETED_BROADCAST = "attachmentDeleted";
    private static final String KEY_MEDIA_RELATABLE_ID = "mediaRelatableID";
    private static final String KEY_MEDIA_RELATABLE_TYPE = "mediaRelatableType";
    private static final String LAST_POSITION = "lastPosition";
    /**
     * Tags the delete confirm dialog, so deleteAlertAttachmentReceiver ignores choices made in
     * other alert dialogs that use the same broadcast action.
     */
    private static final String DELETE_REQUEST_CODE = ViewAttachmentsFragment.class.getSimpleName() + "_delete";

    private View rootView;
    private Toolbar toolbar;
    private DMViewPager viewPager;
    /**
     * Index into mediaFiles of the attachment on screen. -1 means none, which onResume checks
     * before setting the title.
     */
    private int lastViewedItem = -1;

    @Inject
    AttachmentAnnotationsPreference attachmentAnnotationsPreference;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Loaded once in onCreateView and passed to both the pager adapter and the strip, so one index
     * names the same file in all three.
     */
    private List<MediaFile> mediaFiles;
    private MediaFileRelatable mediaFileRelatable;

    /**
     * Built in onCreateView instead of inline, and registered in onStart.
     */
    private BroadcastReceiver attachmentDeletedReceiver;

    /**
     * Handles "mediaFileUpdated": it finds the file with the broadcast internal ID, rereads it
     * from the database, then redraws its slot in the strip and the toolbar title. An ID that is
     * not in the list changes nothing.
     */
    private final BroadcastReceiver attachmentUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long mediaFileId = intent.getLongExtra("mediaFileID", -1);
            for (int i = 0; i < mediaFiles.size(); i++) {
                final MediaFile mediaFile = mediaFiles.get(i);
                if (mediaFile.getInternalID() == mediaFileId) {
                    AttachmentContainer attachmentContainer = requireView().findViewById(R.id.fragment_view_attachments_scroller);
                    // The refresh runs before update and setHeaderText so both of them use the
                    // reread file.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            MediaFileDao.getInstance().refresh(mediaFile);
                        }
                    });
                    attachmentContainer.update(mediaFile, i);
                    setHeaderText(mediaFile);
                    break;
                }
            }
        }
    };

    /**
     * Handles the delete confirm dialog's result. The deletion is not done here: it is announced
     * as a broadcast for the current page, and attachmentDeletedReceiver does the removal.
     */
    private final BroadcastReceiver deleteAlertAttachmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            boolean positivePressed = intent.getBooleanExtra("positiveButton", false);

            // Calling equals on the constant avoids a null dereference when the request code extra
            // is missing. A negative or cancelled choice does nothing.
            if (DELETE_REQUEST_CODE.equals(requestCode) && positivePressed) {
                Intent deletedIntent = new Intent(ViewAttachmentsFragment.ATTACHMENT_DELETED_BROADCAST);
                int currentItemIndex = viewPager.getCurrentItem();
                deletedIntent.putExtra(ViewAttachmentsFragment.BUNDLE_ID_ATTACHMENT_POSITION, currentItemIndex);
                // The current pager index must also be valid in mediaFiles, because it is used
                // directly.
                deletedIntent.putExtra(ViewAttachmentsFragment.KEY_MEDIA_ID, mediaFiles.get(currentItemIndex).getInternalID());
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(deletedIntent);
            }
        }
    };

    /**
     * Static method to allow easily creating a new instance
     *
     * @param mediaRelatableId the id of the mediaRelatable whose attachments are being viewed
     * @param type             the type of media relatable
     * @param lastViewedPos    the position of the attachment to show first
     * @return ViewAttachmentsFragment
     */
    public static ViewAttachmentsFragment getInstance(long mediaRelatableId, MediaFileRelatable.RELATABLE_TYPE type, int lastViewedPos) {
        // Values go into the arguments Bundle, which Android keeps across recreation, instead of
        // into fields.
        ViewAttachmentsFragment fragment = new ViewAttachmentsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_MEDIA_RELATABLE_ID, mediaRelatableId);
        bundle.putSerializable(KEY_MEDIA_RELATABLE_TYPE, type);
        // lastViewedPos must be a valid index. onViewCreated and setupAttachments call
        // mediaFiles.get on it with no bounds check, so an empty relatable or an out-of-range
        // position throws.
        bundle.putInt(LAST_POSITION, lastViewedPos);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_view_attachments, container, false);
        viewPager = rootView.findViewById(R.id.fragment_view_attachments_pager);

        // On small screens the strip is shrunk to 1 pixel high and pager swiping is disabled.
        boolean smallScreen = isSmallScreen();

        Bundle args = requireArguments();
        long mediaRelatableID = args.getLong(KEY_MEDIA_RELATABLE_ID);
        MediaFileRelatable.RELATABLE_TYPE mediaRelatableType = (MediaFileRelatable.RELATABLE_TYPE) args.getSerializable(KEY_MEDIA_RELATABLE_TYPE);

        // mediaFileRelatable is assigned as a side effect inside the getter and is later read by
        // the adapter and by the modifiable check in onViewCreated. The result is copied into an
        // ArrayList so that remove and set can change it later.
        mediaFiles = Transaction.get(new Transaction.Getter<List<MediaFile>>() {
            @Override
            public List<MediaFile> get() throws SQLException {
                mediaFileRelatable = MediaFileRelatableDao.getInstance().getMediaFileRelatable(mediaRelatableID, mediaRelatableType);
                return new ArrayList<MediaFile>(MediaFileDao.getInstance().readAllMediaFileRelatable(mediaFileRelatable));
            }
        });

        LinearLayout view = rootView.findViewById(R.id.attachment_container_view);
        if (smallScreen) {
            // Hide the attachment container view on small screens
            view.getLayoutParams().height = 1;
        }

        viewPager.setSwipeEnabled(!smallScreen);
        // The strip's layout is inflated into the container only after the height change above.
        inflater.inflate(R.layout.attachment_container_layout, view, true);
        // Fills the injected fields. They are first read when an attachment is deleted.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // On first creation the position comes from getInstance. After recreation, the position
        // saved in onSaveInstanceState wins, so the user comes back to the same page.
        if (savedInstanceState == null) {
            lastViewedItem = args.getInt(LAST_POSITION);
        } else {
            lastViewedItem = savedInstanceState.getInt(LAST_POSITION);
        }

        // lastViewedItem must be set first, because this call selects that index and scrolls to
        // it.
        setupAttachments();

        attachmentDeletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing position extra falls back to 0, the first attachment.
                int attachmentPos = intent.getIntExtra(BUNDLE_ID_ATTACHMENT_POSITION, 0);
                removeAttachmentAt(attachmentPos);
            }
        };

        // The ViewModel is scoped to the activity, so other fragments of that activity share it.
        // The observer is tied to the view lifecycle and stops when this view is destroyed.
        FragmentActivity activity = requireActivity();
        ViewModelProvider.Factory factory = new ViewAttachmentsViewModel.Factory(activity.getApplication());
        ViewAttachmentsViewModel viewAttachmentsViewModel = new ViewModelProvider(activity, factory)
                .get(ViewAttachmentsViewModel.class);
        viewAttachmentsViewModel.getMediaFileUpdatedEvent().observe(getViewLifecycleOwner(), (mediaFile) -> {
            AttachmentContainer attachmentContainer = requireView().findViewById(R.id.fragment_view_attachments_scroller);
            attachmentContainer.updateMediaFileThumbnail(mediaFile);
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the relatable, the file list and lastViewedItem are already
        // set.
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.view_attachments);
        ToolbarExtensionsKt.setNavigationIconBack(toolbar, requireActivity(), null);

        // Delete is hidden when the relatable cannot be modified. Details stays visible, and
        // annotate and flags are set per file below.
        if (!mediaFileRelatable.isModifiable()) {
            toolbar.getMenu().findItem(R.id.view_attachments_action_delete).setVisible(false);
        }

        // Returning true consumes the click. Ids it does not know fall through to false.
        toolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.view_attachments_action_delete) {
                deleteAttachment();
                return true;
            }
            else if (id == R.id.view_attachments_action_details) {
                int position = viewPager.getCurrentItem();
                MediaFile mediaFile = mediaFiles.get(position);
                Fragment attachmentDetailsFragment = AttachmentDetailsFragment.Companion.newInstance(mediaFile);
                FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(attachmentDetailsFragment, null, true));
                return true;
            }
            else if (id == R.id.image_attachment_annotate) {
                // Annotation is forwarded only to the current page fragment, and only if it is an
                // image fragment. A page that is not registered gives null, which fails the
                // instanceof.
                AttachmentPagerAdapter adapter = getAttachmentPagerAdapter();
                int position = viewPager.getCurrentItem();
                if (isMediaInBounds(position)) {
                    Fragment attachmentFragment = adapter.getRegisteredFragment(position);
                    if (attachmentFragment instanceof ImageAttachmentFragment) {
                        ((ImageAttachmentFragment) attachmentFragment).showAnnotateScreen();
                    }
                }
                return true;
            }
            return false;
        });

        // Sets the initial menu state for the first file shown. Later switches update it through
        // switchAttachmentByPosition.
        MediaFile mediaFile = mediaFiles.get(lastViewedItem);
        updateAnnotateMenuItemVisibility(mediaFile);
        updateFlagsMenuItemVisibility(mediaFile);
    }

    private boolean isSmallScreen() {
        return getResources().getBoolean(R.bool.smallScreen);
    }

    private void setupAttachments() {
        setAttachmentView();

        MediaFile mediaFile = mediaFiles.get(lastViewedItem);
        // This runs from onCreateView, where getView() is still null, so setHeaderText returns
        // without setting the title. onResume sets it instead.
        setHeaderText(mediaFile);

        AttachmentContainer attachmentsContainer = getRootView().findViewById(R.id.fragment_view_attachments_scroller);
        // The strip gets offline mode, this fragment as its click parent, the shared file list,
        // and a scroll to the first index.
        attachmentsContainer.setOfflineEnabled(true);
        attachmentsContainer.setAttachmentParent(this);
        attachmentsContainer.setMediaFiles(getActivity(), mediaFiles);
        attachmentsContainer.scrollToAttachment(lastViewedItem);
    }

    private void setAttachmentView() {
        AttachmentPagerAdapter attachments = new AttachmentPagerAdapter(getChildFragmentManager(), mediaFiles, mediaFileRelatable);
        ViewPager viewPager = getViewPager();

        viewPager.setAdapter(attachments);
        // The jump happens before the listener is attached, so it does not call onPageSelected.
        viewPager.setCurrentItem(lastViewedItem, false);
        // Removing the listener before adding it keeps a single registration if this method runs
        // more than once.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(LAST_POSITION, lastViewedItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * Linear scan in which a later match overwrites an earlier one. For IDs [10, 20, 30], ID 20
     * gives position 1. No match leaves -1.
     */
    public void switchAttachmentByID(long internalID) {
        int selectedPos = -1;
        for (int i = 0; i < mediaFiles.size(); i++) {
            MediaFile mediaFile = mediaFiles.get(i);
            if (mediaFile.getInternalID() == internalID) {
                selectedPos = i;
            }
        }
        switchAttachmentByPosition(selectedPos);
    }

    /**
     * Central switch used by swipes, thumbnail clicks and deletion. The page is shown only if its
     * cached file exists or the device is online; otherwise a toast appears. The previous page's
     * media is then released, and the new index is recorded in either case.
     */
    private void switchAttachmentByPosition(int position) {
        if (position < mediaFiles.size() && position != -1) {
            MediaFile mediaFile = mediaFiles.get(position);
            String fileURI =  mediaFile.getFileURI();
            File mediaFileCache = fileURI != null ? new File(fileURI) : null;
            // item is already downloaded or user is online
            if ((mediaFileCache != null && mediaFileCache.exists()) || ConnectionUtil.getInstance().isOnline()) {
                // When a swipe called this method, the pager is already at this position, and the
                // call only matters for clicks.
                getViewPager().setCurrentItem(position, false);
                AttachmentContainer attachmentContainer = getRootView().findViewById(R.id.fragment_view_attachments_scroller);
                attachmentContainer.setSelected(position);
                setHeaderText(mediaFile);
                updateAnnotateMenuItemVisibility(mediaFile);
                updateFlagsMenuItemVisibility(mediaFile);
            } else {
                Toast.makeText(getActivity(), getString(R.string.dialog_note_attachment_not_available), Toast.LENGTH_SHORT).show();
            }

        }

        // releaseMedia reads the previous index from lastViewedItem, so this block must run before
        // the assignment below. Staying on the same page skips the release but still restarts the
        // session timer.
        if (isMediaInBounds(lastViewedItem)) {
            if (lastViewedItem != position) {
                releaseMedia();
            }
            startSessionTimer();
        }

        lastViewedItem = position;
    }

    private void updateAnnotateMenuItemVisibility(MediaFile mediaFile) {
        MenuItem item = toolbar.getMenu().findItem(R.id.image_attachment_annotate);
        // Annotation is offered only for image attachments.
        item.setVisible(mediaFile.getType() == MediaFile.AttachmentType.IMAGE);
    }

    private void updateFlagsMenuItemVisibility(MediaFile mediaFile) {
        MenuItem item = toolbar.getMenu().findItem(R.id.audio_attachment_flags);

        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        // The flags item shows only on small screens for audio files. Every other case hides it
        // and returns before any database read.
        if (!deviceUtil.isSmallScreen() || mediaFile.getType() != MediaFile.AttachmentType.AUDIO) {
            item.setVisible(false);
            return;
        }

        // The flags are read inside a Transaction, like the other database access in this class.
        // The item is visible only when at least one flag exists.
        Collection<MediaFileFlag> flagsReq = Transaction.get(new Transaction.Getter<Collection<MediaFileFlag>>() {
            @Override
            public Collection<MediaFileFlag> get() throws Exception {
                return mediaFile.getMediaFileFlags();
            }
        });

        item.setVisible(!flagsReq.isEmpty());

        View view = item.getActionView();
        if (view != null) {
            TextView tv = view.findViewById(R.id.audio_attachment_flag_action_view_text);
            // Shows the flag count, so three flags display as "3".
            tv.setText(Integer.toString(flagsReq.size()));

            // The click handler reads the pager's current item when clicked, not the mediaFile
            // passed here. It forwards only to an audio page fragment.
            view.setOnClickListener((clickedView) -> {
                AttachmentPagerAdapter adapter = getAttachmentPagerAdapter();
                int position = viewPager.getCurrentItem();
                if (isMediaInBounds(position)) {
                    Fragment attachmentFragment = adapter.getRegisteredFragment(position);
                    if (attachmentFragment instanceof AudioAttachmentFragment) {
                        ((AudioAttachmentFragment) attachmentFragment).showFlagsDialog();
                    }
                }
            });
        }
    }

    private void setHeaderText(MediaFile mediaFile) {
        View view = getView();
        // There is no view during onCreateView or after the view is destroyed, and the title is
        // then skipped silently.
        if (view == null) return;

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(mediaFile.getName());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        switchAttachmentByPosition(position);
        // Repeats the assignment already made at the end of switchAttachmentByPosition.
        lastViewedItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}


    /**
     * Release the audio or video of the last viewed attachment
     */
    public void releaseMedia() {
        // Only audio and video page fragments have players to tear down. Other page types, and
        // pages that are not registered (null), pass through unchanged.
        AttachmentPagerAdapter adapter = getAttachmentPagerAdapter();
        if (isMediaInBounds(lastViewedItem)) {
            Fragment lastFragment = adapter.getRegisteredFragment(lastViewedItem);
            if (lastFragment instanceof AudioAttachmentFragment) {
                ((AudioAttachmentFragment) lastFragment).destroyAudioView();
            } else if (lastFragment instanceof VideoAttachmentFragment) {
                ((VideoAttachmentFragment) lastFragment).destroyVideoView();
            }
        }
    }

    protected void backPressed() {
        // Tears down the current player before the activity handles back, so playback does not
        // continue.
        releaseMedia();
        requireActivity().onBackPressed();
    }

    public void removeAttachmentAt(int attachmentPos) {
        // The position is checked against the adapter count before any change. The database and
        // list removal then runs before the view update, which depends on the shortened list.
        if (attachmentPos < getViewPager().getAdapter().getCount()) {
            updateAndDeleteItem(attachmentPos);
            removeItemFromView(attachmentPos);
        }
    }

    private void updateItem(int position) {
        final MediaFile mediaFile = mediaFiles.get(position);
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                MediaFileDao.getInstance().refresh(mediaFile); // reread
            }
        });
        // Puts the refreshed instance back at the same index, so pager and strip indices do not
        // shift.
        mediaFiles.set(position, mediaFile);
    }

    private void updateAndDeleteItem(int position) {
        final MediaFile mediaFile = mediaFiles.get(position);
        // In one transaction: if getSORID() is null, the pending OBJECT_CREATED upload is
        // cancelled; otherwise an OBJECT_REMOVED upload request is created with the injected group
        // and preferences. The flags and then the file row are deleted.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                MediaFileRelatable mediaFileRelatable = mediaFile.getMediaFileRelatable();
                if (mediaFile.getSORID() == null) {
                    MediaFileUploadHandler mfUpload = (MediaFileUploadHandler) MediaFileUploadHandler.getInstance();
                    mfUpload.cancelOperationFor(UploadAction.OBJECT_CREATED, mediaFile);
                }
                else {
                    MediaFileUploadHandler.createUploadRequest(mediaFile, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences, true);
                }
                MediaFileDao mediaFileDao = MediaFileDao.getInstance();
                MediaFileFlagDao mediaFileFlagDao = MediaFileFlagDao.getInstance();
                // Flags are deleted before their file, so no flag row is left referring to a
                // deleted file.
                for (MediaFileFlag flag : mediaFile.getMediaFileFlags()) {
                    mediaFileFlagDao.delete(flag);
                }
                mediaFileDao.delete(mediaFile);
            }
        });
        // Removed from the in-memory list only after the transaction. When the list becomes empty,
        // the fragment leaves through backPressed, and removeAttachmentAt still goes on to update
        // the view.
        mediaFiles.remove(mediaFile);
        if (mediaFiles.size() < 1) {
            backPressed();
        }
    }

    /**
     * Removes the strip slot and tells the adapter its data changed. Small screens then go back
     * after any deletion. Larger screens reselect whatever page the pager now reports, as long as
     * attachments remain.
     */
    private void removeItemFromView(int position) {
        AttachmentContainer attachmentContainerFragment = getRootView().findViewById(R.id.fragment_view_attachments_scroller);
        attachmentContainerFragment.removeMediaFileAt(position);
        getAttachmentPagerAdapter().notifyDataSetChanged();

        if (getResources().getBoolean(R.bool.smallScreen)) {
            FragmentNavigator.Companion.getInstance().goBack();
        }
        else if (attachmentContainerFragment.getNumberAttachments() > 0) {
            switchAttachmentByPosition(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on every resume. This also covers the first display, whose title call in
        // setupAttachments had no view yet.
        if (lastViewedItem != -1) {
            setHeaderText(mediaFiles.get(lastViewedItem));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so updates, deletions and dialog
        // choices broadcast while the fragment is stopped are never received.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireContext());
        IntentFilter attachmentDeletedFilter = new IntentFilter(ATTACHMENT_DELETED_BROADCAST);
        // Action names are plain strings that the senders must use exactly.
        IntentFilter deleteAlertAttachmentFilter = new IntentFilter("broadcastAlertChoice");
        IntentFilter updateMediaFileFilter = new IntentFilter("mediaFileUpdated");
        manager.registerReceiver(attachmentDeletedReceiver, attachmentDeletedFilter);
        manager.registerReceiver(deleteAlertAttachmentReceiver, deleteAlertAttachmentFilter);
        manager.registerReceiver(attachmentUpdatedReceiver, updateMediaFileFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireContext());
        manager.unregisterReceiver(attachmentDeletedReceiver);
        manager.unregisterReceiver(deleteAlertAttachmentReceiver);
        manager.unregisterReceiver(attachmentUpdatedReceiver);
    }

    /**
     * The host must be a BaseActivity, or the cast throws ClassCastException.
     */
    protected void startSessionTimer() {
        ((BaseActivity) requireActivity()).startSessionTimer();
    }

    /**
     * Checks if the position lies within the adapter's items
     *
     * @param position the position to check
     * @return whether the media is in bounds
     */
    protected boolean isMediaInBounds(int position) {
        AttachmentPagerAdapter adapter = getAttachmentPagerAdapter();
        // With 3 pages, index 2 is in bounds and index 3 is not. An empty adapter rejects every
        // position.
        return (adapter.getCount() > 0 && adapter.getCount() > position);
    }

    protected View getRootView() {
        return rootView;
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    protected AttachmentPagerAdapter getAttachmentPagerAdapter() {
        // Null until setAttachmentView has installed the adapter.
        return (AttachmentPagerAdapter) viewPager.getAdapter();
    }

    public void deleteAttachment() {
        // Only shows the confirm dialog. The answer comes back as a broadcast that
        // deleteAlertAttachmentReceiver gets while the fragment is started.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                DELETE_REQUEST_CODE,
                getString(R.string.dialog_delete_attachment_title),
                getString(R.string.dialog_delete_attachment_text),
                getString(R.string.dialog_delete_confirm),
                getString(R.string.dialog_delete_cancel),
                true,
                new Bundle()
        );
        alertDialogFragment.show(getChildFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onAttachmentClickListener(int pos, MediaFile file) {
        // Looks up the clicked file by internal ID in the current list, instead of using the given
        // pos.
        switchAttachmentByID(file.getInternalID());
    }

    public void onFlagsChange(Fragment flagChangedFragment, MediaFile mediaFile) {
        // Refreshes the flags menu only when the change came from the page now shown, compared by
        // reference.
        Fragment selectedFragment = getAttachmentPagerAdapter().getItem(viewPager.getCurrentItem());
        if (flagChangedFragment == selectedFragment) {
            updateFlagsMenuItemVisibility(mediaFile);
        }
    }
}
