/*
 * Saves the current form session's filled-in XML into a FormInstance on a background thread and
 * hands a SaveFormResult to a listener on the UI thread. When the save marks the form complete,
 * answers are post-processed and validated first, and any failing status stops the save before
 * anything is stored.
 */
package com.lanbedex.dm.framework.forms;

import android.os.AsyncTask;

import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.IOException;
import java.sql.SQLException;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.javarosa.form.api.FormEntryController;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.logic.FormController;

/**
 * Background task that saves the filled-in form to the database.
 */
public class SaveFormToDBTask extends AsyncTask<Void, Void, SaveFormResult> {

    private static final String TAG = "SaveFormToDBTask";

    // result codes
    public final static int SAVED = 600;
    public final static int SAVE_ERROR = 601;

    private final boolean exit;  // requested to exit after save
    private final boolean markCompleted;  // the request is to close out the form
    private final FormInstance formInstance;

    private SaveFormListener saveFormListener;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * endReq becomes the exit flag and markCompleted decides whether validation runs; both are
     * copied into the result on success.
     */
    public SaveFormToDBTask(FormInstance formInstance, boolean endReq, boolean markCompleted) {
        this.exit = endReq;
        this.markCompleted = markCompleted;
        this.formInstance = formInstance;
    }

    @Override
    protected SaveFormResult doInBackground(Void... nothing) {
        // Reads the form controller held by the Collect singleton, so a form must be loaded there
        // when the task runs.
        FormController formController = Collect.getInstance().getFormController();
        SaveFormResult saveResult = new SaveFormResult();

        // validate answers if save is final
        if (markCompleted) {
            // enforce the constraints...
            formController.postProcessInstance();
            try {
                int validateStatus = formController.validateAnswers(true);
                if (validateStatus != FormEntryController.ANSWER_OK) {
                    // The validation status itself becomes the result, so callers can get a value
                    // other than SAVED or SAVE_ERROR, and the form data is left unchanged.
                    saveResult.setResult(validateStatus);
                    return saveResult;
                }
            } catch (Exception e) {
                LogUtil.error(SaveFormToDBTask.TAG, "Exception thrown while validating data on save", e);
                saveResult.setErrorMessage(e.getMessage());
                saveResult.setResult(SAVE_ERROR);
                return saveResult;
            }
        }
        // save to DB, just complete...
        String form;
        try {
            form = IOUtils.toString(formController.getFilledInFormXml().getPayloadStream());
        } catch (IOException e) {
            LogUtil.error(SaveFormToDBTask.TAG, "Exception while getting form data during save", e);
            saveResult.setErrorMessage(e.getMessage());
            saveResult.setResult(SAVE_ERROR);
            return saveResult;
        }
        formInstance.setFormData(form, true);

        // The instance always receives the new XML, but only instances that are not in memory are
        // written to the database, inside a transaction.
        if (!formInstance.isInMemory()) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    FormInstanceDao.getInstance().update(formInstance);
                }
            });
        }
        saveResult.setComplete(markCompleted);
        saveResult.setExit(exit);
        saveResult.setResult(SAVED);
        saveResult.setData(formInstance.getFormData());
        return saveResult;
    }

    @Override
    protected void onPostExecute(SaveFormResult result) {
        // Synchronized with setListener so that a listener set from another thread is seen here;
        // with no listener set, the result is dropped.
        synchronized (this) {
            if (saveFormListener != null && result != null) {
                saveFormListener.savingComplete(result);
            }
        }
    }

    /**
     * May be called before or after the task starts; only the listener present when onPostExecute
     * runs is notified.
     */
    public void setListener(SaveFormListener sl) {
        synchronized (this) {
            saveFormListener = sl;
        }
    }


}
