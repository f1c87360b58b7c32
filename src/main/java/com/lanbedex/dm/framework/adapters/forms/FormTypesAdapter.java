/*
 * Provides the "all types" page of the form-type pager for a form-relatable record. It returns a
 * FormTypesFragment from getTypesFragment when the base adapter needs position 0.
 */
package com.lanbedex.dm.framework.adapters.forms;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.FormTypesFragment;

public class FormTypesAdapter extends BaseFormTypesPagerAdapter {
  private final FormRelatable formRelatable;

  public FormTypesAdapter(Context context, FragmentManager fragmentManager,
                          FormRelatable formRelatable, boolean showStarredForms) {
    super(context, fragmentManager, showStarredForms);
    this.formRelatable = formRelatable;
  }

  @Override
  BaseFormTypesFragment getTypesFragment() {
    // The record is passed on as its internal ID plus its relatable type converted with toString.
    return FormTypesFragment.newInstance(formRelatable.getInternalID(),
            formRelatable.getFormRelatableType().toString());
  }
}
