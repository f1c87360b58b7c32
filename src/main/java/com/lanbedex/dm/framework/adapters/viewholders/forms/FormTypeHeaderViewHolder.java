/*
 * Renders a header row in the form-type list: the text comes from the base bind, and the divider
 * is hidden at position 0 and shown at every other position.
 */
package com.lanbedex.dm.framework.adapters.viewholders.forms;

import android.view.View;

import com.lanbedex.dm.framework.forms.types.FormTypeItem;

public class FormTypeHeaderViewHolder extends BaseFormTypeViewHolder{

  public FormTypeHeaderViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bindTo(FormTypeItem item, int position) {
    super.bindTo(item, position);
    // The first row has nothing above it to separate from, so only later headers draw the divider.
    if(position == 0){
      this.dividerView.setVisibility(View.GONE);
    } else {
      this.dividerView.setVisibility(View.VISIBLE);
    }
  }
}
