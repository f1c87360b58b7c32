/*
 * Starts downloading one document when its button is tapped, then swaps the view's listener for a
 * StopDownloadClickListener, so the same view toggles between start and stop.
 */
package com.lanbedex.dm.framework.networking;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleProgress;
import com.lanbedex.dm.framework.views.CircleProgressButton;

/**
 * Starts a document download when clicking on a CircleProgressButton.
 *
 */
public class StartDownloadClickListener implements View.OnClickListener {
	private static final int ANIMATION_DURATION = 200;

	private final boolean animate;
	private final int position;
	private final DocumentDownloadManager.Downloadable downloadable;

	public StartDownloadClickListener(boolean animate, int position, DocumentDownloadManager.Downloadable downloadable) {
		this.animate = animate;
		this.position = position;
		this.downloadable = downloadable;
	}

	@Override
	public void onClick(View view) {
		// Without a connection it only shows a toast and returns, leaving this listener in place
		// so a later tap can try again.
		if (!ConnectionUtil.getInstance().isOnline()) {
			Toast.makeText(view.getContext(), R.string.error_no_connection,
					Toast.LENGTH_SHORT).show();
			return;
		}

		CircleProgress progress = null;

		// Accepts either a bare CircleProgress or a button wrapping one; for other views the
		// progress reset is skipped.
		if (view instanceof CircleProgress) {
			progress = (CircleProgress) view;
		} else if (view instanceof CircleProgressButton) {
			progress = ((CircleProgressButton) view).getProgress();
		}

		if (progress != null) {
			// Resets the ring to 0 before the download begins; the stop listener sets -1 instead.
			progress.setProgress(0);
		}

		if (animate) {
			Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.download_icon_change);
			anim.setDuration(ANIMATION_DURATION);
			view.startAnimation(anim);
		}

		DocumentDownloadManager.getInstance().downloadDocument(position, downloadable);
		// The stop listener is built with animate false whatever this listener had, so the stop
		// tap does not animate and passes false on to the next start listener.
		view.setOnClickListener(new StopDownloadClickListener(false, position, downloadable));
	}
}
