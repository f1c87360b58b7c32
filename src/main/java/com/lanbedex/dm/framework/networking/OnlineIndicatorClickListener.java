/*
 * Opens the data upload dialog, using the fragment manager given at construction, whenever the
 * online indicator view is tapped.
 */
package com.lanbedex.dm.framework.networking;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.utils.DialogUtil;

/**
 * Shows the data upload dialog
 * when tapping on the Online Indicator
 *
 */
public class OnlineIndicatorClickListener implements View.OnClickListener {

	private final FragmentManager fm;

	public OnlineIndicatorClickListener(FragmentManager fm) {
		this.fm = fm;
		// Injection runs through the application component, which must already exist when the
		// listener is built.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	@Override
	public void onClick(View view) {
		new DialogUtil().showDataUploadDialog(fm);
	}	
}
