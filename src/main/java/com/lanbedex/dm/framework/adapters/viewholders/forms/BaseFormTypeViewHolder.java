/*
 * Base for form-type rows. It looks up the text, divider and content views once in the constructor
 * and sets the row text from the item's display text on each bind. Subclasses call this bindTo
 * first and then reach the divider and content views through package-private fields.
 */
package com.lanbedex.dm.framework.adapters.viewholders.forms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;

public abstract class BaseFormTypeViewHolder extends RecyclerView.ViewHolder {
  protected final TextView textView;
  final View contentView;
  final View dividerView;

  BaseFormTypeViewHolder(View itemView) {
    super(itemView);
    this.textView = itemView.findViewById(R.id.row_form_type_text);
    this.dividerView = itemView.findViewById(R.id.row_form_type_divider);
    this.contentView = itemView.findViewById(R.id.row_form_type_content);
  }

  public void bindTo(FormTypeItem item, int position) {
    this.textView.setText(item.getDisplayText());
  }
}
