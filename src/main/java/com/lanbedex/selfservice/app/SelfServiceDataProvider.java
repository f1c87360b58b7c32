/*
 * Supplies the citizen framework, through the CitizenDataProvider interface, with the self-service
 * app's own collaborators: preferences, server and logout request helpers, dashboard loader,
 * notification service, navigation entries, case list handling and card action checks. Many
 * methods build a new object on each call, several return shared objects from getInstance-style
 * accessors, and a number return null. The stored application context is shared by the case row
 * formatter and the server-unavailable handler. Screen IDs tie methods together: CLIENT_CASES is
 * both a navigation key and the cases list screen ID, and "APPLICATION_FORMS" is both a navigation
 * key and the application forms screen ID.
 */
package com.lanbedex.selfservice.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.ProgressBar;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.citizenframeworklib.applications.ApplicationFormsFragment;
import com.lanbedex.citizenframeworklib.cases.CaseMenuResolver;
import com.lanbedex.citizenframeworklib.cases.CaseRow;
import com.lanbedex.citizenframeworklib.cases.CasesListFragment;
import com.lanbedex.citizenframeworklib.common.CitizenActionHandler;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceImageUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.CustomDashboardLoader;
import com.lanbedex.citizenframeworklib.di.CitizenDataProvider;
import com.lanbedex.citizenframeworklib.login.LogoutServerUnavailableHandler;
import com.lanbedex.citizenframeworklib.navigation.CustomNavigator;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.cardactions.ActionHandler;
import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.config.BootstrapPropertiesOverrides;
import com.lanbedex.dm.framework.data.XFormRelatableLoader;
import com.lanbedex.dm.framework.db.DatabaseAdditions;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;
import com.lanbedex.dm.framework.json.ClientRelatableLoader;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.json.TransferredCaseLoader;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.DMOkHttpClientProvider;
import com.lanbedex.dm.framework.networking.ServerUnavailableHandler;
import com.lanbedex.dm.framework.networking.requests.ConfigurationRequest;
import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.ui.ScreenNavigator;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.CustomActionBarUtilStrategy;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.selfservice.cases.CaseDetailsPagerAdapter;
import com.lanbedex.selfservice.data.SelfServiceDashboardLoader;
import com.lanbedex.selfservice.data.SelfServiceDataAccess;
import com.lanbedex.selfservice.fragment.CasesFragment;
import com.lanbedex.selfservice.fragment.ServicesFragment;
import com.lanbedex.selfservice.lib.R;
import com.lanbedex.selfservice.networking.SelfServiceLogoutRequestUtil;
import com.lanbedex.selfservice.networking.SelfServiceServerRequestUtil;
import com.lanbedex.selfservice.payments.PaymentsFragment;
import com.lanbedex.selfservice.receivers.SelfServiceMessagingNotificationsService;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Implementation of {@link CitizenDataProvider} to provide the Citizen library with features that are specific for the
 * self-service application.
 */
public class SelfServiceDataProvider implements CitizenDataProvider {

    /**
     * Screen ID used in two places: as the key of the CasesListFragment entry in the navigation
     * list and as the value casesListScreenID returns. Because both refer to this constant, the
     * case menu resolver always names that navigation entry, and changing the value here keeps
     * both in step.
     */
    public static final String CLIENT_CASES = "CLIENT_CASES";
    /**
     * Application context captured at construction; parseCaseListRows uses it to format case
     * status strings, and provideServerUnavailableHandler uses it to build its logout helper.
     * Passing an activity here would keep that activity reachable for as long as this provider is
     * held.
     */
    private final Context context;

    public SelfServiceDataProvider(Context applicationContext) {
        context = applicationContext;
    }

    @Override
    public CitizenSharedPreferences citizenSharedPreferences() {
        // Same accessor as provideLanbedexSharedPreferences, so both the citizen and the base
        // preference views come from SelfServiceSharedPreferences.getInstance().
        return SelfServiceSharedPreferences.getInstance();
    }

    @Override
    public CustomNavigator customNavigator() {
        // Each call returns a fresh navigator, and the list below is rebuilt on every
        // listCustomNavigationItems call.
        return new CustomNavigator() {
            @Override
            public List<Pair<String, NavigationUtil.NavigationItem>> listCustomNavigationItems() {
                // Each pair maps a screen ID to its menu label, screen title, icon and fragment
                // class; ArrayList keeps insertion order, so entries come back in the order added.
                // CASES, EBT and CLIENT_CASES share the same label, title and icon, but only
                // CLIENT_CASES opens CasesListFragment instead of CasesFragment.
                List<Pair<String, NavigationUtil.NavigationItem>> menuItems = new ArrayList<>();
                menuItems.add(new Pair<>("PAYMENTS", new NavigationUtil.NavigationItem(
                        R.string.navigation_menu_payments,
                        R.string.screen_title_payments,
                        R.drawable.ic_menu_payments,
                        PaymentsFragment.class)));
                menuItems.add(new Pair<>("SERVICES", new NavigationUtil.NavigationItem(R.string.navigation_menu_services,
                        R.string.screen_title_services,
                        R.drawable.ic_menu_services,
                        ServicesFragment.class)));
                menuItems.add(new Pair<>("CASES", new NavigationUtil.NavigationItem(R.string.navigation_menu_cases,
                        R.string.screen_title_cases,
                        R.drawable.ic_menu_cases,
                        CasesFragment.class)));
                // EBT currently opens the cases screen
                menuItems.add(new Pair<>("EBT", new NavigationUtil.NavigationItem(R.string.navigation_menu_cases,
                        R.string.screen_title_cases,
                        R.drawable.ic_menu_cases,
                        CasesFragment.class)));
                menuItems.add(new Pair<>("APPLICATION_FORMS", new NavigationUtil.NavigationItem(
                        R.string.navigation_menu_applications_forms,
                        R.string.screen_title_applications_forms,
                        R.drawable.ic_menu_applications,
                        ApplicationFormsFragment.class)));
                menuItems.add(new Pair<>(CLIENT_CASES, new NavigationUtil.NavigationItem(R.string.navigation_menu_cases,
                        R.string.screen_title_cases,
                        R.drawable.ic_menu_cases,
                        CasesListFragment.class)));

                return menuItems;
            }

            @Override
            public String getApplicationFormsScreenID() {
                // Must match the key of the ApplicationFormsFragment entry above; the two are
                // separate literals, so renaming one without the other leaves this ID with no
                // matching entry in the list.
                return "APPLICATION_FORMS";
            }
        };
    }

    @Override
    public CitizenServerRequestUtil citizenServerRequestUtil() {
        // A new SelfServiceServerRequestUtil per call; provideBaseServerRequestUtil builds a
        // separate instance of the same class, so the two views do not share one object.
        return new SelfServiceServerRequestUtil();
    }

    @Override
    public CustomDashboardLoader customDashboardLoader() {
        return new SelfServiceDashboardLoader();
    }

    @Override
    public DialogUtil provideDialogUtil() {
        return new DialogUtil();
    }

    @Override
    public CustomActionBarUtilStrategy provideCustomActionBarStrategy() {
        return new CustomActionBarUtilStrategy() {
            @Override
            public void addCustomIcons(FragmentActivity activity, Fragment fragment, Menu menu) {
                // no custom items
            }
        };
    }

    @Override
    public BaseMessagingNotificationService provideNotificationService() {
        return new SelfServiceMessagingNotificationsService();
    }

    @Override
    public String provideMainClass() {
        return "";
    }

    @Override
    public UploadHandlerGroup provideUploadHandlerGroup() {
        return new UploadHandlerGroup() {
            // Registers no upload handlers; initialisation of this group does nothing.
            @Override
            public void initialiseUploadHandlers() {
            }
        };
    }

    @Override
    public BaseLogoutRequestUtil provideLogoutRequestUtil(Application application) {
        // Uses the Application passed in by the caller, whereas provideServerUnavailableHandler
        // builds the same kind of helper from the stored context.
        return new SelfServiceLogoutRequestUtil(application, SelfServiceDataAccess.getInstance());
    }

    @Override
    public BaseServerRequestUtil provideBaseServerRequestUtil() {
        return new SelfServiceServerRequestUtil();
    }

    @Override
    public ServerUnavailableHandler provideServerUnavailableHandler() {
        // Builds a fresh logout helper on the stored application context and wraps it, so each
        // handler returned here owns its own helper rather than one obtained from
        // provideLogoutRequestUtil.
        SelfServiceDataAccess dataAccess = SelfServiceDataAccess.getInstance();
        BaseLogoutRequestUtil logoutUtil = new SelfServiceLogoutRequestUtil(context, dataAccess);
        return new LogoutServerUnavailableHandler(logoutUtil);
    }

    @Override
    public LanbedexSharedPreferences provideLanbedexSharedPreferences() {
        return SelfServiceSharedPreferences.getInstance();
    }

    @Override
    public BaseFileCacheUtil provideBaseFileCacheUtil() {
        return SelfServiceFileCacheUtil.getInstance();
    }

    @Override
    public BaseImageUtil provideBaseImageUtil() {
        return new SelfServiceImageUtil();
    }

    @Override
    public FormGenerator.FormWidgetResolver customFormWidgetResolver(LanbedexSharedPreferences sharedPreferences) {
        return null;
    }

    @Override
    public FormOverviewSession formOverviewSession() {
        // Preferences are fetched once, when the session object is built, and captured by the
        // anonymous class below; all three methods read and write this one instance.
        final SharedPreferences sharedPreferences = SelfServiceSharedPreferences.getInstance().getSharedPreferences();
        return new FormOverviewSession() {
            private static final String OVERVIEW_TUTORIAL_SEEN = "overviewTutorialSeen";

            @Override
            public boolean shouldShowOverviewExplanation() {
                // The flag defaults to false when absent, so on a fresh install or after
                // onNewSession this returns true and the explanation is shown; once
                // onOverviewExplanationViewed stores true it returns false.
                return !sharedPreferences.getBoolean(OVERVIEW_TUTORIAL_SEEN, false);
            }

            @Override
            public void onOverviewExplanationViewed() {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so an immediately following shouldShowOverviewExplanation call
                // already sees true.
                sharedPreferences.edit().putBoolean(OVERVIEW_TUTORIAL_SEEN, true).apply();
            }

            @Override
            public void onNewSession() {
                // Removing the key rather than writing false returns the flag to its default, so
                // the next shouldShowOverviewExplanation call returns true again.
                sharedPreferences.edit().remove(OVERVIEW_TUTORIAL_SEEN).apply();
            }
        };
    }

    @Override
    public ActionHandler cardActionHandler() {
        return new CitizenActionHandler();
    }

    @Override
    public CitizenDataAccess citizenDataAccess() {
        return SelfServiceDataAccess.getInstance();
    }

    @Override
    public BaseMenuUtil provideBaseMenuUtil() {
        return null;
    }

    @Override
    public BootstrapPropertiesOverrides getBootstrapPropertiesOverrides() {
        return new BootstrapPropertiesOverrides() {
            @Override
            public String getDefaultEncryptionAlgorithm() {
                // Standard Java crypto name for PBKDF2 key derivation with HMAC-SHA512, returned
                // as the default encryption algorithm name for the bootstrap properties.
                return "PBKDF2WithHmacSHA512";
            }
        };
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Delegates to the shared DMOkHttpClientProvider instance rather than creating a client
        // here.
        return DMOkHttpClientProvider.INSTANCE.provideOkHttpClient();
    }

    @Override
    public OfflineDataRequest provideOfflineDataRequest(LanbedexSharedPreferences sharedPreferences, Application application) {
        return null;
    }

    @Override
    public FragmentUtil provideFragmentUtil() {
        return null;
    }

    @Override
    public ClientRelatableLoader provideClientRelatableLoader() {
        return null;
    }

    @Override
    public TransferredCaseLoader transferredCaseLoader() {
        return null;
    }

    @Override
    public XFormRelatableLoader xFormRelatableLoader() {
        return null;
    }

    @Override
    public VisitRelatable.RELATABLE_TYPE provideVisitParentType() {
        return null;
    }

    @Override
    public ReminderRelatable.RELATABLE_TYPE provideReminderParentType() {
        return null;
    }

    @Override
    public ConfigurationRequest provideConfigurationRequest(LanbedexSharedPreferences sharedPreferences, Application application) {
        return null;
    }

    @Override
    public DatabaseAdditions provideDatabaseAdditions() {
        return null;
    }

    @Override
    public CaseMenuResolver caseMenuResolver(CitizenSharedPreferences sharedPreferences) {
        return new CaseMenuResolver() {
            @Override
            public String casesListScreenID() {
                return CLIENT_CASES;
            }

            @Override
            public List<CaseRow> parseCaseListRows(List<? extends CaseData> cases) {
                // One CaseRow per input case, in the same order; an empty list yields an empty
                // list. The header is the localized case type and the reference is passed through
                // unchanged.
                List<CaseRow> caseRows = new ArrayList<>();
                for (CaseData caseData : cases) {
                    String header = caseData.getCaseTypeLocalizedString();
                    String caseRef = caseData.getReference();
                    String caseStatus = caseData.getCaseStatusLocalizedString();
                    String caseStatusFurtherInfo = caseData.getCaseStatusFurtherInfo();
                    String caseStatusLineString;
                    // Chooses the status format: when further info is null or empty, the
                    // single-argument client_case_status string is used; otherwise
                    // client_case_status_further_info takes both status and extra text. For
                    // example, status Open with empty further info picks the first, while Open
                    // with Awaiting documents picks the second.
                    if (StringUtil.isNullOrEmpty(caseStatusFurtherInfo)) {
                        caseStatusLineString = context.getString(R.string.client_case_status, caseStatus);
                    } else {
                        caseStatusLineString = context.getString(R.string.client_case_status_further_info, caseStatus, caseStatusFurtherInfo);
                    }
                    // Two body lines: the status line and the case's custom list text after HTML
                    // formatting; combineLines joins them using the stored context.
                    CharSequence[] bodyContents = new CharSequence[] {
                            caseStatusLineString,
                            StringUtil.formatHTML(caseData.getListCustomBodyText())
                    };

                    CharSequence body = StringUtil.combineLines(context, bodyContents);

                    caseRows.add(new CaseRow(caseData, header, caseRef, body));
                }
                return caseRows;
            }

            @Override
            public void loadClientCaseList(boolean wipeDataDown, ProgressBar progressBar) {
                // Loading is delegated to the data access singleton, with the wipe flag and
                // progress bar passed through unchanged.
                SelfServiceDataAccess.getInstance().loadClientCases(wipeDataDown, progressBar);
            }

            @Override
            public List<JSONMenu> listCaseDetailsScreens(CaseData caseData) {
                // Detail tabs are chosen from the stored case details menu according to this
                // case's tags, so cases with different tags can show different screens.
                return SelfServiceSharedPreferences.getInstance().getCaseDetailsMenu(caseData.getTags());
            }

            @Override
            public BaseDetailsPagerAdapter createDetailsPagerAdapter(FragmentManager fragmentManager, CaseData caseData) {
                // A new adapter for each case, bound to the given fragment manager.
                return new CaseDetailsPagerAdapter(caseData, fragmentManager);
            }
        };
    }

    @Override
    public ScreenNavigator screenNavigator() {
        // Screen navigation comes from the NavigationUtil singleton, the same class whose
        // NavigationItem type builds the custom menu entries.
        return NavigationUtil.getInstance();
    }

    @Override
    public ActionValidator cardActionValidator() {
        // Fixed list of the seven card action types this app accepts.
        List<String> supportedActionTypes = new ArrayList<>();
        Collections.addAll(supportedActionTypes,
                "URL",
                "SMS",
                "SCREEN",
                "EMAIL",
                "PHONE",
                "FORM",
                "APPLICATION"
        );
        // The validator is List.contains, so a type passes only on an exact, case-sensitive match:
        // URL passes, while url, null or any unlisted type such as VIDEO fails.
        return supportedActionTypes::contains;
    }
}
