/*
 * Fills a FormSpinner from the code table named at construction, taken from CodeLookupCollection.
 * It keeps only the codes that the form filter, when one is set, marks as visible. codeTableName
 * is assigned before initAdapter runs.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.FormGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * CodeLookup UI component.
 *
 */
public class FormCodeLookupSpinner extends FormSpinner
{

  private final String codeTableName;

  public FormCodeLookupSpinner(final Context context,
      final String  propertyName,
      final String  codeTableName,
      final SpannableStringBuilder labelText,
      final boolean mandatoryField,
      final FormGenerator.FormFilter filter,
      final int position)
  {
    super(context, propertyName, labelText, mandatoryField, filter, position);
    this.codeTableName = codeTableName;
    initAdapter(context, labelText.toString());
  }

  @Override
  protected List<SpinnerListItem> loadOptions()
  {
    // Entries keep the table's order; each one becomes at most one list item.
    List<CodeLookupEntry> entries = CodeLookupCollection.getInstance().getTable(codeTableName);
    List<SpinnerListItem> listItems = new ArrayList<SpinnerListItem>();
    for (int index = 0; index < entries.size(); index++) {
      CodeLookupEntry entry = entries.get(index);
      FormGenerator.FormFilter filter = getFilter();
      // The filter is read for each entry; a null filter keeps every entry.
      if ((filter == null) || filter.isVisible(this, entry.getCode())) {
        // Each item carries the entry's code, display value and read-only flag.
        SpinnerListItem listItem = new SpinnerListItem(entry.getCode(), entry.getValue(), entry.isReadOnly());
        listItems.add(listItem);
      }
    }
    return listItems;
  }

}
