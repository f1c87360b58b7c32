/*
 * Holds the notes read for the current relatable in allNotes and publishes what the tab shows
 * through notesFlow, as notes plus a loading flag and the query they match. loadNotes fills
 * allNotes off the main thread and then calls filter, which picks a path by query, server ID and
 * connectivity. Server answers come back through ServerResponse callbacks that rebuild the result.
 * loadNote fetches one full note, stores it in a transaction and posts it on noteLoadedEvent.
 * Injection runs in init, before any method can be called.
 */
package com.lanbedex.dm.framework.notes

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.NoteRelatable
import com.lanbedex.dm.framework.json.JSONNote
import com.lanbedex.dm.framework.json.NotesLoader
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The notes of one relatable for the notes tab: read from the database, searched on the server
 * when online (or in the loaded notes when not), and fully loaded on demand before being shown.
 */
class NoteTabViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    /**
     * filter also sets this, so the latest query survives a reload: loadNotes applies it again
     * once the notes have been read.
     */
    var searchQuery: String? = null

    private var noteRelatable: NoteRelatable? = null
    private var allNotes: List<Note> = emptyList()

    /**
     * The flow starts with loading true and no notes, so observers show progress until the first
     * result arrives.
     */
    private val _notesFlow = MutableStateFlow(NotesListResult(emptyList(), loading = true, filter = null))
    val notesFlow: StateFlow<NotesListResult> = _notesFlow

    private val _noteLoadedEvent = SingleLiveEvent<Note>()
    val noteLoadedEvent: LiveData<Note> = _noteLoadedEvent

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * Reads the notes again when the relatable changes or a refresh is asked for; otherwise the
     * current list stays.
     */
    fun loadNotes(noteRelatable: NoteRelatable?, refresh: Boolean) {
        // Calling loadNotes(r, false) twice with an equal r reads the database once, because the
        // second call returns here. loadNotes(r, true) reads again, and a null relatable is always
        // ignored.
        if (noteRelatable == null || (noteRelatable == this.noteRelatable && !refresh)) return
        this.noteRelatable = noteRelatable
        _notesFlow.value = _notesFlow.value.copy(loading = true)
        viewModelScope.launch {
            // The transaction runs on Dispatchers.IO. Setting allNotes and calling filter resume
            // in viewModelScope on the main thread.
            allNotes = withContext(Dispatchers.IO) {
                Transaction.get(object : Transaction.Getter<List<Note>>() {
                    override fun get(): List<Note> = noteRelatable.notes
                })
            }
            filter(searchQuery)
        }
    }

    fun filter(query: String?) {
        searchQuery = query
        val relatable = noteRelatable
        // A blank query such as "  " counts as none. The remote-search flag is reset because an
        // earlier server result may have set it on these same Note objects.
        if (query.isNullOrBlank()) {
            allNotes.forEach { it.isRemoteSearchResult = false }
            _notesFlow.value = NotesListResult(allNotes, loading = false, filter = query)
        } else if (relatable != null && relatable.sorid != null && ConnectionUtil.getInstance().isOnline) {
            // This path needs a non-blank query, a relatable with a server ID and a connection.
            // Loading is raised while the previous notes stay visible.
            _notesFlow.value = _notesFlow.value.copy(loading = true)
            serverRequestUtil.newInstance().apply {
                // Each search uses a fresh asynchronous request util whose callback is bound to
                // this query.
                init(context, searchResponse(query), null, HTTPExecutionMode.ASYNCHRONOUS)
                sendSearchNotesRequest(JSONSearchNotes(relatable.sorid, relatable.noteRelatableType.toString(), query))
            }
        } else {
            // Offline the loaded notes are searched here; the adapter highlights the query.
            val notes = allNotes.filter {
                // The match ignores case, so "Visit" finds a subject "home visit". A null text or
                // subject counts as no match.
                it.text?.contains(query, true) == true || it.subject?.contains(query, true) == true
            }
            notes.forEach { it.isRemoteSearchResult = false }
            _notesFlow.value = NotesListResult(notes, loading = false, filter = query)
        }
    }

    /**
     * If "ab" and then "abc" are searched and the "ab" answer arrives after searchQuery became
     * "abc", that answer is dropped and cannot overwrite the newer result.
     */
    private fun searchResponse(query: String) = ServerResponse { response ->
        val json = response.jsonResponse
        // A late answer to an older query is dropped.
        if (query != searchQuery) return@ServerResponse
        val notes = mutableListOf<Note>()
        // On failure or an empty body, the list stays empty, so the tab shows no notes with
        // loading off rather than the previous list.
        if (response.isSuccess && json != null) {
            val data = json.getJSONArray("notes")
            for (i in 0 until data.length()) {
                val jsonNote = data.getJSONObject(i)
                // The server ID lets a note already in allNotes be reused as the same object.
                // Otherwise a Note is built from the result's fields only and is not written to
                // the database here.
                val noteID = jsonNote.getString("noteID")
                // A note not stored locally is shown from the result and loaded when opened.
                val note = allNotes.find { it.sorid == noteID }
                    ?: Gson().fromJson(jsonNote.toString(), JSONNote::class.java).let {
                        Note().apply {
                            setSORID(noteID)
                            noteRelatable = this@NoteTabViewModel.noteRelatable
                            createdDateTime = it.createdDateTime
                            author = it.author
                            noteType = it.noteType
                            subject = it.subject
                        }
                    }
                note.snippet = jsonNote.optString("snippet", null)
                note.subjectSnippet = jsonNote.optString("subjectSnippet", null)
                note.isRemoteSearchResult = true
                notes.add(note)
            }
        }
        _notesFlow.value = NotesListResult(notes, loading = false, filter = query)
    }

    /**
     * Reads the whole note from the server, stores it and then posts it on noteLoadedEvent.
     */
    fun loadNote(note: Note) {
        val relatable = noteRelatable ?: return
        if (!ConnectionUtil.getInstance().isOnline) return
        _notesFlow.value = _notesFlow.value.copy(loading = true)
        serverRequestUtil.newInstance().apply {
            init(context, ServerResponse { response ->
                val json = response.jsonResponse
                // Loading is cleared on every response, success or failure, before the body is
                // checked.
                _notesFlow.value = _notesFlow.value.copy(loading = false)
                if (response.isSuccess && json != null) {
                    val jsonNote = Gson().fromJson(json.toString(), JSONNote::class.java)
                    // The note posted is the one NotesLoader.insertNote stores in the transaction,
                    // not the object passed to loadNote.
                    val loaded = Transaction.get(object : Transaction.Getter<Note>() {
                        override fun get(): Note = NotesLoader.insertNote(
                            context, fileCacheUtil, relatable, NoteDao.getInstance(), jsonNote
                        )
                    })
                    _noteLoadedEvent.value = loaded
                }
            }, null, HTTPExecutionMode.ASYNCHRONOUS)
            sendReadNoteRequest(JSONReadNote(note.sorid, relatable.noteRelatableType.toString()))
        }
    }
}
