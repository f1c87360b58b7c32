/*
 * Binds one DynamicScreenItem row. The item formats its own title, content and ancillary text from
 * the view and list screen definitions. The row gets a selector background and a click handler
 * only when canView is true and the subclass supplies a listener through getOnClickListener, which
 * bindData asks for on every bind.
 */
package com.lanbedex.dm.framework.adapters.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.db.DynamicScreenItem;

public abstract class BaseDynamicScreenItemViewHolder extends DetailItemViewHolder<DynamicScreenItem> {
  private final Context context;
  private final TextView titleView;
  private final TextView contentView;
  private final TextView ancillaryView;
  private final DynamicScreenData viewDynamicScreen;
  private DynamicScreenData listDynamicScreen;
  private final boolean canView;

  public BaseDynamicScreenItemViewHolder(@NonNull View itemView, Context context,
                                         DynamicScreenData viewDynamicScreen, DynamicScreenData listDynamicScreen, boolean canView) {
    super(itemView);
    this.context = context;
    this.viewDynamicScreen = viewDynamicScreen;
    this.listDynamicScreen = listDynamicScreen;
    titleView = itemView.findViewById(R.id.row_dynamic_screen_item_title);
    contentView = itemView.findViewById(R.id.row_dynamic_screen_item_content);
    ancillaryView = itemView.findViewById(R.id.row_dynamic_screen_item_ancillary);
    this.canView = canView;
  }

  @Override
  public void bindData(DynamicScreenItem item, int position) {
    titleView.setText(item.getFormattedTitleText(viewDynamicScreen, listDynamicScreen, context));
    contentView.setText(item.getFormattedContentText(viewDynamicScreen, listDynamicScreen, context));
    ancillaryView.setText(item.getFormattedAncillaryText(viewDynamicScreen, listDynamicScreen, context));

    // The listener is requested on each bind, so a subclass can base it on the state at bind time.
    View.OnClickListener clickListener = getOnClickListener();

    if (canView && clickListener != null) {
      itemView.setBackgroundResource(R.drawable.list_selector);
      itemView.setOnClickListener(clickListener);
    } else {
      // Otherwise the row gets a transparent background in place of the selector, so it shows no
      // press feedback.
      itemView.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  /**
   * Returning null leaves the row without press feedback, the same as when canView is false.
   */
  protected abstract View.OnClickListener getOnClickListener();
}
