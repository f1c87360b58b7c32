/*
 * Lets the user pick a note type for a note relatable and then opens a new note editor of that
 * type. newInstance puts only the relatable's internal ID and type name into the arguments. loadUI
 * reads the relatable back from the database inside a transaction, builds the toolbar menu and the
 * list, and gives the adapter a callback that enables Create. onCreateClick reads the adapter's
 * selection, dismisses this overlay and then moves the main content to the new note fragment.
 */
package com.lanbedex.dm.framework.notes

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.NoteTypeAdapter
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.NoteRelatable
import com.lanbedex.dm.framework.db.relatables.NoteRelatableDao
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment
import com.lanbedex.dm.framework.views.DividerItemDecoration

/**
 * Overlay that lists the note types the user may create. Create stays disabled until a type is
 * chosen, then opens a new note of that type for the relatable.
 */
class SelectNoteTypeOverlayFragment : OverlayFragment() {

    private lateinit var noteRelatable: NoteRelatable
    private lateinit var noteTypeAdapter: NoteTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        val args = requireArguments()
        // The relatable is rebuilt from its ID and type name in the arguments, not passed as an
        // object, so the overlay can rebuild it after recreation. The !! throws if the type string
        // is missing, and valueOf throws IllegalArgumentException if the string is not an exact
        // constant name.
        noteRelatable = Transaction.get(object : Transaction.Getter<NoteRelatable>() {
            override fun get(): NoteRelatable = NoteRelatableDao.getInstance().getNoteRelatable(
                args.getLong(KEY_RELATABLE_ID),
                NoteRelatable.RELATABLE_TYPE.valueOf(args.getString(KEY_RELATABLE_TYPE)!!)
            )
        })

        layoutInflater.inflate(R.layout.activity_select_note_type, container, true)
        setCloseIcon()
        // The lambda returns true for every item, so every menu click counts as handled, but only
        // the create item acts.
        addMenu(R.menu.select_note_type) {
            if (it.itemId == R.id.select_note_type_create) onCreateClick()
            true
        }
        val createMenuItem = toolbar.menu.findItem(R.id.select_note_type_create)
        // Create starts disabled because no type is chosen yet; the adapter callback below turns
        // it on, and this fragment never turns it off again.
        createMenuItem.isEnabled = false

        val listView = container.findViewById<RecyclerView>(R.id.activity_select_note_type_list)
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.list_divider_full))
        // The callback only enables the item; the chosen type itself is read later from
        // selectedNoteType.
        noteTypeAdapter = NoteTypeAdapter({ createMenuItem.isEnabled = true }, noteRelatable)
        listView.adapter = noteTypeAdapter
    }

    private fun onCreateClick() {
        // A tap with nothing selected does nothing.
        val type = noteTypeAdapter.selectedNoteType ?: return
        val newNoteFragment = NoteFragmentLauncher.createNewNoteFragment(
            noteRelatable.internalID,
            noteRelatable.noteRelatableType.toString(),
            type.reference,
            type.isHideNarrative
        )
        val fragmentNavigator = FragmentNavigator.getInstance()
        // The overlay is dismissed first, so it is already gone when the new note slides into the
        // main content.
        fragmentNavigator.dismissOverlay(this)
        fragmentNavigator.navigateMainContent(NavigationEvent(newNoteFragment, NavigationAnimation.createHorizontalSlideIn(), true))
    }

    companion object {
        private const val KEY_RELATABLE_ID = "relatableID"
        private const val KEY_RELATABLE_TYPE = "relatableType"

        @JvmStatic
        fun newInstance(noteRelatable: NoteRelatable): SelectNoteTypeOverlayFragment {
            val args = Bundle()
            args.putLong(KEY_RELATABLE_ID, noteRelatable.internalID)
            // loadUI turns this string back into the enum with valueOf, so it has to be the
            // constant's name.
            args.putString(KEY_RELATABLE_TYPE, noteRelatable.noteRelatableType.toString())
            return SelectNoteTypeOverlayFragment().apply { arguments = args }
        }
    }
}
