/*
 * Lists a citizen's required documents, either in general or for one form, and starts uploads or
 * detail screens from each row. The base list fragment drives loading: loadDataFromServer asks
 * CitizenDataAccess to fetch, getBroadcastAction names the completion action, and
 * getDataListToDisplay supplies the list for the adapter. Arguments set in newInstance choose form
 * mode, which changes what is fetched and listed, forces isDataLoaded to false and decides how
 * onResume refreshes. An upload for a single document type passes through two one-shot local
 * broadcasts, upload config and then upload method, before UploadsActivity opens.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.DocumentType;
import com.lanbedex.citizenframeworklib.data.db.DocumentTypeDao;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentListData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.ratings.AppRatingsController;
import com.lanbedex.citizenframeworklib.uploads.UploadMethodsDialogFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadsActivity;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;

import java.util.List;

import javax.inject.Inject;

public class RequiredDocumentsFragment extends BaseDMListFragment<RequiredDocumentsAdapter, RequiredDocumentListItem> {

    public static final String REQUIRED_DOCUMENTS_NAME = "RequiredDocuments";
    public static final String INFORMATIONAL_KEY = "requiredDocuments";
    private static final String KEY_FOR_FORMS = "forForms";
    private static final String KEY_FORM_REFERENCE = "formReference";
    private static final String KEY_FORM_DATA = "formData";

    @Inject
    CitizenDataAccess citizenDataAccess;
    @Inject
    CitizenSharedPreferences sharedPreferences;

    public static Fragment newInstance(String formData, String formReference) {
        Fragment fragment = new RequiredDocumentsFragment();
        Bundle bundle = new Bundle();
        // Form mode needs both strings to be non-empty. Example: a reference with null form data
        // stores false, so general documents are listed, although both strings are still stored
        // and sent on load.
        bundle.putBoolean(KEY_FOR_FORMS, !StringUtil.isNullOrEmpty(formReference) && !StringUtil.isNullOrEmpty(formData));
        bundle.putString(KEY_FORM_REFERENCE, formReference);
        bundle.putString(KEY_FORM_DATA, formData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate, so both @Inject fields are unset until this line.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public void loadDataFromServer(boolean isManualRefresh) {
        // A manual refresh passes null instead of the screen's progress bar; any other load passes
        // the bar to CitizenDataAccess.
        ProgressBar progressBar = isManualRefresh ? null : getProgressBar();
        String formData = null;
        String reference = null;

        Bundle bundle = getArguments();
        // Without arguments both values stay null.
        if (bundle != null) {
            formData = bundle.getString(KEY_FORM_DATA);
            reference = bundle.getString(KEY_FORM_REFERENCE);
        }

        citizenDataAccess.loadRequiredDocuments(isManualRefresh, progressBar, reference, formData);
    }

    @Override
    public List<RequiredDocumentListItem> getDataListToDisplay() {
        return citizenDataAccess.listRequiredDocuments(forForms());
    }

    @Override
    public RequiredDocumentsAdapter initAdapter() {
        Context context = requireContext();
        return new RequiredDocumentsAdapter(context, onUploadClickListener, onDetailsClickListener);
    }

    @Override
    public String getBroadcastAction() {
        return "RequiredDocumentsLoaded";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.required_documents_empty);
    }

    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }

    @Override
    protected BaseDMListFragment.ContentType getContentType() {
        return BaseDMListFragment.ContentType.CARD;
    }

    /**
     * Opens the details activity for the clicked item; requireContext throws if the fragment is no
     * longer attached.
     */
    private final BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onDetailsClickListener = item -> {
        Context context = requireContext();
        ViewUtil.startActivity(context, RequiredDocumentsDetailsActivity.Companion.newIntent(context, item), true);
    };

    private final BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onUploadClickListener = item -> {

        Context context = getContext();
        if (!ViewUtil.isValidContext(context)) {
            return;
        }

        // Local-data mode counts as online, so the offline toast appears only when both checks
        // fail.
        boolean isOnline = ConnectionUtil.getInstance().isOnline() || BootstrapProperties.getInstance().useLocalData();
        if (!isOnline) {
            Toast.makeText(getContext(), R.string.uploads_offline_error, Toast.LENGTH_LONG).show();
            return;
        }

        List<String> docTypes = item.getDocumentTypes();
        boolean disclaimerEnabled = sharedPreferences.isDisclaimerEnabled();
        // True when disclaimers are switched off or already seen. The method dialog path runs only
        // then and with exactly one document type; every other case, including null or several
        // types, opens UploadsActivity with a null method.
        boolean showDisclaimers = !disclaimerEnabled || sharedPreferences.isDisclaimerSeen();
        if (docTypes != null && docTypes.size() == 1 && showDisclaimers) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            // The receiver is registered before loadUploadConfig is called, so the completion
            // broadcast cannot arrive before anything listens for it.
            localBroadcastManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first makes each receiver one-shot, so a later broadcast does
                    // not replay this flow.
                    localBroadcastManager.unregisterReceiver(this);

                    // A failed or missing "success" extra, or a screen left while the config
                    // loaded, ends the flow, with no dialog shown.
                    boolean success = intent.getBooleanExtra("success", false);
                    if (!success || getContext() == null) {
                        return;
                    }

                    String documentType = docTypes.get(0);
                    DocumentType data = Transaction.get(new Transaction.Getter<DocumentType>() {
                        @Override
                        public DocumentType get() throws Exception {
                            return DocumentTypeDao.getInstance().readByCode(documentType);
                        }
                    });

                    // Registered before the dialog is shown, so the selection broadcast from that
                    // dialog is caught once.
                    localBroadcastManager.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            localBroadcastManager.unregisterReceiver(this);

                            if (getContext() == null) {
                                return;
                            }

                            // Check if the fragment is still valid
                            if (ViewUtil.isValidFragment(RequiredDocumentsFragment.this)) {
                                // A missing extra gives null, the same method value the direct
                                // launch below passes.
                                String uploadMethod = intent.getStringExtra("uploadMethod");
                                UploadsActivity.launchUploadsActivity(requireContext(), item.getInternalID(), uploadMethod, forForms());
                            }
                        }
                    }, new IntentFilter("uploadMethodSelected"));

                    UploadMethodsDialogFragment.Companion.newInstance(data).show(getChildFragmentManager(), null);
                }
            }, new IntentFilter("uploadConfigLoaded"));
            citizenDataAccess.loadUploadConfig(getProgressBar());
        } else {
            UploadsActivity.launchUploadsActivity(requireContext(), item.getInternalID(), null, forForms());
        }
    };

    @Override
    protected String getScreenID() {
        return "REQUIRED_DOCUMENTS";
    }

    @Override
    public void onResume() {
        super.onResume();

        // A local preferences object is built from the context and shadows the injected field
        // within this method.
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(getContext());
        boolean isDataLoaded = isDataLoaded();
        if (isDataLoaded) {

            loadList();

            int ratingsRequirement = sharedPreferences.getMinUploadsForRating();
            int uploadAttempts = sharedPreferences.getUploadCount();
            FragmentActivity activity = getActivity();
            // Example: with a minimum of 3 and an upload count of 3 the count check passes, but
            // the prompt is considered only if the activity is an InformationalContainer and the
            // last upload succeeded.
            if (uploadAttempts >= ratingsRequirement && activity instanceof InformationalContainer && sharedPreferences.isLastUploadSuccess()) {
                // The success flag is cleared before the prompt, so later resumes do not prompt
                // again until it is set once more.
                sharedPreferences.setLastUploadSuccess(false);
                AppRatingsController.showAppRatingsInformationalIfNeeded(activity);
            }
        } else if (forForms()) {
            if (sharedPreferences.isRefreshFormRequiredDocumentsOnRefresh()) {
                sharedPreferences.setRefreshFormRequiredDocumentsOnRefresh(false);
                onDataRefreshStart();
            }
        }
    }

    private boolean forForms() {
        Bundle bundle = getArguments();
        return (bundle != null ? bundle.getBoolean(KEY_FOR_FORMS, false) : false);
    }

    @Override
    public boolean isDataLoaded() {
        // Form lists are never reported as loaded, so they never rely on the stored general-list
        // flag.
        if (forForms()){
            return false;
        }
        return new CitizenSharedPreferences(getContext()).isRequiredDocumentsLoaded();
    }

    @Override
    public String getName() {
        return REQUIRED_DOCUMENTS_NAME;
    }

    @Override
    public boolean isFragmentRefreshable() {
        return true;
    }
}
