/*
 * Holds the application as a process-wide singleton so code without a context can reach it and its
 * component; init must run before getInstance, which throws otherwise.
 */
package com.lanbedex.dm.framework;

import com.lanbedex.dm.framework.di.LanbedexComponent;

public final class InjectionWrapper {

	private static InjectionWrapper instance;

	private final LanbedexApplication lanbedexApplication;

	private InjectionWrapper(LanbedexApplication lanbedexApplication) {
		this.lanbedexApplication = lanbedexApplication;
	}

	/**
	 * Fails with an unchecked exception instead of returning null.
	 */
	public static InjectionWrapper getInstance() {
		if (InjectionWrapper.instance == null) {
			throw new RuntimeException("InjectionWrapper accessed before it was initialized...");
		}

		return InjectionWrapper.instance;
	}

	public static void init(LanbedexApplication lanbedexApplication) {
		// Later calls keep the first application and ignore their argument.
		if (InjectionWrapper.instance == null) {
			InjectionWrapper.instance = new InjectionWrapper(lanbedexApplication);
		}
	}

	public LanbedexApplication getLanbedexApplication() {
		return this.lanbedexApplication;
	}

	public LanbedexComponent getLanbedexComponent() {
		// Null until LanbedexApplication.onCreate has built the component.
		return this.lanbedexApplication.lanbedexComponent;
	}
}
