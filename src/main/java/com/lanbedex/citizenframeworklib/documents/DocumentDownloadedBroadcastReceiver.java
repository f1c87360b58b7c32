/*
 * Reacts to a finished download by showing a snackbar whose action shares the downloaded file.
 * Nothing is shown for a failed download, a missing "success" extra or a null parent view. The
 * activity must be a BaseSelfServiceActivity, because it is cast to read the current fragment.
 */
package com.lanbedex.citizenframeworklib.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.snackbar.Snackbar;

public class DocumentDownloadedBroadcastReceiver extends BroadcastReceiver {
	private final Activity activity;
	private final View parentView;
	private final BaseFileCacheUtil fileCacheUtil;

	public DocumentDownloadedBroadcastReceiver(final Activity activity, @Nullable final View parentView, final BaseFileCacheUtil fileCacheUtil) {
		this.activity = activity;
		this.parentView = parentView;
		this.fileCacheUtil = fileCacheUtil;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		boolean result = intent.getBooleanExtra("success", false);
		if(result) {
			// The file extras are read only when the action is tapped, from the intent captured
			// here. They are passed with the stored activity to the cache utility.
			View.OnClickListener clickListener = v -> {
				String downloadedFileName = intent.getStringExtra("documentFileName");
				String downloadedFileExtension = intent.getStringExtra("documentExtension");
				String downloadedFileTitle = intent.getStringExtra("documentTitle");
				fileCacheUtil.shareInternalFile(activity, downloadedFileName, downloadedFileExtension, downloadedFileTitle);
			};
			// Throws ClassCastException if the receiver was built with any other kind of activity.
			BaseSelfServiceActivity selfServiceActivity = (BaseSelfServiceActivity) activity;
			Fragment fragment = selfServiceActivity.getCurrentFragment();
			if(parentView != null) {
				Context parentContext = parentView.getContext();
				boolean showSnackbar = !ViewUtil.isValidFragment(fragment);
				showSnackbar = !(showSnackbar && fragment instanceof DocumentsFragment);
				// The snackbar is shown only when the parent view's context passes ViewUtil's
				// check and the fragment test above allows it. It lasts LENGTH_LONG and has a
				// yellow action.
				if(ViewUtil.isValidContext(parentContext) && showSnackbar) {
					Snackbar.make(parentView, R.string.document_downloaded_message, Snackbar.LENGTH_LONG)
						.setAction(R.string.document_downloaded_action, clickListener)
						.setActionTextColor(Color.YELLOW).show();
				}
			}
		}
	}
}
