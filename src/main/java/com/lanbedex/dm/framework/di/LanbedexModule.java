/*
 * Acts as the Dagger module that turns a DataProvider into graph bindings: most @Provides methods
 * forward straight to the DataProvider method for the same type, so the host application decides
 * each implementation. The exceptions are Application and Context, which both return the stored
 * application; SharedPreferences, read from the injected LanbedexSharedPreferences; and the
 * analytics pair, chosen by a boolean resource. Dagger calls these methods through per-method
 * factories. Some factories, such as LanbedexModule_OkHttpClientFactory, reject a null result,
 * while LanbedexModule_ProvideAnalyticsFactory lets one through.
 */
package com.lanbedex.dm.framework.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.dm.framework.R;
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
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.DummyAnalyticsTracker;
import com.lanbedex.dm.framework.networking.FirebaseAnalyticsTracker;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

/**
 * This class contains the methods to provide various classes to the framework.
 * <p/>
 * Within these methods, the methods from the data provider are called, which delegates the method
 * to the application to provide the specific dependency instance.
 */
@dagger.Module
public class LanbedexModule {
	/**
	 * Every forwarding method calls this object; if it is null, the first such binding to be
	 * requested fails with a NullPointerException.
	 */
	private final DataProvider dataProvider;

	/**
	 * Returned for both the Application and the Context binding, so both resolve to this one
	 * object.
	 */
	private final Application application;

	public LanbedexModule(DataProvider dataProvider, Application application) {
		this.dataProvider = dataProvider;
		this.application = application;
	}

	@Provides
	Application application() {
		return this.application;
	}

	/**
	 * Any class that injects Context through this module gets the Application object rather than
	 * an Activity.
	 */
	@Provides
	Context context() {
		return this.application;
	}

	@Provides
	DialogUtil provideDialogUtil() {
		return dataProvider.provideDialogUtil();
	}

	@Provides
	CustomActionBarUtilStrategy provideCustomActionBarStrategy() {
		return dataProvider.provideCustomActionBarStrategy();
	}

	@Provides
	FragmentUtil provideFragmentUtil() {
		return dataProvider.provideFragmentUtil();
	}

	@Provides
	BaseMenuUtil provideBaseMenuUtil() {
		return dataProvider.provideBaseMenuUtil();
	}

	@Provides
	BaseMessagingNotificationService provideNotificationService() {
		return dataProvider.provideNotificationService();
	}

	@Provides
	ClientRelatableLoader provideClientRelatableLoader() {
		return dataProvider.provideClientRelatableLoader();
	}

	@Provides
	@Named("mainScreenClassName")
	String provideMainClass() {
		return dataProvider.provideMainClass();
	}

	@Provides
	UploadHandlerGroup provideUploadHandlerGroup() {
		return dataProvider.provideUploadHandlerGroup();
	}

	/**
	 * The Application argument is filled by application() above, so the data provider receives the
	 * same object this module stores.
	 */
	@Provides
	BaseLogoutRequestUtil provideLogoutRequestUtil(Application application) {
		return dataProvider.provideLogoutRequestUtil(application);
	}

	@Provides
	BaseServerRequestUtil provideBaseServerRequestUtil() {
		return dataProvider.provideBaseServerRequestUtil();
	}

	/**
	 * Reads the boolean resource R.bool.Analytics each time the binding is requested; when it is
	 * true, the FirebaseAnalytics instance for the application is returned.
	 */
	@Provides
	FirebaseAnalytics provideAnalytics(Application application) {
		if (application.getResources().getBoolean(R.bool.Analytics)) {
			return FirebaseAnalytics.getInstance(application);
		}
		// Null here means analytics is switched off; LanbedexModule_ProvideAnalyticsFactory does
		// no null check, so the value reaches provideAnalyticsTracker unchanged.
		return null;
	}

    /**
     * Chooses the tracker from the analytics binding. With R.bool.Analytics false, the argument is
     * null and a DummyAnalyticsTracker is returned; with it true, a FirebaseAnalyticsTracker is
     * built from the instance and the preferences.
     */
    @Provides
    AnalyticsTracker provideAnalyticsTracker(FirebaseAnalytics firebaseAnalytics, LanbedexSharedPreferences lanbedexSharedPreferences) {
        if (firebaseAnalytics == null) {
            return new DummyAnalyticsTracker();
        } else {
            return new FirebaseAnalyticsTracker(firebaseAnalytics, lanbedexSharedPreferences);
        }
    }

	/**
	 * Both parameters come from the graph: the preferences from provideLanbedexSharedPreferences
	 * and the Application from application().
	 */
	@Provides
	ConfigurationRequest provideConfigurationRequest(LanbedexSharedPreferences sharedPreferences, Application application) {
		return dataProvider.provideConfigurationRequest(sharedPreferences, application);
	}

	@Provides
	OfflineDataRequest provideOfflineDataRequest(LanbedexSharedPreferences sharedPreferences, Application application) {
		return dataProvider.provideOfflineDataRequest(sharedPreferences, application);
	}

	@Provides
	ServerUnavailableHandler provideServerUnavailableHandler() {
		return dataProvider.provideServerUnavailableHandler();
	}

	/**
	 * Every LanbedexSharedPreferences parameter in this module is resolved through this method,
	 * including those of the tracker, request, widget resolver and SharedPreferences bindings.
	 */
	@Provides
	LanbedexSharedPreferences provideLanbedexSharedPreferences() {
		return dataProvider.provideLanbedexSharedPreferences();
	}

	/**
	 * Derived from the injected LanbedexSharedPreferences, so both refer to the same underlying
	 * store.
	 */
	@Provides
	SharedPreferences provideSharedPreferences(LanbedexSharedPreferences sharedPreferences) {
		return sharedPreferences.getSharedPreferences();
	}

	@Provides
	ReminderRelatable.RELATABLE_TYPE provideReminderParentType() {
		return dataProvider.provideReminderParentType();
	}

	@Provides
	VisitRelatable.RELATABLE_TYPE provideVisitParentType() {
		return dataProvider.provideVisitParentType();
	}

	@Provides
	BaseFileCacheUtil provideBaseFileCacheUtil() {
		return dataProvider.provideBaseFileCacheUtil();
	}

	@Provides
	BaseImageUtil provideBaseImageUtil() {
		return dataProvider.provideBaseImageUtil();
	}

	@Provides
	DatabaseAdditions provideDatabaseAdditions() {
		return dataProvider.provideDatabaseAdditions();
	}

	/**
	 * Builds the resolver with the graph's LanbedexSharedPreferences; its factory does not
	 * null-check the result.
	 */
	@Provides
	FormGenerator.FormWidgetResolver customFormWidgetResolver(LanbedexSharedPreferences sharedPreferences) {
		return dataProvider.customFormWidgetResolver(sharedPreferences);
	}

	/**
	 * Its factory returns the result without a null check, so a null from the data provider
	 * reaches the injection site.
	 */
	@Provides
	FormOverviewSession formOverviewSession() {
		return dataProvider.formOverviewSession();
	}

	@Provides
	TransferredCaseLoader transferredCaseLoader() {
		return dataProvider.transferredCaseLoader();
	}

	@Provides
	ActionHandler cardActionHandler() {
		return dataProvider.cardActionHandler();
	}

	@Provides
	ScreenNavigator screenNavigator() {
		return dataProvider.screenNavigator();
	}

	@Provides
	ActionValidator cardActionValidator() {
		return dataProvider.cardActionValidator();
	}

	@Provides
	XFormRelatableLoader xFormRelatableLoader() {
		return dataProvider.xFormRelatableLoader();
	}

	/**
	 * These module method names differ from the DataProvider getters they call; Dagger binds by
	 * return type and qualifier, so the names need not match.
	 */
	@Provides
	BootstrapPropertiesOverrides bootstrapPropertiesOverrides() {
		return dataProvider.getBootstrapPropertiesOverrides();
	}

	@Provides
	OkHttpClient okHttpClient(){
		return dataProvider.getOkHttpClient();
	}
}
