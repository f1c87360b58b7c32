/*
 * Shows upload progress in a dialog. When the view is created, it sums the sizes of every queued
 * UploadRequest inside a transaction and keeps that sum as the starting total. It then shows the
 * item count, the megabytes left and the percent complete. While the dialog is resumed, an inner
 * UploadListener registered with Uploader re-reads the queue on each progress callback, redraws
 * the message against the starting total, and dismisses the dialog when the upload ends. The stop
 * button only sets a stop flag in shared preferences.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.upload.UploadListener;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class DataUploadDialog extends DialogFragment implements View.OnClickListener {

  @Inject
  LanbedexSharedPreferences sharedPreferences;

  /**
   * Decimal megabytes, so 2,500,000 bytes shows as 2.5.
   */
  private static final int BYTES_IN_MB = 1000000;
  private UploadListener uploadListener;
  /**
   * Queue size when the view was created; this is the fixed denominator for percent complete,
   * while the remaining bytes shrink as items finish.
   */
  private long totalBytesAtStart;

  public static DataUploadDialog newInstance() {
    return new DataUploadDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, 0);
    // Injection happens here, before any click can reach sharedPreferences in onClick.
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_data_upload, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    TextView headerText = view.findViewById(R.id.dialog_case_text);
    ImageView close = view.findViewById(R.id.dialog_close);

    Button stopButton = view.findViewById(R.id.dialog_data_upload_stop);

    headerText.setText(R.string.dialog_data_upload_header_label);
    close.setOnClickListener(this);
    stopButton.setOnClickListener(this);

    // The same listener object is reused across view recreation, so onPause removes exactly the
    // object that onResume added.
    if (uploadListener == null) uploadListener = new DataUploadDialogUploadListener();

    Transaction.run(new Transaction.Work() {
      @Override
      public void work() throws SQLException {
        List<UploadRequest> uploadRequests = UploadRequestDao.getInstance().listAll();

        int itemsRemaining = uploadRequests.size();
        long bytesRemaining = 0;
        for (UploadRequest uploadRequest : uploadRequests) {
          bytesRemaining += uploadRequest.getUploadSize();
        }

        totalBytesAtStart = bytesRemaining;

        setMessage(itemsRemaining, totalBytesAtStart, bytesRemaining);

        // The listener disables the button again once progress reports a single item left.
        if (itemsRemaining < 2) stopButton.setEnabled(false);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Progress is drawn only between onResume and onPause, because onPause unregisters this same
    // listener.
    Uploader.addListener(uploadListener);
  }

  @Override
  public void onPause() {
    Uploader.removeListener(uploadListener);
    super.onPause();
  }

  private void setMessage(int itemsRemaining, long totalBytesAtStart, long bytesRemaining) {
    TextView messageText = getView().findViewById( R.id.dialog_data_upload_text );

    // These defaults cover an empty queue: zero megabytes and 100.0% complete.
    String bytes = "0.000";
    String percent = "100.0%";

    if (bytesRemaining != 0) {
      // The pattern #.### drops trailing zeros, so 1,500,000 bytes shows as 1.5.
      bytes = new DecimalFormat("#.###").format((double) bytesRemaining / BYTES_IN_MB);
      // This avoids dividing by zero when the queue was already empty at the start. Example: a
      // start of 4,000,000 bytes with 1,000,000 left gives 1 - 0.25 = 0.75, shown as 75%.
      if (totalBytesAtStart != 0) {
        double percentCompleteScaled = 1.0 - ((double) bytesRemaining / totalBytesAtStart);
        percent = new DecimalFormat("#.#%").format(percentCompleteScaled);
      }
    }

    // Fills the three placeholders of the string resource; the item count goes through StringUtil
    // formatting.
    String message = getString(R.string.dialog_data_upload_text)
        .replace("((ITEMS))", StringUtil.getFormattedNumber(itemsRemaining))
        .replace("((SIZE))", String.valueOf(bytes))
        .replace("((PERCENT))", String.valueOf(percent));

    messageText.setText(message);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.dialog_data_upload_stop) {
      Button stopButton = getView().findViewById(R.id.dialog_data_upload_stop);
      stopButton.setText(R.string.dialog_data_upload_stopping);
      v.setEnabled(false);
      // Nothing here halts the upload directly; the dialog stays until onUploadEnd dismisses it or
      // the close icon is tapped.
      sharedPreferences.setStopUpload(true);
    } else {
      // Any other click, here the close icon, dismisses without setting the stop flag.
      dismiss();
    }
  }

  private class DataUploadDialogUploadListener extends UploadListener {
    @Override
    public void onUploadProgress(final int numberRemaining) {
      // Bytes are recomputed from the queue, because the callback reports only the number of items
      // remaining.
      Transaction.run(new Transaction.Work() {
        @Override
        public void work() throws SQLException {
          long bytesLeft = 0;
          List<UploadRequest> uploadRequests = UploadRequestDao.getInstance().listAll();
          for (UploadRequest uploadRequest : uploadRequests) {
            bytesLeft += uploadRequest.getUploadSize();
          }
          setMessage(numberRemaining, totalBytesAtStart, bytesLeft);
        }
      });

      if (numberRemaining == 1) getView().findViewById(R.id.dialog_data_upload_stop).setEnabled(false);
    }

    @Override
    public void onUploadEnd(boolean wasSuccessful) {
      // Dismisses on both success and failure.
      dismiss();
    }
  }
}
