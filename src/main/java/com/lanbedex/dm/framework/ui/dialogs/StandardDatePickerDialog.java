package com.lanbedex.dm.framework.ui.dialogs;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.utils.LogUtil;

/**
 * An extended date picker dialog that listens for screen change intent to allow for it to be
 * dismissed.
 */
public class StandardDatePickerDialog extends DatePickerDialog {
  /**
   * Kept so onStart and onStop use the same LocalBroadcastManager instance for register and
   * unregister.
   */
  private Context context;

  /**
   * Within the broadcast receiver, the dialog is dismissed.
   */
  private final BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context receiverContext, final Intent intent) {
      // dismiss can throw IllegalArgumentException when the window is no longer attached; then the
      // receiver is removed so later broadcasts do nothing.
      try {
        dismiss();
      } catch (IllegalArgumentException exception) {
        LogUtil.error(getClass().getName(), exception);
        LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(dismissReceiver);
      }
    }
  };

  /**
   * Constructor for the standard date picker dialog, taking in the main context, the call back
   * and details of the default date selected.
   * @param context - The main Context from where the dialog was instantiated
   * @param callBack - The listener that is notified when a date has been selected
   * @param year - The initial year identifier
   * @param monthOfYear - The initial month identifier
   * @param dayOfMonth - The initial day of month identifier
   */
  public StandardDatePickerDialog(final Context context, final OnDateSetListener callBack,
      final int year, final int monthOfYear, final int dayOfMonth) {
    super(context, callBack, year, monthOfYear, dayOfMonth);
    this.context = context;
  }

  /**
   * Called on start of the dialog, registering the receiver.
   */
  @Override
  protected void onStart() {
    super.onStart();
    // Registered only while the dialog is started, so a "screenChange" broadcast dismisses only a
    // visible dialog.
    LocalBroadcastManager.getInstance(context).registerReceiver(dismissReceiver,
        new IntentFilter("screenChange"));
  }

  /**
   * Called on stop of the dialog, unregistering the receiver.
   */
  @Override
  protected void onStop() {
    // Unregistered before super.onStop so no broadcast arrives mid-stop.
    LocalBroadcastManager.getInstance(context).unregisterReceiver(dismissReceiver);
    super.onStop();
  }
}
