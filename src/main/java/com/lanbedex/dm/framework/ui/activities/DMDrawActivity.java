/*
 * Runs a full-screen drawing screen used to draw freely, capture a signature or mark up an image,
 * and returns the result to its caller as file paths in the activity result. onCreate reads the
 * intent extras, wires the mode, size and color controls to the DrawView, and posts a callback
 * that loads the working copy and background bitmaps through reset. Back, Alt with DPAD left or
 * right, and the toolbar arrow all go through createQuitDrawDialog, which either cancels or offers
 * to save. Saving runs on an IO thread, writes a PNG to output, copies it to a fresh internal file
 * and posts the result back on the main looper. Image files are read and written through a cipher
 * when the encryptionEnabled extra is set, and the canvas size comes from maxWidth/maxHeight,
 * falling back to shared preferences while they are 0.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.QuickAction;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import org.raltalor.collect.android.adapters.DrawModeAdapter;
import org.raltalor.collect.android.adapters.DrawSizeAdapter;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.color.ColorPickerDialog;
import org.raltalor.collect.android.color.ColorPickerSwatch;
import org.raltalor.collect.android.dialogs.RequestTextDialog;
import org.raltalor.collect.android.utilities.DrawPreferences;
import org.raltalor.collect.android.utilities.FileUtils;
import org.raltalor.collect.android.views.DynamicWidthSpinner;
import org.raltalor.collect.android.views.drawing.CanvasDimensions;
import org.raltalor.collect.android.views.drawing.DrawView;
import org.raltalor.collect.android.views.drawing.DrawingCapture;
import org.raltalor.collect.android.views.drawing.DrawingMode;
import org.raltalor.collect.android.views.drawing.DrawingTool;

/**
 * Serves as the DrawView's container, supplying canvas size, the object-options popup and the file
 * cache, and as the listener for colors picked in the color dialog; subclasses can override
 * saveOverlay and useBackgroundImageDimensions.
 */
public class DMDrawActivity extends BaseActivity implements DrawView.DrawViewContainer,
        ColorPickerSwatch.OnColorSelectedListener {

    /**
     * Intent extra key for a Parcelable CanvasDimensions; newIntent puts it only when it is given
     * a non-null instance.
     */
    private static final String CANVAS_DIMENSIONS = "canvasDimensions";

    // "compress" quality for the image
    private static final int DRAWING_QUALITY = 80;
    // width of the pen for signatures
    private static final int SIGNATURE_DRAW_WIDTH = 15;

    // Intent extras
    public static final String SHOW_CONTROLS = "showControls";
    public static final String IGNORE_SESSION_TIMER = "ignoreSessionTimer";

    /**
     * Keeps the undo/redo menu state and the color swatch in step with the DrawView; it is added
     * only in the callback posted from onCreate, so view events before that point do not reach it.
     */
    private final DrawView.OnDrawViewListener onDrawViewListener = new DrawView.OnDrawViewListener() {
        @Override
        public void onStartDrawing() {
            // nothing to do
        }

        @Override
        public void onEndDrawing() {
            setUndoRedo();
        }

        @Override
        public void onAllMovesPainted() {
            // nothing to do
        }

        @Override
        public void onClearDrawing() {
            setUndoRedo();
        }

        @Override
        public void onRequestText() {
            // On confirm, font size and family are set on the view before refreshLastText is
            // called with the entered text; cancelling changes nothing.
            RequestTextDialog requestTextDialog = RequestTextDialog.newInstance();
            requestTextDialog.setOnRequestTextListener(new RequestTextDialog.OnRequestTextListener() {
                @Override
                public void onRequestTextConfirmed(String enteredText, float fontSize, Typeface fontFamily) {
                    drawView.setFontSize(fontSize);
                    drawView.setFontFamily(fontFamily);
                    drawView.refreshLastText(enteredText);
                }

                @Override
                public void onRequestTextCancelled() {

                }
            });
            requestTextDialog.show(getSupportFragmentManager(), null);

        }

        @Override
        public void onDrawColorChanged(int color) {
            // Shows the current draw color in the swatch button.
            colorButton.setImageDrawable(new ColorDrawable(color));

        }
    };

    /**
     * "draw" is used when the extra is absent; "signature" and "annotate" each get their own quit
     * title, and any other value gets the draw title.
     */
    private String loadOption = null; // draw, signature, or annotate
    private File refImage = null; // original file on entry
    private File refBackground = null; // background file
    private File output = null; // output file on return
    /**
     * Working copy that reset loads into the view; deleteImageFile empties it and reseeds it from
     * refImage.
     */
    private File savepointImage = null; // currently saved edits

    /**
     * 0 means unset, and getCanvasHeight/getCanvasWidth then use shared preferences; intent
     * dimensions set both only when both are present, and reset overwrites them with the
     * working-copy bitmap size.
     */
    private int maxHeight = 0;
    private int maxWidth = 0;

    private DrawView drawView;
    private AlertDialog alertDialog;
    private MenuItem undoItem;
    private MenuItem redoItem;
    /**
     * Title of the quit prompt, chosen in onCreate from loadOption.
     */
    private String alertTitleString;

    private DrawPreferences drawPreferences;

    private ImageView colorButton;
    private PopupWindow objectActions;

    /**
     * Filled by the component injection in onCreate; used there to validate incoming file paths,
     * so injection must come first.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Creates an intent that starts this activity.
     *
     * @param context               the context creating the new intent
     * @param showColorPicker       whether to show the drawing controls
     * @param ignoreSessionTimer    whether to stop the session timer
     * @param canvasDimensions      a {@link CanvasDimensions} instance
     * @return {@link Intent} of this activity
     */
    public static Intent newIntent(final Context context, final boolean showColorPicker,
                                   final boolean ignoreSessionTimer, final CanvasDimensions canvasDimensions) {
        final Intent intent = new Intent(context, DMDrawActivity.class);
        intent.putExtra(SHOW_CONTROLS, showColorPicker);
        intent.putExtra(IGNORE_SESSION_TIMER, ignoreSessionTimer);
        // Without this extra maxWidth/maxHeight stay 0 until an image is loaded, so the canvas
        // size comes from shared preferences.
        if (canvasDimensions != null) {
            intent.putExtra(CANVAS_DIMENSIONS, canvasDimensions);
        }
        return intent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.draw_layout;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before fileCacheUtil validates the extra paths below and before anything reads
        // sharedPreferences for the canvas size.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // Colors picked in ColorPickerDialog arrive through shared LiveData, and this observer is
        // bound to the activity's lifecycle.
        ColorPickerDialog.Companion.getOnColorChangeLiveData().observe(this, this::onColorSelected);

        final ViewGroup layout =
                (ViewGroup) getLayoutInflater().inflate(R.layout.drawing_object_options_popup, null);
        final MaterialButton deleteButton = layout.findViewById(R.id.drawing_object_options_delete);
        deleteButton.setOnClickListener(v -> drawView.deleteCurrentObject());

        // Popup for the selected drawing object, shown and dismissed by toggleObjectOptions; its
        // delete button removes the current object from the view.
        objectActions = new PopupWindow(layout);
        objectActions.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        objectActions.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        objectActions.setFocusable(true);

        final Intent intent = getIntent();
        // Defaults: controls shown and the session timer left running.
        final boolean showControls = intent.getBooleanExtra(SHOW_CONTROLS, true);
        final boolean stopTimer = intent.getBooleanExtra(IGNORE_SESSION_TIMER, false);

        // Possibly handle canvas dimensions
        if (intent.hasExtra(CANVAS_DIMENSIONS)) {
            final CanvasDimensions dimensions = (CanvasDimensions) intent.getParcelableExtra(CANVAS_DIMENSIONS);
            if (dimensions != null) {
                final Integer maxHeight = dimensions.getHeight();
                final Integer maxWidth = dimensions.getWidth();
                // A width without a height, or the reverse, is ignored, leaving the size at 0 and
                // thus at the preference fallback.
                if (maxHeight != null && maxWidth != null) {
                    this.maxHeight = maxHeight;
                    this.maxWidth = maxWidth;
                }
                final Integer orientation = dimensions.getOrientation();
                if (orientation != null) {
                    // The orientation value is passed unchanged to setRequestedOrientation.
                    setRequestedOrientation(orientation);
                }
            }
        }
        // disable session timer
        if (stopTimer) {
            stopSessionTimer();
        }

        // make it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // preferences (for background and color)
        drawPreferences = new DrawPreferences(this);

        drawView = findViewById(R.id.draw_view);

        final View bottomPanel = findViewById(R.id.bottom_panel);
        if (showControls) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            // if showing controls is disabled, ensure the black stroke is set exclusively
            bottomPanel.setVisibility(View.GONE);
            drawView.setDrawColor(Color.BLACK, false);
            drawView.setPaintStyle(Paint.Style.STROKE, false);
            drawView.setDrawingMode(DrawingMode.DRAW, false);
            // The fixed width of 15 is used because the size spinner sits in the hidden panel.
            drawView.setDrawWidth(SIGNATURE_DRAW_WIDTH);
            drawView.setDrawingTool(DrawingTool.PEN, false);
        }

        // Zoom is on only when controls are shown, so the signature setup cannot zoom.
        drawView.setZoomEnabled(showControls);

        final Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationContentDescription(R.string.nav_button_back);
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }

        final DrawModeAdapter drawModeAdapter = new DrawModeAdapter(this, drawView);
        final DynamicWidthSpinner modeSpinner = findViewById(R.id.mode_spinner);
        modeSpinner.setAdapter(drawModeAdapter);
        modeSpinner.setOnItemSelectedListener(drawModeAdapter);

        // Tapping the overlay above the mode spinner opens a 200dp, two-column grid backed by the
        // same adapter; picking a cell sets that position on the spinner, whose listener (the
        // adapter) applies the mode, then the popup closes.
        findViewById(R.id.mode_spinner_foreground).setOnClickListener((view) -> {
            RelativeLayout parent = new RelativeLayout(this);
            final int width_px = (int) ViewUtil.dpToPixels(getResources(), 200);
            parent.setLayoutParams(new ViewGroup.LayoutParams(
                                           width_px,
                                           ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.setBackgroundResource(R.drawable.client_assessment_border);
            GridView gridView = new GridView(this);
            gridView.setAdapter(drawModeAdapter);
            gridView.setNumColumns(2);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(width_px, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(layoutParams);
            parent.addView(gridView);
            QuickAction quickAction = new QuickAction(this, R.style.PopupAnimation,
                                                      parent,
                                                      ContextCompat.getColor(this, R.color.comment_assessment_border), false, true);
            gridView.setOnItemClickListener((parent1, view1, position, id1) -> {
                modeSpinner.setSelection(position);
                quickAction.dismiss();
            });
            quickAction.show(view, -1, -1);
        });

        colorButton = findViewById(R.id.color);
        colorButton.setOnClickListener((view) -> showColorPicker());

        final Spinner sizeSpinner = findViewById(R.id.size_spinner);
        final DrawSizeAdapter drawSizeAdapter = new DrawSizeAdapter(this, drawView);
        sizeSpinner.setAdapter(drawSizeAdapter);
        // Starts the size spinner at the width position stored in DrawPreferences.
        sizeSpinner.setSelection(drawPreferences.getDrawWidthPosition());
        sizeSpinner.setOnItemSelectedListener(drawSizeAdapter);

        // Get intent, load type, and reference image.
        final Bundle bundle = intent.getExtras();

        // With no extras the session starts blank: the temp draw file is deleted so reset has
        // nothing to load, and output goes to the temp file path.
        if (bundle == null) {
            // Sensible defaults
            loadOption = "draw";
            refImage = null;
            savepointImage = new File(Collect.TMPDRAWFILE_PATH);
            savepointImage.delete();
            output = new File(Collect.TMPFILE_PATH);
        } else {
            loadOption = bundle.getString("option");

            if (loadOption == null) {
                loadOption = "draw";
            }

            // Each Uri extra is reduced to its path and checked by validateInternalFilePath; later
            // code treats a null result as no file.
            final Object value = bundle.get("refImage");

            if (value != null) {
                final String valueStr = ((Uri) value).getPath();
                refImage = fileCacheUtil.validateInternalFilePath(valueStr);
            }
            final Object backgroundImage = bundle.get("backgroundImage");
            if (backgroundImage != null) {
                final String valueStr = ((Uri) backgroundImage).getPath();
                refBackground = fileCacheUtil.validateInternalFilePath(valueStr);
            }
            final String savePointPath = bundle.getString("savepointImage");
            // A caller-supplied working copy is seeded from refImage only when it does not exist
            // yet; otherwise the temp draw file is deleted and reseeded from refImage when that
            // exists.
            if (savePointPath != null) {
                savepointImage = fileCacheUtil.validateInternalFilePath(savePointPath);
                if (savepointImage != null && !savepointImage.exists() && refImage != null && refImage.exists()) {
                    FileUtils.copyFile(refImage, savepointImage);
                }
            } else {
                savepointImage = new File(Collect.TMPDRAWFILE_PATH);
                savepointImage.delete();
                if (refImage != null && refImage.exists()) {
                    FileUtils.copyFile(refImage, savepointImage);
                }
            }
            // Without an output extra the image is written to the temp file path.
            final Object outputValue = bundle.get("output");
            // path to output the image
            if (outputValue != null) {
                final String valueStr = ((Uri) outputValue).getPath();
                output = fileCacheUtil.validateInternalFilePath(valueStr);
            } else {
                output = new File(Collect.TMPFILE_PATH);
            }
        }

        // Picks the quit prompt title: a signature-specific string, or the quit string filled with
        // "markup image" or "draw image".
        if ("signature".equals(loadOption)) {
            this.alertTitleString = getString(R.string.exit_signature);
        } else if ("annotate".equals(loadOption)) {
            this.alertTitleString = getString(R.string.quit_application,
                                              getString(R.string.markup_image));
        } else {
            this.alertTitleString = getString(R.string.quit_application,
                                              getString(R.string.draw_image));
        }

        // Set the title
        setTitle(" "); //do not display a title to conserve space

        // Posted to the view's queue so it runs after onCreate returns; undo/redo state, the
        // stored color and the last mode are applied first, and reset loads the images last.
        drawView.post(() -> {
            setUndoRedo();
            drawView.addOnDrawViewListener(onDrawViewListener);

            if (showControls) {
                onColorSelected(drawPreferences.getDrawColor());
                drawModeAdapter.setLastSelection(modeSpinner);
            }
            reset();
        });
    }

    private void showColorPicker() {
        // Offers the colors from the resource array with the stored draw color preselected; the
        // chosen color comes back through the LiveData observed in onCreate.
        final int[] colors = getResources().getIntArray(R.array.color_picker_options);
        ColorPickerDialog pickerDialog =
                ColorPickerDialog.Companion.newInstance(colors, drawPreferences.getDrawColor());
        pickerDialog.show(getSupportFragmentManager(), "showColorPicker");
    }

    /**
     * File work runs on the IO thread and the result is handed back through a main-looper Handler,
     * which calls setResult and finish.
     */
    private void saveAndClose() {
        final Handler handler = new Handler(Looper.getMainLooper());

        DMExecutors.ioThread(() -> {

            try {
                // Read once and reused for the IMAGE_CLEARED extra, so the flag matches whether
                // output was deleted or written.
                final boolean imageIsCleared = drawView.isBlankImage();

                // clean up existing output if needed
                if (imageIsCleared) {
                    org.apache.commons.io.FileUtils.deleteQuietly(output);
                } else {
                    // dispatch on the Capture to bitmap method of drawView to save the file
                    saveFile(output, Bitmap.CompressFormat.PNG);
                }

                // Copy the output to a uniquely named internal file.
                // We're passing it through to calling intent to set the form answer
                final File unique = fileCacheUtil.saveInternalFile(null, UUID.randomUUID().toString(), null, true);
                FileUtils.copyFile(output, unique);

                File overlay = null;
                // Only subclasses that return true from saveOverlay add a separate overlay file,
                // and only when the overlay is not blank.
                if (saveOverlay()) {
                    if (!drawView.isBlankOverlay()) {
                        final Bitmap overlayBmp = drawView.getContentBitmap();
                        overlay = fileCacheUtil.saveInternalFile(null, UUID.randomUUID().toString(), null, true);
                        saveImageToFile(overlay, overlayBmp, Bitmap.CompressFormat.PNG);
                    }
                }

                final File finalUnique = unique;
                final File finalOverlay = overlay;
                handler.post(() -> {
                    // pass full path and information about empty canvas
                    Intent intent = new Intent();
                    intent.putExtra(MERGED_IMAGE_PATH, finalUnique.getAbsolutePath());
                    intent.putExtra("IMAGE_CLEARED", imageIsCleared);
                    if (finalOverlay != null) {
                        intent.putExtra(OVERLAY_IMAGE_PATH, finalOverlay.getAbsolutePath());
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });

            } catch (FileNotFoundException e) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * When the view has zero width or height nothing is written and only an error is logged, so
     * outputFile keeps whatever it held before.
     */
    private void saveFile(final File outputFile, final Bitmap.CompressFormat compressFormat) throws FileNotFoundException {
        if (drawView.getWidth() != 0 && drawView.getHeight() != 0) {
            // bitmap from the drawing canvas
            final Bitmap bitmap = (Bitmap) drawView.createCapture(DrawingCapture.BITMAP)[0];
            saveImageToFile(outputFile, bitmap, compressFormat);
        } else {
            LogUtil.error(getClass().getSimpleName(), "view has zero width or zero height");
        }
    }

    private void saveImageToFile(final File outputFile, final Bitmap outputBitmap, final Bitmap.CompressFormat compressFormat) throws FileNotFoundException {
        // Passes quality 80 and the intent's encryption flag to the shared writer.
        BaseFileCacheUtil.saveImageToFile(outputFile, outputBitmap, DRAWING_QUALITY, isEncryptionEnabled(), compressFormat);
    }

    private void reset() {
        // reset() takes all the information stored in refImage, refBackground,
        // and optionally also in savepointImage and transfers it to the DrawView.

        try {
            // make sure there's a blank slate
            deleteImageFile();

            // if there exists an image for persistence, load it
            if (savepointImage != null && savepointImage.exists()) {
                // The working copy's size becomes the canvas size, replacing any intent
                // dimensions; e.g. an 800x600 file gives maxWidth 800 and maxHeight 600.
                final Bitmap bmp = loadBitmap(savepointImage.getAbsolutePath());
                maxWidth = bmp.getWidth();
                maxHeight = bmp.getHeight();
                drawView.setInitialBitmap(bmp);
            }

            if (refBackground != null && refBackground.exists()) {
                final Bitmap bmp = loadBitmap(refBackground.getAbsolutePath());
                // The background size replaces the canvas size only in subclasses that return true
                // here.
                if (useBackgroundImageDimensions()) {
                    maxHeight = bmp.getHeight();
                    maxWidth = bmp.getWidth();
                }
                drawView.setBackgroundImage(bmp);
            } else {
                // Clears any background set before when no background file exists.
                drawView.setBackgroundImage(null);
            }
        } catch (InvalidKeySpecException | InvalidAlgorithmParameterException
                | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | FileNotFoundException e) {
            // Cipher and file errors are rethrown unchecked, so they surface from the posted
            // callback that calls reset.
            throw new RuntimeException(e);
        }
    }

    /**
     * When encryption is on, the file is streamed through a CipherInputStream built from
     * CipherUtil's cipher and decoded from that stream; otherwise it is decoded straight from the
     * path.
     */
    private Bitmap loadBitmap(final String path) throws InvalidKeySpecException, InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, FileNotFoundException {
        if (isEncryptionEnabled()) {
            final InputStream fis = new FileInputStream(path);
            final Cipher cipher = CipherUtil.getInstance().getCipher(this, false);
            final CipherInputStream cis = new CipherInputStream(fis, cipher);
            return BitmapFactory.decodeStream(cis);
        } else {
            return BitmapFactory.decodeFile(path);
        }
    }

    /**
     * Deletes the working copy and recopies refImage when it exists, so reset loads refImage's
     * content, or no working copy when there is no refImage.
     */
    private void deleteImageFile() {
        savepointImage.delete();

        if (refImage != null && refImage.exists()) {
            FileUtils.copyFile(refImage, savepointImage);
        }
    }

    private void cancelAndClose() {
        // return a cancelled result
        setResult(RESULT_CANCELED);
        finish();
    }

    // Catch keyboard navigation and treat it like a swipe to avoid accidentally losing data while drawing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the quit prompt; DPAD left or right do so only with Alt held,
        // otherwise they fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                createQuitDrawDialog();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.isAltPressed()) {
                    createQuitDrawDialog();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        createQuitDrawDialog();
    }

    private void createQuitDrawDialog() {
        // If the drawing has changed then prompt user about saving
        if (drawView.hasChanged()) {
            // Three choices: stay (just closes the dialog), keep changes (saveAndClose) or leave
            // without saving (cancelAndClose).
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(alertTitleString)
                    .setNeutralButton(getString(R.string.do_not_exit), (dialog, id) -> dialog.cancel())
                    .setPositiveButton(R.string.keep_changes, (dialog, id) -> saveAndClose())
                    .setNegativeButton(R.string.do_not_save, (dialog, id) -> cancelAndClose())
                    .create();

            alertDialog.show();
        } else {
            // just quit if no changes have occurred.
            cancelAndClose();
        }
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.draw_activity, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Cached so setUndoRedo can update them; before this runs they are null and
        // setMenuItemEnabled skips them.
        undoItem = menu.findItem(R.id.draw_undo);
        redoItem = menu.findItem(R.id.draw_redo);

        setUndoRedo();

        return true;
    }

    private void setUndoRedo() {
        // drawView is null until onCreate finds it.
        if (drawView != null) {
            setMenuItemEnabled(undoItem, drawView.canUndo());
            setMenuItemEnabled(redoItem, drawView.canRedo());
        }
    }

    private void save() {
        saveAndClose();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.draw_clear) {
            drawView.restartDrawing();
            return true;
        } else if (itemId == R.id.draw_undo) {
            // The guard makes a tap on a stale menu item do nothing, and the menu state is
            // refreshed either way.
            if (drawView.canUndo()) {
                drawView.undo();
            }
            setUndoRedo();
            return true;
        } else if (itemId == R.id.draw_redo) {
            if (drawView.canRedo()) {
                drawView.redo();
            }
            setUndoRedo();
            return true;
        } else if (itemId == R.id.draw_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setMenuItemEnabled(@Nullable MenuItem menuItem, boolean enable) {
        if (menuItem == null) {
            return;
        }
        menuItem.setEnabled(enable);
        // Icons are tinted white when enabled and gray when disabled; mutate() gives this icon its
        // own drawable state, so the tint does not reach other drawables loaded from the same
        // resource.
        final int color = enable ? Color.WHITE : Color.GRAY;
        Drawable wrappedDrawable = menuItem.getIcon().mutate();
        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The canvas height passed in through the intent or taken from a loaded image.
     * If no height was set, the shared preferences value serves as a fallback.
     */
    @Override
    public int getCanvasHeight() {
        // E.g. with no dimensions extra and no working copy, maxHeight stays 0 and the preference
        // value is returned; a 1200x900 working copy makes this return 900.
        return maxHeight == 0 ? sharedPreferences.getDrawingCanvasHeight() : maxHeight;
    }

    /**
     * The canvas width passed in through the intent or taken from a loaded image.
     * If no width was set, the shared preferences value serves as a fallback.
     */
    @Override
    public int getCanvasWidth() {
        return maxWidth == 0 ? sharedPreferences.getDrawingCanvasWidth() : maxWidth;
    }

    @Override
    public void toggleObjectOptions(final boolean show, final Point point) {
        // The point is only logged; the popup is always placed at the bottom of the draw view.
        if (objectActions != null) {
            if (show) {
                LogUtil.debug("Showing popup at position " + point);
                objectActions.showAtLocation(drawView, Gravity.BOTTOM, 0, 0);
            } else {
                objectActions.dismiss();
            }
        }
    }

    protected boolean isEncryptionEnabled() {
        // Read from the intent on each call, defaulting to false.
        return getIntent().getBooleanExtra(ENCRYPTION_ENABLED, false);
    }

    @Override
    public void onColorSelected(int color) {
        // Reached from the LiveData observer and from the posted callback in onCreate, which
        // passes the stored color.
        drawView.setDrawColor(color, true);
    }

    protected boolean saveOverlay() {
        // Hook for subclasses; false means saveAndClose never writes an overlay file.
        return false;
    }

    /**
     * Hook for subclasses; false keeps the background image from setting the canvas size.
     */
    protected boolean useBackgroundImageDimensions() {
        return false;
    }

    /**
     * Result extra keys: overlay file path, merged image path; ENCRYPTION_ENABLED is read from the
     * incoming intent.
     */
    public static final String OVERLAY_IMAGE_PATH = "overlayImagePath";
    public static final String MERGED_IMAGE_PATH = "mergedImagePath";
    public static final String ENCRYPTION_ENABLED = "encryptionEnabled";
}
