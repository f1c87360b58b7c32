/*
 * Shows a searchable list of the notes attached to one note relatable, with the loading done by
 * NoteTabViewModel. onViewCreated rebuilds the relatable from the id and type that newInstance
 * stored in the arguments, then wires a search bar, the adapter and a collector on
 * viewModel.notesFlow. Tapping a note either opens it at once or asks the view model to load it,
 * and noteLoadedEvent then finishes the navigation. Two local broadcast receivers, live from
 * onStart to onStop, swap single updated notes into the adapter. The companion's shouldRefresh
 * flag is shared by every instance and is cleared by each load request.
 */
package com.lanbedex.dm.framework.notes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter
import com.lanbedex.dm.framework.adapters.NoteAdapter
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteType
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable
import com.lanbedex.dm.framework.db.relatables.NoteRelatable
import com.lanbedex.dm.framework.interfaces.AppSessionHandler
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.activities.BaseActivity
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.views.SearchBar
import com.lanbedex.dm.framework.views.SearchQueryListener
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NoteTabFragment : BaseDetailTabListFragment() {

    private val viewModel: NoteTabViewModel by viewModels()

    private val fragmentNavigator: FragmentNavigator = FragmentNavigator.getInstance()

    private var searchBar: SearchBar? = null

    /**
     * Passes each query change to the view model straight away; the debounced queryFlow in
     * onViewCreated also calls filter, so one query can reach filter twice.
     */
    private val noteSearchQueryListener = object : SearchQueryListener {
        override fun onQueryChange(query: String) {
            viewModel.filter(query)
        }
    }

    /**
     * Filled by the inject call in onCreate and null before it; the later !! reads depend on that
     * having run.
     */
    @Inject
    @JvmField
    var lanbedexSharedPreferences: LanbedexSharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Bundle.getLong gives 0 if the key is absent.
        val noteRelatableID = args.getLong(KEY_NOTE_RELATABLE_ID)
        // The type is stored by newInstance as the enum's toString; a missing key fails the !! and
        // an unknown name makes valueOf throw.
        val noteType = NoteRelatable.RELATABLE_TYPE.valueOf(args.getString(KEY_NOTE_RELATABLE_TYPE)!!)
        // Assigned before super.onViewCreated, so any override reached during it that reads
        // noteRelatable, such as isDetailsLoaded, finds it set.
        noteRelatable = Transaction.get(NoteTabFragmentNoteRelatableGetter(noteRelatableID, noteType))
        super.onViewCreated(view, savedInstanceState)

        searchBar = LayoutInflater.from(requireContext()).inflate(R.layout.search_bar, headerView, false) as SearchBar

        searchBar?.run {
            // Takes the query from the view model, so a recreated view shows the same search text.
            query = viewModel.searchQuery
            searchQueryListener = noteSearchQueryListener
            // With a one-second debounce, typing "a", "ab", "abc" in quick succession emits only
            // "abc", one second after the last key; launching in the view lifecycle scope ends
            // collection when the view is destroyed.
            queryFlow
                .debounce(TimeUnit.SECONDS.toMillis(1))
                .onEach {
                    viewModel.filter(it)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            setHeaderView(this)
        }

        noteAdapter = NoteAdapter(requireContext(), emptyList(), onNoteClickListener, speakerSessionHandler, lanbedexSharedPreferences)
        recyclerView.adapter = noteAdapter
        noteAdapter?.let { setAdapter(it) }

        progressBar.visibility = View.VISIBLE
        // launchWhenStarted suspends the collection while the view lifecycle is below STARTED and
        // resumes it after.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.notesFlow
                .collect(NoteTabFragmentNotesListCollector(this@NoteTabFragment))
        }

        // Finishes the click path for notes that were not yet loaded: loadNote in the click
        // listener leads to this event, which opens the details.
        viewModel.noteLoadedEvent.observe(viewLifecycleOwner) {
            showNoteDetails(it)
        }
    }

    /**
     * Passes the shared shouldRefresh value and then clears it, so a requested refresh applies to
     * one load only; updateList does the same.
     */
    override fun loadAdapter() {
        viewModel.loadNotes(noteRelatable, shouldRefresh)
        shouldRefresh = false
    }

    /**
     * Creates a fresh adapter and keeps it in noteAdapter, so that the broadcast receivers update
     * the adapter made most recently.
     */
    override fun getAdapter(): BaseDetailAdapter<Note> = NoteAdapter(context, emptyList(), onNoteClickListener, speakerSessionHandler, lanbedexSharedPreferences).run {
        noteAdapter = this
        this
    }

    private val onNoteClickListener = NoteAdapter.OnNoteClickListener { note ->
        if (note.isNoteLoaded) {
            showNoteDetails(note)
        } else {
            viewModel.loadNote(note)
        }
    }

    /**
     * Builds the view-note screen from the relatable, the note, the hide-narrative setting saved
     * for that note's type, and the current search query; noteRelatable and the preferences must
     * both be set.
     */
    private fun showNoteDetails(note: Note) {
        val noteType = note.noteType
        val noteFragment = NoteFragmentLauncher.createViewNoteFragment(
            noteRelatable!!.internalID,
            note.internalID,
            noteRelatable!!.noteRelatableType.toString(),
            noteType,
            lanbedexSharedPreferences!!.readNoteType(noteType).isHideNarrative,
            viewModel.searchQuery
        )

        fragmentNavigator.navigateMainContent(NavigationEvent(noteFragment, NavigationAnimation.createHorizontalSlideIn(), true))
    }

    private var newNoteCreated = false

    /**
     * Forwards the session timer calls to the host activity and does nothing while the fragment
     * has no activity.
     */
    private val speakerSessionHandler = object : AppSessionHandler {
        override fun stopSessionTimer() {
            (activity as BaseActivity?)?.stopSessionTimer()
        }

        override fun startSessionTimer() {
            (activity as BaseActivity?)?.startSessionTimer()
        }
    }

    var noteAdapter: NoteAdapter? = null

    private var noteRelatable: NoteRelatable? = null

    override fun updateList() {
        viewModel.loadNotes(noteRelatable, shouldRefresh)
        shouldRefresh = false
    }

    override fun clearAdapterOnUpdate() = false

    override fun includeListPadding() = true

    override fun isDetailsLoaded() = noteRelatable!!.isDetailsLoaded

    /**
     * An empty list reads as a failed search when a query is entered, and as no notes when the
     * query is null or blank.
     */
    override fun getEmptyText() = if (viewModel.searchQuery.isNullOrBlank()) {
        getString(R.string.no_notes)
    } else {
        getString(R.string.note_search_empty)
    }

    override fun getOfflineText() = getString(R.string.no_notes_offline)

    override fun isSwipeToDismissEnabled() = false

    override fun getEmptyImageResID() = R.drawable.notes_tab_empty

    override fun getFABClickListener(): View.OnClickListener? {
        // Relatables without tags are checked with an empty array.
        val shouldShowAddNoteFab = lanbedexSharedPreferences!!.isAddNoteEnabled(noteRelatable?.tags ?: arrayOf())
        return if (shouldShowAddNoteFab) {
            View.OnClickListener {
                // Keeps the code-table order: each DMNoteType code is matched to the user note
                // type with the same reference that allows creation. For example, codes [A, B, C]
                // with user types A (create on) and C (create off) give [A].
                val noteTypes = CodeLookupCollection.getInstance().getTable("DMNoteType")
                val canCreateNotes = mutableListOf<NoteType>()
                val userNoteTypes: List<NoteType> = lanbedexSharedPreferences!!.listNoteTypes(false, noteRelatable?.tags)
                noteTypes.forEach { noteType ->
                    userNoteTypes.find { it.reference == noteType.code && it.isCreateEnabled }?.let {
                        canCreateNotes.add(it)
                    }
                }

                // More than one creatable type opens the type picker overlay; otherwise the
                // new-note screen opens directly with the first entry.
                if (canCreateNotes.size > 1) {
                    val selectNoteTypeFragment = SelectNoteTypeOverlayFragment.newInstance(noteRelatable!!)
                    fragmentNavigator.showOverlay(NavigationEvent(selectNoteTypeFragment, null, true))
                } else {
                    val noteType = canCreateNotes[0]
                    val newNoteFragment = NoteFragmentLauncher.createNewNoteFragment(
                        noteRelatable!!.internalID,
                        noteRelatable!!.noteRelatableType.toString(),
                        noteType.reference,
                        noteType.isHideNarrative
                    )
                    fragmentNavigator.navigateMainContent(NavigationEvent(newNoteFragment, NavigationAnimation.createHorizontalSlideIn(), true))
                }
                newNoteCreated = true
            }
        } else null
    }

    /**
     * Checks the same condition as getFABClickListener, so the icon is 0 exactly when no listener
     * is returned.
     */
    override fun getFABIcon() = if (lanbedexSharedPreferences!!.isAddNoteEnabled(noteRelatable?.tags ?: arrayOf())) R.drawable.ic_add else 0

    override fun getFABContentDescription() = getString(R.string.actions_add_note)

    private val noteUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts can arrive while the fragment is not in a usable state; isValidFragment
            // gates all further work.
            if (!ViewUtil.isValidFragment(this@NoteTabFragment)) {
                return
            }

            // The note is read from the intent inside a Transaction and is used only when it
            // resolves to a note and an adapter exists.
            val updatedNote = Transaction.get(NoteTabFragmentUpdatedNoteGetter(intent))
            if (updatedNote != null && noteAdapter != null) {
                noteAdapter?.updateItem(updatedNote)
            }
        }
    }

    private val audioRecordingCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!ViewUtil.isValidFragment(this@NoteTabFragment)) {
                return
            }

            var idOfUpdatedItem: Long? = null
            if (intent.hasExtra("relatableType")) {
                // API 33 and later use the typed getSerializableExtra; older versions cast the
                // untyped result, and a value of another type becomes null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("relatableType", MediaFileRelatable.RELATABLE_TYPE::class.java)

                } else {
                    intent.getSerializableExtra("relatableType") as? MediaFileRelatable.RELATABLE_TYPE
                }?.let {
                    // Only attachment updates whose relatable is a NOTE refresh a list item; any
                    // other type leaves idOfUpdatedItem null.
                    if (it == MediaFileRelatable.RELATABLE_TYPE.NOTE) {
                        // A missing relatableID extra gives -1, which is then passed to the
                        // getter.
                        idOfUpdatedItem = intent.getLongExtra("relatableID", -1)
                    }
                }
            }

            if (idOfUpdatedItem != null) {
                val updatedNote = Transaction.get(NoteTabFragmentRecordedNoteGetter(idOfUpdatedItem!!))
                if (updatedNote != null) {
                    noteAdapter?.updateItem(updatedNote)
                }
            }
        }
    }

    /**
     * Receivers are registered here and removed in onStop, so they run only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()

        LocalBroadcastManager.getInstance(requireContext()).run {
            registerReceiver(noteUpdatedReceiver, IntentFilter("broadcastUpdateNote"))
            registerReceiver(audioRecordingCompleteReceiver, IntentFilter("updateAttachments"))
        }
    }

    override fun onResume() {
        super.onResume()
        activateFocusGrabber()
    }

    override fun onTabSelected() {
        super.onTabSelected()
        activateFocusGrabber()
    }

    override fun onTabUnselected() {
        super.onTabUnselected()
        // Clears the search text whenever the user leaves this tab.
        searchBar?.query = null
    }

    private fun activateFocusGrabber() {
        // After a short delay, move focus to the focus grabber and away from the search input.
        Handler(Looper.getMainLooper()).postDelayed({
            // After the 500 ms delay the view may be gone; the view?. calls then do nothing.
            val focus = view?.findViewById<View>(R.id.focus_grabber)
            focus?.requestFocus()
            view?.findViewById<EditText>(R.id.search_bar_input)?.clearFocus()
        }, 500)
    }

    override fun onStop() {
        // Unregistration comes before super.onStop, mirroring the registration that follows
        // super.onStart.
        LocalBroadcastManager.getInstance(requireContext()).run {
            unregisterReceiver(noteUpdatedReceiver)
            unregisterReceiver(audioRecordingCompleteReceiver)
        }
        super.onStop()
    }

    companion object {
        private const val KEY_NOTE_RELATABLE_ID = "noteRelatableID"

        private const val KEY_NOTE_RELATABLE_TYPE = "noteRelatableType"

        /**
         * Stored as true only when the relatable's details are not loaded and the device is
         * offline.
         */
        private const val KEY_NOTE_OFFLINE_VIEW = "isOfflineView"

        /**
         * Lives in the companion, so setting it affects the next load of whichever instance asks
         * first, after which it resets to false.
         */
        var shouldRefresh: Boolean = false

        @JvmStatic
        fun newInstance(noteRelatable: NoteRelatable, menu: JSONMenu?): NoteTabFragment {
            val args = Bundle()
            args.putLong(KEY_NOTE_RELATABLE_ID, noteRelatable.internalID)
            args.putString(KEY_NOTE_RELATABLE_TYPE, noteRelatable.noteRelatableType.toString())
            // Online state is read once, when the fragment is created, not when it is shown.
            args.putBoolean(KEY_NOTE_OFFLINE_VIEW, !noteRelatable.isDetailsLoaded && !ConnectionUtil.getInstance().isOnline)
            // Adds the menu's arguments to the same bundle before it is attached to the fragment.
            addMenuArguments(menu, args)
            val fragment = NoteTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
