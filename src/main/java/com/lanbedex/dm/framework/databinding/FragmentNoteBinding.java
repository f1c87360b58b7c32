/*
 * Binds the note screen layout. bind looks up seven views under the root in a fixed order and
 * returns a holder of typed references, or throws naming the first ID that is absent. Two of them,
 * the app bar and the author area, are wrapped in their own bindings, so a caller reaches their
 * views through appbar and fragmentNoteAuthor. The inflate overloads only create the view tree and
 * delegate to bind.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.ScreenBlocker;
import com.lanbedex.dm.framework.views.attachments.AttachmentContainer;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding over the included app bar view, not a view itself.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * A nested binding; since FragmentNoteAuthorBinding.bind casts its root, the view with this ID
   * must itself be a TextView.
   */
  @NonNull
  public final FragmentNoteAuthorBinding fragmentNoteAuthor;

  @NonNull
  public final ScreenBlocker fragmentNoteScreenBlocker;

  @NonNull
  public final AttachmentContainer fragmentVisitAttachmentContainer;

  @NonNull
  public final RelativeLayout fragmentVisitContent;

  @NonNull
  public final ProgressBar visitProgress;

  private FragmentNoteBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull LinearLayout bottomContainer, @NonNull FragmentNoteAuthorBinding fragmentNoteAuthor,
      @NonNull ScreenBlocker fragmentNoteScreenBlocker,
      @NonNull AttachmentContainer fragmentVisitAttachmentContainer,
      @NonNull RelativeLayout fragmentVisitContent, @NonNull ProgressBar visitProgress) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomContainer = bottomContainer;
    this.fragmentNoteAuthor = fragmentNoteAuthor;
    this.fragmentNoteScreenBlocker = fragmentNoteScreenBlocker;
    this.fragmentVisitAttachmentContainer = fragmentVisitAttachmentContainer;
    this.fragmentVisitContent = fragmentVisitContent;
    this.visitProgress = visitProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters and leaves the add to the
    // branch below; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      id = R.id.appbar;
      // Lookups run in this order, so when several views are missing the error names the earliest,
      // here appbar.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.bottom_container;
      // The generic result is assigned to the declared type, so a view of another class under this
      // ID fails with ClassCastException rather than the missing-ID error.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.fragment_note_author;
      View fragmentNoteAuthor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoteAuthor == null) {
        break missingId;
      }
      FragmentNoteAuthorBinding binding_fragmentNoteAuthor = FragmentNoteAuthorBinding.bind(fragmentNoteAuthor);

      id = R.id.fragment_note_screen_blocker;
      ScreenBlocker fragmentNoteScreenBlocker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoteScreenBlocker == null) {
        break missingId;
      }

      id = R.id.fragment_visit_attachment_container;
      AttachmentContainer fragmentVisitAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_visit_content;
      RelativeLayout fragmentVisitContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitContent == null) {
        break missingId;
      }

      id = R.id.visit_progress;
      ProgressBar visitProgress = ViewBindings.findChildViewById(rootView, id);
      if (visitProgress == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException.
      return new FragmentNoteBinding((RelativeLayout) rootView, binding_appbar, bottomContainer,
          binding_fragmentNoteAuthor, fragmentNoteScreenBlocker, fragmentVisitAttachmentContainer,
          fragmentVisitContent, visitProgress);
    }
    // getResourceName turns the int ID into package:type/entry form; for example, a missing
    // bottom_container yields a message ending in id/bottom_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
