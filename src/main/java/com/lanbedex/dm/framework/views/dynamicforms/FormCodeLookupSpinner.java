/*
 * Spinner field whose options are read from the code lookup table named by codeTableName. Each
 * entry's code, value and read-only flag become a SpinnerListItem, in table order, unless the form
 * filter hides that code.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.FormGenerator;

import java.util.ArrayList;
import java.util.List;

public class FormCodeLookupSpinner extends FormSpinner {
    // name of the code lookup table the options are read from
    private final String codeTableName;

    public FormCodeLookupSpinner(Context context, String propertyName, String codeTableName, SpannableStringBuilder label, boolean isMandatory, FormGenerator.FormFilter filter, int position, String resultsKey) {
        super(context, propertyName, label, isMandatory, filter, position, resultsKey);
        // Set before initAdapter runs, so the table name is already in place for any option
        // loading it triggers.
        this.codeTableName = codeTableName;
        initAdapter(context, label.toString());
    }

    @Override
    protected List<SpinnerListItem> loadOptions() {
        List<CodeLookupEntry> entries = CodeLookupCollection.getInstance().getTable(codeTableName);
        List<SpinnerListItem> options = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            CodeLookupEntry entry = entries.get(i);
            // The filter is read for every entry; a null filter keeps all entries.
            FormGenerator.FormFilter formFilter = getFilter();
            if (formFilter == null || formFilter.isVisible(this, entry.getCode())) {
                options.add(new SpinnerListItem(entry.getCode(), entry.getValue(), entry.isReadOnly()));
            }
        }

        return options;
    }
}
