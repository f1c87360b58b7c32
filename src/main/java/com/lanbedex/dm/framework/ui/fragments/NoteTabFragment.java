/*
 * Shows the notes attached to one NoteRelatable as a list tab. It also offers a floating button
 * that starts creating a note. newInstance stores the relatable's ID and type in the arguments.
 * onViewCreated reloads the relatable from the database before handing off to the superclass.
 * getAdapter and updateList then read its notes inside Transaction.get. Two paths keep the list
 * current: a local broadcast, active only between onStart and onStop, refreshes a single edited
 * note, and updateList reloads them all. The newNoteCreated flag carries state from the button's
 * click handler to the next updateList.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.NoteAdapter;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao;
import com.lanbedex.dm.framework.interfaces.AppSessionHandler;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.activities.NoteActivity;
import com.lanbedex.dm.framework.ui.activities.SelectNoteTypeOverlayActivity;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Tab that displays a list of notes for a NoteRelatable
 */
public class NoteTabFragment extends BaseDetailTabListFragment {

    /**
     * Set by the component injection in onCreate. It is used for the view-note and new-note
     * intents, passed to the adapter, and read to decide whether the add button appears.
     */
    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;

    /**
     * Assigned in onViewCreated before the superclass's onViewCreated is called. getAdapter,
     * updateList, isDetailsLoaded and the button handler dereference it without a null check, so
     * it must be set first.
     */
    private NoteRelatable noteRelatable;
    private NoteAdapter noteAdapter;

    /**
     * Set when the button launches either note-creation screen. The next updateList scrolls to the
     * top and clears it.
     */
    private boolean newNoteCreated;

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them.
     */
    private static final String KEY_NOTE_RELATABLE_ID = "noteRelatableID";
    private static final String KEY_NOTE_RELATABLE_TYPE = "noteRelatableType";
    private static final String KEY_NOTE_OFFLINE_VIEW = "isOfflineView";

    /**
     * Opens the chosen note in NoteActivity, passing the current relatable and the injected
     * preferences.
     */
    private final NoteAdapter.OnNoteClickListener onNoteClickListener = new NoteAdapter.OnNoteClickListener() {
        @Override
        public void onClick(final Note note) {
            final Intent viewNoteIntent = NoteActivity.createViewNoteIntent(getActivity(), noteRelatable, note,
                    lanbedexSharedPreferences);
            ViewUtil.startActivity(getActivity(), viewNoteIntent, true);
        }
    };

    /**
     * Stores only the relatable's ID and type, not the object, so the relatable is looked up again
     * on each onViewCreated.
     */
    public static NoteTabFragment newInstance(final NoteRelatable relatable, final JSONMenu menu) {
        final Bundle args = new Bundle();
        args.putLong(KEY_NOTE_RELATABLE_ID, relatable.getInternalID());
        // The type is stored as its string form and parsed back with valueOf. This round trip
        // works only while toString returns the exact constant name.
        args.putString(KEY_NOTE_RELATABLE_TYPE, relatable.getNoteRelatableType().toString());
        // The tab counts as an offline view only when both conditions hold. Details already loaded
        // gives false whatever the connection state; details not loaded while online also gives
        // false.
        final boolean isOfflineView = !relatable.isDetailsLoaded() && !ConnectionUtil.getInstance().isOnline();
        args.putBoolean(KEY_NOTE_OFFLINE_VIEW, isOfflineView);
        addMenuArguments(menu, args);

        final NoteTabFragment noteTabFragment = new NoteTabFragment();
        noteTabFragment.setArguments(args);

        return noteTabFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields once the superclass onCreate has run, before any view callback
        // that reads them.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must be created through newInstance.
        final Bundle arguments = requireArguments();

        final long noteRelatableID = arguments.getLong(KEY_NOTE_RELATABLE_ID);
        final NoteRelatable.RELATABLE_TYPE noteRelatableType = NoteRelatable.RELATABLE_TYPE
                .valueOf(arguments.getString(KEY_NOTE_RELATABLE_TYPE));
        this.noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
            @Override
            public NoteRelatable get() throws Exception {
                return NoteRelatableDao.getInstance().getNoteRelatable(noteRelatableID, noteRelatableType);
            }
        });

        // Called last so that noteRelatable is in place before the superclass sets up the list.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseDetailAdapter<Note> getAdapter() {
        // Builds the adapter from the relatable's current notes and keeps it in noteAdapter for
        // updateList and the broadcast receiver. speakerSessionHandler is set by a field
        // initializer during construction, so it is already set here even though it is declared
        // further down.
        final List<Note> list = Transaction.get(new Transaction.Getter<List<Note>>() {
            @Override
            public List<Note> get() throws Exception {
                return noteRelatable.getNotes();
            }
        });

        noteAdapter = new NoteAdapter(getContext(), list, onNoteClickListener, speakerSessionHandler,
                lanbedexSharedPreferences);
        return noteAdapter;
    }

    @Override
    protected void updateList() {
        // Reloads every note and swaps the adapter's contents in place rather than building a new
        // adapter. It needs getAdapter to have run first, because noteAdapter is dereferenced
        // without a check.
        final List<Note> items = Transaction.get(new Transaction.Getter<List<Note>>() {
            @Override
            public List<Note> get() throws Exception {
                return noteRelatable.getNotes();
            }
        });

        noteAdapter.updateAll(items);

        // Scrolls to the top only once after a creation flow; clearing the flag keeps the scroll
        // position on later refreshes.
        if (newNoteCreated) {
            getRecyclerView().scrollToPosition(0);
            newNoteCreated = false;
        }
    }

    @Override
    protected boolean isDetailsLoaded() {
        return noteRelatable.isDetailsLoaded();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_notes);
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.no_notes_offline);
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.notes_tab_empty;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {

        // Returns a handler only when adding notes is enabled; otherwise it returns null, which
        // matches getFABIcon returning 0.
        if (lanbedexSharedPreferences.isAddNoteEnabled()) {
            return v -> {
                final List<CodeLookupEntry> noteTypes = Transaction.get(new Transaction.Getter<List<CodeLookupEntry>>() {
                    @Override
                    public List<CodeLookupEntry> get() throws Exception {
                        // The candidate note types come from the "DMNoteType" code lookup table,
                        // read inside a transaction.
                        return CodeLookupCollection.getInstance().getTable("DMNoteType");
                    }
                });

                // Keeps each configured NoteType whose reference matches a lookup code and whose
                // create flag is on. The result follows the lookup table's order, and break adds
                // at most one NoteType per code. For example, codes A, B and C with A and C
                // create-enabled and B not give [A, C], which leads to the selection overlay.
                final List<NoteType> allowedNoteTypes = new ArrayList<>();
                List<NoteType> listNoteTypes = lanbedexSharedPreferences.listNoteTypes();
                for (final CodeLookupEntry noteType : noteTypes) {
                    for (final NoteType allowed : listNoteTypes) {
                        if (allowed.getReference().equals(noteType.getCode()) && allowed.isCreateEnabled()) {
                            allowedNoteTypes.add(allowed);
                            break;
                        }
                    }
                }

                // Open up dialog box showing choice of note types (if more than one), then
                // navigate to new note activity
                if (allowedNoteTypes.isEmpty()) {
                    // With no allowed types nothing is launched, and newNoteCreated stays false.
                    return;
                }
                // With two or more types, the overlay receives only the relatable and leaves the
                // choice of type to the user. With exactly one, NoteActivity opens directly with
                // that type, and the narrative is shown unless the type hides it.
                final boolean showSelectionDialog = allowedNoteTypes.size() > 1;
                FragmentActivity ownerActivity = getActivity();

                if (showSelectionDialog) {
                    SelectNoteTypeOverlayActivity.launchOverlay(ownerActivity, noteRelatable);
                } else {
                    final NoteType noteType = allowedNoteTypes.get(0);
                    final Intent intent = NoteActivity.createNewNoteIntent(ownerActivity, noteRelatable,
                            noteType.getReference(), !noteType.isHideNarrative());
                    ViewUtil.startActivity(ownerActivity, intent, true);
                }

                // Set as soon as either screen has been launched, so the next updateList scrolls
                // to the top whether or not a note was actually saved.
                newNoteCreated = true;
            };
        }
        return null;
    }

    @Override
    protected int getFABIcon() {
        // 0 is returned in place of an icon resource when adding is disabled, matching the null
        // handler from getFABClickListener.
        return lanbedexSharedPreferences.isAddNoteEnabled() ? R.drawable.ic_add : 0;
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.actions_add_note);
    }

    @Override
    protected boolean includeListPadding() {
        return true;
    }

    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return false;
    }

    /**
     * Refreshes a single row when some other screen sends the "broadcastUpdateNote" action with a
     * "noteID" extra.
     */
    private final BroadcastReceiver noteUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Skips the work when ViewUtil reports the fragment as no longer valid.
            if (!ViewUtil.isValidFragment(NoteTabFragment.this))
                return;

            final Note note = Transaction.get(new Transaction.Getter<Note>() {
                @Override
                public Note get() throws Exception {
                    // If the intent has no "noteID" extra, -1 is passed to NoteDao.read.
                    long noteID = intent.getLongExtra("noteID", -1);
                    return NoteDao.getInstance().read(noteID);
                }
            });

            // Both checks are needed: the read can return null, and the broadcast can arrive
            // before getAdapter has built noteAdapter.
            if (note != null && noteAdapter != null) {
                noteAdapter.updateItem(note);
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so single-note updates are received only
        // while the fragment is started; edits made while it is stopped are picked up by the next
        // full updateList.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(noteUpdatedReceiver,
                new IntentFilter("broadcastUpdateNote"));
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, keeping the calls paired with the registration in
        // onStart.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(noteUpdatedReceiver);

        super.onStop();
    }

    /**
     * Passed to NoteAdapter, and forwards session-timer calls to the hosting activity. The cast
     * throws ClassCastException if the host is not a BaseActivity. A null activity, as after
     * detaching, makes either call do nothing.
     */
    private final AppSessionHandler speakerSessionHandler = new AppSessionHandler() {
        @Override
        public void stopSessionTimer() {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null)
                activity.stopSessionTimer();
        }

        @Override
        public void startSessionTimer() {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null)
                activity.startSessionTimer();
        }
    };
}
