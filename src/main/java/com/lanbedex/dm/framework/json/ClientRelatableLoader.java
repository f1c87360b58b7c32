package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;

import java.util.List;

/**
 * Base for loaders that fetch details for a ClientRelatable and hand back a Fragment through the
 * Callback.
 */
public abstract class ClientRelatableLoader {

	/**
	 * Load the given clientRelatableItem. Loading may vary based on the ClientRelatableType. 
	 * The {@code progressBar} should be set to visible while loading and set invisible when
	 * done.
	 * <p>
	 * The loaded {@code Fragment} should notify the caller using the {@code onDetailsLoaded} callback.
	 */
	public abstract void loadDetails(Context context, ClientRelatable clientRelatableItem, ProgressBar progressBar);
	
	/**
	 * Does nothing by default; subclasses override it when they have thumbnails to load.
	 */
	public void loadThumbnails(Context context, List<ClientRelatable> relatables, BaseDetailAdapter adapterToUpdate) {
	}
	
	public interface Callback {
		/**
		 * Should be called when the loaded fragment is ready to be shown
		 */
		void onDetailsLoaded(Fragment fragmentToAdd);
	}
	
	private Callback callback;
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	/**
	 * Null until setCallback has been called, so subclasses must allow for that.
	 */
	protected Callback getCallback() {
		return callback;
	}
	
}
