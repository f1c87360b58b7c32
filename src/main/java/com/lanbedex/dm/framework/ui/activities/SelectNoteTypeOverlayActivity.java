/*
 * Shows an overlay that lists note types and, once one is selected, lets the user start a new note
 * for the note relatable named in the launching intent. launchOverlay packs the relatable's
 * internal ID and type into extras, and onCreate injects dependencies, builds the list and
 * resolves the relatable from those extras inside a Transaction. The adapter holds the selection:
 * the click listener only enables the create menu item, and onSaveInstanceState stores the
 * selected reference for onCreate to restore. Choosing create opens NoteActivity, turns off the
 * overlay animation and finishes, so completeFinish slides the new screen in instead.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import javax.inject.Inject;

public class SelectNoteTypeOverlayActivity extends DMOverlayActivity {

    private static final String SELECTED_ID = "selectedID";

    /**
     * Cleared only when a note is created, so the overlay closes without its own animation. Stays
     * true when the overlay is simply dismissed.
     */
    private boolean animate = true;
    private static final String RELATABLE_ID = "relatableID";
    private static final String RELATABLE_TYPE = "relatableType";

    private NoteTypeAdapter noteTypeAdapter;
    private NoteRelatable noteRelatable;
    private MenuItem createMenuItem;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * The relatable type goes in as a Serializable extra, which onCreate casts back to
     * NoteRelatable.RELATABLE_TYPE.
     */
    public static void launchOverlay(final Context context, final NoteRelatable relatable) {
        Intent intent = new Intent(context, SelectNoteTypeOverlayActivity.class);
        intent.putExtra(RELATABLE_ID, relatable.getInternalID());
        intent.putExtra(RELATABLE_TYPE, relatable.getNoteRelatableType());
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        setCloseIcon();

        RecyclerView listView = (RecyclerView) findViewById(R.id.activity_select_note_type_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider_full));

        // The menu item is null until onPrepareOptionsMenu has run. That method recomputes the
        // enabled state from the adapter, so the item still catches up later.
        NoteTypeAdapter.OnNoteTypeClickListener listener = noteType -> {
            if (createMenuItem != null) {
                createMenuItem.setEnabled(true);
            }
        };

        noteTypeAdapter = new NoteTypeAdapter(listener);
        listView.setAdapter(noteTypeAdapter);

        // Looks the relatable up again from the stored ID and type instead of carrying the object
        // in the intent. A missing ID extra yields -1.
        noteRelatable = Transaction.get(new Transaction.Getter<NoteRelatable>() {
            @Override
            public NoteRelatable get() throws Exception {

                Intent intent = getIntent();
                long itemID = intent.getLongExtra(RELATABLE_ID, -1);
                NoteRelatable.RELATABLE_TYPE type = (NoteRelatable.RELATABLE_TYPE) intent.getSerializableExtra(RELATABLE_TYPE);
                return NoteRelatableDao.getInstance().getNoteRelatable(itemID, type);
            }
        });

        // Restores the selection by its reference string. If none was saved the key is absent and
        // selected is null. The listener is fired with null because it never reads its argument;
        // it only re-enables the create item.
        if (savedInstanceState != null) {
            String selected = savedInstanceState.getString(SELECTED_ID);
            noteTypeAdapter.setSelectedNoteType(selected);
            listener.onClick(null);
        }
    }

    @Override
    protected void attachContentView(final ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_select_note_type, parent, true);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.select_note_type, menu);
        return true;
    }

    /**
     * Runs each time the menu is prepared. It captures the item for the click listener and resets
     * its enabled state to whether the adapter currently has a selection.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        createMenuItem = menu.findItem(R.id.select_note_type_create);
        createMenuItem.setEnabled(noteTypeAdapter.getSelectedNoteType() != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Nothing happens if no type is selected. The narrative flag passed to NoteActivity is the
        // inverse of the type's hide-narrative setting.
        if (id == R.id.select_note_type_create) {
            NoteType type = noteTypeAdapter.getSelectedNoteType();
            if (type != null) {
                ViewUtil.startActivity(this,
                        NoteActivity.createNewNoteIntent(this, noteRelatable, type.getReference(), !type.isHideNarrative()), true);
                // Must be set before finish() so that showAnimation and completeFinish see it and
                // replace the overlay's exit animation with a slide-in.
                animate = false;
                finish();
            }
        }

        // The item is passed to the superclass even after create is handled, so any base behaviour
        // for it still runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean showAnimation() {
        return animate;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Only the reference string is saved. With no selection the key is left out, and onCreate
        // restores null.
        NoteType type = noteTypeAdapter.getSelectedNoteType();
        if (type != null) {
            outState.putString(SELECTED_ID, type.getReference());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void completeFinish() {
        super.completeFinish();
        // Applies ViewUtil's slide-in after the base finish work, only when a note was created.
        if (!animate) {
            ViewUtil.slideInActivity(this);
        }
    }
}
