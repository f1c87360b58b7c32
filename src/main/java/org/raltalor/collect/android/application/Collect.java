/*
 * Keeps one shared instance holding the application context, the current form controller, its
 * external data, and the delegates and listeners the app supplies, each with a plain getter and
 * setter. init must run before getInstance or the path fields are used. It derives the working
 * paths from the app's files folder, publishes the instance, and creates the folders, throwing
 * when they cannot be made. The setters only store references and may be called in any order. Each
 * getter returns null until the app sets the value.
 */
package org.raltalor.collect.android.application;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.io.File;

import org.javarosa.form.api.FormEntryCaption;
import org.raltalor.collect.android.external.ExternalDataManager;
import org.raltalor.collect.android.listeners.OnHelpClickListener;
import org.raltalor.collect.android.listeners.ScanCreditCardListener;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.utilities.HTMLUtil;
import org.raltalor.collect.android.widgets.AddressWidget;

/**
 * Process-wide state of the form engine: the form being filled in and the app's delegates for the
 * screens and services the engine cannot provide itself. Created once by the application.
 */
public class Collect {

    /**
     * Working folders under the app's private files, set by init; null before that.
     */
    public static String ODK_ROOT;
    /**
     * Example: for a files folder F, ODK_ROOT is F/odk, CACHE_PATH is F/odk/.cache, and the three
     * temp files tmp.jpg, tmpDraw.jpg and tmpCamera.jpg sit inside that cache folder.
     */
    public static String CACHE_PATH;
    public static String TMPFILE_PATH;
    public static String TMPDRAWFILE_PATH;
    public static String TMP_CAMERA_FILE_PATH;

    /**
     * Set only by init; null until then.
     */
    private static Collect instance;

    /**
     * Marks the app's launcher of the drawing screen.
     */
    public interface DrawActivityDelegate {
    }

    /**
     * Marks the app's launcher of the image viewer.
     */
    public interface ViewImageActivityDelegate {
    }

    public interface PasswordConfirmListener {
        void onPasswordConfirm(Context context, String title, String password, boolean showStrengthIndicator);
    }

    /**
     * Holds the application context rather than the caller's, so this long-lived object does not
     * keep an activity alive.
     */
    private Context applicationContext;
    private FormController formController;
    private ExternalDataManager externalDataManager;
    /**
     * Final and created with the instance, so observers can subscribe before any help is opened
     * and keep the same object.
     */
    private final MutableLiveData<FormEntryCaption> helpClickEvent = new MutableLiveData<>();

    private DrawActivityDelegate drawActivityDelegate;
    private ViewImageActivityDelegate viewImageActivityDelegate;
    private PasswordConfirmListener passwordConfirmListener;
    private ScanCreditCardListener scanCreditCardListener;
    private OnHelpClickListener onHelpClickListener;
    private AddressWidget.AddressWidgetViewFactory addressWidgetViewFactory;
    private HTMLUtil htmlUtil;

    public static Collect getInstance() {
        return instance;
    }

    /**
     * Makes this the shared instance and creates the working folders.
     */
    public void init(Context context) {
        applicationContext = context.getApplicationContext();
        ODK_ROOT = new File(applicationContext.getFilesDir(), "odk").getAbsolutePath();
        CACHE_PATH = ODK_ROOT + File.separator + ".cache";
        TMPFILE_PATH = CACHE_PATH + File.separator + "tmp.jpg";
        TMPDRAWFILE_PATH = CACHE_PATH + File.separator + "tmpDraw.jpg";
        TMP_CAMERA_FILE_PATH = CACHE_PATH + File.separator + "tmpCamera.jpg";
        // The instance is published before the folders are made, so if createODKDirs throws,
        // getInstance still returns this object with its paths set.
        instance = this;
        createODKDirs();
    }

    /**
     * Checks ODK_ROOT, then its .cache child. An existing folder is left alone, and a failed
     * mkdirs throws a RuntimeException. Called before init, ODK_ROOT is null and new File(null)
     * throws a NullPointerException.
     */
    public static void createODKDirs() {
        for (String dir : new String[]{ODK_ROOT, CACHE_PATH}) {
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                throw new RuntimeException("Cannot create directory " + dir);
            }
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public FormController getFormController() {
        return formController;
    }

    /**
     * Replaces any previous controller; passing null clears it.
     */
    public void setFormController(FormController formController) {
        this.formController = formController;
    }

    public ExternalDataManager getExternalDataManager() {
        return externalDataManager;
    }

    public void setExternalDataManager(ExternalDataManager externalDataManager) {
        this.externalDataManager = externalDataManager;
    }

    /**
     * Set to the question or group whose help the user opened.
     */
    public MutableLiveData<FormEntryCaption> getHelpClickEvent() {
        return helpClickEvent;
    }

    public DrawActivityDelegate getDrawActivityDelegate() {
        return drawActivityDelegate;
    }

    public void setDrawActivityDelegate(DrawActivityDelegate drawActivityDelegate) {
        this.drawActivityDelegate = drawActivityDelegate;
    }

    public ViewImageActivityDelegate getViewImageActivityDelegate() {
        return viewImageActivityDelegate;
    }

    public void setViewImageActivityDelegate(ViewImageActivityDelegate viewImageActivityDelegate) {
        this.viewImageActivityDelegate = viewImageActivityDelegate;
    }

    public PasswordConfirmListener getPasswordConfirmListener() {
        return passwordConfirmListener;
    }

    public void setPasswordConfirmListener(PasswordConfirmListener passwordConfirmListener) {
        this.passwordConfirmListener = passwordConfirmListener;
    }

    public ScanCreditCardListener getScanCreditCardListener() {
        return scanCreditCardListener;
    }

    public void setScanCreditCardListener(ScanCreditCardListener scanCreditCardListener) {
        this.scanCreditCardListener = scanCreditCardListener;
    }

    public OnHelpClickListener getOnHelpClickListener() {
        return onHelpClickListener;
    }

    public void setOnHelpClickListener(OnHelpClickListener onHelpClickListener) {
        this.onHelpClickListener = onHelpClickListener;
    }

    public AddressWidget.AddressWidgetViewFactory getAddressWidgetViewFactory() {
        return addressWidgetViewFactory;
    }

    public void setAddressWidgetViewFactory(AddressWidget.AddressWidgetViewFactory addressWidgetViewFactory) {
        this.addressWidgetViewFactory = addressWidgetViewFactory;
    }

    public HTMLUtil getHtmlUtil() {
        return htmlUtil;
    }

    public void setHtmlUtil(HTMLUtil htmlUtil) {
        this.htmlUtil = htmlUtil;
    }
}
