/*
 * Builds one equal-width block for each PasswordStrength constant, with a text label below the
 * row, and repaints both from a PasswordValidation whenever the watched field changes.
 * attachToEditText creates the validator and rates the text already present once, without
 * animation. It then registers a TextWatcher that rates every edit with animation. show gives each
 * block its own level together with the current rating, and copies the rating's text to the label.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import org.raltalor.collect.android.R;
import org.raltalor.collect.android.views.password.PasswordStrength;
import org.raltalor.collect.android.views.password.PasswordStrengthValidator;
import org.raltalor.collect.android.views.password.PasswordValidation;

/**
 * A three-block strength meter with its label under a password field: a weak password lights the
 * first block, a moderate one two and a strong one all three, each in the colour of the rating.
 */
public class PasswordStrengthIndicator extends FrameLayout {
    /**
     * Cached enum values: block i is paired with the i-th constant, so adding a constant adds a
     * block.
     */
    private static final PasswordStrength[] LEVELS = PasswordStrength.values();

    private final PasswordStrengthBlock[] blocks = new PasswordStrengthBlock[LEVELS.length];
    private final TextView label;

    public PasswordStrengthIndicator(Context context) {
        this(context, null);
    }

    public PasswordStrengthIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new PasswordStrengthBlock(context);
            // A zero width with weight 1 splits the row evenly; the height and the gap are 4 dp
            // converted to pixels, e.g. 8 px at density 2.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (4 * density), 1);
            // The last block gets no end margin, so spacing appears only between blocks.
            params.setMarginEnd(i < blocks.length - 1 ? (int) (4 * density) : 0);
            row.addView(blocks[i], params);
        }
        column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        label = new AppCompatTextView(context);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answer_text));
        column.addView(label);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rates the field's text now and again after every change.
     */
    public void attachToEditText(EditText editText) {
        PasswordStrengthValidator validator = new PasswordStrengthValidator(getContext());
        // Shows the rating of any text already in the field before the first edit arrives.
        show(validator.validate(editText.getText().toString()), false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(validator.validate(s.toString()), true);
            }
        });
    }

    private void show(PasswordValidation validation, boolean animate) {
        for (int i = 0; i < blocks.length; i++) {
            // Every block receives its own level together with the one current rating, in the
            // order of LEVELS.
            blocks[i].setActive(LEVELS[i], validation.getPasswordStrength(), animate);
        }
        label.setText(validation.getText());
    }
}
