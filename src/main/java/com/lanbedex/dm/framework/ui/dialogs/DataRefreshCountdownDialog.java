/*
 * Reads the next data refresh time from shared preferences, turns it into whole seconds from now,
 * and drives a CountDownTimer that rewrites the alert's message on each one-second tick and
 * dismisses the dialog when it ends. The timer is created and started in onCreateDialog. It is
 * cancelled by the OK button, by the dialog's dismiss listener and by onDismiss, so it stops
 * whichever way the dialog closes.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * Dialog showing a countdown until the next data refresh time,
 * updated every second.
 */
public class DataRefreshCountdownDialog extends DialogFragment {
    /**
     * Injected at the start of onCreateDialog, before the refresh time is read.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Created in onCreateDialog; the OK button and onDismiss both assume it is non-null.
     */
    private CountDownTimer countDownTimer;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setPositiveButton(getString(R.string.date_refresh_delay_alert_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        countDownTimer.cancel();
                    }
                });
        // Placeholder message; it is replaced on each tick.
        builder.setMessage(" ");
        final AlertDialog alertDialog = builder.create();

        DateTime nextRefreshDate = new DateTime(sharedPreferences.getNextDataRefreshTime());
        // Whole seconds, with any fraction dropped; for example, 90.7 seconds ahead gives 90, so
        // the timer runs 90000 ms in 1000 ms ticks. A refresh time already in the past gives zero
        // or less, and the timer finishes at once and dismisses the dialog.
        int secondsToRefresh = Seconds.secondsBetween(DateTime.now(), nextRefreshDate).getSeconds();

        countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(secondsToRefresh),
                TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Context may be null if the dialog is dismissed before the
                // countdown timer is completed.
                if (alertDialog != null && getContext() != null) {
                    // The message shows the remaining milliseconds as formatted by
                    // DateUtil.formatTime.
                    alertDialog.setMessage(getString(R.string.data_refresh_delay,
                            DateUtil.formatTime(millisUntilFinished)));
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog when the countdown reaches zero.
                DataRefreshCountdownDialog.this.dismiss();
            }
        };
        countDownTimer.start();

        // DialogFragment replaces this listener with its own, so the timer is also cancelled in
        // onDismiss below, whichever way the dialog closes.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });

        return alertDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels the timer after the superclass has handled the dismissal, so no tick runs after
        // the dialog has closed.
        countDownTimer.cancel();
    }
}
