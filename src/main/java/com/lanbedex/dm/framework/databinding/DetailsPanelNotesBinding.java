/*
 * Wraps a notes row laid out in a RelativeLayout, giving typed access to its attachment and
 * text-to-speech icons and its date, draft, subject, type and body texts. bind finds each required
 * child by id in a fixed order and stops at the first one missing with a NullPointerException
 * naming it. The root itself doubles as notesRowContainer.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class DetailsPanelNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachmentIndicator;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteDraftText;

  @NonNull
  public final TextView noteSubject;

  @NonNull
  public final TextView noteType;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout notesRowContainer;

  @NonNull
  public final TextView notesText;

  @NonNull
  public final ImageView textToSpeech;

  private DetailsPanelNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attachmentIndicator, @NonNull TextView dateText,
      @NonNull TextView noteDraftText, @NonNull TextView noteSubject, @NonNull TextView noteType,
      @NonNull RelativeLayout notesRowContainer, @NonNull TextView notesText,
      @NonNull ImageView textToSpeech) {
    this.rootView = rootView;
    this.attachmentIndicator = attachmentIndicator;
    this.dateText = dateText;
    this.noteDraftText = noteDraftText;
    this.noteSubject = noteSubject;
    this.noteType = noteType;
    this.notesRowContainer = notesRowContainer;
    this.notesText = notesText;
    this.textToSpeech = textToSpeech;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPanelNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPanelNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so the row root is what bind receives and what is
    // returned; parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.details_panel_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPanelNotesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break from any step leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.attachment_indicator;
      ImageView attachmentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIndicator == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.note_draft_text;
      TextView noteDraftText = ViewBindings.findChildViewById(rootView, id);
      if (noteDraftText == null) {
        break missingId;
      }

      id = R.id.note_subject;
      TextView noteSubject = ViewBindings.findChildViewById(rootView, id);
      if (noteSubject == null) {
        break missingId;
      }

      id = R.id.note_type;
      TextView noteType = ViewBindings.findChildViewById(rootView, id);
      if (noteType == null) {
        break missingId;
      }

      // Cast straight from the root with no lookup, so it cannot be reported as missing; a root of
      // another type throws ClassCastException.
      RelativeLayout notesRowContainer = (RelativeLayout) rootView;

      id = R.id.notes_text;
      TextView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.text_to_speech;
      ImageView textToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeech == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeeded.
      return new DetailsPanelNotesBinding((RelativeLayout) rootView, attachmentIndicator, dateText,
          noteDraftText, noteSubject, noteType, notesRowContainer, notesText, textToSpeech);
    }
    // Turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
