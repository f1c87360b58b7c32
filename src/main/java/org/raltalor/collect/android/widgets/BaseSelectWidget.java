/*
 * Shared base for select widgets, giving subclasses an appearance check and the localized text
 * shown for an invalid item.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;

import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.logic.FormController;

public abstract class BaseSelectWidget extends QuestionWidget {
    public BaseSelectWidget(Context context, FormEntryPrompt prompt) {
        super(context, prompt);
    }

    protected boolean isClearInvalidSelectionAppearanceActive(FormEntryPrompt prompt) {
        // Matching is left to FormController.appearanceContainsElement, applied to the prompt's
        // raw appearance hint.
        return FormController.appearanceContainsElement(prompt.getAppearanceHint(), "clearInvalidSelections");
    }

    protected String getInvalidItemText() {
        return getContext().getString(R.string.invalid_selection);
    }
}
