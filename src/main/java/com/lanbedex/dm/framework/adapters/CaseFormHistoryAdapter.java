/*
 * Backs a list view of case form instances, showing each instance's creation date and status in
 * one row. Tapping a row's tab closes the optional quick-action popup and opens the form instance
 * screen for that instance. Rows are recycled through a view holder stored as the view's tag. The
 * click listener is set again on every getView call, so a recycled row always opens the instance
 * now shown in it.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.ui.activities.FormInstanceActivity;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.QuickAction;

import java.util.List;

public class CaseFormHistoryAdapter extends BaseAdapter {

  private final Context context;
  private final LayoutInflater layoutInflater;
  private final List<CaseFormInstance> instances;
  private final QuickAction quickAction;

  public CaseFormHistoryAdapter(final Context context, final QuickAction quickAction, final List<CaseFormInstance> instances) {
    this.context = context;
    this.instances = instances;
    this.layoutInflater = LayoutInflater.from(context);
    this.quickAction = quickAction;
  }

  @Override
  public int getCount() {
    // A null list counts as empty. getItem has no such guard and relies on being asked only for
    // positions below this count.
    return (instances == null) ? 0 : instances.size();
  }

  @Override
  public CaseFormInstance getItem(final int position) {
    return instances.get(position);
  }

  @Override
  public long getItemId(final int position) {
    // The position doubles as the row ID, so an ID follows the slot rather than the instance when
    // the list changes.
    return position;
  }

  /**
   * Caches one inflated row's three child views, so findViewById runs once per inflated row
   * instead of on every bind.
   */
  private class ViewHolder {
    private final RelativeLayout formTab;
    private final TextView formDate;
    private final TextView formProgress;

    public ViewHolder(final View convertView) {
      this.formTab = (RelativeLayout) convertView.findViewById(R.id.form_tab);
      this.formDate = (TextView) convertView.findViewById(R.id.form_date);
      this.formProgress = (TextView) convertView.findViewById(R.id.form_progress);
    }
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    final CaseFormInstance currentItem = getItem(position);
    final ViewHolder holder;

    // With no recycled row to reuse, a new one is inflated and its holder attached as the tag.
    // Otherwise the tag stored earlier hands the holder back.
    if (convertView == null) {
      convertView = layoutInflater.inflate(R.layout.row_case_form_history, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Assign the row click
    holder.formTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // quickAction may be null, in which case there is no popup to close before leaving.
        if (CaseFormHistoryAdapter.this.quickAction != null) {
          CaseFormHistoryAdapter.this.quickAction.dismiss();
        }

        Transaction.run(new Transaction.Work() {
          @Override
          public void work() {
            final Intent intent = new Intent(context, FormInstanceActivity.class);

            //
            // Just set the instance ID into the intent.
            //
            intent.putExtra("internalCaseFormInstanceID", currentItem.getInternalID());
            // Only the internal ID travels, under the key internalCaseFormInstanceID, so any
            // screen reading it has to use that exact key.
            ViewUtil.startActivity(context, intent, true);
          }
        });
      }
    });

    // Assign the created date value, but in system timezone and in a human format
    holder.formDate.setText(DateUtil.getSystemFormattedHumanReadableDate(context, currentItem.getCreatedDateTime()));
    // The status string is shown exactly as the instance returns it, with no formatting.
    holder.formProgress.setText(currentItem.getStatus());

    return convertView;
  }
}
