package org.raltalor.collect.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import org.raltalor.collect.android.R;
import org.raltalor.collect.android.widgets.QuestionWidget;

/**
 * A builder class for constructing Button widgets.
 * This class provides methods to configure and build Button widgets with various properties.
 *
 */
public class ButtonBuilder {

    private Context context;
    private String text;
    private ViewGroup parent;
    private boolean readOnly;


    public ButtonBuilder(Context context) {
        this.context = context;
    }

    /**
     * Sets the readOnly state of the Button.
     *
     * @param readOnly True if the Button should be read-only, false otherwise.
     * @return This ButtonBuilder instance for method chaining.
     */
    public ButtonBuilder readOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    /**
     * Sets the parent ViewGroup for the Button.
     *
     * @param parent The parent ViewGroup to which the Button will be added.
     * @return This ButtonBuilder instance for method chaining.
     */
    public ButtonBuilder withParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /**
     * Sets the text of the Button.
     *
     * @param text The text to be displayed on the Button.
     * @return This ButtonBuilder instance for method chaining.
     */
    public ButtonBuilder withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Sets the text of the Button using a text resource ID.
     *
     * @param textHolder The resource ID of the text to be displayed on the Button.
     * @return This ButtonBuilder instance for method chaining.
     */
    public ButtonBuilder withTextResource(@StringRes int textHolder) {
        this.text = context.getString(textHolder);
        return this;
    }

    /**
     * Builds the Button widget.
     *
     * @return The constructed Button widget.
     */
    public Button build() {
        // Inflating with the parent but attachToRoot false gives the button the parent's layout
        // params without adding it; the caller still has to add it to a view.
        Button button = (Button) LayoutInflater.from(context).inflate(R.layout.borderless_button, parent, false);
        // Each build gets a fresh id, so several buttons from one builder never share an id.
        button.setId(QuestionWidget.newUniqueId());
        button.setText(this.text);
        button.setTextColor(ContextCompat.getColor(context, R.color.accent));
        // Read-only only disables the button; it stays visible and keeps its text.
        button.setEnabled(!readOnly);
        return button;
    }

    /**
     * Builds a Button widget for capturing an image.
     *
     * @return The constructed Button widget for capturing an image.
     */
    public Button buildCaptureImageButton() {
        // This overwrites any text set earlier, and the builder keeps it for later builds.
        withTextResource(R.string.capture_image);
        return build();
    }

    /**
     * Builds a Button widget for capturing audio.
     *
     * @return The constructed Button widget for capturing audio.
     */
    public Button buildCaptureAudioButton() {
        withTextResource(R.string.capture_audio);
        return build();
    }

    /**
     * Builds a Button widget for choosing audio.
     *
     * @return The constructed Button widget for choosing audio.
     */
    public Button buildChooseAudioButton() {
        // Same as the other presets: the text persists on this builder after the call.
        withTextResource(R.string.choose_sound);
        return build();
    }
}
