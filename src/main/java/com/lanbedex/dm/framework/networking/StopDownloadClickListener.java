/*
 * Stops one document download when tapped. It clears the view's animation, sets the progress ring
 * to -1 and removes the download by file id. It then swaps back to a StartDownloadClickListener
 * with the same settings and broadcasts downloadStop locally.
 */
package com.lanbedex.dm.framework.networking;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleProgress;
import com.lanbedex.dm.framework.views.CircleProgressButton;

/**
 * Stops a document download when clicking on a CircleProgressButton.
 *
 */
public class StopDownloadClickListener implements View.OnClickListener {

	private static final int ANIMATION_DURATION = 200;
	/**
	 * Action broadcast through {@link LocalBroadcastManager}
	 * when a user taps on "Stop"
	 */
	public static final String BROADCAST_DOWNLOAD_STOP = "downloadStop";

	private final boolean animate;
	private final int position;
	private final DocumentDownloadManager.Downloadable downloadable;

	public StopDownloadClickListener(boolean animate, int position, DocumentDownloadManager.Downloadable downloadable) {
		this.animate = animate;
		this.position = position;
		this.downloadable = downloadable;
	}

	@Override
	public void onClick(View view) {
		// Stops any animation still running on the view before its state changes.
		view.clearAnimation();

		CircleProgress progress = null;

		if (view instanceof CircleProgress) {
			progress = (CircleProgress) view;
		} else if (view instanceof CircleProgressButton) {
			progress = ((CircleProgressButton) view).getProgress();
		}

		if (progress != null) {
			// -1 here, unlike the 0 the start listener sets.
			progress.setProgress(-1);
		}

		DocumentDownloadManager.getInstance().removeDownload(downloadable.getFileID());
		// Passes its own animate flag on, so a stop listener made with false yields a start
		// listener with false.
		view.setOnClickListener(new StartDownloadClickListener(animate, position, downloadable));

		// Runs after the listener swap; with animate false the view changes state with no
		// animation.
		if (animate) {
			Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.download_icon_change);
			anim.setDuration(ANIMATION_DURATION);
			view.startAnimation(anim);
		}

		// The intent carries only the action, with no file id or position, so receivers learn that
		// a download stopped but not which one.
		LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent(BROADCAST_DOWNLOAD_STOP));
	}
}
