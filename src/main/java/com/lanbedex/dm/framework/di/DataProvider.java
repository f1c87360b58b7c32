/*
 * Lists the objects that the framework's Dagger graph gets from the host application.
 * LanbedexModule holds one DataProvider and forwards its @Provides methods to the matching methods
 * here, so whatever an implementation returns is what gets injected. Parameters are filled from
 * bindings the graph already has, such as the module's Application and the result of
 * provideLanbedexSharedPreferences. Where a factory wraps the call in checkNotNullFromProvides, as
 * for the card action handler and validator, the bootstrap overrides and OkHttpClient, returning
 * null throws at injection time; the form overview session and widget resolver factories pass null
 * through.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;

import com.lanbedex.dm.framework.cardactions.ActionHandler;
import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.config.BootstrapPropertiesOverrides;
import com.lanbedex.dm.framework.data.XFormRelatableLoader;
import com.lanbedex.dm.framework.db.DatabaseAdditions;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;
import com.lanbedex.dm.framework.json.ClientRelatableLoader;
import com.lanbedex.dm.framework.json.TransferredCaseLoader;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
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

import javax.inject.Named;

import okhttp3.OkHttpClient;

/**
 * The interface to provide various instances. This is used in the LanbedexModule with the same methods
 * to provide the required classes.
 */
public interface DataProvider {
    DialogUtil provideDialogUtil();

    CustomActionBarUtilStrategy provideCustomActionBarStrategy();

    BaseMenuUtil provideBaseMenuUtil();

    FragmentUtil provideFragmentUtil();

    BaseMessagingNotificationService provideNotificationService();

    ClientRelatableLoader provideClientRelatableLoader();

    /**
     * The qualifier must match the one on LanbedexModule.provideMainClass, or injection of the named
     * String will not resolve.
     */
    @Named("mainScreenClassName")
    String provideMainClass();

    UploadHandlerGroup provideUploadHandlerGroup();

    /**
     * Called with the Application that LanbedexModule holds, because the module's own
     * application() binding fills this parameter.
     */
    BaseLogoutRequestUtil provideLogoutRequestUtil(Application application);

    BaseServerRequestUtil provideBaseServerRequestUtil();

    /**
     * Both arguments are resolved by the graph: the preferences through
     * provideLanbedexSharedPreferences below and the Application from the module.
     */
    ConfigurationRequest provideConfigurationRequest(LanbedexSharedPreferences lanbedexSharedPreferences, Application application);

    OfflineDataRequest provideOfflineDataRequest(LanbedexSharedPreferences lanbedexSharedPreferences, Application application);

    ServerUnavailableHandler provideServerUnavailableHandler();

    VisitRelatable.RELATABLE_TYPE provideVisitParentType();

    ReminderRelatable.RELATABLE_TYPE provideReminderParentType();

    /**
     * Source of every LanbedexSharedPreferences in the graph, and through LanbedexModule of the
     * plain SharedPreferences as well.
     */
    LanbedexSharedPreferences provideLanbedexSharedPreferences();

    BaseFileCacheUtil provideBaseFileCacheUtil();
    BaseImageUtil provideBaseImageUtil();

    DatabaseAdditions provideDatabaseAdditions();

    /**
     * Receives the same LanbedexSharedPreferences binding as the request methods, taken from
     * provideLanbedexSharedPreferences.
     */
    FormGenerator.FormWidgetResolver customFormWidgetResolver(LanbedexSharedPreferences sharedPreferences);

    FormOverviewSession formOverviewSession();

    TransferredCaseLoader transferredCaseLoader();

    ActionHandler cardActionHandler();

    ScreenNavigator screenNavigator();

    ActionValidator cardActionValidator();

    XFormRelatableLoader xFormRelatableLoader();

    /**
     * LanbedexModule exposes this and getOkHttpClient under the names bootstrapPropertiesOverrides
     * and okHttpClient; only the method names differ, and the return types are what bind.
     */
    BootstrapPropertiesOverrides getBootstrapPropertiesOverrides();

    OkHttpClient getOkHttpClient();
}
