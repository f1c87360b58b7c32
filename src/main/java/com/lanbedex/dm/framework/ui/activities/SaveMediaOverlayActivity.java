/*
 * Shows a preview of an image file named in the launch intent and lets the user enter a title for
 * it, with the subclass's default title shown as the hint. onCreate injects dependencies, decodes
 * the image, and fills the preview, the hint, the required-field label and the footer, then
 * restores any typed title. onSaveInstanceState writes that title back under DIALOG_TITLE so it
 * survives recreation. Subclasses supply getDefaultTitle and keep access to titleView.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;

import java.io.File;

import javax.inject.Inject;

import org.raltalor.collect.android.views.SuperscriptSpanAdjuster;

public abstract class SaveMediaOverlayActivity extends DMOverlayActivity {

    /**
     * Bundle key under which the typed title is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String DIALOG_TITLE = "dialogTitle";
    /**
     * Intent extra read as a plain file-system path and wrapped in a File, so it must be present
     * when the activity starts.
     */
    public static final String IMAGE = "imageUri";

    private Bitmap image;

    protected EditText titleView;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Override
    protected void attachContentView(ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_media_save, parent, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so fileCacheUtil is already set while the
        // superclass sets itself up, for example if it calls getBaseFileCacheUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);

        String path = getIntent().getStringExtra(IMAGE);
        File imageFile = new File(path);

        image = BaseImageUtil.getBitmapFromURI(Uri.fromFile(imageFile));

        ImageView imageView = (ImageView) findViewById(R.id.dialog_case_media_preview);
        imageView.setClickable(false);
        imageView.setImageBitmap(image);

        // Set default name
        titleView = (EditText) findViewById(R.id.media_title_view);
        // The default title is only a hint, so the field's text stays empty until the user types
        // or a saved title is restored.
        titleView.setHint(getDefaultTitle());

        // Restore name if available (e.g. screen rotation)
        if (savedInstanceState != null && savedInstanceState.getSerializable(DIALOG_TITLE) != null) {
            // This runs only after recreation, when onSaveInstanceState has stored the field text;
            // a stored empty string is restored as empty text.
            String title = savedInstanceState.getString(DIALOG_TITLE);
            titleView.setText(title);
        }

        ((TextView) findViewById(R.id.label_view))
                .setText(getLabel(getString(R.string.dialog_video_title)));

        ((TextView) findViewById(R.id.media_footer))
                .setText(R.string.dynamic_form_required_message);

        setCloseIcon();
        setTitle(R.string.dialog_image_type);

    }

    /**
     * Supplies the hint shown in the title field while it is empty.
     */
    protected abstract String getDefaultTitle();

    // Display text on the field label with a red-asterisk "*"
    private SpannableStringBuilder getLabel(String text) {
        // Create a SpannableStringBuilder with the text of the label
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // The label is formatted with the asterisk passed as a separate argument, so where it
        // lands depends on the format string.
        stringBuilder.append(getString(R.string.question_mandatory_label, text, "*"));

        // Get the location of the asterisk
        int start = stringBuilder.toString().indexOf("*");
        // start is the first asterisk anywhere in the formatted text. For a result such as
        // "Name*", start is 4 and end is 5, so both spans cover only the asterisk. If the label
        // text itself contains an asterisk, that earlier one is styled instead.
        int end = start + 1;

        // Change the attributes of the asterisk to be superscripted and be red
        stringBuilder.setSpan(new SuperscriptSpanAdjuster(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        // Returns the field filled by this class's own injector.
        return fileCacheUtil;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore step in onCreate, and the superclass state is written first.
        outState.putString(DIALOG_TITLE, titleView.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_save, menu);
        return true;
    }

}
