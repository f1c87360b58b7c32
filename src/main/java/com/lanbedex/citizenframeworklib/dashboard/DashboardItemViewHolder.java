/*
 * Binds one DashboardRow onto a dashboard card: title, optional subtitle and footer, a description
 * with a line limit chosen by the row, and an icon. The row's actions are spread over the card:
 * the first goes to the primary button, the second to the second button, and any further ones go
 * into a fresh overflow spinner. Choosing an overflow entry runs its action and snaps the spinner
 * back. updateButton then shows or hides each control with its container, and the description gets
 * bottom padding only when no action is shown.
 */
package com.lanbedex.citizenframeworklib.dashboard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.DashboardRow;
import com.lanbedex.dm.framework.adapters.CardOverflowAdapter;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class DashboardItemViewHolder extends BaseDMViewHolder<DashboardRow> {
  private final TextView primaryText;
  private final TextView subtitleText;
  private final TextView descriptionText;
  private final TextView footer;
  private final View actionButtonContainer;
  private final
  View actionButtonSecondContainer;
  private final Button actionButton;
  private final Button actionButtonSecond;
  private final ImageView itemIcon;
  private final Spinner overflowSpinner;
  /**
   * Supplied by the adapter from the card_padding dimension, and applied below the description
   * only for cards with no actions.
   */
  private int bottomPadding;

  public DashboardItemViewHolder(View itemView, int bottomPadding) {
    super(itemView);
    primaryText = itemView.findViewById(R.id.primary_text);
    subtitleText = itemView.findViewById(R.id.subtitle_text);
    descriptionText = itemView.findViewById(R.id.descriptionText);
    footer = itemView.findViewById(R.id.dashboard_item_footer);
    actionButtonContainer = itemView.findViewById(R.id.dashboard_item_action_container);
    actionButtonSecondContainer = itemView.findViewById(R.id.dashboard_item_action_second_container);
    actionButton = itemView.findViewById(R.id.dashboard_item_action);
    actionButtonSecond = itemView.findViewById(R.id.dashboard_item_action_second);
    itemIcon = itemView.findViewById(R.id.icon);
    overflowSpinner = itemView.findViewById(R.id.dashboard_item_overflow);
    this.bottomPadding = bottomPadding;
  }

  @Override
  public void bindData(DashboardRow dashboardItem, int position) {
    primaryText.setText(dashboardItem.getTitle());
    // Secondary text fills the subtitle view first. A non-empty subtitle below replaces it, and an
    // empty one hides the view altogether.
    subtitleText.setText(dashboardItem.getSecondaryText());
    String subtitle = dashboardItem.getSubtitle();
    if (StringUtil.isNullOrEmpty(subtitle)) {
      subtitleText.setVisibility(View.GONE);
    } else {
      subtitleText.setText(subtitle);
      subtitleText.setVisibility(View.VISIBLE);
    }
    descriptionText.setText(dashboardItem.getDescription());
    itemIcon.setImageDrawable(dashboardItem.getIcon());
    descriptionText.setMaxLines(dashboardItem.getMaxDescriptionLines());

    final String footerText = dashboardItem.getFooter();
    if (StringUtil.isNullOrEmpty(footerText)) {
      footer.setVisibility(View.GONE);
    } else {
      footer.setText(footerText);
      footer.setVisibility(View.VISIBLE);
    }

    // A new overflow adapter is made on every bind, so overflow actions from a row bound earlier
    // never carry over into a recycled holder.
    final CardOverflowAdapter overflowAdapter = new CardOverflowAdapter(itemView.getContext());
    overflowSpinner.setAdapter(overflowAdapter);
    overflowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) { // position 0 is not an overflow action item
          final Action action = overflowAdapter.getItem(position);
          final View.OnClickListener onClickListener = action.getOnClickListener();
          if(onClickListener != null) {
            onClickListener.onClick(view);
          }
          parent.setSelection(0); // set back to top position so that the user can select the card overflow again.
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });


    final List<? extends Action> actions = dashboardItem.getActions();
    final int actionCount = actions.size();
    // For example, with five actions, actions 0 and 1 label the two buttons and actions 2 to 4 are
    // added to the overflow adapter, with no button of their own.
    for(int index = 0; index < actionCount; index++) {
      final Action action = actions.get(index);
      Button button = null;
      if (index == 0) {
        button = actionButton;
      } else if (index == 1) {
        button = actionButtonSecond;
      } else {
        overflowAdapter.addItem(action);
      }
      if(button != null) {
        button.setText(action.getLabel());
        final View.OnClickListener onClickListener = action.getOnClickListener();
        if(onClickListener != null) {
          button.setOnClickListener(onClickListener);
        }
      }
    }
    // Visibility follows the count: 0 hides all three controls, 1 shows only the first button, 2
    // shows both buttons, and 3 or more also shows the overflow spinner.
    if (actionCount == 0) {
      updateButton(actionButton, actionButtonContainer, false);
      updateButton(actionButtonSecond, actionButtonSecondContainer, false);
      // The spinner has no separate container, so null is passed and updateButton leaves
      // containers alone.
      updateButton(overflowSpinner, null, false);
    } else if (actionCount == 1){
      updateButton(actionButton, actionButtonContainer, true);
      updateButton(actionButtonSecond, actionButtonSecondContainer, false);
      updateButton(overflowSpinner, null, false);
    } else if (actionCount == 2){
      updateButton(actionButton, actionButtonContainer, true);
      updateButton(actionButtonSecond, actionButtonSecondContainer, true);
      updateButton(overflowSpinner, null, false);
    } else {
      updateButton(actionButton, actionButtonContainer, true);
      updateButton(actionButtonSecond, actionButtonSecondContainer, true);
      updateButton(overflowSpinner, null, true);
    }
    // With no action row below it, the description takes the bottom padding itself. Otherwise the
    // padding is reset to zero, because a recycled holder may still carry it.
    if (actionCount == 0) {
      descriptionText.setPadding(0, 0, 0, bottomPadding);
    } else {
      descriptionText.setPadding(0, 0, 0, 0);
    }
    // The card itself takes no clicks and is skipped by accessibility services, leaving the
    // buttons and spinner as the parts that take input and are announced.
    itemView.setClickable(false);
    itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

  /**
   * Shows or hides a control and, when given, its container. It keeps clickability, enabled state,
   * focus and accessibility importance in step with visibility, so hidden controls cannot be
   * reached by touch, keyboard or screen reader.
   */
  private void updateButton(View button, View buttonContainer, boolean buttonShown) {
    if(button == null) {
      return;
    }
    if(buttonShown) {
      button.setVisibility(View.VISIBLE);
      if(buttonContainer != null) {
        buttonContainer.setVisibility(View.VISIBLE);
      }
    } else {
      button.setVisibility(View.GONE);
      if(buttonContainer != null) {
        buttonContainer.setVisibility(View.GONE);
      }
    }
    button.setClickable(buttonShown);
    button.setEnabled(buttonShown);
    button.setFocusable(buttonShown);
    button.setImportantForAccessibility(buttonShown? View.IMPORTANT_FOR_ACCESSIBILITY_YES: View.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

}
