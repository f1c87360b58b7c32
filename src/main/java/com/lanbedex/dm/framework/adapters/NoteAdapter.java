/*
 * Lists notes newest first by creation time, with a row for each note that shows its date, draft
 * badge, type name, subject, body, speaker button and attachment marker. Sorting and change
 * notifications come from a SortedList built in createSortedList and held by SortedDetailAdapter.
 * Each NoteViewHolder fills its views in bindData. Settings read once in the constructor decide
 * whether the draft badge and type label appear. Search highlighting rests on searchQuery: setting
 * a new query rebinds every row, and remote search results show server snippets instead of local
 * text. Counting attachments is done on an I/O thread, and its result is posted back to the main
 * looper.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.interfaces.AppSessionHandler;
import com.lanbedex.dm.framework.listeners.ReadTextListener;
import com.lanbedex.dm.framework.notes.MarkedTagHandler;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.TextHighlightFormatter;
import com.lanbedex.dm.framework.utils.TextToSpeechUtil;

import java.util.List;

public class NoteAdapter extends SortedDetailAdapter<Note> {
    private final OnNoteClickListener onNoteClickListener;
    private final TextToSpeechUtil textToSpeechUtil;
    private final AppSessionHandler speakerSessionHandler;
    private final LayoutInflater inflater;
    private final Handler mainHandler;
    /**
     * Read once at construction, so later changes to these settings do not show until a new
     * adapter is built.
     */
    private final boolean draftsEnabled;
    private final List<NoteType> noteTypes;
    /**
     * True only when more than one note type exists; with one or none, the type label is hidden.
     */
    private final boolean multipleNoteTypes;
    private final int highlightColor;
    /**
     * Passed to the highlight formatter with every local subject and body.
     */
    private final String truncatedResultTemplate;
    /**
     * Null until setSearchQuery is called; local text is formatted against it each time a row
     * binds.
     */
    private String searchQuery;

    public NoteAdapter(Context context,
                       List<Note> notes,
                       OnNoteClickListener listener,
                       AppSessionHandler sessionHandler,
                       LanbedexSharedPreferences sharedPreferences) {
        // The note list goes to the base class, which is expected to fill the list that
        // createSortedList returns.
        super(notes, null);
        this.onNoteClickListener = listener;
        this.speakerSessionHandler = sessionHandler;
        inflater = LayoutInflater.from(context);
        textToSpeechUtil = TextToSpeechUtil.getInstance(context);
        mainHandler = new Handler(Looper.getMainLooper());
        draftsEnabled = sharedPreferences.isNoteDraftEnabled();
        noteTypes = sharedPreferences.listNoteTypes(true, null);
        multipleNoteTypes = (noteTypes.size() > 1);
        highlightColor = ContextCompat.getColor(context, R.color.search_result_highlight);
        truncatedResultTemplate = context.getString(R.string.note_search_truncated_result);
    }

    @Override
    protected SortedList<Note> createSortedList() {
        // The callback is given this adapter, and sort changes are reported to it through that
        // callback.
        return new SortedList<>(Note.class, new DMSortListCallback<Note>(this) {
            @Override
            public int compare(Note a, Note b) {
                //Sort in reverse order, newest first
                return b.getCreatedDateTime().compareTo(a.getCreatedDateTime());
            }

            @Override
            public boolean areItemsTheSame(Note item1, Note item2) {
                return item1.getInternalID() == item2.getInternalID();
            }

            // Always false, so every matched note counts as changed and its row is rebound, even
            // when nothing in it differs.
            @Override
            public boolean areContentsTheSame(Note oldItem, Note newItem) {
                //If the items were the same, replace the contents
                return false;
            }
        });
    }

    @Override
    public DetailItemViewHolder<Note> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.details_panel_notes, parent, false);
        return new NoteViewHolder(v);
    }

    public void setSearchQuery(String searchQuery) {
        // Refreshes every row when the query changes, or when the current query is null or empty:
        // "abc" to "abc" does nothing, while null to null still rebinds every row.
        if (StringUtil.isNullOrEmpty(this.searchQuery) || !this.searchQuery.equals(searchQuery)) {
            this.searchQuery = searchQuery;
            notifyDataSetChanged();
        }
    }

    public class NoteViewHolder extends DetailItemViewHolder<Note> {
        private final TextView dateText;
        private final TextView notesText;
        private final TextView typeView;
        private final ImageView notesSpeaker;
        private final Drawable speakerDrawable;
        private final Drawable stopDrawable;
        private final Context context;
        private final TextView draftTextView;
        private final ImageView notesAttachments;
        private final TextView subjectView;

        NoteViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            dateText = view.findViewById(R.id.date_text);
            draftTextView = view.findViewById(R.id.note_draft_text);
            notesText = view.findViewById(R.id.notes_text);
            typeView = view.findViewById(R.id.note_type);
            notesSpeaker = view.findViewById(R.id.text_to_speech);
            notesAttachments = view.findViewById(R.id.attachment_indicator);
            subjectView = view.findViewById(R.id.note_subject);

            speakerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
            stopDrawable = ContextCompat.getDrawable(context, R.drawable.ic_speaker_stop);

            // The click handler is attached once per holder and looks up the note at click time,
            // so a recycled holder speaks the note it currently shows.
            notesSpeaker.setOnClickListener(speakerButton -> {
                // A holder that has been removed or not yet laid out reports NO_POSITION; looking
                // up an item at that position would fail.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Note currentNote = getItem(getAdapterPosition());
                // A note with internal ID 42 gets "note_42"; bindData builds the same ID to ask
                // whether this note's speech is still playing.
                String speechUtteranceId = "note_" + currentNote.getInternalID();
                String note = currentNote.getText();
                ReadTextListener readTextListener = new ReadTextListener(context, note, textToSpeechUtil, speechUtteranceId) {
                    @Override
                    public void changeDrawableToSpeaker() {
                        // Posted to the main looper, so the icon and description are changed on
                        // the UI thread whichever thread the speech callback runs on.
                        mainHandler.post(() -> {
                            if (context != null) {
                                notesSpeaker.setContentDescription(context.getString(R.string.content_description_speaker_stopped));
                                notesSpeaker.setImageDrawable(speakerDrawable);
                                // The session timer starts again once speech ends and is stopped
                                // while speech plays (see below).
                                speakerSessionHandler.startSessionTimer();
                            }
                        });
                    }

                    @Override
                    public void changeDrawableToStopSpeaker() {
                        mainHandler.post(() -> {
                            if (context != null) {
                                notesSpeaker.setContentDescription(context.getString(R.string.content_description_speaker_playing));
                                notesSpeaker.setImageDrawable(stopDrawable);
                                speakerSessionHandler.stopSessionTimer();
                            }
                        });
                    }
                };
                // Passes this first click straight to the new listener, so speech starts or stops
                // right away.
                readTextListener.onClick(speakerButton);
            });

            view.setOnClickListener(clickedView -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (onNoteClickListener != null) {
                    Note note = getItem(getAdapterPosition());
                    onNoteClickListener.onClick(note);
                }
            });
        }

        @Override
        public void bindData(Note currentItem, int position) {
            dateText.setText(DateUtil.getSystemFormattedHumanReadableDate(context, currentItem.getCreatedDateTime()));
            showNotesText(currentItem);
            ImageView notesSpeaker = this.notesSpeaker;
            String speechUtteranceId = "note_" + currentItem.getInternalID();
            // The draft badge needs both the drafts setting and a draft note; otherwise it is
            // removed from the layout.
            if (draftsEnabled && currentItem.isDraft()) {
                draftTextView.setVisibility(View.VISIBLE);
            } else {
                draftTextView.setVisibility(View.GONE);
            }

            if (multipleNoteTypes) {
                String typeName = "";
                // Finds the name whose reference matches the note's type; the last match wins, and
                // if none matches the label is shown blank.
                for (NoteType noteType : noteTypes) {
                    if (noteType.getReference().equals(currentItem.getNoteType())) {
                        typeName = noteType.getName();
                    }
                }
                typeView.setText(typeName);
                typeView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, so the label's space stays in the layout.
                typeView.setVisibility(View.INVISIBLE);
            }

            showSubject(currentItem);

            // Remote search results get no speaker button at all.
            if (currentItem.isRemoteSearchResult()) {
                notesSpeaker.setVisibility(View.GONE);
            } else {
                // Icons are set from the speech player's state on every bind, so a recycled row
                // shows stop only if its own note is the one playing.
                if (textToSpeechUtil.isPlaying(speechUtteranceId)) {
                    notesSpeaker.setImageDrawable(stopDrawable);
                } else {
                    notesSpeaker.setImageDrawable(speakerDrawable);
                }
                notesSpeaker.setVisibility(View.VISIBLE);
            }

            // Reading the note's media files runs off the main thread inside a transaction; the
            // result then goes back to the main looper to set the indicator.
            DMExecutors.ioThread(() -> {
                final Boolean has_media = Transaction.get(new Transaction.Getter<Boolean>() {
                    @Override
                    public Boolean get() throws Exception {
                        return currentItem.getMediaFiles().size() > 0;
                    }
                });

                mainHandler.post(() -> {
                    // Attachments show as VISIBLE or INVISIBLE, never GONE, so the row's layout
                    // stays the same either way.
                    if (notesAttachments != null) notesAttachments.setVisibility(has_media ? View.VISIBLE : View.INVISIBLE);
                });
            });
        }

        private void showNotesText(Note currentNote) {
            CharSequence text = null;
            // Remote results are rendered from the server snippet as HTML, with marked tags
            // coloured by MarkedTagHandler; local notes are formatted against the current search
            // query instead.
            if (currentNote.isRemoteSearchResult()) {
                String snippet = currentNote.getSnippet();
                if (snippet != null) {
                    text = Html.fromHtml(snippet, null, new MarkedTagHandler(highlightColor));
                }
            } else {
                String body = currentNote.getText();
                if (!StringUtil.isNullOrEmpty(body)) {
                    text = TextHighlightFormatter.INSTANCE.formatTextForQuery(
                        body, searchQuery, highlightColor, truncatedResultTemplate
                    );
                }
            }
            // Covers a missing snippet, an empty body, and a formatter result that comes back
            // empty: in each case the body view is removed.
            if (StringUtil.isNullOrEmpty(text)) {
                notesText.setVisibility(View.GONE);
            } else {
                notesText.setText(text);
                notesText.setVisibility(View.VISIBLE);
            }
        }

        private void showSubject(Note currentNote) {
            CharSequence text = null;
            // Built the same way as the body: the snippet HTML for remote results and the
            // formatted local subject otherwise, with the view removed when nothing is left.
            if (currentNote.isRemoteSearchResult()) {
                if (currentNote.getSubjectSnippet() != null) {
                    text = Html.fromHtml(
                        currentNote.getSubjectSnippet(), null, new MarkedTagHandler(highlightColor)
                    );
                }
            } else {
                String subject = currentNote.getSubject();
                if (!StringUtil.isNullOrEmpty(subject)) {
                    text = TextHighlightFormatter.INSTANCE.formatTextForQuery(
                        subject, searchQuery,
                        highlightColor, truncatedResultTemplate
                    );
                }
            }
            if (StringUtil.isNullOrEmpty(text)) {
                subjectView.setVisibility(View.GONE);
            } else {
                subjectView.setText(text);
                subjectView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnNoteClickListener {

        void onClick(Note note);
    }
}
