/*
 * Wraps the inflated document scanner layout, giving typed access to its button bar, its camera,
 * flash and manual buttons, the graphic overlay, the camera source preview, and the capture hint
 * frame and text. The inflate methods build the tree from R.layout.fragment_document_scanner and
 * pass the root to bind. bind resolves eight children in a fixed order and aborts with a
 * NullPointerException that names the first missing id. The root ConstraintLayout is stored twice,
 * as rootView and as containerScan.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.scanner.CameraSourcePreview;
import com.lanbedex.citizenframeworklib.scanner.GraphicOverlay;

/**
 * A view binding for the document scanner fragment
 */
public final class FragmentDocumentScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to containerScan.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final ImageButton cameraButton;

  /**
   * bind casts to GraphicOverlay and CameraSourcePreview for these two fields, so the layout must
   * use those view classes or subclasses of them.
   */
  @NonNull
  public final GraphicOverlay cameraOverlay;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final FrameLayout captureHintLayout;

  @NonNull
  public final TextView captureHintText;

  /**
   * Not a separate child: bind assigns the root view here.
   */
  @NonNull
  public final ConstraintLayout containerScan;

  @NonNull
  public final Button flashButton;

  @NonNull
  public final Button manualButton;

  /**
   * Private; bind constructs it only after every one of the eight lookups returned a view.
   */
  private FragmentDocumentScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonBar, @NonNull ImageButton cameraButton,
      @NonNull GraphicOverlay cameraOverlay, @NonNull CameraSourcePreview cameraPreview,
      @NonNull FrameLayout captureHintLayout, @NonNull TextView captureHintText,
      @NonNull ConstraintLayout containerScan, @NonNull Button flashButton,
      @NonNull Button manualButton) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.cameraButton = cameraButton;
    this.cameraOverlay = cameraOverlay;
    this.cameraPreview = cameraPreview;
    this.captureHintLayout = captureHintLayout;
    this.captureHintText = captureHintText;
    this.containerScan = containerScan;
    this.flashButton = flashButton;
    this.manualButton = manualButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. When
    // attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_document_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentScannerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.button_bar;
      LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageButton cameraButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_overlay;
      GraphicOverlay cameraOverlay = (GraphicOverlay) ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      CameraSourcePreview cameraPreview = (CameraSourcePreview) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.capture_hint_layout;
      FrameLayout captureHintLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (captureHintLayout == null) {
        break missingId;
      }

      id = R.id.capture_hint_text;
      TextView captureHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captureHintText == null) {
        break missingId;
      }

      // The root is cast here; if it is not a ConstraintLayout this throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout containerScan = (ConstraintLayout) rootView;

      id = R.id.flash_button;
      Button flashButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.manual_button;
      Button manualButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView and containerScan receive the same
      // object.
      return new FragmentDocumentScannerBinding((ConstraintLayout) rootView, buttonBar,
          cameraButton, cameraOverlay, cameraPreview, captureHintLayout, captureHintText,
          containerScan, flashButton, manualButton);
    }
    // Example: a layout without manual_button gets through seven checks and reports that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
