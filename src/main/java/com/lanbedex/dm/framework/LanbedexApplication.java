/*
 * Base Application that, when created, registers the wrapper singleton, builds the Dagger
 * component, runs the setup hook, clears the image network tracker and installs a chained uncaught
 * exception handler. It tracks resumed activities by canonical class name, and canShowTimeoutAlert
 * and getCurrentActivity read that record. A network callback that refreshes network state is
 * registered only when registerNetworkObserver is called. Subclasses override hooks to supply the
 * data provider, the main screen class and any setup steps.
 */
package com.lanbedex.dm.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;

import com.lanbedex.dm.core.text.TextValidator;
import com.lanbedex.dm.framework.di.DaggerLanbedexComponent;
import com.lanbedex.dm.framework.di.DataProvider;
import com.lanbedex.dm.framework.di.LanbedexComponent;
import com.lanbedex.dm.framework.di.LanbedexModule;
import com.lanbedex.dm.framework.exception.LanbedexExceptionHandler;
import com.lanbedex.dm.framework.networking.ImageNetworkTracker;
import com.lanbedex.dm.framework.networking.NetworkStateChangeReporter;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.gms.maps.MapsInitializer;

import java.util.ArrayList;
import java.util.List;

import org.raltalor.collect.android.utilities.HTMLUtil;

public class LanbedexApplication extends Application {

	private ConnectivityManager cm;
	private ConnectivityManager.NetworkCallback networkCallback;

	/**
	 * Canonical names of activities that are resumed and not yet paused, with each name held at
	 * most once.
	 */
	private List<String> foregroundActivities;

	/**
	 * Public and read directly by the HeartBeatService constructor, and assigned in onCreate.
	 */
	public LanbedexComponent lanbedexComponent;

	/**
	 * The last activity added to the foreground list, or null after any pause removes one.
	 */
	private Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();

		Context applicationContext = getApplicationContext();

		this.cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		this.foregroundActivities = new ArrayList<>();

		// Initialize InjectionWrapper singleton object and setup Dependency Injection...
		InjectionWrapper.init(this);

		//Initialize LanbedexComponent...
		lanbedexComponent = DaggerLanbedexComponent.builder()
				.lanbedexModule(new LanbedexModule(getDataProvider(), this))
				.build();

		// Runs after the component is built, so an override can already use injection.
		setup();

		ImageNetworkTracker.clear();

		// The previous handler is passed on so that LanbedexExceptionHandler can chain to it.
		Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new LanbedexExceptionHandler(applicationContext, defaultUncaughtExceptionHandler));

		// Only resume and pause are handled, which keeps foregroundActivities in step with resumed
		// activities.
		this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				addForegroundActivity(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				removeForegroundActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}
		});
	}

	/**
	 * Should always be called after the parent's onCreate
	 * has completed.
	 */
	protected void onInitComplete(){

		// The map renderer is set up here rather than in onCreate, so it runs only when a subclass
		// calls this method.
		initMapRenderer(getApplicationContext());

	}

	private void initMapRenderer(android.content.Context context){
		if (BootstrapProperties.getInstance().isMapsRendererOverrideEnabled()) {
			// Requests the latest renderer, and the callback only logs which renderer was granted.
			MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST, renderer -> {
				String message = null;

				switch (renderer) {
					case LATEST:
						message = "The latest version of the renderer is used.";
						break;
					case LEGACY:
						message = "The legacy version of the renderer is used.";
						break;
				}
				LogUtil.debug("MapsRenderer", message);
			});
		} else {
			LogUtil.debug("MapsRenderer", "Maps Renderer override not enabled.");
		}
	}

	/**
	 * Must be called externally.
	 * <p>
	 * Registers a callback for changes to internet-capable networks.
	 */
	protected void registerNetworkObserver() {

		networkCallback = createNetworkCallback();

		NetworkRequest networkRequest = new NetworkRequest.Builder()
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				.build();

		// Uses cm from onCreate, so this method must be called after onCreate.
		cm.registerNetworkCallback(networkRequest, networkCallback);
	}

	/**
	 * Used to setup a networking callback.
	 * An update to refresh the network state will occur whenever a network
	 * becomes available or is lost.
	 *
	 * @return the network callback used to refresh data on a network change.
	 */
	private ConnectivityManager.NetworkCallback createNetworkCallback() {
		// Gaining and losing a network both trigger the same refresh, and the Network argument is
		// not used.
		return new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				NetworkStateChangeReporter.refreshNetwork(getApplicationContext());
			}

			@Override
			public void onLost(Network network) {
				NetworkStateChangeReporter.refreshNetwork(getApplicationContext());
			}
		};
	}

	private String getNameForActivity(Activity activity) {
		if (activity == null) {
			return null;
		}
		// getCanonicalName returns null for anonymous or local classes, and the callers skip null
		// names.
		return activity.getClass().getCanonicalName();
	}

	private void addForegroundActivity(Activity activity) {
		String activityName = getNameForActivity(activity);
		// A second resume from an activity of the same class is ignored, so two instances of one
		// class share a single entry.
		if (!TextValidator.isNullOrEmpty(activityName) && !this.foregroundActivities.contains(activityName)) {
			this.foregroundActivities.add(getNameForActivity(activity));
			this.currentActivity = activity;
		}
	}

	public boolean canShowTimeoutAlert(Activity activity) {
		String name = getNameForActivity(activity);
		// True when nothing is tracked or the activity's class is tracked; for example, with only
		// class A tracked, an A activity gives true and a B activity gives false.
		return this.foregroundActivities.isEmpty() || (!StringUtil.isNullOrEmpty(name) && this.foregroundActivities.contains(name));
	}

	private void removeForegroundActivity(Activity activity) {
		String activityName = getNameForActivity(activity);
		if (!StringUtil.isNullOrEmpty(activityName) && this.foregroundActivities.contains(activityName)) {
			this.foregroundActivities.remove(activityName);
			// Set to null on every removal, whichever activity was current.
			this.currentActivity = null;
		}
	}

	public Activity getCurrentActivity() {
		return this.currentActivity;
	}

	protected void setup() {

	}

	protected HTMLUtil createHTMLUtil() {
		// Swaps the argument order: the lambda takes the web view first and passes the string
		// first to StringUtil.setHTML.
		return (webView, s) -> StringUtil.setHTML(s, webView);
	}

	public DataProvider getDataProvider() {
		// The base class returns null, and onCreate passes this value to LanbedexModule, so a
		// subclass override supplies the module's provider.
		return null;
	}

	/**
	 * Should be overridden by the extending Application class
	 *
	 * @return A Class object which implements an Activity for the "main" screen.
	 */
	public Class<? extends Activity> getMainScreenClass() {
		return null;
	}

	/**
	 * An unchecked exception with no fields or constructors of its own.
	 */
	public static class AppInitException extends RuntimeException {

	}
}
