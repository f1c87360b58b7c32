/*
 * Runs doInBackground on a worker thread. It builds a FormDef from the cache or the XForm, copies
 * it into a CustomTriggersFormDef when trigger support is on, fills in the saved instance, and
 * creates the FormController positioned at the saved XPath. The waiting question is restored as
 * well. onPostExecute on the main thread stores the controller and reports success or errorMsg to
 * the listener. An activity result that arrives meanwhile is held in fields until the caller
 * collects it.
 */
package org.raltalor.collect.android.tasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.javarosa.core.model.FormDef;
import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.instance.InstanceInitializationFactory;
import org.javarosa.core.model.instance.TreeElement;
import org.javarosa.core.util.externalizable.DeserializationException;
import org.javarosa.core.util.externalizable.ExtUtil;
import org.javarosa.form.api.FormEntryController;
import org.javarosa.form.api.FormEntryModel;
import org.javarosa.xform.parse.XFormParser;
import org.javarosa.xform.util.XFormUtils;
import org.json.JSONObject;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.external.ExternalDataManager;
import org.raltalor.collect.android.listeners.FormLoaderListener;
import org.raltalor.collect.android.logic.CustomTriggersFormDef;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.utilities.FileUtils;

/**
 * Loads a form in the background: parses its XForm (or reads the cached copy), fills in a saved
 * instance when there is one and moves to a saved position. The result goes to the listener on
 * the main thread.
 */
public class FormLoaderTask extends AsyncTask<String, String, FormController> {
    private static final String TAG = "FormLoaderTask";

    /**
     * Paths and flags fixed at construction and read only by doInBackground.
     */
    private final String instancePath;
    private final String xpath;
    private final String waitingXPath;
    private final JSONObject externalData;
    private final boolean triggerSupportEnabled;

    private FormLoaderListener formLoaderListener;
    private FormController formController;
    private ExternalDataManager externalDataManager;
    /**
     * Set on the worker thread when loading fails and read in onPostExecute for loadingError.
     */
    private String errorMsg;

    /**
     * Set by setActivityResult and read back by the caller through the getters; destroy clears the
     * intent only.
     */
    private boolean pendingActivityResult = false;
    private int requestCode = 0;
    private int resultCode = 0;
    private Intent intent = null;

    /**
     * @param instancePath saved instance to fill in, or null for a new one
     * @param xpath        position to open at (FormController.getXPath), or null for the start
     * @param waitingXPath question waiting for data from another screen, or null
     */
    public FormLoaderTask(String instancePath, String xpath, String waitingXPath, JSONObject externalData,
                          boolean triggerSupportEnabled) {
        this.instancePath = instancePath;
        this.xpath = xpath;
        this.waitingXPath = waitingXPath;
        this.externalData = externalData;
        this.triggerSupportEnabled = triggerSupportEnabled;
    }

    @Override
    protected FormController doInBackground(String... path) {
        // Only the first argument is used, as the path of the XForm file.
        String formPath = path[0];
        File formXml = new File(formPath);
        try {
            FormDef formDef = getFormDef(formPath, formXml);
            if (formDef == null) {
                errorMsg = "Error reading XForm file";
                return null;
            }
            // With trigger support the form runs as a CustomTriggersFormDef that keeps a saved
            // instance's values as they were saved.
            if (triggerSupportEnabled) {
                CustomTriggersFormDef customFormDef = new CustomTriggersFormDef();
                // Writing the parsed definition out and reading it back through JavaRosa's
                // externalizable format copies its contents into the subclass.
                ExtUtil.deserialize(ExtUtil.serialize(formDef), customFormDef);
                customFormDef.setShouldTrustPreviouslyCommittedAnswer(true);
                customFormDef.setShouldEvaluateTriggerablesOnSavedInstanceLoad(false);
                formDef = customFormDef;
            }

            FormEntryController formEntryController = new FormEntryController(new FormEntryModel(formDef));
            // A null path means a new, empty instance, and the controller gets a null instance
            // path.
            File instanceFile = instancePath == null ? null : new File(instancePath);
            // The saved data is imported before initialising, so initialising sees it.
            if (instanceFile != null && instanceFile.exists() && importData(instanceFile, formEntryController)) {
                formDef.initialize(false, new InstanceInitializationFactory());
            } else {
                formDef.initialize(true, new InstanceInitializationFactory());
            }

            externalDataManager = new ExternalDataManager(externalData);

            // E.g. forms/survey.xml gives forms/survey-media beside it.
            File mediaFolder = new File(formXml.getParent(), FilenameUtils.getBaseName(formXml.getName()) + "-media");
            FormController controller = new FormController(mediaFolder, formEntryController, instanceFile);
            if (xpath != null) {
                // getIndexFromXPath puts the position back as it found it, so the jump here is
                // what moves it; an XPath that is not found leaves the form at its beginning.
                FormIndex index = controller.getIndexFromXPath(xpath);
                if (index != null) {
                    controller.jumpToIndex(index);
                }
            }
            if (waitingXPath != null) {
                // Stores null when the waiting XPath is not found.
                controller.setIndexWaitingForData(controller.getIndexFromXPath(waitingXPath));
            }
            return controller;
        } catch (IOException | DeserializationException | RuntimeException e) {
            LogUtil.error(TAG, "Form load failed", e);
            // Falls back to the exception's class name when it has no message, e.g.
            // "NullPointerException".
            errorMsg = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            return null;
        }
    }

    /**
     * Fills the form's instance from a saved instance file; false when the file's root does not
     * match the form, in which case the form starts empty.
     */
    private static boolean importData(File instanceFile, FormEntryController formEntryController) {
        FormDef formDef = formEntryController.getModel().getForm();
        // The saved file is parsed into a data model with no form definition attached.
        TreeElement savedRoot = XFormParser.restoreDataModel(FileUtils.getFileAsBytes(instanceFile), null).getRoot();
        // A deep copy of the template is filled, so the form's own root changes only once the
        // saved data has been accepted.
        TreeElement templateRoot = formDef.getInstance().getRoot().deepCopy(true);
        // The saved root must have the same name and be the first instance (multiplicity 0);
        // otherwise nothing is imported.
        if (!savedRoot.getName().equals(templateRoot.getName()) || savedRoot.getMult() != 0) {
            LogUtil.error(TAG, "Saved form instance does not match template form definition");
            return false;
        }
        // Copies the saved values into the copied template's structure before it replaces the
        // form's root.
        templateRoot.populate(savedRoot, formDef);
        formDef.getInstance().setRoot(templateRoot);
        // Translated texts are looked up again for the restored nodes.
        if (formEntryController.getModel().getLanguages() != null) {
            // Re-applies the current language, and only for forms that have translations.
            formDef.localeChanged(formEntryController.getModel().getLanguage(), formDef.getLocalizer());
        }
        return true;
    }

    /**
     * The form definition of an XForm file, read from the cache when the same content was parsed
     * before and cached otherwise; null when the file cannot be parsed.
     */
    public static FormDef getFormDef(String formPath, File formXml) {
        File cacheFile = getCacheFile(formXml);
        // A cache hit skips parsing; a cache file that cannot be read is deleted, and the form is
        // parsed again and cached anew.
        if (cacheFile != null && cacheFile.exists()) {
            FormDef cached = readCache(cacheFile);
            if (cached != null) {
                return cached;
            }
            cacheFile.delete();
        }

        FormDef formDef;
        // Parse failures, whether I/O or runtime, give null instead of propagating.
        try (InputStream is = new FileInputStream(formPath)) {
            formDef = XFormUtils.getFormFromInputStream(is);
        } catch (IOException | RuntimeException e) {
            LogUtil.error(TAG, "Cannot parse " + formPath, e);
            return null;
        }
        // The cache is written only after a successful parse and only when a cache file name could
        // be made.
        if (formDef != null && cacheFile != null) {
            writeCache(formDef, cacheFile);
        }
        return formDef;
    }

    private static File getCacheFile(File formXml) {
        // With no cache folder or no form file, there is no cache and the form is always parsed.
        if (Collect.CACHE_PATH == null || !formXml.exists()) {
            return null;
        }
        // The name is the MD5 of the file's contents, so an edited form gets a new cache entry and
        // an unchanged one reuses it.
        String hash = FileUtils.getMd5Hash(formXml);
        return hash == null ? null : new File(Collect.CACHE_PATH, hash + ".formdef");
    }

    private static FormDef readCache(File cacheFile) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(cacheFile))) {
            FormDef formDef = new FormDef();
            // Reading relies on JavaRosa's default prototypes to rebuild the serialised classes.
            formDef.readExternal(in, ExtUtil.defaultPrototypes());
            return formDef;
        } catch (IOException | DeserializationException | RuntimeException e) {
            LogUtil.error(TAG, "Cannot read cached form " + cacheFile.getName(), e);
            return null;
        }
    }

    private static void writeCache(FormDef formDef, File cacheFile) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(cacheFile))) {
            formDef.writeExternal(out);
        } catch (IOException | RuntimeException e) {
            LogUtil.error(TAG, "Cannot cache form " + cacheFile.getName(), e);
            // A partly written file is deleted so that a later load does not read it.
            cacheFile.delete();
        }
    }

    @Override
    protected void onPostExecute(FormController controller) {
        // Shares the lock with setFormLoaderListener, so a listener attached during delivery is
        // either notified here or sees the stored controller. Without a listener the result is
        // only stored, for getFormController.
        synchronized (this) {
            formController = controller;
            if (formLoaderListener != null) {
                if (controller == null) {
                    formLoaderListener.loadingError(errorMsg);
                } else {
                    formLoaderListener.loadingComplete(this);
                }
            }
        }
    }

    public void setFormLoaderListener(FormLoaderListener listener) {
        synchronized (this) {
            formLoaderListener = listener;
        }
    }

    public FormController getFormController() {
        return formController;
    }

    public ExternalDataManager getExternalDataManager() {
        return externalDataManager;
    }

    /**
     * Keeps a result that arrived while the form was loading, to be delivered once it has loaded.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent intent) {
        // The flag stays set until the task is discarded; destroy does not clear it.
        this.pendingActivityResult = true;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public boolean hasPendingActivityResult() {
        return pendingActivityResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Drops the loaded form and pending result; the external data stays available.
     */
    public void destroy() {
        // Clears the controller and the held intent; the request and result codes and the pending
        // flag keep their values.
        formController = null;
        intent = null;
    }
}
