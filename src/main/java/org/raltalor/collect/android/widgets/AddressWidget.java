/*
 * Text question widget whose input field comes from an app-wide factory instead of the parent
 * StringWidget's own field.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.application.Collect;

public class AddressWidget extends StringWidget {
    public AddressWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride) {
        super(context, prompt, readOnlyOverride);
    }

    @Override
    protected TextView createEditText(Context context) {
        // The factory is read from the Collect singleton each time a field is created, and its
        // view replaces the default one.
        return Collect.getInstance().getAddressWidgetViewFactory().createView(context);
    }

    public interface AddressWidgetViewFactory {
        EditText createView(Context context);
    }
}
