/*
 * Renders one clickable form-type row with optional information and star buttons. The constructor
 * wires up to three click handlers once; each looks up the current item through the FormTypeList
 * by adapter position and forwards it to the FormTypeClickListener as a row click, a
 * description-icon click or a star click. bindTo then shows or hides the information button for
 * each item. When starring is allowed, bindTo also swaps between filled and border star icons with
 * matching accessibility descriptions.
 */
package com.lanbedex.dm.framework.adapters.viewholders.forms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.forms.types.FormTypeClickListener;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypeList;
import com.lanbedex.dm.framework.utils.StringUtil;

public class FormTypeViewHolder extends BaseFormTypeViewHolder {
  private final boolean allowStarring;
  private final boolean showFormInformation;
  private final ImageButton informationButton;
  private final ImageView starButton;
  private final Drawable starBorderDrawable;
  private final Drawable starFilledDrawable;

  public FormTypeViewHolder(View itemView, boolean allowStarring, boolean showFormInformation,
                            final FormTypeClickListener formTypeClickListener,
                            final FormTypeList formTypeList) {
    super(itemView);
    this.allowStarring = allowStarring;
    this.showFormInformation = showFormInformation;
    Context context = itemView.getContext();
    // Both star drawables are tinted once per holder here, so binding only swaps references and
    // does no tinting.
    starBorderDrawable = DrawableUtil.getColouredDrawable(context, R.drawable.ic_star_border,
            R.color.form_type_star);
    starFilledDrawable = DrawableUtil.getColouredDrawable(context, R.drawable.ic_star_filled,
            R.color.form_type_star);

    // Set callback for when the item is clicked.
    itemView.setOnClickListener(view -> {
      // getAdapterPosition can be NO_POSITION while the list is updating; such a click is ignored.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
      // The position is read at click time rather than stored at bind time, so the item matches
      // the row's current place after the list has moved.
      formTypeClickListener.onClick(formTypeList.getFormTypeItem(getAdapterPosition()));
    });

    // Set callback for if the information button is clicked.
    informationButton = itemView.findViewById(R.id.row_form_type_information);
    starButton = itemView.findViewById(R.id.row_form_type_star);
    // The handler is set whatever showFormInformation is; bindTo turns off clicks on the button
    // whenever it is hidden.
    informationButton.setOnClickListener(v -> {
      if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
      formTypeClickListener.onDescriptionIconClick(formTypeList.getFormTypeItem(getAdapterPosition()));
    });

    if (allowStarring) {
      starButton.setVisibility(View.VISIBLE);
      // With a null listener the star still shows but has no click handler.
      if (formTypeClickListener != null) {
        starButton.setOnClickListener(v -> {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          formTypeClickListener.onStarClick(formTypeList.getFormTypeItem(getAdapterPosition()));
        });
      }
    } else {
      // With starring off the star takes no space in the layout, and bindTo never sets its image.
      starButton.setVisibility(View.GONE);
    }

    informationButton.setContentDescription(context.getString(R.string.form_info_button_content_description));
  }

  @Override
  public void bindTo(FormTypeItem item, int position) {
    super.bindTo(item, position);

    // The button shows only when information is enabled and the item has a description. For
    // example, a description of "" hides it. INVISIBLE keeps its space so rows stay aligned, and
    // making it unclickable stops the hidden button from catching taps.
    if (showFormInformation && !StringUtil.isNullOrEmpty(item.getDescriptionText())) {
      informationButton.setVisibility(View.VISIBLE);
      informationButton.setClickable(true);
    } else {
      informationButton.setVisibility(View.INVISIBLE);
      informationButton.setClickable(false);
    }

    if (allowStarring) {
      // The display text is put into the accessibility string so a screen reader says which form
      // it is and whether it is starred.
      String formDescription = item.getDisplayText();
      Context context = itemView.getContext();
      if (item.isStarred()) {
        starButton.setImageDrawable(starFilledDrawable);
        starButton.setContentDescription(context.getString(R.string.form_starred, formDescription));
      } else {
        starButton.setImageDrawable(starBorderDrawable);
        starButton.setContentDescription(context.getString(R.string.form_not_starred, formDescription));
      }
    }
  }
}
