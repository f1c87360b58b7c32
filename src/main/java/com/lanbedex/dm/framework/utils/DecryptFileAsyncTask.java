/*
 * Decrypts a file on AsyncTask's background thread into the File passed to execute, and reports
 * the result to a listener on the main thread. The target is created first if absent.
 * CipherUtil.decryptFile receives this task so it can call updateProgress, which routes values
 * through publishProgress to the optional ProgressDialog. A null result means the target could not
 * be created.
 */
package com.lanbedex.dm.framework.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lanbedex.dm.core.encryption.DecryptFileComplete;

import java.io.File;
import java.io.IOException;

public class DecryptFileAsyncTask extends AsyncTask<File, Integer, File> {

    private final Context context;
    private final ProgressDialog progress;
    private final String encryptFile;
    private final DecryptFileComplete decryptCompleteListener;

    public DecryptFileAsyncTask(Context ctx, String encryptedFilePath,  DecryptFileComplete completeListener, ProgressDialog progressDialog) {
        encryptFile = encryptedFilePath;
        decryptCompleteListener = completeListener;
        context = ctx;
        progress = progressDialog;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if(progress != null) {
            if (values != null && values.length >= 1) {
                progress.setProgress(values[0]);
            }
        }

        super.onProgressUpdate(values);
    }

    @Override
    protected File doInBackground(File... files) {
        // Only the first argument is used; it is the output file, while the encrypted source path
        // comes from the constructor.
        File temp = files[0];
        if(!temp.exists()) {
            try {
                temp.createNewFile();
            } catch (IOException e) {
                // Failure to create the target gives the listener a null file.
                return null;
            }
        }

        CipherUtil cipherUtil = CipherUtil.getInstance();
        cipherUtil.decryptFile(encryptFile, temp.getAbsolutePath(), this);
        return temp;
    }

    /**
     * publishProgress is protected, so this public wrapper lets CipherUtil report progress from
     * the background thread.
     */
    public void updateProgress(int progress){
        publishProgress(progress);
    }

    @Override
    protected void onPostExecute(File decryptedFile) {
        super.onPostExecute(decryptedFile);

        // The listener is skipped for a cancelled task; it runs on the main thread.
        if( (decryptCompleteListener != null)   && !isCancelled()) {
            decryptCompleteListener.onDecryptComplete(decryptedFile);
        }
    }

}
