/*
 * Runs data entry for one stored form instance on top of a JavaRosa form controller kept on the
 * shared Collect singleton. loadForm copies the definition into a temp folder with placeholders
 * substituted, publishes user, client, participant and external-data values as JavaRosa
 * properties, then starts a FormLoaderTask; loadingComplete installs the controller and showForm
 * draws the first screen. Buttons, flings, callouts and activity results go through showNextView
 * or showPreviousView into createView and showView, which animate the swap in the question holder
 * and save answers, with SaveFormToDBTask for database saves. The host activity or parent fragment
 * supplies data through the nested interfaces, and a view model carries progress, callout and PDF
 * events.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.SettingsConstants;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.SaveFormListener;
import com.lanbedex.dm.framework.forms.SaveFormResult;
import com.lanbedex.dm.framework.forms.SaveFormToDBTask;
import com.lanbedex.dm.framework.forms.callouts.CallOutErrorHandler;
import com.lanbedex.dm.framework.forms.callouts.CalloutView;
import com.lanbedex.dm.framework.forms.index.FormIndexActivity;
import com.lanbedex.dm.framework.forms.instance.BaseFormInstanceContainerFragment;
import com.lanbedex.dm.framework.forms.overview.FormOverviewFragment;
import com.lanbedex.dm.framework.forms.overview.FormQuestionsActivity;
import com.lanbedex.dm.framework.forms.util.DeleteFormActionable;
import com.lanbedex.dm.framework.forms.util.FormEventParser;
import com.lanbedex.dm.framework.forms.util.FormFileFactory;
import com.lanbedex.dm.framework.forms.util.FormTransformerFactory;
import com.lanbedex.dm.framework.interfaces.OptionsMenuContainer;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.activities.MainActivity;
import com.lanbedex.dm.framework.ui.activities.PasswordConfirmationActivity;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceViewModel;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.javarosa.core.model.FormDef;
import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.IDag;
import org.javarosa.core.model.IDataReference;
import org.javarosa.core.model.IFormElement;
import org.javarosa.core.model.QuickTriggerable;
import org.javarosa.core.model.condition.EvaluationContext;
import org.javarosa.core.model.condition.IConditionExpr;
import org.javarosa.core.model.condition.Triggerable;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.StringData;
import org.javarosa.core.model.instance.TreeElement;
import org.javarosa.core.model.instance.TreeReference;
import org.javarosa.core.services.IPropertyManager;
import org.javarosa.debug.EvaluationResult;
import org.javarosa.form.api.FormEntryCaption;
import org.javarosa.form.api.FormEntryController;
import org.javarosa.form.api.FormEntryModel;
import org.javarosa.form.api.FormEntryPrompt;
import org.javarosa.xform.util.XFormUtils;
import org.javarosa.xpath.XPathConditional;
import org.javarosa.xpath.expr.XPathExpression;
import org.javarosa.xpath.expr.XPathFuncExpr;
import org.javarosa.xpath.expr.XPathStringLiteral;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.activities.FormIntentRequestCodes;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.exception.JavaRosaException;
import org.raltalor.collect.android.external.ExternalDataManager;
import org.raltalor.collect.android.external.ExternalDataUtil;
import org.raltalor.collect.android.listeners.AdvanceToNextListener;
import org.raltalor.collect.android.listeners.FormLoaderListener;
import org.raltalor.collect.android.logic.CustomTriggersFormDef;
import org.raltalor.collect.android.logic.DocumentBuilderHelper;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.logic.PropertyManager;
import org.raltalor.collect.android.provider.FormsProviderAPI;
import org.raltalor.collect.android.tasks.FormLoaderTask;
import org.raltalor.collect.android.utilities.CameraContainer;
import org.raltalor.collect.android.utilities.FileUtils;
import org.raltalor.collect.android.utilities.MediaUtils;
import org.raltalor.collect.android.views.CreditCardView;
import org.raltalor.collect.android.views.ODKRepeatView;
import org.raltalor.collect.android.views.ODKView;
import org.raltalor.collect.android.widgets.AnswerHolder;
import org.raltalor.collect.android.widgets.QuestionWidget;
import org.raltalor.collect.android.widgets.SelectOneAutoAdvanceWidget;
import org.raltalor.collect.android.widgets.SelectOneWidget;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Plays four listener roles at once: animation listener so showView learns when both halves of a
 * screen swap finish, loader listener for FormLoaderTask callbacks, save listener for
 * SaveFormToDBTask results, and gesture listener whose onFling turns horizontal swipes into page
 * turns once the host forwards touches through handleTouchEvent.
 */
public class FormInstanceFragment extends Fragment
        implements Animation.AnimationListener, FormLoaderListener, SaveFormListener, GestureDetector.OnGestureListener {

    private static final String TAG = "FormInstanceFragment";
    /**
     * Request code handed to AlertDialogFragment by showSubmitAlertDialog; the dialog's choice
     * comes back as a local broadcast, and alertReceiver matches this code to switch on submit
     * mode and start a completing, exiting save.
     */
    private static final String REQUEST_CODE_SUBMIT_ALERT = "SUBMIT_FORM_ALERT_REQUEST";

    /**
     * Request code for FormQuestionsActivity started from onQuestionsClick; on a result the screen
     * is redrawn with a fade, and a cancelled result with this code does not cancel the current
     * ODKView's pending binary-data or permission wait.
     */
    private static final int HIERARCHY_ACTIVITY = 6;

    /**
     * Folder under the file cache directory that deletePDFDocument removes after the PDF viewer
     * returns and again in onDestroy.
     */
    private static final String PDF_FOLDER_NAME = ".pdfs";
    private static final String PDF = "pdf";

    private static final String FORM_READ_ONLY = "formReadOnly";
    /**
     * Saved-state keys: onSaveInstanceState writes the temp form path, the instance file path and
     * the XPath of the current and waiting indices so onViewCreated can rebuild a FormLoaderTask
     * at the same place when the controller is gone after recreation.
     */
    public static final String KEY_FORMPATH = "formpath";
    public static final String KEY_INSTANCEPATH = "instancepath";
    public static final String KEY_XPATH = "xpath";
    public static final String KEY_XPATH_WAITING_FOR_DATA = "xpathwaiting";
    public static final String KEY_AUTO_SAVED = "autosaved";
    public static final String KEY_ERROR = "error";
    public static final String KEY_DELETE_INSTANCE_ON_EXIT = "deleteInstanceOnExit";
    public static final String KEY_INSTANCE_MODE = "instanceMode";
    public static final String KEY_USE_EXISTING_FORM_CONTROLLER_INDEX = "useExistingFormControllerIndex";
    /**
     * Name of an object inside the external data JSON; loadForm copies each of its string entries
     * into the JavaRosa property manager after all other properties, so these values win over
     * user, form and submit-mode values set earlier.
     */
    public static final String PROPERTIES = "properties";
    /**
     * JavaRosa property holding "yes" or "no"; loadForm resets it to "no" on every load, and
     * enableSubmitFlow flips it and reruns triggerables so form logic that reads the property
     * reacts to the new mode.
     */
    public static final String SUBMIT_MODE = "submitMode";
    public static final String SUBMIT_MODE_OFF = "no";
    private static final String SUBMIT_MODE_ON = "yes";
    /**
     * Argument keys written by initArguments; onViewCreated reads the instance id to ask the
     * FormInstanceProvider for the instance and treats a missing read-only flag as read-only.
     */
    public static final String INTERNAL_FORM_INSTANCE_ID_PARAM = "internalFormInstanceID";
    public static final String FORM_INSTANCE_READ_ONLY_PARAM = "isReadOnly";
    public static final String LOCATION_RESULT = "LOCATION_RESULT";
    public static final String BEARING_RESULT = "BEARING_RESULT";

    //region Argument Constants.
    private static final String FILE_NAME = "fileName";
    private static final String HIDE_NAVIGATION = "hideNavigation";
    /**
     * Used only as a saved-state key: onSaveInstanceState stores navigationDisabled under it and
     * onViewCreated calls disableNavigation again when it reads true; initArguments never writes
     * it.
     */
    private static final String DISABLE_NAVIGATION = "disableNavigation";
    private static final String KEY_FORM_PROGRESS_ENABLED = "formProgressEnabled";
    private static final String KEY_DELAY_FORM_LOAD = "delayFormLoad";
    //endregion

    private static final int AUDIO_CHOOSER = 8;
    /**
     * Request codes dispatched by the switch in onActivityResult; since they are case labels
     * there, two codes with the same value, including the FormIntentRequestCodes, CreditCardView
     * and PasswordConfirmationActivity codes, would not compile.
     */
    private static final int IMAGE_CAPTURE = 1;
    private static final int IMAGE_CHOOSER = 7;
    private static final int BARCODE_CAPTURE = 2;
    private static final int AUDIO_CAPTURE = 3;
    private static final int VIDEO_CAPTURE = 4;
    private static final int VIDEO_CHOOSER = 9;
    private static final int LOCATION_CAPTURE = 5;
    private static final int EX_INT_CAPTURE = 11;
    private static final int EX_DECIMAL_CAPTURE = 12;
    private static final int EX_STRING_CAPTURE = 10;
    private static final int DRAW_IMAGE = 13;
    private static final int SIGNATURE_CAPTURE = 14;
    private static final int ANNOTATE_IMAGE = 15;
    private static final int ALIGNED_IMAGE = 16;
    private static final int BEARING_CAPTURE = 17;
    private static final int EX_GROUP_CAPTURE = 18;
    private static final int VIEW_PDF = 19;

    /**
     * Named booleans for the exit argument of saveDataToDB and createErrorDialog and the
     * constraint argument of saveAnswersForCurrentScreen and saveDataToDB, so call sites read as
     * intent rather than bare true or false.
     */
    private static final boolean EXIT = true;
    private static final boolean DO_NOT_EXIT = false;
    private static final boolean EVALUATE_CONSTRAINTS = true;
    private static final boolean DO_NOT_EVALUATE_CONSTRAINTS = false;

    /**
     * Delay used twice: before a callout screen asks the view model to load its data, and before
     * the failed widget regains focus after the user confirms the question error dialog.
     */
    private static final int CALLOUT_DELAY_MILLIS = 500;

    /**
     * Saved-state flag that onSaveInstanceState writes as false unconditionally, so any restored
     * fragment takes the not-new path in onViewCreated and either redraws the existing controller
     * or reloads from the saved paths instead of loading from scratch.
     */
    private static final String NEWFORM = "newform";
    /**
     * With 1, ++viewCount % SAVEPOINT_INTERVAL is 0 for every count, so each forward step onto a
     * question or group, and each backward step landing on a question, group or the beginning,
     * starts a non-exiting save; a value of 3 would save on the 3rd, 6th and 9th turn.
     */
    private static final int SAVEPOINT_INTERVAL = 1;
    private static final String FORM_LOADED = "formLoaded";
    /**
     * Request code of the dialogs shown by showFormToast; when the user presses the positive
     * button, alertReceiver sees this code and, after CALLOUT_DELAY_MILLIS, moves focus back to
     * the widget that failed its constraint.
     */
    private static final String QUESTION_ERROR = "question_error";

    public static final String PLACE_HOLDER_REFERENCE = "{reference}";
    public static final String PLACE_HOLDER_ADDRESS = "{address}";
    /**
     * Replaced by updatePlaceholders after the caller's placeholder map, with the user's full name
     * from preferences and the ISO string of the current date.
     */
    private static final String PLACE_HOLDER_TODAY = "{today}";
    private static final String PLACE_HOLDER_USER_FULL_NAME = "{userFullName}";

    /**
     * Enum to specify how a form instance was opened.
     */
    public enum FormInstanceMode {
        /**
         * Decides cleanup on a failed load: loadingError and prePopulationError set
         * deleteInstanceOnExit for NEW and COPIED instances, so the half-created record is
         * discarded when the user confirms the error, while an EXISTING instance is kept.
         */
        EXISTING,
        COPIED,
        NEW,
    }

    /**
     * Enum to specify how the current form transition animation should work.
     */
    public enum AnimationType {
        /**
         * RIGHT and LEFT pick the push animations used for forward and backward moves and clear
         * autoSaved so the next screen may auto-save again; FADE cross-fades and leaves autoSaved
         * as it was.
         */
        LEFT, RIGHT, FADE
    }

    /**
     * An interface for activities that contain this fragment to determine form search
     * requirements.
     */
    public interface FormSearchCallback {
        /**
         * Receives the whole placeholder-substituted form definition text; returning true makes
         * loadingComplete run the background scan of the definition, which also reports question
         * captions to onEvent.
         */
        boolean shouldSearch(String formName);
        /**
         * Called from the background scan in performFormSearch with the caption of each question
         * reached, skipping the form root; only invoked when the fragment's context implements
         * this interface.
         */
        void onEvent(FormEntryCaption caption);
    }

    /**
     * Supplies what the fragment cannot load itself: the FormInstance for the id in the arguments,
     * the related id and type sent with callout requests, the early-submit button label, and a
     * hook that receives the filled-in instance XML once loading completes; showForm also calls
     * hideProgress on it.
     */
    public interface FormInstanceProvider {
        void showProgress(String message);
        void hideProgress();
        FormInstance getFormInstance(long internalID);
        String getRelatedID();
        String getRelatedType();
        String getEarlySubmitButtonLabel();
        void onFormLoadComplete(String formHTML);
    }

    /**
     * Source of the JSON that FormLoaderTask receives as external data; getFormsExternalData
     * merges the prepopulated object on top of the base object, and loadForm adds clients,
     * participants and the properties object.
     */
    public interface FormsExternalDataProvider {
        JSONObject getFormsExternalData();
        JSONObject getPrepopulatedFormsExternalData();
    }

    /**
     * Host hooks for page changes: onPageTurn runs after each question screen is built with
     * whether it is marked last-page, handleFormEnd may supply a replacement end screen, and
     * passedCustomConstraints can veto the follow-up of a successful save.
     */
    public interface OnPageChangeListener {
        void onPageTurn(boolean lastPage);
        boolean passedCustomConstraints(boolean complete);
        View handleFormEnd();
    }

    /**
     * Create the arguments Bundle to initialize the form instance.
     * Arguments _must_ be passed prior to form instances being _initialized_.
     * @param internalFormInstanceID internal id of the form instance
     * @param isFormReadOnly is the form read only
     * @param hideNavigation do not allow form navigation if true
     * @param formInstanceMode open mode (new, existing, etc.)
     * @param hasFormProgressBar include visual progress indicator if true
     * @param delayFormLoad do not automatically load form after construction if true
     * @param useExistingFormControllerIndex keep the current form controller index when the form loads
     * @return bundle containing arguments
     */
    public static Bundle initArguments(
            long internalFormInstanceID,
            boolean isFormReadOnly,
            boolean hideNavigation,
            FormInstanceMode formInstanceMode,
            boolean hasFormProgressBar,
            boolean delayFormLoad,
            boolean useExistingFormControllerIndex
    ) {
        Bundle bundle = new Bundle();
        bundle.putLong(INTERNAL_FORM_INSTANCE_ID_PARAM, internalFormInstanceID);
        bundle.putBoolean(FORM_INSTANCE_READ_ONLY_PARAM, isFormReadOnly);
        bundle.putBoolean(HIDE_NAVIGATION, hideNavigation);
        // FormInstanceMode is an enum and thus Serializable, which is why it can travel in the
        // Bundle; onCreate and onViewCreated cast it back, and a missing entry comes back as null.
        bundle.putSerializable(KEY_INSTANCE_MODE, formInstanceMode);
        bundle.putBoolean(KEY_FORM_PROGRESS_ENABLED, hasFormProgressBar);
        bundle.putBoolean(KEY_DELAY_FORM_LOAD, delayFormLoad);
        bundle.putBoolean(KEY_USE_EXISTING_FORM_CONTROLLER_INDEX, useExistingFormControllerIndex);

        return bundle;
    }

    /**
     * Create and initialize a new instance of the fragment with appropriate arguments.
     * Arguments _must_ be passed prior to form instances being _initialized_.
     * @param internalFormInstanceID internal id of the form instance
     * @param isFormReadOnly is the form read only
     * @param useExistingFormControllerIndex keep the current form controller index when the form loads
     * @return initialized form instance fragment
     */
    public static FormInstanceFragment newInstance(long internalFormInstanceID, boolean isFormReadOnly, boolean useExistingFormControllerIndex) {
        // Shortcut for the common case: navigation shown and no progress bar, delegating to the
        // five-argument overload, which fixes the mode to EXISTING and loads the form without
        // delay.
        return FormInstanceFragment.newInstance(internalFormInstanceID, isFormReadOnly, false, false, useExistingFormControllerIndex);
    }

    /**
     * Create and initialize a new instance of the fragment with appropriate arguments.
     * Arguments _must_ be passed prior to form instances being _initialized_.
     * @param internalFormInstanceID internal id of the form instance
     * @param isFormReadOnly is the form read only
     * @param hideNavigation do not allow form navigation if true
     * @param hasFormProgressBar include visual progress indicator if true
     * @return initialized form instance fragment
     */
    public static FormInstanceFragment newInstance(
            long internalFormInstanceID,
            boolean isFormReadOnly,
            boolean hideNavigation,
            boolean hasFormProgressBar,
            boolean useExistingFormControllerIndex
    ) {
        return FormInstanceFragment.newInstance(internalFormInstanceID, isFormReadOnly, hideNavigation, FormInstanceMode.EXISTING, hasFormProgressBar, false, useExistingFormControllerIndex);
    }

    /**
     * Create and initialize a new instance of the fragment with appropriate arguments.
     * Arguments _must_ be passed prior to form instances being _initialized_.
     * @param internalFormInstanceID internal id of the form instance
     * @param isFormReadOnly is the form read only
     * @param hideNavigation do not allow form navigation if true
     * @param formInstanceMode open mode (new, existing, etc.)
     * @param hasFormProgressBar include visual progress indicator if true
     * @param delayFormLoad do not automatically load form after construction if true
     * @return initialized form instance fragment
     */
    public static FormInstanceFragment newInstance(
            long internalFormInstanceID,
            boolean isFormReadOnly,
            boolean hideNavigation,
            FormInstanceMode formInstanceMode,
            boolean hasFormProgressBar,
            boolean delayFormLoad,
            boolean useExistingFormControllerIndex
    ) {
        Bundle bundle = initArguments(internalFormInstanceID, isFormReadOnly, hideNavigation, formInstanceMode, hasFormProgressBar, delayFormLoad, useExistingFormControllerIndex);

        FormInstanceFragment fragment = new FormInstanceFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Analytics label for a form: the version's definition reference when it has text, else the
     * type's name; for example a null or empty reference with type name "visit" yields "visit".
     * Used as prefix for help, validation and page-view events.
     */
    public static String getAnalyticsFormType(FormType formType, FormTypeVersion formTypeVersion){
        String name = formType.getName();
        String definitionReference = formTypeVersion.getDefinitionReference();
        return StringUtil.isNullOrEmpty(definitionReference) ? name : definitionReference;
    }

    /**
     * Injected dependencies are only set by the inject call at the end of onCreate, so they are
     * unusable in code that runs earlier in that method.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    AnalyticsTracker analyticsTracker;

    private FormInstanceViewModel viewModel;
    private GestureDetector gestureDetector;

    /**
     * The outgoing view during a screen swap; showView sets it, starts its out animation and
     * removes it from the holder, and afterAllAnimations recycles its drawables and clears it once
     * both animations end.
     */
    private View staleView = null;
    // used to limit forward/backward swipes to one per question
    private boolean beenSwiped = false;
    /**
     * Gate for swipe navigation checked by allowSwipe; disableNavigation clears it for good, while
     * setButtonsEnabled toggles it together with the buttons, for example while a callout is
     * loading.
     */
    private boolean canSwipe = true;
    /**
     * Page-turn counter compared against SAVEPOINT_INTERVAL by showNextView and showPreviousView
     * to decide when to start a background save.
     */
    private int viewCount = 0;
    private boolean isFormReadOnly = false;

    /**
     * Index of the first group whose appearance contains firstSubmitModeGroup, set once by the
     * background scan; enterSubmitFlow jumps here, and showView disables the back button on it so
     * the user cannot leave the submit screens backward.
     */
    private FormIndex initialSubmitFormIndex = null;
    /**
     * Index of the last group whose appearance contains lastSubmitModeGroup; each match in the
     * scan overwrites it, and when showView reaches it in submit mode the next button is replaced
     * by the early-submit extra button.
     */
    private FormIndex lastSubmitScreenFormIndex = null;
    /**
     * Where the user was before entering submit mode; setSubmitFlow(false) jumps back here, or to
     * the beginning of the form when it was never recorded.
     */
    private FormIndex currentNormalModeFormIndex = null;

    /**
     * Save-alert texts read from the form's submitConfig question by saveSubmitConfig; they stay
     * null when the form has no submitConfig or a label is empty, and only leave this class
     * through the public getters.
     */
    private String saveAlertDiscardActionLabel = null;
    private String saveAlertSaveActionLabel = null;
    private String saveAlertSubmitActionLabel = null;
    private String saveAlertCancelActionLabel = null;
    private String saveAlertMessage = null;
    private String saveAlertTitle = null;

    private String closeAlertCancelActionLabel = null;
    private String closeAlertCloseActionLabel = null;
    private String closeAlertSubmitActionLabel = null;
    private String closeAlertTitle = null;
    private String closeAlertMessage = null;

    /**
     * Submit confirmation texts: onCreate fills them from string resources, and saveSubmitConfig
     * replaces them with the form's own labels while falling back to the same resources for empty
     * labels.
     */
    private String submitAlertTitle = null;
    private String submitAlertMessage = null;
    private String submitAlertYesActionLabel = null;
    private String submitAlertNoActionLabel = null;

    /**
     * Title for the last-page button from submitConfig, defaulting to the form_last_page_save
     * string; stays null until the background scan finds a submitConfig question.
     */
    private String lastPageButtonTitle = null;

    /**
     * True while the user is in submit mode; showView only applies the first-screen and
     * last-screen button rules when it is set.
     */
    private boolean submitFlowActive = false;
    private boolean formLoaded = false;

    /**
     * Name of the last field-list group sent as a screen view, so redrawing or re-entering the
     * same group consecutively does not log it twice.
     */
    private String lastLoggedGroupName = null;

    /**
     * Read from the recordScreenViewEvents element of the filled-in XML in showForm; enables the
     * per-group screen analytics in showView.
     */
    private boolean recordPageTurnEvents;

    /**
     * Mirrors whether disableNavigation ran, so the state can be saved and reapplied after
     * recreation.
     */
    private boolean navigationDisabled = false;

    /**
     * Must be set before loadForm runs to reach the form; loadForm turns them into external data
     * arrays and count properties.
     */
    private List<Client> clients;
    private List<Participant> participants;
    /**
     * Exposed through getReference, which returns "" instead of null.
     */
    private String reference;
    private Map<String, String> placeHolders;
    private Map<String, String> formProperties;

    /**
     * The single error dialog owned by createErrorDialog; while it is showing, further errors are
     * appended to its message instead of opening a second dialog. createDeleteRepeatConfirmDialog
     * also reuses this field.
     */
    private AlertDialog alertDialog;
    private FormLoaderTask formLoaderTask;
    /**
     * Index captured from the previous controller when the arguments ask to keep it;
     * loadingComplete jumps the new controller to it so reopening lands on the same question.
     */
    private FormIndex existingFormIndex = null;
    private FormInstanceMode formInstanceMode = FormInstanceMode.EXISTING;
    /**
     * Set by the load-error handlers for NEW and COPIED instances; when the user confirms an
     * exiting error dialog the instance is deleted once and the flag cleared.
     */
    private boolean deleteInstanceOnExit = false;

    /**
     * Widget focused after a constraint failure; the question error dialog's positive button
     * re-focuses it after a short delay, then the field is cleared.
     */
    private QuestionWidget focusWidget = null;

    private ProgressBar progressBar;
    private ProgressBar formProgress;
    private LinearLayout questionHolder;
    /**
     * The view now in the question holder: an ODKView for questions, a CalloutView while remote
     * data loads, an ODKRepeatView for repeat prompts, or the end screen. Many handlers check its
     * type before acting.
     */
    private View currentView;
    /**
     * The pair of animations for the current swap; showView detaches the listener from the
     * previous pair first so a late callback from an old animation cannot set completion bits for
     * the new swap.
     */
    private Animation inAnimation;
    private Animation outAnimation;
    private ImageButton nextButton;
    private ImageButton backButton;
    private Button extraButton;
    private boolean hideNavigation;

    private String formName;
    private FormType formType;
    private FormTypeVersion formTypeVersion;

    /**
     * Latest database save task; kept so onRetainNonConfigurationInstance can hand a running save
     * to the next instance and onStart can reattach the listener.
     */
    private SaveFormToDBTask saveFormToDBTask;

    /**
     * Path of the placeholder-substituted temp copy of the definition that the loader parses;
     * deleted when a save with exit completes.
     */
    private String formPath;
    /**
     * The definition file actually used, which may be the external override; the background scan
     * reparses this file, not the temp copy.
     */
    private File formTypeFile;
    /**
     * Definition text after placeholder substitution; loadingComplete searches it for marker
     * substrings that decide index, submit, progress and search features.
     */
    private String formStr;
    private FormInstance formInstance;
    /**
     * Non-null while an error must be shown; it is saved with the state so a recreated fragment
     * shows the dialog again in onViewCreated instead of loading.
     */
    private String errorMessage;
    /**
     * Guards the saveIncomplete auto-save in showView so it runs once per screen visit; push
     * animations reset it and fades keep it.
     */
    private boolean autoSaved;
    /**
     * Set when the user moves forward; read by hosts through isPageChanged and kept across
     * recreation.
     */
    private boolean pageChanged;
    /**
     * When true the host must call loadForm itself, and onResume does not finish the activity just
     * because no controller exists yet.
     */
    private boolean delayFormLoad;

    /**
     * Extra listener told about a successful save that also passed the host's custom constraints,
     * before any exit handling.
     */
    private SaveFormListener saveFormListener;

    /**
     * Listens for the "deleteRepeatingGroup" local broadcast while started and answers with the
     * delete-repeat confirmation dialog.
     */
    private final BroadcastReceiver deleteGroupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            createDeleteRepeatConfirmDialog();
        }
    };

    /**
     * Receives the user's choice from AlertDialogFragment as the "broadcastAlertChoice" local
     * broadcast; only positive-button presses are acted on, keyed by the alert request code.
     */
    private final BroadcastReceiver alertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getBooleanExtra("positiveButton", false)) {
                String alertRequestCode = intent.getStringExtra("alertRequestCode");

                // Submit mode is switched on before saving so form logic reading the submit-mode
                // property is recalculated first; the save then validates the screen, marks the
                // instance complete and exits on success.
                if (REQUEST_CODE_SUBMIT_ALERT.equals(alertRequestCode)) {
                    enableSubmitFlow(true);
                    saveDataToDB(true, true, true);
                } else if (QUESTION_ERROR.equals(alertRequestCode) && focusWidget != null) {
                    // Delay setting focus slightly
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        focusWidget.setFocus(requireContext());
                        focusWidget = null;
                    }, CALLOUT_DELAY_MILLIS);
                }
            }
        }
    };

    /**
     * Bit flags for finished animations: 1 for the in animation, 2 for the out animation.
     */
    private int mAnimationCompletionSet = 0;

    /**
     * Sets up state that does not need the view: submit alert defaults, the view model, arguments
     * and observers for view-model events. Injection comes last, so the injected fields are only
     * used by later callbacks.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resource defaults so the submit confirmation has text even when the form defines no
        // submitConfig question.
        submitAlertMessage = getString(getDefaultFormSubmitAlertMessage());
        submitAlertTitle = getString(getDefaultFormSubmitAlertTitle());
        submitAlertYesActionLabel = getString(getDefaultFormSubmitAlertYes());
        submitAlertNoActionLabel = getString(getDefaultFormSubmitAlertNo());

        Application application = requireActivity().getApplication();
        FormInstanceViewModel.Factory viewModelFactory = new FormInstanceViewModel.Factory(application);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(FormInstanceViewModel.class);

        Bundle arguments = requireArguments();
        hideNavigation = arguments.getBoolean(HIDE_NAVIGATION, false);
        delayFormLoad = arguments.getBoolean(KEY_DELAY_FORM_LOAD);
        // Read again in onViewCreated and overwritten there from saved state when present.
        formInstanceMode = (FormInstanceMode) arguments.getSerializable(KEY_INSTANCE_MODE);

        // Forwards whether the form contains index fields to a container parent so it can show or
        // hide its index icon.
        viewModel.getHasIndexFieldsEvent().observe(this, hasIndexFields -> {
            Fragment parent = getParentFragment();
            if (ViewUtil.isValidFragment(parent) && parent instanceof BaseFormInstanceContainerFragment) {
                ((BaseFormInstanceContainerFragment)parent).updateIndexIcon(hasIndexFields);
            }
        });

        // Callout data arrived: if the callout view is still on screen its result type becomes the
        // answer at the current index, the screen is saved with constraints, controls are
        // re-enabled and next moves on; next does nothing while a swipe or transition is in
        // progress.
        viewModel.getCallOutResultEvent().observe(this, calloutResult -> {
            if (currentView instanceof CalloutView) {
                CalloutView calloutView = (CalloutView)currentView;
                FormController formController = Collect.getInstance().getFormController();
                calloutView.setAnswer(formController.getFormIndex(), new StringData(calloutResult.getType()));

                saveAnswersForCurrentScreen(true);
                setButtonsEnabled(true);
                setMenuItemsEnabled(true);
                next();
            }
        });

        // A failed callout re-enables the controls it disabled and passes a non-empty message to
        // the activity when it handles callout errors; the callout screen itself stays shown.
        viewModel.getCalloutErrorEvent().observe(this, errorMessage -> {
            setButtonsEnabled(true);
            setMenuItemsEnabled(true);
            Activity activity = requireActivity();
            if (!StringUtil.isNullOrEmpty(errorMessage) && activity instanceof CallOutErrorHandler) {
                ((CallOutErrorHandler)activity).onCallOutError(errorMessage);
            }
        });

        // Reruns only the triggerables tied to the listed property names; an empty or null list
        // does nothing here.
        viewModel.getUpdateTriggersEvent().observe(this, properties -> {
            if (properties != null && properties.size() > 0) {
                forceTriggerEvents(properties);
            }
        });

        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Lets a host that owns an options menu disable its items while a callout loads and enable
     * them again afterwards.
     */
    private void setMenuItemsEnabled(boolean isEnabled) {
        Activity activity = getActivity();
        if (activity instanceof OptionsMenuContainer) {
            OptionsMenuContainer optionsMenuContainer = (OptionsMenuContainer)activity;
            optionsMenuContainer.setMenuItemsEnabled(isEnabled);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_form_instance, container, false);
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public String getReference() {
        return reference == null ? "" : reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Returns a new empty map when none was set, so entries written into the returned map are lost
     * unless it is passed back through setPlaceHolders.
     */
    public Map<String, String> getPlaceHolders() {
        return placeHolders == null ? new HashMap<>() : placeHolders;
    }

    public void setPlaceHolders(Map<String, String> placeHolders) {
        this.placeHolders = placeHolders;
    }

    /**
     * Like getPlaceHolders, a fresh empty map is returned when none is set; enableSubmitFlow
     * therefore writes the map back with setFormProperties after changing it.
     */
    private Map<String, String> getFormProperties() {
        return formProperties == null ? new HashMap<>() : formProperties;
    }

    public void setFormProperties(Map<String, String> formProperties) {
        this.formProperties = formProperties;
    }

    /**
     * Delegates to the view model with the current read-only state; the result arrives through the
     * PDF success or error events observed in onViewCreated.
     */
    public void createPDF(FormInstance formInstance, FormController controller, String pdfName, String pdfDescription, boolean sendEmail, String emailAddress) {
        viewModel.downloadPDF(formInstance, controller, pdfName, pdfDescription, isFormReadOnly(), sendEmail, emailAddress);
    }

    /**
     * Binds views, loads the instance and its type, restores saved state, then decides among three
     * paths: show a pending error, resume a retained task, or redraw or reload a form after
     * recreation, and otherwise start a fresh load.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Activity activity = getActivity();
        formProgress = view.findViewById(R.id.fragment_form_instance_form_progress);

        Bundle arguments = getArguments();
        // Without arguments the views stay unbound and nothing loads; later calls that touch the
        // buttons assume this did not happen.
        if (arguments == null) {
            return;
        }

        boolean showFormProgress = arguments.getBoolean(KEY_FORM_PROGRESS_ENABLED, false);
        if (showFormProgress) {
            formProgress.setVisibility(View.VISIBLE);
        } else {
            formProgress.setVisibility(View.GONE);
        }

        long internalFormInstanceId = arguments.getLong(INTERNAL_FORM_INSTANCE_ID_PARAM);
        // A missing flag defaults to read-only, so a fragment created without initArguments cannot
        // edit data.
        isFormReadOnly = arguments.getBoolean(FORM_INSTANCE_READ_ONLY_PARAM, true);
        // The provider is looked up on the parent fragment before the activity; the instance found
        // here is the one every later load and save works on.
        formInstance = getFormInstanceProvider().getFormInstance(internalFormInstanceId);

        // Reads the version and type links inside a transaction; when the instance or version is
        // missing the fields stay null, which disables page analytics in showView.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                if (formInstance != null) {
                    formTypeVersion = formInstance.getFormTypeVersion();
                    if (formTypeVersion != null) {
                        formType = formTypeVersion.getFormType();
                    }
                }
            }
        });

        // Display name used on the end screen; any missing link in instance, version or type
        // yields "".
        formName = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                FormInstance instance = getFormInstance();
                if (instance == null) {
                    return "";
                }
                FormTypeVersion typeVersion = instance.getFormTypeVersion();
                if (typeVersion == null) {
                    return "";
                }
                FormType formType = typeVersion.getFormType();
                if (formType == null) {
                    return "";
                }

                return formType.getLocaleName();
            }
        });

        formInstanceMode = (FormInstanceMode) arguments.getSerializable(KEY_INSTANCE_MODE);

        String startingXPath = null;
        String waitingXPath = null;
        String instancePath = null;
        errorMessage = null;

        beenSwiped = false;
        alertDialog = null;
        currentView = null;
        inAnimation = null;
        outAnimation = null;
        // Receives motion events only through handleTouchEvent, which the host must call; gesture
        // callbacks end in onFling.
        gestureDetector = new GestureDetector(activity, this);

        questionHolder = view.findViewById(R.id.fragment_form_instance_question_holder);

        progressBar = view.findViewById(R.id.fragment_form_instance_progress);
        // The indeterminate progress bar follows the view model's operation flag; null values are
        // ignored.
        viewModel.getOperationInProgressEvent().observe(getViewLifecycleOwner(), show -> {
            if (show != null) {
                if (Boolean.TRUE.equals(show)) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        nextButton = view.findViewById(R.id.fragment_form_instance_form_forward_button);
        // Setting beenSwiped before moving makes a fling that arrives during the transition do
        // nothing; afterAllAnimations clears it.
        nextButton.setOnClickListener(v -> {
            beenSwiped = true;
            showNextView();
        });

        backButton = view.findViewById(R.id.fragment_form_instance_form_back_button);
        backButton.setOnClickListener(v -> {
            beenSwiped = true;
            showPreviousView();
        });

        extraButton = view.findViewById(R.id.fragment_form_instance_text_button);

        boolean newForm = true;
        autoSaved = false;

        // In right-to-left layouts the arrow icons are mirrored; the swipe and animation
        // directions are mirrored separately.
        if (DeviceUtil.isRTL()) {
            ViewUtil.flipViewHorizontal(nextButton);
            ViewUtil.flipViewHorizontal(backButton);
        }

        viewModel.getDownloadPDFErrorEvent().observe(getViewLifecycleOwner(), error -> {
            String defaultMessage = StringUtil.isNullOrEmpty(error) ?
                    getString(R.string.error_pdf_generate) : error;

            showFormToast(defaultMessage, null);
        });

        // A generated PDF is either attached to an email to the given address or shared as an
        // internal file with a .pdf extension.
        viewModel.getDownloadPDFSuccessEvent().observe(getViewLifecycleOwner(), response -> {
            String fileName = response.getFileName();

            if (response.getAttachToEmail()) {
                fileCacheUtil.shareToEmail(requireActivity(), response.getEmailAddress(), null, null,
                        Collections.singletonList(fileName));
            } else {
                fileCacheUtil.shareInternalFile(requireActivity(), fileName, ".pdf", fileName);
            }
        });

        // State written by onSaveInstanceState; every key is optional, so values missing from an
        // older state keep the defaults set above.
        if (savedInstanceState == null) {
            pageChanged = false;
        } else {
            pageChanged = savedInstanceState.getBoolean("pageChanged", false);

            if (savedInstanceState.containsKey(KEY_FORMPATH)) {
                formPath = savedInstanceState.getString(KEY_FORMPATH);
            }

            if (savedInstanceState.containsKey(KEY_INSTANCEPATH)) {
                instancePath = savedInstanceState.getString(KEY_INSTANCEPATH);
            }

            if (savedInstanceState.containsKey(KEY_XPATH)) {
                startingXPath = savedInstanceState.getString(KEY_XPATH);
                LogUtil.info(TAG, "startingXPath is: " + startingXPath);
            }

            if (savedInstanceState.containsKey(KEY_XPATH_WAITING_FOR_DATA)) {
                waitingXPath = savedInstanceState.getString(KEY_XPATH_WAITING_FOR_DATA);
                LogUtil.info(TAG, "waitingXPath is: " + waitingXPath);
            }

            if (savedInstanceState.containsKey(NEWFORM)) {
                newForm = savedInstanceState.getBoolean(NEWFORM, true);
            }

            if (savedInstanceState.containsKey(KEY_ERROR)) {
                errorMessage = savedInstanceState.getString(KEY_ERROR);
            }

            if (savedInstanceState.containsKey(KEY_AUTO_SAVED)) {
                autoSaved = savedInstanceState.getBoolean(KEY_AUTO_SAVED);
            }

            if (savedInstanceState.containsKey(FORM_READ_ONLY)) {
                isFormReadOnly = savedInstanceState.getBoolean(FORM_READ_ONLY);
            }

            if (savedInstanceState.containsKey(KEY_DELETE_INSTANCE_ON_EXIT)) {
                deleteInstanceOnExit = savedInstanceState.getBoolean(KEY_DELETE_INSTANCE_ON_EXIT);
            }

            if (savedInstanceState.containsKey(KEY_INSTANCE_MODE)) {
                formInstanceMode = (FormInstanceMode) savedInstanceState.getSerializable(KEY_INSTANCE_MODE);
            }

            if (savedInstanceState.containsKey(FORM_LOADED)) {
                formLoaded = savedInstanceState.getBoolean(FORM_LOADED, false);
            }

            if (savedInstanceState.getBoolean(DISABLE_NAVIGATION, false)) {
                disableNavigation();
            }
        }

        // A saved error is shown again, with exit on confirm, and loading is skipped entirely.
        if (errorMessage != null) {
            createErrorDialog(errorMessage, true);
            return;
        }

        Object lastInstance = activity.getLastNonConfigurationInstance();

        if (lastInstance instanceof FormLoaderTask) {
            formLoaderTask = (FormLoaderTask) lastInstance;
        } else if (lastInstance instanceof SaveFormToDBTask) {
            saveFormToDBTask = (SaveFormToDBTask)lastInstance;
        } else if (lastInstance == null) {
            // Restored after recreation: if the controller still lives on Collect the current
            // screen is just redrawn; otherwise a loader is rebuilt from the saved paths and
            // XPaths. That loader gets no listener here; onResume attaches it.
            if (!newForm) {
                if (Collect.getInstance().getFormController() != null) {
                    refreshCurrentView();
                } else {
                    LogUtil.warn(TAG, "Reloading form and restoring state.");

                    JSONObject data = getFormsExternalData();
                    formLoaderTask = new FormLoaderTask(
                            instancePath,
                            startingXPath,
                            waitingXPath,
                            data,
                            this.formTypeVersion.isTriggerSupportEnabled()
                    );

                    formLoaderTask.execute(formPath);
                }

                return;
            }

            // Help taps are counted as events named "Help_" plus the analytics form type, carrying
            // the help item's long text.
            Collect.getInstance().getHelpClickEvent().observe(getViewLifecycleOwner(), event -> {
                final String analyticsFormType = getAnalyticsFormType(formType, formTypeVersion);
                final Bundle bundle = new Bundle();
                bundle.putString("lanbedex_form_help_item", event.getLongText());
                analyticsTracker.trackEvent("Help_" + analyticsFormType, bundle);
            });

            // Remembers where the previous controller was, before it is cleared below, so
            // loadingComplete can return there.
            if (requireArguments().getBoolean(KEY_USE_EXISTING_FORM_CONTROLLER_INDEX, false)) {
                FormController formController = Collect.getInstance().getFormController();
                if (formController != null) {
                    existingFormIndex = formController.getFormIndex();
                }
            }

            // A fresh load clears the shared controller first so onResume and the view code do not
            // act on a previous form while the new one loads.
            if (!formLoaded) {
                Collect.getInstance().setFormController(null);

                if (!delayFormLoad) {
                    loadForm();
                }
            }
        }
    }

    /**
     * Looks on the parent fragment first, then the activity, and returns null when neither
     * implements the interface.
     */
    private FormInstanceProvider getFormInstanceProvider() {
        Fragment parent = getParentFragment();
        Activity activity = getActivity();

        if (parent instanceof FormInstanceProvider) {
            return (FormInstanceProvider) parent;
        } else if (activity instanceof FormInstanceProvider) {
            return (FormInstanceProvider) activity;
        } else {
            return null;
        }
    }

    private String getDeletionText(List<IFormElement> children) {
        return getChoiceText(children, "deletion");
    }

    /**
     * Multiplicity 0 means the prompt is about the first instance of the repeat, so the
     * initialRequiredMsg label is used; later instances use subsequentRequiredMsg.
     */
    private String getMandatoryText(List<IFormElement> children) {
        String repeatAlertTitle = Collect.getInstance().getFormController().getCaptionPrompt().getMultiplicity() == 0 ?
                "initialRequiredMsg" : "subsequentRequiredMsg";

        return getChoiceText(children, repeatAlertTitle);
    }

    /**
     * Depth-first search over the element tree: an element with the repeat-prompt appearance and a
     * non-blank label for propertyName wins before its children are searched; for example a group
     * without that appearance is skipped and its child's label is returned. Null means nothing
     * matched.
     */
    private String getChoiceText(List<IFormElement> children, String propertyName) {
        if (children != null && !children.isEmpty()) {
            for (IFormElement element : children) {
                String appearance = element.getAppearanceAttr();
                if (FormController.appearanceContainsElement(appearance, "repeat-prompt")) {
                    String deletionText = ODKRepeatView.getChoiceLabel(element, propertyName);
                    if (deletionText != null && deletionText.trim().length() > 0) {
                        return deletionText;
                    }
                }

                String childPrompt = getChoiceText(element.getChildren(), propertyName);
                if (childPrompt != null) {
                    return childPrompt;
                }
            }
        }

        return null;
    }

    public void loadForm() {
        loadForm(null);
    }

    /**
     * Prepares everything the loader needs and starts it: temp copy of the definition and media,
     * instance file from saved data, JavaRosa properties, and external data. A non-null argument
     * replaces the current instance first.
     */
    public void loadForm(FormInstance instance) {
        if (instance != null) {
            formInstance = instance;
        }

        // JavaRosa is initialised before any parsing so the property manager used below is in
        // place.
        FormController.initializeJavaRosa(
                new PropertyManager(requireActivity().getApplicationContext())
        );

        // getFormInstance must be non-null here; the version gives the path of the stored
        // definition.
        FormTypeVersion ftv = Transaction.get(new Transaction.Getter<FormTypeVersion>() {
            @Override
            public FormTypeVersion get() throws SQLException {
                FormInstance formInstance = getFormInstance();
                return formInstance.getFormTypeVersion();
            }
        });

        String formDef = ftv.getFormTypePath();
        formTypeFile = new File(formDef);

        String instancePath = null;
        // When enabled, a file with the same name under the app's external
        // "externalFormDefinitions" folder replaces the stored definition for this load only.
        boolean overrideFormDefinition = BootstrapProperties.getInstance().isFormDefinitionOverrideEnabled();
        if (overrideFormDefinition) {
            Context context = requireContext();
            File externalDataFormDefDir = new File(context.getExternalFilesDir(null), "externalFormDefinitions");
            if (externalDataFormDefDir.exists()) {
                File externalDataFormDef = new File(externalDataFormDefDir, formTypeFile.getName());
                if (externalDataFormDef.exists()) {
                    formTypeFile = externalDataFormDef;
                }
            }
        }

        File formsTmpDir = FormFileFactory.getFormsTmpDir(fileCacheUtil);
        if (!formsTmpDir.exists()) {
            formsTmpDir.mkdir();
        }

        // The temp copy keeps the definition's file name, so forms with the same file name share
        // one temp path.
        formPath = formsTmpDir + File.separator + formTypeFile.getName();
        formStr = new String(FileUtils.getFileAsBytes(formTypeFile));
        formStr = updatePlaceholders(formStr);

        try {
            // Copy form xml media files to the tmp directory.
            File formMediaDir = FormFileFactory.getFormMediaDir(formTypeFile);
            // The media folder is derived from the temp path so it sits next to the temp copy;
            // cleaning an existing one first removes media left from another load.
            File tmpMediaDir = FormFileFactory.getFormMediaDir(new File(formPath));
            if (!tmpMediaDir.exists()) {
                tmpMediaDir.mkdir();
            } else {
                org.apache.commons.io.FileUtils.cleanDirectory(tmpMediaDir);
            }

            if (formMediaDir.exists()) {
                org.apache.commons.io.FileUtils.copyDirectory(formMediaDir, tmpMediaDir);
            }

            // Write the tmp copy of the form xml through the form transformer.
            Document formDoc = DocumentBuilderHelper.createDocumentsBuilderFactory().newDocumentBuilder().parse(new InputSource(new StringReader(formStr)));
            Transformer transformer = FormTransformerFactory.createTransformer();
            // The parsed document is written back through the form transformer, so the loader
            // reads the transformed copy, not the raw text.
            StreamResult result = new StreamResult(new FileOutputStream(new File(formPath)));
            transformer.transform(new DOMSource(formDoc), result);
        } catch (IOException | TransformerException | SAXException | ParserConfigurationException e) {
            // Any failure preparing the temp copy aborts loadForm with an unchecked exception
            // before the loader starts.
            throw new RuntimeException(e);
        }

        // Saved answer XML is passed through the same placeholders and written to an instance
        // file; without saved data instancePath stays null and the loader starts a blank instance.
        String instanceXml = getFormInstance().getFormData();
        if (instanceXml != null && !instanceXml.isEmpty()) {
            String updatedInstanceXml = updatePlaceholders(instanceXml);

            File instanceFile = Transaction.get(new Transaction.Getter<File>() {
                @Override
                public File get() throws Exception {
                    return FormFileFactory.getInstanceFile(formInstance, fileCacheUtil, updatedInstanceXml);
                }
            });

            instancePath = instanceFile.getAbsolutePath();
        }

        // Global JavaRosa property store that the form reads by name; values set here stay until
        // overwritten, so they carry over to later loads in the same process.
        IPropertyManager propertyManager = org.javarosa.core.services.PropertyManager.__();
        propertyManager.setProperty("readOnly", String.valueOf(isFormReadOnly()));
        propertyManager.setProperty("userFullName", sharedPreferences.getUserFullName());
        propertyManager.setProperty("username", sharedPreferences.getCurrentAuthName());
        propertyManager.setProperty("userFirstName", sharedPreferences.getUserFirstName());
        propertyManager.setProperty("userLastName", sharedPreferences.getUserLastName());

        // Order decides precedence: caller form properties can override the user values above,
        // SUBMIT_MODE is then forced back to "no", and the external data properties object is
        // applied last and wins over all of them.
        for (Map.Entry<String, String> entry : getFormProperties().entrySet()) {
            propertyManager.setProperty(entry.getKey(), entry.getValue());
        }

        propertyManager.setProperty(SUBMIT_MODE, SUBMIT_MODE_OFF);

        JSONObject externalData = getFormsExternalData();
        if (externalData != null && externalData.has(PROPERTIES)) {
            try {
                JSONObject properties = externalData.getJSONObject(PROPERTIES);
                Iterator<String> keyIterator = properties.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    propertyManager.setProperty(key, properties.getString(key));
                }
            } catch (JSONException e) {
                LogUtil.error(TAG, e);
            }
        }

        // Builds the "clients" array with a 1-based "index" per client and counts adults and
        // children; a client without SOR id gets "ICID{internal id}", for example "ICID{42}". The
        // local array shadows the field, so the loop reads this.clients.
        int numberOfClients = 0;
        int numberOfAdultClients = 0;
        int numberOfChildClients = 0;
        if (clients != null && clients.size() > 0) {
            numberOfClients = clients.size();
            JSONArray clients = new JSONArray();
            int index = 0;
            for (Client client : this.clients) {
                index++;
                try {
                    if (client.isAdultClient()) {
                        numberOfAdultClients++;
                    } else if (client.isChildClient()) {
                        numberOfChildClients++;
                    }

                    JSONObject clientJson = new JSONObject();
                    String sorId = client.getSORID();
                    sorId = StringUtil.isNullOrEmpty(sorId) ? "ICID{" + client.getInternalID() + "}" : sorId;
                    clientJson.put("clientID_key", sorId);

                    Map<String, String> dataMap = client.getClientData();
                    Set<Map.Entry<String, String>> entries = dataMap.entrySet();

                    for (Map.Entry<String, String> entry : entries) {
                        clientJson.put(entry.getKey(), entry.getValue());
                    }

                    // "index" is written after the client data, so it replaces a data entry with
                    // the same key.
                    clientJson.put("index", String.valueOf(index));

                    clients.put(clientJson);

                } catch (JSONException e) {
                    LogUtil.error(TAG, "Exception adding a client to external data set.", e);
                }
            }

            // An empty array, which happens when each client failed to serialise, is not added.
            if (clients.length() > 0) {
                try {
                    externalData.put("clients", clients);
                } catch (JSONException e) {
                    LogUtil.error(TAG, "Exception adding clients to external data set.", e);
                }
            }
        }

        propertyManager.setProperty("numberOfClients", String.valueOf(numberOfClients));
        propertyManager.setProperty("numberOfAdultClients", String.valueOf(numberOfAdultClients));
        propertyManager.setProperty("numberOfChildClients", String.valueOf(numberOfChildClients));

        int numberOfParticipants = 0;
        if (participants != null && participants.size() > 0) {
            numberOfParticipants = participants.size();
            JSONArray participants = new JSONArray();

            // Sorts the field's list in place by name, so index numbers follow name order, and the
            // caller's list is reordered as well.
            Collections.sort(this.participants, (p1, p2) -> p1.getName().compareTo(p2.getName()));

            int index = 0;
            for (Participant participant : this.participants) {
                index++;
                try {
                    JSONObject participantJson = new JSONObject();
                    participantJson.put("participantID_key", participant.getSORID());

                    Map<String, String> dataMap = participant.getParticipantData();
                    Set<Map.Entry<String, String>> entries = dataMap.entrySet();

                    for (Map.Entry<String, String> entry : entries) {
                        participantJson.put(entry.getKey(), entry.getValue());
                    }

                    participantJson.put("index", String.valueOf(index));

                    participants.put(participantJson);

                } catch (JSONException e) {
                    LogUtil.error(TAG, "Exception adding a participant to external data set.", e);
                }
            }

            if (participants.length() > 0) {
                try {
                    externalData.put("participants", participants);
                } catch (JSONException e) {
                    LogUtil.error(TAG, "Exception adding participants to external data set.", e);
                }
            }
        }

        propertyManager.setProperty("numberOfParticipants", String.valueOf(numberOfParticipants));

        // The loader starts at the form's beginning; a saved XPath is only used when reloading
        // after recreation.
        formLoaderTask = new FormLoaderTask(instancePath, null, null, externalData, ftv.isTriggerSupportEnabled());

        View view = requireView();
        // The question area stays hidden until showForm has drawn the first screen.
        view.findViewById(R.id.fragment_form_instance_question_holder).setVisibility(View.GONE);
        formLoaderTask.setFormLoaderListener(this);
        formLoaderTask.execute(formPath);
    }

    /**
     * Merges the host's prepopulated data into its base data: nested objects with the same key are
     * combined key by key with prepopulated values winning, other values are replaced. Example:
     * base {"a":{"x":1}} and prepopulated {"a":{"y":2},"b":3} give {"a":{"x":1,"y":2},"b":3}. A
     * JSONException ends the merge, keeping keys merged so far.
     */
    private JSONObject getFormsExternalData() {
        Fragment parent = getParentFragment();
        Activity activity = getActivity();

        FormsExternalDataProvider provider = null;
        if (parent instanceof FormsExternalDataProvider) {
            provider = (FormsExternalDataProvider) parent;
        } else if (activity instanceof FormsExternalDataProvider) {
            provider = (FormsExternalDataProvider) activity;
        }

        JSONObject data = null;
        if (provider != null) {
            data = provider.getFormsExternalData();
            data = data == null ? new JSONObject() : data;

            JSONObject prepopulatedData = provider.getPrepopulatedFormsExternalData();
            if (prepopulatedData != null) {
                try {
                    Iterator<String> dataKeys = prepopulatedData.keys();
                    while (dataKeys.hasNext()) {
                        String key = dataKeys.next();
                        Object value = prepopulatedData.get(key);

                        // Object values already present are merged with the prepopulated data
                        if (value instanceof JSONObject) {
                            JSONObject objValue = (JSONObject) value;

                            if (data.has(key)) {
                                JSONObject srcObject = data.getJSONObject(key);

                                Iterator<String> srcDataKeys = objValue.keys();
                                while (srcDataKeys.hasNext()) {
                                    String srcKey = srcDataKeys.next();
                                    srcObject.put(srcKey, objValue.get(srcKey));
                                }

                                data.put(key, srcObject);
                            } else {
                                data.put(key, value);
                            }

                            // Other values are added as is
                        } else {
                            data.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.error(TAG, e);
                }
            }
        }

        return data == null ? new JSONObject() : data;
    }

    /**
     * Applies the caller's map first, mapping null values to "", then the built-in user name and
     * date placeholders; because of that order a caller entry for "{today}" takes precedence over
     * the date.
     */
    private String updatePlaceholders(String value) {
        Map<String, String> placeHolders = getPlaceHolders();
        for (Map.Entry<String, String> entry : placeHolders.entrySet()) {
            String placeHolder = entry.getKey();
            if (value.contains(placeHolder)) {
                String placeHolderValue = entry.getValue();
                placeHolderValue = placeHolderValue == null ? "" : placeHolderValue;

                value = value.replace(placeHolder, placeHolderValue);
            }
        }

        if (value.contains(PLACE_HOLDER_USER_FULL_NAME)) {
            value = value.replace(PLACE_HOLDER_USER_FULL_NAME, sharedPreferences.getUserFullName());
        }

        if (value.contains(PLACE_HOLDER_TODAY)) {
            value = value.replace(PLACE_HOLDER_TODAY, DateUtil.getISODateString(new Date()));
        }

        return value;
    }

    /**
     * File name for a new instance file, derived from the current instance inside a transaction.
     */
    private String getInstanceFileName() {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws SQLException {

                FormInstance fti = getFormInstance();
                return FormFileFactory.getInstanceFileName(fti);
            }
        });
    }

    public boolean isPageChanged() {
        return pageChanged;
    }

    /**
     * Stores enough to recover: the temp form path, instance file path and current XPath let a
     * recreated fragment reload at the same question if the controller is gone; NEWFORM false
     * routes it away from a fresh load.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FORMPATH, formPath);

        outState.putBoolean("pageChanged", pageChanged);
        FormController formController = Collect.getInstance().getFormController();

        if (formController != null) {
            outState.putString(KEY_INSTANCEPATH,
                    formController.getInstancePath().getAbsolutePath());

            String xPath = formController.getXPath(formController.getFormIndex());
            outState.putString(KEY_XPATH, xPath);

            FormIndex waiting = formController.getIndexWaitingForData();

            if (waiting != null) {
                outState.putString(KEY_XPATH_WAITING_FOR_DATA, formController.getXPath(waiting));
            }
        }

        outState.putBoolean(NEWFORM, false);
        outState.putString(KEY_ERROR, errorMessage);
        outState.putBoolean(KEY_AUTO_SAVED, autoSaved);
        outState.putBoolean(FORM_READ_ONLY, isFormReadOnly);
        outState.putBoolean(KEY_DELETE_INSTANCE_ON_EXIT, deleteInstanceOnExit);
        outState.putSerializable(KEY_INSTANCE_MODE, formInstanceMode);
        outState.putBoolean(FORM_LOADED, formLoaded);
        outState.putBoolean(DISABLE_NAVIGATION, navigationDisabled);
    }

    /**
     * Applies results from capture and picker activities to the current ODKView. While the
     * controller is not installed yet, a result is parked on the loading task and replayed by
     * loadingComplete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FormController formController = Collect.getInstance().getFormController();

        if (formController == null) {
            if (isFormLoading()) {
                formLoaderTask.setActivityResult(requestCode, resultCode, intent);
            } else {
                LogUtil.error(TAG, "Got an activityResult without any pending form loader");
            }

            return;
        }

        Activity activity = getActivity();
        // On cancel a pending wait on the current view is dropped, and a camera host learns that
        // capture ended without a picture.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode != HIERARCHY_ACTIVITY) {
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).cancelWaitingForBinaryData();
                    ((ODKView) currentView).cancelWaitingForPermission();
                }
            }

            if (requestCode == IMAGE_CAPTURE && activity instanceof CameraContainer) {
                ((CameraContainer) activity).onPostCameraCapture(false);
            }

            return;
        }

        switch (requestCode) {
            case IMAGE_CAPTURE:
            case DRAW_IMAGE:
            case SIGNATURE_CAPTURE:
            case ANNOTATE_IMAGE:
                // A drawing or annotation activity may report that the user cleared the image, in
                // which case the answer is removed instead of set.
                final boolean isCleared = (intent != null && intent.getBooleanExtra("IMAGE_CLEARED", false));
                final String fileName = requestCode == IMAGE_CAPTURE ? Collect.TMP_CAMERA_FILE_PATH : Collect.TMPFILE_PATH;

                final File fileToRename = new File(fileName);
                final String parentFolder = formController.getInstancePath().getParent();
                // The image is stored in the instance folder under the current time in
                // milliseconds, without extension, so successive captures do not collide.
                final String filePrefix = String.valueOf(System.currentTimeMillis());
                final String timeStampedName = parentFolder + File.separator + filePrefix;

                final File parent = new File(parentFolder);
                final File newImage = new File(timeStampedName);

                progressBar.setVisibility(View.VISIBLE);

                try {
                    // A failure creating the .nomedia marker aborts the handler with an unchecked
                    // exception before the file is moved.
                    fileCacheUtil.createNoMediaFile(parent);
                } catch (IOException e) {
                    throw new RuntimeException("Failed to create .nomedia file", e);
                }

                try {
                    // The target is deleted first because commons-io moveFile refuses to overwrite
                    // an existing file.
                    org.apache.commons.io.FileUtils.deleteQuietly(newImage);
                    org.apache.commons.io.FileUtils.moveFile(fileToRename, newImage);
                    LogUtil.info(TAG, "renamed " + fileToRename.getAbsolutePath() + " to " + newImage.getAbsolutePath());
                } catch (IOException e) {
                    LogUtil.error(TAG, "Failed to rename " + fileToRename.getAbsolutePath(), e);
                }

                // Orientation normalisation and resizing to the preference limits runs through the
                // IO executor; the answer update and redraw are posted back to the main looper.
                DMExecutors.ioThread(() -> {
                    CameraUtil.getInstance().normaliseImageOrientation(newImage, true, sharedPreferences.getMaxImageWidth(), sharedPreferences.getMaxImageHeight());

                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (currentView instanceof ODKView) {
                            if (isCleared) {
                                ((ODKView) currentView).setBinaryData(null);
                            } else {
                                ((ODKView) currentView).setBinaryData(newImage);
                            }
                        }

                        saveAnswersForCurrentScreen(false);
                        refreshCurrentView();

                        progressBar.setVisibility(View.GONE);

                        if (activity instanceof CameraContainer) {
                            ((CameraContainer) activity).onPostCameraCapture(true);
                        }
                    });
                });

                break;
            case IMAGE_CHOOSER:
                // A picked image is copied from its content URI into the instance folder under a
                // millisecond timestamp; on a read failure the progress bar is hidden and the
                // answer is left unchanged.
                final String folder = formController.getInstancePath().getParent();
                final Handler handler = new Handler(Looper.getMainLooper());
                progressBar.setVisibility(View.VISIBLE);

                DMExecutors.ioThread(() -> {
                    Uri source = intent.getData();
                    String path = folder + File.separator + System.currentTimeMillis();

                    File out = FileValidator.INSTANCE.validateInternalFilePath(path, requireContext());
                    try {
                        MediaUtils.saveURIContentToFile(activity, source, out);
                    } catch (IOException | SecurityException e) {
                        // A failed read is logged on the IO thread and the progress bar is hidden
                        // back on the main thread.
                        LogUtil.error(TAG, "Failed to load image from picker.", e);
                        handler.post(() -> progressBar.setVisibility(View.GONE));
                        return;
                    }

                    handler.post(() -> {
                        CameraUtil.getInstance().normaliseImageOrientation(out, true, sharedPreferences.getMaxImageWidth(), sharedPreferences.getMaxImageHeight());
                        if (currentView instanceof ODKView) {
                            ((ODKView) currentView).setBinaryData(out);
                        }

                         saveAnswersForCurrentScreen(false);
                         refreshCurrentView();

                         progressBar.setVisibility(View.GONE);
                     });
                 });


                break;
            case BARCODE_CAPTURE:
                // Barcode, location and bearing results arrive as strings under their own extra
                // keys and are saved without constraint checks.
                String sb = intent.getStringExtra("SCAN_RESULT");
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(sb);
                }
                saveAnswersForCurrentScreen(false);
                break;
            case LOCATION_CAPTURE:
                sb = intent.getStringExtra(LOCATION_RESULT);
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(sb);
                }
                saveAnswersForCurrentScreen(false);
                break;
            case BEARING_CAPTURE:
                sb = intent.getStringExtra(BEARING_RESULT);
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(sb);
                }
                saveAnswersForCurrentScreen(false);
                // Bearing results also redraw the screen with a fade after saving.
                refreshCurrentView(AnimationType.FADE);
                break;
            case HIERARCHY_ACTIVITY:
                refreshCurrentView(AnimationType.FADE);
                break;
            case AUDIO_CAPTURE:
            case VIDEO_CAPTURE:
            case AUDIO_CHOOSER:
            case VIDEO_CHOOSER:
                Uri mediaURI = intent.getData();
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(mediaURI);
                }
                saveAnswersForCurrentScreen(false);
                break;
            case EX_DECIMAL_CAPTURE:
            case EX_INT_CAPTURE:
            case EX_STRING_CAPTURE:
                // External apps answer under "value"; a result without it leaves the answer
                // untouched.
                if (intent.getExtras().containsKey("value")) {
                    Object value = intent.getExtras().get("value");
                    if (currentView instanceof ODKView) {
                        ((ODKView) currentView).setBinaryData(value);
                    }
                    saveAnswersForCurrentScreen(false);
                }
                break;
            // Group capture sets several fields from the returned bundle; a JavaRosa failure shows
            // the cause as a non-exiting error.
            case EX_GROUP_CAPTURE:
                try {
                    Bundle answersBundle = intent.getExtras();
                    if (currentView instanceof ODKView) {
                        ((ODKView) currentView).setDataForFields(answersBundle);
                    }
                } catch (JavaRosaException e) {
                    LogUtil.error(TAG, e.getMessage(), e);
                    createErrorDialog(e.getCause().getMessage(), false);
                }
                break;
            case VIEW_PDF:
                // Returning from the PDF viewer removes the cached PDF files.
                deletePDFDocument();
                break;
            case ALIGNED_IMAGE:
                final String imagePath = intent.getStringExtra("output");
                final File imageFile = FileValidator.INSTANCE.validateInternalFilePath(imagePath, requireContext());
                final String alignedImageParentFolder = formController.getInstancePath().getParent();
                final String alignedImagePath = alignedImageParentFolder + File.separator + System.currentTimeMillis();
                final File alignedImageTimeStampedName = FileValidator.INSTANCE.validateInternalFilePath(alignedImagePath, requireContext());
                if (!imageFile.renameTo(alignedImageTimeStampedName)) {
                    LogUtil.error(TAG, "Failed to rename " + imageFile.getAbsolutePath());
                } else {
                    LogUtil.info(TAG, "renamed " + imageFile.getAbsolutePath() + " to " + alignedImageTimeStampedName.getAbsolutePath());
                }

                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(alignedImageTimeStampedName);
                }

                saveAnswersForCurrentScreen(false);
                break;
            case FormIntentRequestCodes.PERMISSION_UPDATE:
                // Runtime permission result
                final HashMap<String, Boolean> result =
                        resultCode == Activity.RESULT_OK
                                ? (HashMap<String, Boolean>) intent.getSerializableExtra("success") : null;
                int permissionRequestCode =
                        intent.getIntExtra("requestCode", 0);
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).onPermissionsResult(permissionRequestCode, result);
                }
                break;
            case CreditCardView.REQUEST_CREDIT_CARD:
                // CreditCard capture
                String json = intent.getStringExtra("creditCard");
                JSONObject creditCard = null;

                try {
                    // A credit card result that is not valid JSON is rethrown as an unchecked
                    // exception.
                    creditCard = new JSONObject(json);
                    if(currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(creditCard);
                    }
                    saveAnswersForCurrentScreen(false);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case PasswordConfirmationActivity.REQUEST_CODE:
                String password = intent.getStringExtra("password");
                if (currentView instanceof ODKView) {
                    ((ODKView) currentView).setBinaryData(password);
                }
                saveAnswersForCurrentScreen(false);
                break;
            case FormIntentRequestCodes.MULTIPLE_IMAGE_CAPTURE:
                saveMultipleImages(formController, activity, intent);
                break;
        }

        // While resumed, the screen is redrawn after any handled result so widgets show the new
        // answer.
        if (isResumed()) {
            LogUtil.debug(TAG, "Not resumed: refreshing.");
            refreshCurrentView();
        }
    }

    /**
     * Moves the images named in the "fileNames" extra from the camera temp folder into the
     * instance folder, normalises each, and stores the names joined by spaces as the answer, for
     * example "a.jpg b.jpg". Runs on the main thread.
     */
    private void saveMultipleImages(FormController formController, Activity activity, @Nullable Intent intent) {
        String[] fileNames = intent.getStringArrayExtra("fileNames");
        if (fileNames == null) {
            fileNames = new String[0];
        }

        File src = FileValidator.INSTANCE.validateInternalFilePath(Collect.TMP_CAMERA_FILE_PATH, requireContext());
        // Stops before touching the progress bar when the temp camera path does not validate.
        if (src == null) {
            return;
        }

        File srcFolder = src.getParentFile().getAbsoluteFile();
        File dstFolder = formController.getInstancePath().getParentFile();

        progressBar.setVisibility(View.VISIBLE);

        try {
            fileCacheUtil.createNoMediaFile(dstFolder);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create .nomedia file", e);
        }

        for (String name : fileNames) {
            File srcFile = FileValidator.INSTANCE.validateInternalFile(srcFolder, name, requireContext());
            File dstFile = FileValidator.INSTANCE.validateInternalFile(dstFolder, name, requireContext());

            copyFile(srcFile, dstFile);
            CameraUtil.getInstance().normaliseImageOrientation(dstFile, true, sharedPreferences.getMaxImageWidth(), sharedPreferences.getMaxImageHeight());
        }

        if (currentView instanceof ODKView) {
            int size = fileNames.length;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(fileNames[i]);
                if (i < size - 1) builder.append(" ");
            }
            ((ODKView) currentView).setBinaryData(builder.toString());
        }

        saveAnswersForCurrentScreen(false);

        progressBar.setVisibility(View.GONE);

        if (activity instanceof CameraContainer) {
            ((CameraContainer) activity).onPostCameraCapture(true);
        }
    }

    /**
     * Despite its name this moves src to dst, replacing dst; on success the source file is gone.
     * Failures are only logged.
     */
    private void copyFile(File src, File dst) {
        try {
            org.apache.commons.io.FileUtils.deleteQuietly(dst);
            org.apache.commons.io.FileUtils.moveFile(src, dst);
        } catch (IOException e) {
            LogUtil.error(TAG, "Failed to rename " + src.getAbsolutePath(), e);
        }
    }

    /**
     * A retained task counts as loading until its status is FINISHED.
     */
    private boolean isFormLoading() {
        return formLoaderTask != null
                && formLoaderTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    private void deletePDFDocument() {
        File pdfToDelete = new File(fileCacheUtil.getCacheDir() + File.separator + PDF_FOLDER_NAME);
        org.apache.commons.io.FileUtils.deleteQuietly(pdfToDelete);
        fileCacheUtil.deleteTempPdfFile();
    }

    public void refreshCurrentView() {
        refreshCurrentView(AnimationType.FADE);
    }

    /**
     * Redraws the controller's current position: a new-repeat prompt becomes the repeat dialog, or
     * is skipped forward in read-only forms and groups; anything else is rebuilt with
     * advancingPage false, which makes a callout screen step back rather than reload.
     */
    public void refreshCurrentView(AnimationType animationType) {
        FormController formController = Collect.getInstance().getFormController();
        int event = formController.getEvent();
        if (event == FormEntryController.EVENT_PROMPT_NEW_REPEAT) {
            boolean isGroupReadOnly = formController.isCurrentRepeatGroupReadOnly();
            if (isFormReadOnly() || isGroupReadOnly) {
                // read-only repeat groups are skipped
                showNextView();
            } else {
                createRepeatDialog();
            }
        } else {
            showView(createView(event, false), animationType, false);
        }
    }

    /**
     * Saves answers to model
     *
     * @param evaluateConstraints {@code true} to evaluate constraints, {@code false} otherwise
     * @return {@code true} if all values pass constraints, {@code false} otherwise
     */
    private boolean saveAnswersForCurrentScreen(boolean evaluateConstraints) {
        boolean result = true;

        // In read-only forms nothing is written and the screen counts as valid.
        if (isFormReadOnly) {
            return result;
        }

        FormController formController = Collect.getInstance().getFormController();
        if (formController == null) {
            return false;
        }

        // Only question screens whose view holds answers are saved; callout, repeat and end
        // screens report success without saving.
        if (formController.currentPromptIsQuestion()) {
            if (currentView instanceof AnswerHolder) {
                AnswerHolder holder = (AnswerHolder)currentView;
                LinkedHashMap<FormIndex, IAnswerData> answers = holder.getAnswers();
                try {
                    FormController.FailedConstraint constraint = formController.saveAllScreenAnswers(answers, evaluateConstraints);

                    // A failed constraint focuses the failing widget and remembers it so the error
                    // dialog's OK can focus it again.
                    if (constraint != null && holder instanceof ODKView) {
                        ODKView odkView = (ODKView)holder;
                        List<QuestionWidget> widgets = odkView.getWidgets();
                        for (QuestionWidget widget : widgets) {
                            if (widget.getPrompt().getIndex().equals(constraint.index)) {
                                widget.setFocus(requireContext());
                                focusWidget = widget;
                            }
                        }

                        createConstraintToast(constraint.index, constraint.status, null);
                        result = false;
                    }
                } catch (JavaRosaException e) {
                    LogUtil.error(TAG, e.getMessage(), e);
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        // A JavaRosa failure without a cause is only logged; either way the save
                        // counts as failed.
                        createErrorDialog(cause.getMessage(), false);
                    }

                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Clears the answer on the screen.
     */
    private void clearAnswer(QuestionWidget widget) {
        if (widget.getAnswer() != null) {
            widget.clearAnswer();
        }
    }

    /**
     * Returns a running form loader or save task so it can be retained across a
     * configuration change; otherwise saves the answers on the current screen.
     */
    public Object onRetainNonConfigurationInstance() {
        // if a form is loading, pass the formloader task
        FormController formController = Collect.getInstance().getFormController();
        // A loading task takes precedence over a save task; when neither runs the current answers
        // are saved without constraints and nothing is retained.
        if (isFormLoading()) {
            return formLoaderTask;
        }

        if (saveFormToDBTask != null && saveFormToDBTask.getStatus() != AsyncTask.Status.FINISHED) {
            return saveFormToDBTask;
        }

        if (formController != null && formController.currentPromptIsQuestion()) {
            saveAnswersForCurrentScreen(false);
        }

        return null;
    }

    /**
     * Builds the view for a controller event, stepping the controller past screens that cannot be
     * shown and recursing on the new event. advancingPage tells callout screens which way to skip
     * and whether the widgets treat the move as forward.
     */
    private View createView(int event, boolean advancingPage) {
        FormController formController = Collect.getInstance().getFormController();
        FragmentActivity activity = getActivity();
        switch (event) {
            // The start screen is never shown; if stepping to the next screen fails the controller
            // steps one event instead. The back button is disabled because the user is on the
            // first screen.
            case FormEntryController.EVENT_BEGINNING_OF_FORM: {
                // skip the start screen
                int nextEvent;
                try {
                    nextEvent = formController.stepToNextScreenEvent();
                } catch (JavaRosaException e) {
                    LogUtil.error(TAG, e);
                    nextEvent = formController.stepToNextEvent(true);
                }

                if (backButton != null) {
                    backButton.setEnabled(false);
                }

                return createView(nextEvent, true);
            }
            // At the end the progress bar shows 100 and only back remains enabled; a host activity
            // may return its own end view, otherwise the default one names the form.
            case FormEntryController.EVENT_END_OF_FORM: {
                setProgressPercent(100);

                if (backButton != null) {
                    backButton.setEnabled(true);
                }

                if (nextButton != null) {
                    nextButton.setEnabled(false);
                }

                if (activity instanceof OnPageChangeListener) {
                    View endView = ((OnPageChangeListener)activity).handleFormEnd();

                    if (endView != null) {
                        return endView;
                    }
                }

                View endView = View.inflate(activity, R.layout.fragment_form_instance_entry_end, null);

                TextView description = endView.findViewById(R.id.fragment_form_instance_form_entry_description);
                description.setText(getString(R.string.save_enter_data_description, formName));

                return endView;
            }
            case FormEntryController.EVENT_QUESTION:
            case FormEntryController.EVENT_GROUP:
            case FormEntryController.EVENT_REPEAT: {
                // Reset here and set again below from the groups of this screen, so a last-page
                // flag does not leak onto the following screen.
                lastPage = false;
                ODKView odkv;
                try {
                    FormEntryPrompt[] entryPrompts = formController.getQuestionPrompts();
                    FormEntryCaption[] groups = formController.getGroupsForCurrentIndex();

                    // check to see if we need custom response
                    for (FormEntryPrompt entryPrompt : entryPrompts) {
                        try {
                            // A callout is recognised from the prompt's appearance hint; such a
                            // screen is either replaced by the callout view or skipped, depending
                            // on direction and read-only state.
                            XPathFuncExpr expr = ExternalDataUtil.getCalloutXPathExpression(entryPrompt.getAppearanceHint());

                            if (expr != null) {
                                if (advancingPage) {
                                    boolean isGroupReadOnly = formController.isCurrentRepeatGroupReadOnly();
                                    if (!isFormReadOnly() && !isGroupReadOnly) {
                                        CalloutView calloutView = (CalloutView)LayoutInflater.from(requireContext()).inflate(R.layout.form_callout, questionHolder, false);
                                        calloutView.setTitleText(entryPrompt.getQuestionText());
                                        calloutView.setStatusText(entryPrompt.getHelpText());
                                        calloutView.setCancelListener(calloutView1 -> {
                                            viewModel.cancelLoadCallout();
                                            setButtonsEnabled(true);
                                            setMenuItemsEnabled(true);
                                            showPreviousView();
                                        });

                                        FormTypeVersion typeVersion = formInstance.getFormTypeVersion();

                                        Activity act = requireActivity();
                                        Fragment parent = getParentFragment();

                                        String parentType;
                                        String parentGuid;

                                        // The related id and type for the callout come from the
                                        // activity first and the parent second, the reverse of
                                        // getFormInstanceProvider; with neither the screen fails.
                                        if (act instanceof FormInstanceProvider) {
                                            FormInstanceProvider provider = (FormInstanceProvider) act;
                                            parentGuid = provider.getRelatedID();
                                            parentType = provider.getRelatedType();
                                        } else if (parent instanceof FormInstanceProvider) {
                                            FormInstanceProvider provider = (FormInstanceProvider) parent;
                                            parentGuid = provider.getRelatedID();
                                            parentType = provider.getRelatedType();
                                        } else {
                                            throw new RuntimeException("Cannot access form instance provider.");
                                        }

                                        FormType formType = typeVersion.getFormType();
                                        String name = formType.getName();
                                        int version = typeVersion.getFormTypeVersionNumber();

                                        // Controls stay disabled until the callout result or error
                                        // event, or the cancel button, re-enables them.
                                        setButtonsEnabled(false);
                                        setMenuItemsEnabled(false);

                                        String helpText = null;
                                        String questionTextID = entryPrompt.getQuestion().getHelpTextID();
                                        if (!StringUtil.isNullOrEmpty(questionTextID)) {
                                            helpText = entryPrompt.getSpecialFormQuestionText(questionTextID, "guidance");
                                        }

                                        String finalHelpText = helpText;
                                        // The request uses the instance's stored form data from
                                        // the database object, not the controller's unsaved
                                        // answers, and starts after CALLOUT_DELAY_MILLIS.
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                            viewModel.loadCalloutData(expr, name, version, formInstance.getFormData(), parentGuid, parentType, finalHelpText, entryPrompt);
                                        }, CALLOUT_DELAY_MILLIS);

                                        return calloutView;
                                    } else {
                                        // skip this page...
                                        int gotoEvent = formController.stepToNextEvent(true);
                                        return createView(gotoEvent, true);
                                    }
                                } else {
                                    // skip this page...
                                    int gotoEvent = formController.stepToPreviousScreenEvent();
                                    return createView(gotoEvent, false);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.error(TAG, e);
                        }
                    }

                    // setup last page overrides...
                    for (FormEntryCaption group: groups) {
                        String appearanceHint = group.getAppearanceHint();
                        // "last-page" or "last_page" on any enclosing group marks the screen as
                        // last, which disables next and makes showNextView stop here.
                        if (FormController.appearanceContainsElement(appearanceHint, "last-page") || FormController.appearanceContainsElement(appearanceHint, "last_page")) {
                            lastPage = true;
                        }
                    }

                    nextButton.setEnabled(!lastPage);
                    backButton.setEnabled(true);

                    // In read-only forms each editable prompt's node is disabled in the instance
                    // tree so its widget renders as not editable.
                    if (isFormReadOnly) {
                        org.javarosa.core.model.instance.FormInstance mInstance = formController.getFormDef().getInstance();
                        for (FormEntryPrompt i : entryPrompts) {
                            if (!i.isReadOnly()) {
                                mInstance.resolveReference(i.getIndex().getReference()).setEnabled(false);
                            }
                        }
                    }

                    Fragment parent = getParentFragment();

                    AdvanceToNextListener listener = null;
                    if (parent instanceof AdvanceToNextListener) {
                        listener = (AdvanceToNextListener)parent;
                    }

                    // When both the parent and the activity implement the listener, the activity
                    // wins because it is assigned last.
                    if (activity instanceof AdvanceToNextListener) {
                        listener = (AdvanceToNextListener) activity;
                    }

                    odkv = new ODKView(
                            activity,
                            entryPrompts,
                            groups,
                            advancingPage,
                            isFormReadOnly(),
                            listener
                    );
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e);
                    // Skip the failing screen and report the error.
                    int gotoEvent = event;
                    // The failing screen is skipped and reported without exiting; if stepping also
                    // fails both messages are shown together.
                    try {
                        gotoEvent = formController.stepToNextScreenEvent();
                        createErrorDialog(e.getMessage(), false);
                    } catch (JavaRosaException exception) {
                        LogUtil.error(TAG, exception);
                        createErrorDialog(exception.getMessage() + "\n\n" + exception.getCause().getMessage(), false);
                    }
                    return createView(gotoEvent, advancingPage);
                }

                // back is only enabled past the first screen
                if (backButton.isShown() && nextButton.isShown()) {
                    // Back is disabled on the first element of a level, where local index is 0.
                    backButton.setEnabled(formController.getFormIndex().getLocalIndex() != 0);
                    nextButton.setEnabled(true);
                }

                setContentDescriptions(odkv);

                Fragment parent = getParentFragment();
                // The page-turn hook goes to the activity when it implements it, otherwise to the
                // parent.
                if (activity instanceof OnPageChangeListener) {
                    ((OnPageChangeListener)activity).onPageTurn(lastPage);
                } else if (parent instanceof OnPageChangeListener) {
                    ((OnPageChangeListener)parent).onPageTurn(lastPage);
                }

                return odkv;
            }

            // An unknown event is an internal error: the dialog exits on confirm, and the
            // controller still steps on so a view can be returned.
            default: {
                LogUtil.error(TAG, "Attempted to create a view that does not exist.");
                int gotoEvent = event;
                try {
                    gotoEvent = formController.stepToNextScreenEvent();
                    createErrorDialog(getString(R.string.survey_internal_error), true);
                } catch (JavaRosaException exception) {
                    LogUtil.error(TAG, exception.getMessage(), exception);
                    createErrorDialog(exception.getCause().getMessage(), true);
                }
                return createView(gotoEvent, advancingPage);
            }
        }
    }

    /**
     * Set by createView from last-page group appearances; showNextView refuses to move past a
     * screen that sets it.
     */
    private boolean lastPage = false;

    /**
     * Returns false until onViewCreated has created the detector.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        return (gestureDetector != null && gestureDetector.onTouchEvent(event));
    }

    /**
     * Adds accessibility text recursively: radio groups and single-select widgets get their option
     * texts joined, and each checkbox appends its text to its parent's description, so a parent
     * "Q" with boxes A and B ends as "Q. A. B", or ". A" when the parent had none.
     */
    private void setContentDescriptions(ViewGroup view) {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = view.getChildAt(i);
            if (v instanceof RadioGroup) {
                StringBuilder completeContentDescription = new StringBuilder();
                RadioGroup radioGroup = (RadioGroup) v;
                int radioGroupCount = radioGroup.getChildCount();
                for (int j = 0; j < radioGroupCount; j++) {
                    // Assumes every child of a RadioGroup is a RadioButton.
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                    radioButton.setContentDescription(radioButton.getText());
                    completeContentDescription.append(radioButton.getText()).append(" ");
                }

                v.setContentDescription(completeContentDescription);
            } else if (v instanceof SelectOneWidget) {
                SelectOneWidget selectOneWidget = (SelectOneWidget) v;
                StringBuilder completeContentDescription = new StringBuilder();
                addRadioGroupContentDescription(completeContentDescription, selectOneWidget);
                selectOneWidget.setContentDescription(completeContentDescription);
            } else if (v instanceof SelectOneAutoAdvanceWidget) {
                SelectOneAutoAdvanceWidget selectOneAutoAdvanceWidget = (SelectOneAutoAdvanceWidget) v;
                StringBuilder completeContentDescription = new StringBuilder();
                addRadioGroupContentDescription(completeContentDescription, selectOneAutoAdvanceWidget);
                selectOneAutoAdvanceWidget.setContentDescription(completeContentDescription);
            } else if (v instanceof CheckBox) {
                String checkBoxText = ((CheckBox) v).getText().toString();
                String originalContentDescription = getOriginalContentDescription(view);
                view.setContentDescription(originalContentDescription + ". " + checkBoxText);
            } else if (v instanceof ViewGroup) {
                setContentDescriptions((ViewGroup) v);
            }
        }
    }

    private String getOriginalContentDescription(View view) {
        CharSequence contentDescription = view.getContentDescription();
        if (contentDescription == null) {
            return "";
        } else {
            return contentDescription.toString();
        }
    }

    /**
     * Collects the text of each TextView beneath the group depth-first, radio buttons included,
     * each followed by ". ".
     */
    private void addRadioGroupContentDescription(StringBuilder completeContentDescription,
                                                 ViewGroup viewGroup) {
        int viewGroupCount = viewGroup.getChildCount();
        for (int p = 0; p < viewGroupCount; p++) {
            View currentView = viewGroup.getChildAt(p);
            if (currentView instanceof ViewGroup) {
                addRadioGroupContentDescription(completeContentDescription, (ViewGroup) currentView);
            } else if (currentView instanceof TextView) {
                completeContentDescription.append(((TextView) currentView).getText()).append(". ");
            }
        }
    }

    /**
     * Determines what should be displayed on the screen. Possible options are:
     * a question, an ask repeat dialog, or the submit screen. Also saves
     * answers to the data model, checking constraints when validation after
     * each page is enabled.
     */
    private void showNextView() {
        // Marked as changed even when validation later blocks the move.
        pageChanged = true;
        FormController formController = Collect.getInstance().getFormController();

        // An invalid repeat prompt blocks moving forward
        if (currentView instanceof  ODKRepeatView) {
            ODKRepeatView repeatView = (ODKRepeatView) currentView;
            if (!repeatView.isValid()) {
                FormEntryCaption[] groups = formController.getGroupsForCurrentIndex();
                List<IFormElement> children = new ArrayList<>();
                if (groups != null) {
                    for (FormEntryCaption group : groups) {
                        children.add(group.getFormElement());
                    }
                }

                // The message comes from a repeat-prompt label on the enclosing groups, or the
                // generic required-answer text when none is set.
                String text = getMandatoryText(children);

                String message = text == null ? getString(R.string.required_answer_error) : text;

                showFormToast(message, null);
                // Clearing beenSwiped lets the user try again after the toast.
                beenSwiped = false;
                return;
            }
        }

        if (formController == null) {
            return;
        }

        try {
            if (formController.currentPromptIsQuestion()) {
                // With validation after each page enabled a constraint failure keeps the user on
                // the screen; otherwise answers are saved unchecked.
                if (sharedPreferences.isValidateFormAfterPage()) {
                    if (!saveAnswersForCurrentScreen(true)) {
                        beenSwiped = false;
                        return;
                    }
                } else {
                    saveAnswersForCurrentScreen(false);
                }
            }

            int event = formController.getEvent();
            // At the end of the form or on a last-page screen a forward move does nothing.
            if (event == FormEntryController.EVENT_END_OF_FORM || lastPage) {
                beenSwiped = false;
                return;
            }

            AnimationType animationType = getForwardAnimationType();

            // Add the repeat instance the repeat view asks for
            if (currentView instanceof ODKRepeatView) {
                ODKRepeatView repeatView = ((ODKRepeatView) currentView);

                if (repeatView.shouldCreateRepeat()) {
                    try {
                        formController.newRepeat();
                    } catch (Exception e) {
                        createErrorDialog(e.getMessage(), false);
                        return;
                    }

                    // A repeat instance added inside a field list is shown by redrawing the
                    // current screen rather than stepping.
                    if (formController.indexIsInFieldList()) {
                        refreshCurrentView(animationType);
                        return;
                    }
                }
            }

            int nextEvent = formController.stepToNextScreenEvent();
            switch (nextEvent) {
                case FormEntryController.EVENT_END_OF_FORM:
                case FormEntryController.EVENT_REPEAT:
                    showView(createView(nextEvent, true), animationType);
                    break;
                // In read-only forms or groups the prompt is skipped by refreshCurrentView, which
                // steps on; otherwise the user is asked unless the first repeat instance should be
                // added silently.
                case FormEntryController.EVENT_PROMPT_NEW_REPEAT: {
                    FormEntryCaption[] groups = formController.getGroupsForCurrentIndex();
                    boolean isGroupReadOnly = formController.isCurrentRepeatGroupReadOnly();

                    if (isFormReadOnly() || isGroupReadOnly) {
                        // read-only repeat groups are skipped
                        refreshCurrentView();
                        return;
                    }

                    FormEntryCaption firstGroup = formController.getCaptionPrompt();
                    int multiplicity = firstGroup.getMultiplicity();
                    boolean noInitialPrompt = FormController.appearanceContainsElement(firstGroup.getAppearanceHint(), "no-initial-prompt");

                    /*
                    For repeated empty groups we want to add a new instance and move on so there
                    is no need to prompt the user to do that
                     */
                    if (multiplicity == 0 && noInitialPrompt) {
                        formController.newRepeat();
                        showNextView();
                        return;
                    }

                    createRepeatDialog();
                    break;
                }
                case FormEntryController.EVENT_QUESTION:
                case FormEntryController.EVENT_GROUP: {
                    // A page-turn savepoint: this save does not exit and does not check
                    // constraints.
                    if (++viewCount % SAVEPOINT_INTERVAL == 0) {
                        saveDataToDB(DO_NOT_EXIT, DO_NOT_EVALUATE_CONSTRAINTS, false);
                    }

                    View nextView = createView(nextEvent, true);
                    showView(nextView, animationType);
                    break;
                }
                case FormEntryController.EVENT_REPEAT_JUNCTURE:
                    // A repeat juncture is only logged; the screen stays as it is.
                    LogUtil.info(TAG, "repeat juncture: " + formController.getFormIndex().getReference());
                    break;
                default:
                    LogUtil.warn(TAG, "JavaRosa added a new EVENT type and didn't tell us... shame on them.");
                    break;
            }

        } catch (JavaRosaException e) {
            LogUtil.error(TAG, e.getMessage(), e);
            createErrorDialog(e.getCause().getMessage(), false);
        }
    }

    /**
     * Forward moves slide in from the right in left-to-right layouts and from the left in
     * right-to-left ones; getBackwardAnimationType mirrors this.
     */
    private AnimationType getForwardAnimationType() {
        return DeviceUtil.isRTL() ? AnimationType.LEFT : AnimationType.RIGHT;
    }

    private AnimationType getBackwardAnimationType() {
        return DeviceUtil.isRTL() ? AnimationType.RIGHT : AnimationType.LEFT;
    }

    /**
     * Determines what should be displayed between a question, or the start
     * screen and displays the appropriate view. Also saves answers to the data
     * model without checking constraints.
     */
    public void showPreviousView() {
        FormController formController = Collect.getInstance().getFormController();
        if (formController == null) {
            return;
        }

        try {
            if (formController.currentPromptIsQuestion()) {
                saveAnswersForCurrentScreen(DO_NOT_EVALUATE_CONSTRAINTS);
            }

            // On the first screen or first local element the move is refused and swiping
            // re-enabled.
            if (formController.getEvent() != FormEntryController.EVENT_BEGINNING_OF_FORM &&
                    formController.getFormIndex().getLocalIndex() != 0) {

                int event = formController.stepToPreviousScreenEvent();
                // Only landing on a question, group or the beginning counts toward the savepoint.
                if (event == FormEntryController.EVENT_BEGINNING_OF_FORM || event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_QUESTION) {
                    if (++viewCount % SAVEPOINT_INTERVAL == 0) {
                        saveDataToDB(DO_NOT_EXIT, DO_NOT_EVALUATE_CONSTRAINTS, false);
                    }
                }

                View nextView = createView(event, false);
                showView(nextView, getBackwardAnimationType());
            } else {
                beenSwiped = false;
            }
        } catch (JavaRosaException e) {
            LogUtil.error(TAG, e.getMessage(), e);
            createErrorDialog(e.getCause().getMessage(), false);
        }
    }

    private String getAnalyticsFormType(){
        return getAnalyticsFormType(formType, formTypeVersion);
    }

    public void showView(View next, AnimationType animationType) {
        showView(next, animationType, false);
    }

    /**
     * Swaps next into the question holder with the chosen animation and updates progress,
     * analytics, auto-save and submit-mode buttons around it. overrideProgress shows 100 percent
     * instead of the cached group value.
     */
    public void showView(View next, AnimationType animationType, boolean overrideProgress) {
        FormController formController = Collect.getInstance().getFormController();

        // Field-list groups are logged as screen views named form type, underscore, group name,
        // for example "visit_household"; failures are only logged.
        if (recordPageTurnEvents && formTypeVersion != null && formType != null) {
            try {
                FormEntryCaption caption = formController.getCaptionPrompt();
                IFormElement fe = caption.getFormElement();
                if (fe != null && !(fe instanceof FormDef)) {
                    String appearance = fe.getAppearanceAttr();
                    if (FormController.appearanceContainsElement(appearance, "field-list")) {
                        IDataReference dr = fe.getBind();
                        if (dr != null) {
                            Object reference = dr.getReference();
                            if (reference instanceof TreeReference) {
                                TreeReference tr = ((TreeReference)reference);
                                String groupName = tr.getNameLast();
                                if (!groupName.equals(lastLoggedGroupName)) {
                                    lastLoggedGroupName = groupName;
                                    final String analyticsFormType = getAnalyticsFormType(formType, formTypeVersion);
                                    final String page = this.getClass().getSimpleName();
                                    analyticsTracker.trackScreen(analyticsFormType + "_" + groupName, page);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error("Failed to log form page event", e);
            }
        }

        // Progress comes from the background scan; before the scan reaches the current group the
        // cache is null and the bar keeps its value.
        Integer cachePercent = viewModel.getPercentForGroup(formController.getFormIndex());
        if (cachePercent != null) {
            if (overrideProgress) {
                setProgressPercent(100);
            } else {
                setProgressPercent(cachePercent);
            }
        }

        // Clear out any cached repeat flag when moving forward/backward to new views...
        if (!(next instanceof ODKRepeatView)) {
            viewModel.clearRepeatValue();
        }

        // detach the old animation listeners
        if (inAnimation != null) {
            inAnimation.setAnimationListener(null);
        }
        if (outAnimation != null) {
            outAnimation.setAnimationListener(null);
        }

        FragmentActivity activity = getActivity();
        // push_left animations are used for RIGHT because the new view enters from the right while
        // the old one leaves to the left.
        switch (animationType) {
            case RIGHT:
                inAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_left_in);
                outAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_left_out);
                autoSaved = false;
                break;
            case LEFT:
                inAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_right_in);
                outAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_right_out);
                autoSaved = false;
                break;
            case FADE:
                inAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                outAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                break;
        }
        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);

        // Hide the keyboard of the outgoing view.
        if (currentView != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(FragmentActivity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    currentView.getWindowToken(), 0);
        }

        // display the current view
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The old view is removed right after its out animation starts; removing it from the
        // holder is what lets the new view take the space.
        staleView = currentView;
        currentView = next;

        questionHolder.addView(next, lp);
        mAnimationCompletionSet = 0;

        if (staleView != null) {
            if (staleView instanceof ODKView) {
                ((ODKView) staleView).onDestroy();
            }

            staleView.startAnimation(outAnimation);
            questionHolder.removeView(staleView);
        } else {
            // With no outgoing view only the in animation will report, so bit 2 is preset and
            // completion still reaches 3.
            mAnimationCompletionSet = 2;
        }

        currentView.startAnimation(inAnimation);

        int event = formController.getEvent();
        if (event == FormEntryController.EVENT_QUESTION || event == FormEntryController.EVENT_GROUP || event == FormEntryController.EVENT_REPEAT) {

            FormEntryPrompt[] prompts = formController.getQuestionPrompts();
            for (FormEntryPrompt prompt : prompts) {
                if (prompt != null) {
                    List<TreeElement> bindAttributes = prompt.getBindAttributes();
                    for (int i = 0; i < bindAttributes.size(); i++) {
                        // A question bound with a saveIncomplete attribute triggers one
                        // non-exiting save per screen visit, guarded by autoSaved.
                        if (!autoSaved && "saveIncomplete".equals(bindAttributes.get(i).getName())) {
                            saveDataToDB(DO_NOT_EXIT, DO_NOT_EVALUATE_CONSTRAINTS, false);
                            autoSaved = true;
                        }
                    }
                }
            }
        }

        if (!submitFlowActive) {
            return;
        }

        FormIndex index = formController.getFormIndex();

        // The first submit screen disables back so the user stays within the submit screens.
        if (index.equals(initialSubmitFormIndex)) {
            backButton.setEnabled(false);
        }

        if(index.equals(lastSubmitScreenFormIndex)){
            // At lastSubmitScreen
            String earlySubmitLabel = ((FormInstanceProvider)requireActivity()).getEarlySubmitButtonLabel();
            setExtraButton(earlySubmitLabel, v -> onSubmitSelected());
            setNextButtonVisible(false);
        }
    }

    /**
     * The user's answer comes back through alertReceiver under REQUEST_CODE_SUBMIT_ALERT; only the
     * positive button has an effect.
     */
    private void showSubmitAlertDialog() {
        AlertDialogFragment fragmentDialog = AlertDialogFragment.newInstance(
                REQUEST_CODE_SUBMIT_ALERT,
                submitAlertTitle,
                submitAlertMessage,
                submitAlertYesActionLabel,
                submitAlertNoActionLabel,
                true,
                new Bundle()
        );
        fragmentDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Same path as a confirmed submit alert: submit mode on, then a validated, completing, exiting
     * save.
     */
    private void onSubmitSelected() {
        enableSubmitFlow(true);
        saveDataToDB(true, true, true);
    }

    /**
     * Sets the text and progress indicator based on the current progress within the form.
     * @param percent percent of the form completed
     */
    private void setProgressPercent(int percent) {
        // Animate the progress bar from the current progress to the new value
        int currentProgress = formProgress.getProgress();
        int[] values = new int[]{currentProgress, percent};
        ObjectAnimator anim = ObjectAnimator.ofInt(formProgress, "progress", values);
        anim.start();
        String progressBarDescription = getString(R.string.form_progress_bar, percent);
        formProgress.setContentDescription(progressBarDescription);
    }

    /**
     * Shows the constraint or required message for the question that failed to save.
     */
    private void createConstraintToast(FormIndex index, int saveStatus, QuestionWidget widget) {
        FormController formController = Collect.getInstance().getFormController();
        String constraintText = "";
        FormEntryPrompt prompt = null;
        if (formController.currentPromptIsQuestion()) {
            prompt = formController.getQuestionPrompt(index);
        }
        switch (saveStatus) {
            case FormEntryController.ANSWER_CONSTRAINT_VIOLATED:
                constraintText = formController.getQuestionPromptConstraintText(index);
                if (constraintText == null) {
                    if (prompt != null) {
                        constraintText = prompt.getSpecialFormQuestionText("constraintMsg");
                    }

                    if (constraintText == null) {
                        constraintText = getString(R.string.invalid_answer_error);
                    }
                }
                break;
            case FormEntryController.ANSWER_REQUIRED_BUT_EMPTY:
                constraintText = formController.getQuestionPromptRequiredText(index);
                if (constraintText == null) {
                    if (prompt != null) {
                        constraintText = prompt.getSpecialFormQuestionText("requiredMsg");
                    }

                    if (constraintText == null) {
                        constraintText = getString(R.string.required_answer_error);
                    }
                }
                break;
            default:
                return;
        }

        sendConstraintAnalytics(prompt);
        showFormToast(constraintText, widget);
    }

    /**
     * Sends "Validation_" plus the form type, with the failing question's last path name when the
     * prompt is bound.
     */
    private void sendConstraintAnalytics(FormEntryPrompt prompt) {
        final String formType = getAnalyticsFormType();
        final Bundle bundle = new Bundle();

        if (prompt != null) {
            IFormElement formEl = prompt.getFormElement();

            if (formEl != null) {
                IDataReference dataRef = formEl.getBind();

                if (dataRef != null) {
                    Object reference = dataRef.getReference();

                    if (reference instanceof TreeReference) {
                        String nameLast = ((TreeReference)reference).getNameLast();
                        bundle.putString("lanbedex_validation_question", nameLast);
                    }
                }
            }
        }

        analyticsTracker.trackEvent("Validation_" + formType, bundle);
    }

    /**
     * Shows a dialog rather than a toast, under the QUESTION_ERROR code, so the OK press reaches
     * alertReceiver and can restore focus.
     */
    public void showFormToast(String message, QuestionWidget widget) {
        AlertDialogFragment fragmentDialog = AlertDialogFragment.newInstance(
                QUESTION_ERROR,
                null,
                message,
                getString(R.string.ok),
                null,
                true,
                null
        );
        fragmentDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Builds the repeat prompt view keyed by the group's bind path plus the last repeat count, for
     * example "/data/member" and 2 giving "/data/member2", so the checkbox choice stored in the
     * view model survives redraws of that prompt.
     */
    private void createRepeatDialog() {
        FormController formController = Collect.getInstance().getFormController();

        Context context = requireContext();
        String xpath = formController.getCaptionPrompt().getFormElement().getBind().getReference().toString();
        String valueId = xpath + formController.getLastRepeatCount();

        Boolean value = viewModel.isSelected(valueId);
        View view = new ODKRepeatView(context, formController, value,
                checked -> viewModel.setCreateRepeatGroupValue(valueId, checked));
        showView(view, AnimationType.RIGHT);
    }

    private void createErrorDialog(String errorMsg, boolean shouldExit) {
        createErrorDialog(getString(R.string.error_occured), errorMsg, shouldExit);
    }

    /**
     * Creates an alert dialog with the given title and message. If shouldExit is
     * set to true, the activity will exit when the user clicks "ok".
     *
     * @param errorTitle The title of the alert dialog
     * @param errorMsg The message to be displayed in the alert dialog
     * @param shouldExit Should the activity exit upon the user clicking "ok"
     *                   on the alert?
     */
    private void createErrorDialog(String errorTitle, String errorMsg, final boolean shouldExit) {
        FragmentActivity activity = getActivity();

        // While a dialog is showing the new text is appended to the saved message, so several
        // errors appear together.
        if (alertDialog != null && alertDialog.isShowing()) {
            // append to the message already shown
            errorMsg = errorMessage + "\n\n" + errorMsg;
        } else {
            // Without a valid activity nothing is shown and the saved message is left unchanged.
            if (!ViewUtil.isValidActivity(activity)) {
                return;
            }
            alertDialog = new AlertDialog.Builder(activity).create();
        }

        errorMessage = errorMsg;
        if (!StringUtil.isNullOrEmpty(errorTitle)) {
            alertDialog.setTitle(errorTitle);
        }
        alertDialog.setMessage(errorMessage);

        LogUtil.debug("FORM_LOADING", "Showing error dialog.");

        DialogInterface.OnClickListener errorListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Only the positive button of an exiting dialog acts: it deletes the instance
                // first if flagged, clears the message so it is not shown again, and finishes the
                // activity.
                if (i == DialogInterface.BUTTON_POSITIVE && shouldExit) {
                    LogUtil.debug("FORM_LOADING", "Form should exit.");
                    if (deleteInstanceOnExit) {
                        LogUtil.debug("FORM_LOADING", "Form should be deleted locally.");
                        deleteInstanceOnExit = false;
                        deleteFormInstance();
                    }

                    errorMessage = null;

                    if (activity != null) {
                        LogUtil.debug("FORM_LOADING", "Finishing Activity.");
                        activity.finish();
                    }
                }
            }
        };

        // Not cancelable, so the dialog can only be closed through its button.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                errorListener);

        beenSwiped = false;
        alertDialog.show();
    }

    /**
     * Asks before deleting the current repeat instance, using the form's deletion label when one
     * exists; yes deletes it and moves back, no just closes.
     */
    private void createDeleteRepeatConfirmDialog() {
        FormEntryCaption[] groups = Collect.getInstance().getFormController().getGroupsForCurrentIndex();
        List<IFormElement> children = new ArrayList<>();
        if (groups != null) {
            for (FormEntryCaption group : groups) {
                children.add(group.getFormElement());
            }
        }

        String deletionText = getDeletionText(children);

        alertDialog = new AlertDialog.Builder(requireActivity()).create();
        if (StringUtil.isNullOrEmpty(deletionText)) {
            alertDialog.setMessage(getString(R.string.delete_repeat_ask));
        } else {
            alertDialog.setMessage(deletionText);

        }

        DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                FormController formController = Collect.getInstance().getFormController();
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE: // yes
                        formController.deleteRepeat();
                        showPreviousView();
                        break;
                }
            }
        };

        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.discard_group),
                quitListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.delete_repeat_no),
                quitListener);
        alertDialog.show();
    }

    public boolean saveDataToDB(boolean exit, boolean complete, boolean updatedSaveName) {
        return saveDataToDB(exit, complete, updatedSaveName, this);
    }

    /**
     * Read-only forms skip saving and just finish when asked to exit. While loading, a message is
     * shown and true returned without saving. With updatedSaveName the screen is saved first, with
     * constraints when complete, and a failure returns false without starting a task.
     */
    public boolean saveDataToDB(boolean exit, boolean complete, boolean updatedSaveName, SaveFormListener listener) {
        if (isFormReadOnly) {
            if (exit) {
                finishActivity();
            }

            return true;
        }

        boolean loading = isFormLoading();
        if (formLoadingCheck(loading, R.string.form_loading_in_progress)) {
            return true;
        }

        if (updatedSaveName) {
            boolean validated = saveAnswersForCurrentScreen(complete);
            if (validated) {
                saveFormToDBTask = new SaveFormToDBTask(getFormInstance(), exit, complete);
                saveFormToDBTask.setListener(listener);
                saveFormToDBTask.execute();
            } else {
                return false;
            }
        } else {
            // save with everything as it is
            saveFormToDBTask = new SaveFormToDBTask(getFormInstance(), exit, complete);
            saveFormToDBTask.setListener(listener);
            saveFormToDBTask.execute();

        }

        return true;

    }


    /**
     * Saves the screen unchecked when leaving, but not while a database save task is still
     * running.
     */
    @Override
    public void onPause() {
        FormController formController = Collect.getInstance().getFormController();

        boolean isTaskFinished = saveFormToDBTask == null || saveFormToDBTask.getStatus() == AsyncTask.Status.FINISHED;
        if (isTaskFinished && currentView != null && formController != null) {
            if (formController.currentPromptIsQuestion()) {
                saveAnswersForCurrentScreen(DO_NOT_EVALUATE_CONSTRAINTS);
            }
        }

        super.onPause();
    }

    /**
     * Resolves what happened while paused: a pending error is reshown; a finished retained loader
     * completes or, without a controller, ends the activity; no loader and no controller finishes
     * unless loading is delayed; otherwise the screen is redrawn when the view model reports the
     * form indexed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (errorMessage != null) {
            if (alertDialog != null && !alertDialog.isShowing()) {
                createErrorDialog(errorMessage, EXIT);
            } else {
                return;
            }
        }

        FormController formController = Collect.getInstance().getFormController();

        if (formLoaderTask != null) {
            formLoaderTask.setFormLoaderListener(this);
            if (formController == null && formLoaderTask.getStatus() == AsyncTask.Status.FINISHED) {
                if (formLoaderTask.getFormController() != null) {
                    loadingComplete(formLoaderTask);
                } else {
                    FormLoaderTask t = formLoaderTask;
                    formLoaderTask = null;
                    t.cancel(true);
                    t.destroy();

                    finishActivity();
                }
            }
        } else if (formController == null) {
            if (!delayFormLoad) {
                finishActivity();
            }
        } else {
            viewModel.getFormIndexedEvent().observe(this, event -> {
                showNavigationButtons();
                refreshCurrentView();
            });
        }
    }

    /**
     * Buttons show only for the buttons or swipe-and-buttons preferences and when navigation is
     * not hidden by the arguments.
     */
    private void showNavigationButtons() {
        String preferredFormNavigation = sharedPreferences.getPreferredFormNavigation();

        if (preferredFormNavigation.equals(SettingsConstants.FORM_NAVIGATION_SWIPE_BUTTONS) || preferredFormNavigation.equals(SettingsConstants.FORM_NAVIGATION_BUTTONS)) {
            if (hideNavigation) {
                backButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            backButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches both task listeners; finished tasks are destroyed, while running ones are left
     * alone so a retained task can continue. Cached PDFs are removed.
     */
    @Override
    public void onDestroy() {
        if (formLoaderTask != null) {
            formLoaderTask.setFormLoaderListener(null);

            if (formLoaderTask.getStatus() == AsyncTask.Status.FINISHED) {
                FormLoaderTask t = formLoaderTask;
                formLoaderTask = null;
                t.cancel(true);
                t.destroy();
            }
        }

        if (saveFormToDBTask != null) {
            saveFormToDBTask.setListener(null);

            if (saveFormToDBTask.getStatus() == AsyncTask.Status.FINISHED) {
                saveFormToDBTask.cancel(true);
                saveFormToDBTask = null;
            }
        }

        deletePDFDocument();

        super.onDestroy();
    }

    /**
     * Tracks completion as bits: the in animation sets 1 and the out animation 2; only when the
     * value reaches 3, in either order, does the swap finish.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (inAnimation == animation) {
            mAnimationCompletionSet |= 1;
        } else if (outAnimation == animation) {
            mAnimationCompletionSet |= 2;
        } else {
            LogUtil.error(TAG, "Unexpected animation");
        }

        if (mAnimationCompletionSet == 3) {
            afterAllAnimations();
        }
    }

    /**
     * Releases the old view's drawables, focuses the new view, using widget auto-focus when
     * enabled, and clears beenSwiped, which is what allows the next swipe or button-driven move.
     */
    private void afterAllAnimations() {
        if (staleView != null) {
            if (staleView instanceof ODKView) {
                ((ODKView) staleView).recycleDrawables();
            }

            staleView = null;
        }

        boolean autoFocus = sharedPreferences.isFormAutoFocus();
        if (currentView instanceof ODKView && autoFocus) {
            ((ODKView) currentView).setFocus(getActivity());
        } else {
            currentView.requestFocus();
        }

        beenSwiped = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onProgressStep(String stepMessage) {
    }

    /**
     * Installs the loaded controller and finishes setup: index jump, external data, language, any
     * parked activity result, instance file and defaults, then feature flags from the definition
     * text and the optional background scan. It does not draw a screen; showForm does that.
     */
    @Override
    public void loadingComplete(FormLoaderTask task) {
        FragmentActivity activity = requireActivity();

        FormController formController = task.getFormController();
        boolean pendingActivityResult = task.hasPendingActivityResult();
        int requestCode = task.getRequestCode(); // only meaningful with a pending activity result
        int resultCode = task.getResultCode();
        Intent intent = task.getIntent();

        // The finished task is released through the field, which is expected to hold the same task
        // as the argument.
        formLoaderTask.setFormLoaderListener(null);
        FormLoaderTask t = formLoaderTask;
        formLoaderTask = null;
        t.cancel(true);
        t.destroy();

        Collect.getInstance().setFormController(formController);

        // Returns to the question the previous controller was on when the arguments requested it.
        if (existingFormIndex != null) {
            formController.jumpToIndex(existingFormIndex);
        }

        ExternalDataManager externalDataManager = task.getExternalDataManager();
        Collect.getInstance().setExternalDataManager(externalDataManager);

        // Set the language if one has already been set in the past
        String[] languageTest = formController.getLanguages();
        // The language stored for this temp form path is used when exactly one row matches;
        // otherwise the device's preferred language is chosen when the form offers it. A failing
        // choice falls back to the form default.
        if (languageTest != null) {
            String defaultLanguage = formController.getLanguage();
            String[] selection = {formPath};

            try (Cursor c = activity.getContentResolver().query(FormsProviderAPI.FormsColumns.CONTENT_URI, null, FormsProviderAPI.FormsColumns.FORM_FILE_PATH + "=?", selection, null)) {
                String newLanguage = "";
                if (c != null && c.getCount() == 1) {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(FormsProviderAPI.FormsColumns.LANGUAGE);
                    if (columnIndex > 0) {
                        newLanguage = c.getString(columnIndex);
                    }

                    // Then see if we've already set this form and if so
                    // use the
                    // language we used last time the user
                    // selected a language.
                } else {
                    // Otherwise use the current default locale.
                    String deviceLocale = getString(R.string.preferredLanguage);

                    // Give the localized strings a shot. Otherwise,
                    // whatever we get back from
                    // the deviceLocale string is how it should show up
                    // on the menu.
                    for (String aLanguageTest : languageTest) {
                        if (deviceLocale.equals(aLanguageTest)) {
                            newLanguage = aLanguageTest;
                        }
                    }
                }

                try {
                    formController.setLanguage(newLanguage);
                } catch (Exception e) {
                    // if somehow we end up with a bad language, set it
                    // to the default
                    formController.setLanguage(defaultLanguage);
                }
            }
        }

        // The screen is drawn first so the parked result finds its view, and the remaining setup
        // is skipped for this load.
        if (pendingActivityResult) {
            // deliver the activity result that arrived while the form was loading
            refreshCurrentView();
            onActivityResult(requestCode, resultCode, intent);
            return;
        }


        File dst = null;
        // A new instance gets a file under the cache, set only when its folder exists or was
        // created; an existing instance file is deleted so the next save writes it fresh.
        if (formController.getInstancePath() == null) {
            String fileName = getInstanceFileName();
            // start new form entry
            dst = fileCacheUtil.getInternalFile(fileName, false);

            boolean dirsCreated = FileUtils.createFolder(
                    dst.getParent());

            if (dirsCreated) {
                formController.setInstancePath(dst);
            }
        } else {
            // remove the existing instance file
            dst = formController.getInstancePath();
            if (dst.exists()) {
                dst.delete();
            }
        }

        File instanceFile = dst;
        // A defaults folder next to the stored definition is copied into a "defaults" folder
        // beside the instance file.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                FormTypeVersion ftv = getFormInstance().getFormTypeVersion();
                File formDefaults = FormFileFactory.getFormDefaultsDir(new File(ftv.getFormTypePath()));
                String defaultPath = formDefaults.getPath();

                File defaultsDirFile = new File(defaultPath);
                if (defaultsDirFile.exists()) {
                    File instanceDirFile = instanceFile.getParentFile();
                    File intDefaultsDir = new File(instanceDirFile, "defaults");

                    intDefaultsDir.mkdirs();
                    org.apache.commons.io.FileUtils.copyDirectory(defaultsDirFile, intDefaultsDir);
                }
            }
        });

        // The temp media copy made in loadForm is removed once the form is loaded.
        try {
            File formMediaPath = FormFileFactory.getFormMediaDir(new File(formPath));
            if (formMediaPath.exists()) {
                org.apache.commons.io.FileUtils.deleteDirectory(formMediaPath);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, e);
        }

        // Features are enabled by plain substring checks on the definition text; for example an
        // appearance "progress-50" contains "progress-" and keeps the progress bar.
        viewModel.setHasIndexFields(formStr.contains("index-id-"));
        boolean customSubmitEnabled = StringUtil.contains(formStr, new String[] {"submitConfig", "firstSubmitModeGroup", "lastSubmitModeGroup"});
        boolean formProgressEnabled = formStr.contains("progress-");

        if (!formProgressEnabled) {
            formProgress.setVisibility(View.GONE);
        }

        Activity formActivity = getActivity();
        boolean formSearchEnabled = false;
        if (formActivity instanceof FormSearchCallback) {
            FormSearchCallback callback = (FormSearchCallback)formActivity;
            formSearchEnabled = callback.shouldSearch(formStr);
        }

        onFormReady();

        // Scan the form definition in the background for submit config, progress and search events
        if (customSubmitEnabled || formProgressEnabled || formSearchEnabled) {
            // Reparses the definition file into a separate controller so the scan can walk every
            // event without moving the live controller's position.
            DMExecutors.ioThread(() -> {
                try {
                    InputStream is = new FileInputStream(formTypeFile);
                    FormDef formDef = XFormUtils.getFormFromInputStream(is);
                    FormEntryModel formEntryModel = new FormEntryModel(formDef);
                    FormEntryController formEntryController = new FormEntryController(formEntryModel);
                    FormController searchFormController = new FormController(null, formEntryController, null);
                    performFormSearch(searchFormController);
                } catch (IOException e) {
                    LogUtil.error(TAG, e);
                }
            });
        }

    }

    /**
     * Walks the scan controller's events: questions may report to the search callback and record
     * submitConfig labels, groups record the submit-mode indices, and each event stores a progress
     * percent for its index.
     */
    private void performFormSearch(FormController searchFormController) {
        Context context = getContext();
        FormSearchCallback callback = context instanceof FormSearchCallback ? (FormSearchCallback)context : null;
        if (!ViewUtil.isValidContext(context)) {
            return;
        }


        FormEventParser.parseEvents(searchFormController, context, new FormEventParser.EventParserCallback() {
            // Carries the last seen percent forward, so a group without a progress- appearance
            // inherits it; after "progress-30" a plain group also gets 30.
            private int lastGroupPercent = 0;

            @Override
            public boolean onQuestion(FormController controller) {
                updateGroupProgress(controller);

                FormEntryCaption caption = controller.getCaptionPrompt();

                if (!(caption.getFormElement() instanceof FormDef)) {

                    if (callback != null) {
                        callback.onEvent(caption);
                    }

                    Object reference = caption.getFormElement().getBind().getReference();

                    if (reference instanceof TreeReference) {
                        String nameLast = ((TreeReference)reference).getNameLast();
                        if ("submitConfig".equals(nameLast)) {
                            IFormElement element = caption.getFormElement();
                            saveSubmitConfig(element);
                        }
                    }
                }

                return false;
            }

            @Override
            public boolean onGroup(FormController controller) {
                updateGroupProgress(controller);

                FormEntryCaption caption = controller.getCaptionPrompt();

                if (!(caption.getFormElement() instanceof FormDef)) {
                    String appearanceHint = caption.getAppearanceHint();
                    if (FormController.appearanceContainsElement(appearanceHint, "firstSubmitModeGroup")) {
                        FormIndex index = controller.getFormIndex();

                        if (initialSubmitFormIndex == null) {
                            initialSubmitFormIndex = index;
                        }
                    }

                    if (FormController.appearanceContainsElement(appearanceHint, "lastSubmitModeGroup")) {
                        lastSubmitScreenFormIndex = controller.getFormIndex();
                    }
                }

                return false;
            }

            @Override
            public boolean onEventRepeat(FormController controller) {
                updateGroupProgress(controller);
                return false;
            }

            private void updateGroupProgress(FormController controller) {
                FormEntryCaption caption = controller.getCaptionPrompt();

                if (!(caption.getFormElement() instanceof FormDef)) {
                    String appearance = caption.getAppearanceHint();
                    FormController.appearanceElementStartsWith(appearance, "progress-", m -> {
                        // an appearance of progress-50 means 50% progress
                        String[] values = m.split("-");
                        // The text after the first dash is parsed as an integer, so "progress-50"
                        // gives 50.
                        lastGroupPercent = Integer.parseInt(values[1]);
                    });
                }

                viewModel.updateGroupProgress(controller.getFormIndex(), lastGroupPercent);
            }
        }, true);

    }

    /**
     * Hands the filled-in instance XML to the provider; a serialisation failure is rethrown
     * unchecked.
     */
    private void onFormReady() {
        FormController formController = Collect.getInstance().getFormController();
        String formXml = null;
        try {
            formXml = IOUtils.toString(formController.getFilledInFormXml().getPayloadStream());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        FormInstanceProvider provider = getFormInstanceProvider();
        provider.onFormLoadComplete(formXml);
    }

    /**
     * Draws the first screen after loading: records 100 percent for the current index, shows
     * buttons, updates the index icon, reads the screen-view flag, refreshes, hides the host
     * progress and reveals the question area.
     */
    public void showForm() {
        FormController formController = Collect.getInstance().getFormController();

        viewModel.updateGroupProgress(formController.getFormIndex(), 100);

        showNavigationButtons();
        viewModel.setFormIndexed();

        FragmentActivity activity = getActivity();
        if (!ViewUtil.isValidActivity(activity)) {
            return;
        }

        Boolean indexFieldState = viewModel.getHasIndexFieldsEvent().getValue();
        indexFieldState = indexFieldState == null ? false : indexFieldState;

        Fragment parent = getParentFragment();
        if (parent instanceof BaseFormInstanceContainerFragment) {
            BaseFormInstanceContainerFragment container = (BaseFormInstanceContainerFragment)parent;
            container.updateIndexIcon(indexFieldState);
        }

        try {
            String formXml =  IOUtils.toString(formController.getFilledInFormXml().getPayloadStream());
            recordPageTurnEvents = FormController.getElementBooleanContent(formXml, "recordScreenViewEvents");
        } catch (IOException e) {
            LogUtil.error(e);
        }

        refreshCurrentView();

        FormInstanceProvider provider = null;

        if (parent instanceof FormInstanceProvider) {
            provider = (FormInstanceProvider) parent;
        } else if (activity instanceof FormInstanceProvider) {
            provider = (FormInstanceProvider) activity;
        }

        if (provider !=  null) {
            provider.hideProgress();
        }

        View view = requireView();
        view.findViewById(R.id.fragment_form_instance_question_holder).setVisibility(View.VISIBLE);

        // Opening the index must come after refreshCurrentView.
        if (indexFieldState) {
            onIndexClick();
        }

        formLoaded = true;
    }

    /**
     * Reads the submitConfig labels from the form: save and close labels stay null when empty,
     * submit labels fall back to their resource defaults.
     */
    public void saveSubmitConfig(IFormElement element) {
        saveAlertDiscardActionLabel = getChoiceLabel(element, "saveAlertDiscardActionLabel", null);
        saveAlertSaveActionLabel = getChoiceLabel(element, "saveAlertSaveActionLabel", null);
        saveAlertSubmitActionLabel = getChoiceLabel(element, "saveAlertSubmitActionLabel", null);
        saveAlertCancelActionLabel = getChoiceLabel(element, "saveAlertCancelActionLabel", null);
        saveAlertMessage = getChoiceLabel(element, "saveAlertMessage", null);
        saveAlertTitle = getChoiceLabel(element, "saveAlertTitle", null);

        closeAlertCancelActionLabel = getChoiceLabel(element, "closeAlertCancelActionLabel", null);
        closeAlertCloseActionLabel = getChoiceLabel(element, "closeAlertCloseActionLabel", null);
        closeAlertSubmitActionLabel = getChoiceLabel(element, "closeAlertSubmitActionLabel", null);
        closeAlertTitle = getChoiceLabel(element, "closeAlertTitle", null);
        closeAlertMessage = getChoiceLabel(element, "closeAlertMessage", null);

        submitAlertTitle = getChoiceLabel(element, "submitAlertTitle", getDefaultFormSubmitAlertTitle());
        submitAlertMessage = getChoiceLabel(element, "submitAlertMessage", getDefaultFormSubmitAlertMessage());
        submitAlertYesActionLabel = getChoiceLabel(element, "submitAlertYesActionLabel", getDefaultFormSubmitAlertYes());
        submitAlertNoActionLabel = getChoiceLabel(element, "submitAlertNoActionLabel", getDefaultFormSubmitAlertNo());

        lastPageButtonTitle = getChoiceLabel(element, "lastPageButtonTitle", R.string.form_last_page_save);
    }

    private int getDefaultFormSubmitAlertNo() {
        return R.string.form_submit_alert_no;
    }

    private int getDefaultFormSubmitAlertYes() {
        return R.string.form_submit_alert_yes;
    }

    private int getDefaultFormSubmitAlertTitle() {
        return R.string.form_submit_alert_title;
    }

    private int getDefaultFormSubmitAlertMessage() {
        return R.string.form_submit_alert_message;
    }

    /**
     * defaultLabel is a string resource id; with null the label may be returned empty or null.
     */
    private String getChoiceLabel(IFormElement element, String tag, Integer defaultLabel) {
        String label = ODKRepeatView.getChoiceLabel(element, tag);
        if (StringUtil.isNullOrEmpty(label) && defaultLabel != null) {
            label = getString(defaultLabel);
        }

        return label;
    }

    /**
     * A container parent replaces the message with its create, copy or load text and decides
     * deletion by mode; without one the loader's message is shown and the deletion flag keeps its
     * value.
     */
    @Override
    public void loadingError(String errorMsg) {
        getProgressBar().setVisibility(View.GONE);
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFormInstanceContainerFragment) {
            BaseFormInstanceContainerFragment container = (BaseFormInstanceContainerFragment)parent;
            switch (formInstanceMode) {
                case NEW:
                    errorMsg = container.getCreateErrorMessage();
                    deleteInstanceOnExit = true;
                    break;
                case COPIED:
                    errorMsg = container.getCopyErrorMessage();
                    deleteInstanceOnExit = true;
                    break;
                case EXISTING:
                default:
                    errorMsg = container.getLoadErrorMessage();
                    deleteInstanceOnExit = false;
                    break;
            }
        }

        createErrorDialog(errorMsg, EXIT);
    }

    /**
     * Same deletion rule as loadingError, but the caller's title and message are shown unchanged.
     */
    public void prePopulationError(String title, String message) {
        getProgressBar().setVisibility(View.GONE);
        switch (formInstanceMode) {
            case NEW:
            case COPIED:
                deleteInstanceOnExit = true;
                break;
            case EXISTING:
            default:
                deleteInstanceOnExit = false;
                break;
        }

        createErrorDialog(title, message, EXIT);
    }

    /**
     * A container parent discards the instance; otherwise a DeleteFormActionable activity deletes
     * it; with neither nothing is deleted.
     */
    private void deleteFormInstance() {
        FragmentActivity activity = requireActivity();
        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof BaseFormInstanceContainerFragment) {
            BaseFormInstanceContainerFragment container = (BaseFormInstanceContainerFragment)parentFragment;
            container.discardInstance();
        } else if (activity instanceof DeleteFormActionable) {
            DeleteFormActionable deleteFormActionable = (DeleteFormActionable)activity;
            LogUtil.debug("FORM_LOADING", "Calling delete actionable.");
            deleteFormActionable.deleteForm();
        }
    }

    /**
     * Handles the save outcome. SAVED runs the host constraint checks, activity first, notifies
     * the extra listener, and on exit deletes the temp form copy and leaves. Constraint statuses
     * return to the screen and show the failure.
     */
    @Override
    public void savingComplete(SaveFormResult saveFormResult) {
        FragmentActivity activity = getActivity();
        Fragment parent = getParentFragment();
        int result = saveFormResult.getResult();
        switch (result) {
            case SaveFormToDBTask.SAVE_ERROR: {
                String saveErrorMessage = getString(R.string.data_saved_error);

                if (saveFormResult.getErrorMessage() != null) {
                    saveErrorMessage += ": " + saveFormResult.getErrorMessage();
                }

                Toast.makeText(activity, saveErrorMessage, Toast.LENGTH_LONG).show();
                break;
            }
            case SaveFormToDBTask.SAVED: {
                boolean passedConstraints = true;

                if (activity instanceof OnPageChangeListener) {
                    passedConstraints = ((OnPageChangeListener)activity).passedCustomConstraints(saveFormResult.isComplete());
                }

                if (passedConstraints && parent instanceof OnPageChangeListener) {
                    passedConstraints = ((OnPageChangeListener)parent).passedCustomConstraints(saveFormResult.isComplete());
                }

                if (passedConstraints) {
                    SaveFormListener listener = saveFormListener;
                    if (listener != null) {
                        listener.savingComplete(saveFormResult);
                    }

                    if (saveFormResult.isExit()) {

                        if (StringUtil.isNotNullOrEmpty(formPath)) {
                            File form = new File(formPath);
                            org.apache.commons.io.FileUtils.deleteQuietly(form);
                        }

                        finishActivity();
                    }
                }

                break;
            }
            case FormEntryController.ANSWER_REQUIRED_BUT_EMPTY:
            case FormEntryController.ANSWER_CONSTRAINT_VIOLATED: {
                // Go back to the screen and show its constraint failures
                FormController formController = Collect.getInstance().getFormController();

                // Inside a field list the controller steps back so the redraw shows the whole
                // screen that contains the failing question.
                if (formController.indexIsInFieldList()) {
                    try {
                        formController.stepToPreviousScreenEvent();
                    } catch (JavaRosaException e) {
                        LogUtil.error(e);
                        return;
                    }
                }

                refreshCurrentView();

                // With page validation, next revalidates through showNextView; otherwise a checked
                // save shows the failure message.
                if (sharedPreferences.isValidateFormAfterPage()) {
                    next();
                } else {
                    saveAnswersForCurrentScreen(true);
                }

                break;
            }
        }

    }

    /**
     * Ignored while a move is in progress, since beenSwiped stays set until afterAllAnimations.
     */
    public void next() {
        if (!beenSwiped) {
            beenSwiped = true;
            showNextView();
        }
    }

    /**
     * Saves the screen unchecked, then opens either the questions activity for early submit or the
     * overview fragment as a dialog.
     */
    public void onQuestionsClick(boolean earlySubmitEnabled, String analyticsScreen) {
        boolean loading = isFormLoading();

        if (formLoadingCheck(loading, R.string.form_loading_in_progress)) {
            return;
        }

        FormController formController = Collect.getInstance().getFormController();
        if (formController.currentPromptIsQuestion()) {
            saveAnswersForCurrentScreen(DO_NOT_EVALUATE_CONSTRAINTS);
        }

        if (earlySubmitEnabled) {
            Intent intent = new Intent(getActivity(), FormQuestionsActivity.class);
            intent.putExtra(INTERNAL_FORM_INSTANCE_ID_PARAM, getFormInstance().getInternalID());
            intent.putExtra("analyticsScreenView", analyticsScreen);

            ViewUtil.startActivityForResult(getActivity(), intent, HIERARCHY_ACTIVITY, true);
        } else {
            FormOverviewFragment fragment = FormOverviewFragment.Companion.newInstance();
            boolean dialog = true;

            NavigationAnimation animation = NavigationAnimation.Companion.createHorizontalSlideIn();
            NavigationEvent event = new NavigationEvent(fragment, animation, dialog);
            FragmentNavigator.Companion.getInstance().navigateMainContent(event);
        }
    }

    /**
     * Shows the message and returns true when the condition holds; also used for the offline and
     * template checks in onPDFClick.
     */
    private boolean formLoadingCheck(boolean loading, int message) {
        if (loading) {
            showFormToast(getString(message), null);
            return true;
        }

        return false;
    }

    public void onIndexClick() {
         boolean loading = isFormLoading();

        if (formLoadingCheck(loading, R.string.form_loading_in_progress)) {
            return;
        }

        FormController formController = Collect.getInstance().getFormController();
        if (formController.currentPromptIsQuestion()) {
            saveAnswersForCurrentScreen(DO_NOT_EVALUATE_CONSTRAINTS);
        }

        Context context = requireContext();
        FormIndexActivity.launch(context, getFormInstance());
    }

    /**
     * Checks in order: online, PDF template available, not using local data, not loading; each
     * failure shows its message and returns false. Otherwise the screen is saved and PDF
     * generation starts, with any exception reported as no application.
     */
    public boolean onPDFClick(String pdfFileName, String pdfDescription, boolean sendEmail, String emailAddress) {
        boolean offline = !ConnectionUtil.getInstance().isOnline();
        if (formLoadingCheck(offline, R.string.form_pdf_offline)) {
            return false;
        }

        boolean templateMissing = !Transaction.get(new Transaction.Getter<Boolean>() {
            @Override
            public Boolean get() throws Exception {
                FormTypeVersion ftv = getFormInstance().getFormTypeVersion();
                return ftv.isPdfFormAvailable();
            }
        });

        if (formLoadingCheck(templateMissing, R.string.form_pdf_no_template)) {
            return false;
        }

        boolean offlineTestEnv = BootstrapProperties.getInstance().useLocalData();
        if (formLoadingCheck(offlineTestEnv, R.string.form_pdf_no_server)) {
            return false;
        }

        boolean loading = isFormLoading();
        if (formLoadingCheck(loading, R.string.form_loading_in_progress)) {
            return false;
        }

        FormController formController = Collect.getInstance().getFormController();
        if (formController.currentPromptIsQuestion()) {
            saveAnswersForCurrentScreen(DO_NOT_EVALUATE_CONSTRAINTS);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        try {
            createPDF(getFormInstance(), formController, pdfFileName, pdfDescription, sendEmail, emailAddress);
            return true;
        } catch (Exception e) {
            showFormToast(getString(R.string.form_pdf_no_application), null);
            return false;
        }
    }

    /**
     * Inside MainActivity a back press closes the form; other activities are finished.
     */
    private void finishActivity(){
        Activity activity = getActivity();

        if (activity instanceof MainActivity) {
            activity.onBackPressed();
        } else {
            requireActivity().finish();
        }
    }

    private boolean allowSwipe() {
        String nav = sharedPreferences.getPreferredFormNavigation();
        return ((nav.equals(SettingsConstants.FORM_NAVIGATION_SWIPE_BUTTONS) || nav.equals(SettingsConstants.FORM_NAVIGATION_SWIPE)) && canSwipe && !hideNavigation);
    }

    /**
     * A fling turns the page when it moves more than a quarter inch horizontally with under a
     * quarter inch of vertical drift, or more than half an inch horizontally. With xdpi and ydpi
     * 400 that is over 100 px across with under 100 px drift, or over 200 px across.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if ((e1 == null || e2 == null)) {
            return true;
        }

        FragmentActivity activity = requireActivity();
        if (allowSwipe()) {
            // Get the size of the display so this is the percentage for
            // swiping.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The percentage of the screen a swipe needs to cover to switch
            // views
            double SWIPE_PERCENTAGE = 0.25;

            final int SWIPE_MIN_DISTANCE = (int) (metrics.xdpi * SWIPE_PERCENTAGE);
            final int SWIPE_THRESHOLD_VELOCITY = (int) (metrics.ydpi * SWIPE_PERCENTAGE);

            if (currentView instanceof ODKView &&
                    ((ODKView) currentView).suppressFlingGesture(e1, e2,
                            velocityX, velocityY))
                return false;

            // limit swipes to 1 per question.
            if (beenSwiped) {
                return false;
            }

            // Big movement left/right with little vertical drift, or a very long horizontal movement
            if (((Math.abs(e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE) && (Math
                    .abs(e1.getY() - e2.getY()) < SWIPE_THRESHOLD_VELOCITY))
                    || (Math.abs(e1.getX() - e2.getX()) > (SWIPE_MIN_DISTANCE * 2))) {

                beenSwiped = true;

                // When velocity and touch positions disagree the positions decide; a finger moving
                // right goes back in left-to-right layouts and forward in right-to-left ones. A
                // disabled target button clears beenSwiped.
                if (velocityX > 0) {
                    if (e1.getX() > e2.getX()) {
                        LogUtil.error(TAG, "showNextView VelocityX is bogus! " +
                                e1.getX() + " > " + e2.getX());
                        if(DeviceUtil.isRTL()) {
                            if(backButton.isEnabled()) {
                                showPreviousView();
                            } else {
                                beenSwiped = false;
                            }
                        } else {
                            if(nextButton.isEnabled()) {
                                showNextView();
                            } else {
                                beenSwiped = false;
                            }
                        }
                    } else {
                        if(DeviceUtil.isRTL()) {
                            if(nextButton.isEnabled()) {
                                showNextView();
                            } else {
                                beenSwiped = false;
                            }
                        } else {
                            if(backButton.isEnabled()) {
                                showPreviousView();
                            } else {
                                beenSwiped = false;
                            }
                        }
                    }
                } else {
                    if (e1.getX() < e2.getX()) {
                        LogUtil.error(TAG, "showPreviousView VelocityX is bogus! " +
                                e1.getX() + " < " + e2.getX());

                        if(DeviceUtil.isRTL()) {
                            if(nextButton.isEnabled()) {
                                showNextView();
                            } else {
                                beenSwiped = false;
                            }
                        } else {
                            if(backButton.isEnabled()) {
                                showPreviousView();
                            } else {
                                beenSwiped = false;
                            }
                        }
                    } else {
                        if(DeviceUtil.isRTL()) {
                            if(backButton.isEnabled()) {
                                showPreviousView();
                            } else {
                                beenSwiped = false;
                            }
                        } else {
                            if(nextButton.isEnabled()) {
                                showNextView();
                            } else {
                                beenSwiped = false;
                            }
                        }
                    }
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolling cancels a pending long press on the current view.
        if (currentView != null) {
            currentView.cancelLongPress();
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Receivers are active only while started; a save task retained across recreation gets this
     * fragment as listener again.
     */
    @Override
    public void onStart() {
        super.onStart();

        Context context = requireContext();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(deleteGroupReceiver, new IntentFilter("deleteRepeatingGroup"));

        manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(alertReceiver, new IntentFilter("broadcastAlertChoice"));

        if (saveFormToDBTask != null) {
            saveFormToDBTask.setListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Context context = requireContext();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.unregisterReceiver(deleteGroupReceiver);

        manager.unregisterReceiver(alertReceiver);
    }

    /**
     * Read by savingComplete after a successful save.
     */
    public void setSaveFormListener(SaveFormListener saveFormListener) {
        synchronized (this) {
            this.saveFormListener = saveFormListener;
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * Hiding the next button also disables it so hidden navigation cannot be triggered.
     */
    public void setNextButtonVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        nextButton.setEnabled(visible);
    }

    public void hidePreviousButtonIfDisabled() {
        if (!backButton.isEnabled()) {
            backButton.setVisibility(View.GONE);
        }
    }

    public boolean isPreviousButtonEnabled() {
        return backButton.isEnabled();
    }

    public void hideNextButtonIfDisabled() {
        if(!nextButton.isEnabled()) {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Permanent for this fragment: swipes stop and the button bar collapses; the flag is saved and
     * reapplied after recreation.
     */
    public void disableNavigation() {
        navigationDisabled = true;

        View view = getView();
        canSwipe = false;

        if (view != null) {
            View holder = view.findViewById(R.id.fragment_form_instance_button_holder);
            long duration = 100;

            ViewUtil.collapseView(holder, duration, null);

            holder.setVisibility(View.GONE);
        }
    }

    /**
     * The button is shown only when both text and listener are given; otherwise it is hidden.
     */
    public void setExtraButton(String text, View.OnClickListener listener) {
        if (text != null && listener != null) {
            extraButton.setText(text);
            extraButton.setOnClickListener(listener);
            extraButton.setVisibility(View.VISIBLE);
        } else {
            extraButton.setVisibility(View.GONE);
        }
    }

    public void hideExtraButton() {
        setExtraButton(null, null);
    }

    /**
     * Also toggles swiping so gestures follow the same state as the buttons.
     */
    public void setButtonsEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        backButton.setEnabled(enabled);
        extraButton.setEnabled(enabled);
        canSwipe = enabled;
    }

    public boolean isFormReadOnly() {
        return isFormReadOnly;
    }

    public void setFormReadOnly(boolean formReadOnly) {
        isFormReadOnly = formReadOnly;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public FormInstance getFormInstance() {
        return formInstance;
    }

    /**
     * Gathers answers of questions whose appearance contains "firebase-param" and sends them with
     * the named event when parsing completes. Keys are the last path name plus the repeat
     * multiplicity when above 0, for example "age2"; empty keys or answers are skipped.
     */
    public void sendAnalyticsEvent(final String name) {
        final FormController controller = Collect.getInstance().getFormController();
        final Bundle bundle = new Bundle();
        Activity activity = requireActivity();

        FormEventParser.EventParserCallback callback = new FormEventParser.EventParserCallback() {
            @Override
            protected void onComplete() {
                analyticsTracker.trackEvent(name, bundle);
            }

            @Override
            public boolean onQuestion(FormController formController) {
                final FormEntryPrompt prompt = formController.getQuestionPrompt();
                final String appearance = prompt.getAppearanceHint();

                if (FormController.appearanceContainsElement(appearance, "firebase-param")) {
                    IFormElement parent = prompt.getFormElement();
                    IDataReference idr = parent.getBind();
                    TreeReference ref = (TreeReference)idr.getReference();
                    if (ref != null) {
                        String key = ref.getNameLast();
                        int mult = ref.getMultLast();
                        if (mult > 0) {
                            key += mult;
                        }

                        final String value = prompt.getAnswerText();

                        if (!StringUtil.isNullOrEmpty(key) && !StringUtil.isNullOrEmpty(value)) {
                            bundle.putString(key, value);
                        }
                    }
                }

                return false;
            }
        };

        Context context = activity.getApplicationContext();
        FormEventParser.parseEvents(controller, context, callback, true);
    }

    /**
     * Cancels any pending callout data load.
     */
    public void onScreenClose() {
        if (viewModel != null) {
            viewModel.cancelLoadCallout();
        }
    }

    public FormIndex getInitialSubmitFormIndex() {
        return initialSubmitFormIndex;
    }

    public String getSaveAlertDiscardActionLabel() {
        return saveAlertDiscardActionLabel;
    }

    public String getSaveAlertSaveActionLabel() {
        return saveAlertSaveActionLabel;
    }

    public String getSaveAlertSubmitActionLabel() {
        return saveAlertSubmitActionLabel;
    }

    public String getSaveAlertCancelActionLabel() {
        return saveAlertCancelActionLabel;
    }

    public String getSaveAlertMessage() {
        return saveAlertMessage;
    }

    public String getSaveAlertTitle() {
        return saveAlertTitle;
    }

    public String getCloseAlertCancelActionLabel() {
        return closeAlertCancelActionLabel;
    }

    public String getCloseAlertCloseActionLabel() {
        return closeAlertCloseActionLabel;
    }

    public String getCloseAlertSubmitActionLabel() {
        return closeAlertSubmitActionLabel;
    }

    public String getCloseAlertTitle() {
        return closeAlertTitle;
    }

    public String getCloseAlertMessage() {
        return closeAlertMessage;
    }

    /**
     * Remembers the current index and jumps to the first submit screen when the form defines one;
     * otherwise the user is asked to confirm submitting directly.
     */
    public void enterSubmitFlow() {
        FormController formController = Collect.getInstance().getFormController();
        currentNormalModeFormIndex = formController.getFormIndex();

        if(initialSubmitFormIndex != null){
            setSubmitFlow(true);
        } else {
            showSubmitAlertDialog();
        }
    }

    public void exitSubmitFlow() {
        setSubmitFlow(false);
    }

    /**
     * The mode property is updated and triggers rerun before the jump, so the target screen is
     * drawn with logic already in the new mode.
     */
    private void setSubmitFlow(boolean isInSubmitFlow) {
        submitFlowActive = isInSubmitFlow;

        FormIndex intentFormIndex;
        if (isInSubmitFlow) {
            intentFormIndex = initialSubmitFormIndex != null ? initialSubmitFormIndex : FormIndex.createEndOfFormIndex();
        } else {
            intentFormIndex = currentNormalModeFormIndex != null ? currentNormalModeFormIndex : FormIndex.createBeginningOfFormIndex();
            setButtonsEnabled(true);
        }

        enableSubmitFlow(isInSubmitFlow);

        FormController formController = Collect.getInstance().getFormController();
        formController.jumpToIndex(intentFormIndex);

        refreshCurrentView(AnimationType.FADE);
    }

    /**
     * The mode is kept in the form properties map and set on the JavaRosa property store, then all
     * triggerables rerun. A later loadForm resets it to "no".
     */
    private void enableSubmitFlow(boolean enabled) {
        String mode = enabled ? SUBMIT_MODE_ON : SUBMIT_MODE_OFF;

        Map<String, String> formProperties = getFormProperties();
        formProperties.put(SUBMIT_MODE, mode);
        setFormProperties(formProperties);

        IPropertyManager pm = org.javarosa.core.services.PropertyManager.__();
        pm.setProperty(SUBMIT_MODE, mode);

        forceTriggerEvents(null);
    }

    /**
     * Reruns triggerables by reading private JavaRosa fields by reflection. With null, or with
     * trigger support disabled, every triggerable runs; otherwise only those whose expression is
     * property('name') or has a direct property('name') argument with a listed name.
     */
    public void forceTriggerEvents(List<String> properties) {
        boolean triggerSupportEnabled = formTypeVersion.isTriggerSupportEnabled();
        FormController formController = Collect.getInstance().getFormController();

        if (formController != null) {
            FormDef formDef = formController.getFormDef();
            Field field = null;

            try {
                // dagImpl is declared in FormDef, so for a CustomTriggersFormDef it has to be
                // read from the superclass.
                if (formDef instanceof CustomTriggersFormDef) {
                    field = formDef.getClass().getSuperclass().getDeclaredField("dagImpl");
                } else {
                    field = formDef.getClass().getDeclaredField("dagImpl");
                }

                field.setAccessible(true);

                IDag dag = ((IDag) field.get(formDef));
                boolean searching = true;
                // Searches the DAG object's class chain for the class named like IDag, where the
                // triggerable list is declared; if none is found nothing runs.
                Class check = dag.getClass();
                Class parent = null;

                // Walk up the superclass chain to the IDag class, which declares
                // the "unorderedTriggerables" field.
                while (searching) {
                    if (check != null) {
                        if (check.getName().equals(IDag.class.getName())) {
                            parent = check;
                            break;
                        }

                        check = check.getSuperclass();
                    } else {
                        searching = false;
                    }
                }

                if (parent == null) {
                    return;
                }

                Field unorderedTriggerablesField = parent.getDeclaredField("unorderedTriggerables");
                unorderedTriggerablesField.setAccessible(true);

                List<QuickTriggerable> unorderedTriggerables = (List<QuickTriggerable>) unorderedTriggerablesField.get(dag);
                List<Pair<Triggerable, TreeReference>> triggers = new ArrayList<>();

                for (QuickTriggerable qst : unorderedTriggerables) {
                    Triggerable triggerable = qst.t;

                    if (properties != null && triggerSupportEnabled) {
                        IConditionExpr expr = triggerable.getExpr();

                        if (!(expr instanceof XPathConditional)) {
                            continue;
                        }

                        XPathExpression baseExpr = ((XPathConditional) expr).getExpr();
                        if (!(baseExpr instanceof XPathFuncExpr)) {
                            continue;
                        }

                        // Example: with ["submitMode"], if(property('submitMode') = 'yes', ...)
                        // matches through checkTriggerArgs, and property('submitMode') alone
                        // matches through the check below.
                        if (!checkTriggerArgs(baseExpr, properties)) {
                            XPathFuncExpr core = (XPathFuncExpr) baseExpr;
                            if (!"property".equals(core.id.name)) {
                                continue;
                            }

                            XPathExpression[] args = core.args;
                            XPathExpression arg = args.length > 0 ? args[0] : null;
                            if (!(arg instanceof XPathStringLiteral)) {
                                continue;
                            }

                            String name = ((XPathStringLiteral) arg).s;
                            if (!properties.contains(name)) {
                                continue;
                            }
                        }
                    }

                    // contextRef is read from the triggerable's superclass and tells which nodes
                    // the triggerable is evaluated for.
                    field = triggerable.getClass().getSuperclass().getDeclaredField("contextRef");
                    field.setAccessible(true);

                    TreeReference contextRef = (TreeReference) field.get(triggerable);
                    triggers.add(Pair.create(triggerable, contextRef));
                }

                applyTriggerables(formDef, triggers);

            } catch (NoSuchFieldException | IllegalAccessException e) {
                LogUtil.error(getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Checks only direct arguments of the function, one level deep, for a property call whose
     * first argument is a literal name in the list.
     */
    private boolean checkTriggerArgs(XPathExpression expr, List<String> properties) {
        XPathFuncExpr core = (XPathFuncExpr)expr;
        for (XPathExpression arg : core.args) {
            if (arg instanceof XPathFuncExpr) {
                core = (XPathFuncExpr)arg;
                if ("property".equals(core.id.name)) {
                    XPathExpression[] args = core.args;
                    XPathExpression firstArg = args.length > 0 ? args[0] : null;
                    if (firstArg instanceof XPathStringLiteral) {
                        String name = ((XPathStringLiteral)firstArg).s;
                        if (properties.contains(name)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void applyTriggerables(FormDef formDef, List<Pair<Triggerable, TreeReference>> items) {
        for (Pair<Triggerable, TreeReference> item : items) {
            applyTriggerable(item.first, item.second, formDef);
        }
    }

    /**
     * Expands the context reference to each matching node, such as one per repeat instance,
     * applies the triggerable there, then cascades triggers from each affected node; a failing
     * cascade shows a message and continues with the rest.
     */
    private void applyTriggerable(Triggerable triggerable, TreeReference contextRef, FormDef formDef) {
        EvaluationContext parentContext = formDef.getEvaluationContext();
        List<TreeReference> treeReferences = parentContext.expandReference(contextRef);

        for (TreeReference treeReference : treeReferences) {
            EvaluationContext evaluationContext = new EvaluationContext(parentContext, treeReference);
            if (triggerable != null) {
                List<EvaluationResult> result = triggerable.apply(formDef.getInstance(), evaluationContext, treeReference);
                for (EvaluationResult r : result) {
                    TreeReference ref = r.getAffectedRef();
                    try {
                        formDef.triggerTriggerables(ref, true);
                    } catch (Exception ex) {
                        LogUtil.error("FormInstanceFragment", ex);
                        showFormToast(getString(R.string.form_fire_triggers_error), null);
                    }
                }
            }
        }
    }

    public boolean isFormLoaded() {
        return formLoaded;
    }

    public View getCurrentView() {
        return currentView;
    }

    public String getLastPageButtonTitle() {
        return lastPageButtonTitle;
    }

    public boolean isSubmitFlowActive() {
        return submitFlowActive;
    }
}
