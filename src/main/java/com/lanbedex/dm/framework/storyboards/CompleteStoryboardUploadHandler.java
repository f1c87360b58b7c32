/*
 * Sends the "mark storyboard complete" upload to the server and reflects the server's answer
 * locally. performUploadModify sends nothing unless the storyboard and every one of its frames
 * already carry a SORID. When they do, it first registers a synchronous response callback with the
 * injected serverRequestUtil and then sends the request. On success, the callback loads the
 * storyboard named in the response, copies its status and read-only flag, saves it and sends a
 * local broadcast. createUploadRequest works through the static instance, so init or getInstance
 * has to run first.
 */
package com.lanbedex.dm.framework.storyboards;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Frame;
import com.lanbedex.dm.framework.db.FrameDao;
import com.lanbedex.dm.framework.db.Storyboard;
import com.lanbedex.dm.framework.db.StoryboardDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.upload.BaseUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public final class CompleteStoryboardUploadHandler extends BaseUploadHandler<Storyboard>
{
	/**
	 * Passed as the size argument of every request made by createUploadRequest.
	 */
	private static final int UPLOAD_SIZE = 50;

	//broadcast data
	public static final String BROADCAST_STORYBOARD_UPDATED = "storyboardUpdated";
	/**
	 * Used two ways: as the JSON field holding the server SORID in the completion response, and as
	 * the intent extra key carrying the internal ID.
	 */
	public static final String KEY_STORYBOARD_ID = "storyboardID";

	/**
	 * Shared by the static methods; createUploadRequest reads this field directly rather than
	 * calling getInstance.
	 */
	private static UploadHandler instance;

	@Inject
	BaseServerRequestUtil serverRequestUtil;

	/**
	 * Replaces any existing instance unconditionally, so each call builds and injects a fresh
	 * handler.
	 */
	public static void init()
	{
		instance = new CompleteStoryboardUploadHandler();
	}

	/**
	 * Builds the handler lazily when init has not run yet.
	 */
	public static UploadHandler getInstance()
	{
		if (instance == null)
		{
			instance = new CompleteStoryboardUploadHandler();
		}

		return instance;
	}

	/**
	 * Hands StoryboardDao to the base class, then injects serverRequestUtil, which the upload
	 * methods need before they send anything.
	 */
	public CompleteStoryboardUploadHandler()
	{
		super(StoryboardDao.getInstance());

		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	@Override
	public String getName()
	{
		return "CompleteWordsAndPictures";
	}

	@Override
	public String getLocalisedName(UploadRequest uploadRequest)
	{
		return getContext().getString(R.string.upload_object_type_storyboard_complete);
	}

	@Override
	public String getErrorTitle(final UploadRequest uploadRequest)
	{
		// Resolves the storyboard's relatable from its relatable ID and type, and uses that
		// relatable's reference as the title.
		return Transaction.get(new Transaction.Getter<String>()
		{
			@Override
			public String get() throws Exception
			{
				Storyboard storyboard = StoryboardDao.getInstance().read(uploadRequest.getObjectInternalID());
				return StoryboardRelatableDao.getInstance().getRelatable(storyboard.getRelatableID(), storyboard.getRelatableType()).getReference();
			}
		});
	}

	@Override
	public String getErrorDescription(final UploadRequest uploadRequest)
	{
		// The description is filled with the storyboard title and the number of frames FrameDao
		// lists for it.
		return Transaction.get(new Transaction.Getter<String>()
		{
			@Override
			public String get() throws Exception
			{
				Storyboard storyboard = StoryboardDao.getInstance().read(uploadRequest.getObjectInternalID());
				return getContext().getString(R.string.upload_storyboard_error_description, storyboard.getTitle(), FrameDao.getInstance().listByStoryboard(storyboard).size());
			}
		});
	}

	/**
	 * Returns false with no request when a SORID is missing; otherwise returns true once the
	 * request has gone out.
	 */
	@Override
	protected boolean performUploadModify(String userID, final Storyboard storyboard, HashMap<String, String> params)
	{
		// check if all frames have been uploaded already
		// abort if there are any frames without SORIDs
		if (StringUtil.isNullOrEmpty(storyboard.getSORID()))
		{
			return false;
		}
		else
		{
			// A storyboard with no frames passes this check and is still completed.
			List<Frame> frames = Transaction.get(new Transaction.Getter<List<Frame>>()
			{
				@Override
				public List<Frame> get() throws Exception
				{
					return FrameDao.getInstance().listByStoryboard(storyboard);
				}
			});

			for (Frame frame : frames)
			{
				if (StringUtil.isNullOrEmpty(frame.getSORID()))
				{
					return false;
				}

			}
		}

		// The callback has to be set before sending; in SYNCHRONOUS mode it handles the reply that
		// sendCompleteStoryboardRequest produces, and a non-success result changes nothing
		// locally.
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), httpResult ->
		{
			if (httpResult.isSuccess())
			{
				final JSONObject response = httpResult.getJsonResponse();

				final StoryboardDao storyboardDao = StoryboardDao.getInstance();
				Storyboard updatedStoryboard = Transaction.get(new Transaction.Getter<Storyboard>() {
					@Override
					public Storyboard get() throws Exception {
						// Looks the storyboard up by the SORID in the response, not by the object
						// passed to this method.
						return storyboardDao.readBySORID(response.optString(KEY_STORYBOARD_ID));
					}
				});
				// optString and optBoolean fall back to "" and false when the server omits a
				// field.
				updatedStoryboard.setStatus(response.optString("status"));
				updatedStoryboard.setReadOnly(response.optBoolean("readOnly"));
				sendUpdateBroadcast(updatedStoryboard);
			}
		}, null, HTTPExecutionMode.SYNCHRONOUS);

		// The request carries the SORID plus who completed the storyboard and when.
		JSONCompleteStoryboardRequest request = new JSONCompleteStoryboardRequest(storyboard.getSORID(), storyboard.getCompletedByFullName(), storyboard.getCompletedDateTime());
		serverRequestUtil.sendCompleteStoryboardRequest(request);

		return true;
	}

	/**
	 * Saves the storyboard before broadcasting, so receivers that reload it by internal ID see the
	 * new status and read-only values.
	 */
	private void sendUpdateBroadcast(final Storyboard storyboard) {
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				StoryboardDao.getInstance().update(storyboard);
			}
		});
		Intent intent = new Intent(BROADCAST_STORYBOARD_UPDATED);
		intent.putExtra(KEY_STORYBOARD_ID, storyboard.getInternalID());
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	/**
	 * Creates an OBJECT_MODIFIED request keyed by the storyboard's internal ID and SORID, with no
	 * params; the flag passed is the inverse of the manual-upload preference.
	 */
	public static void createUploadRequest(Storyboard storyboard, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences lanbedexSharedPreferences) throws SQLException
	{
		Uploader.createUploadRequest(instance, storyboard.getInternalID(), storyboard.getSORID(), UploadAction.OBJECT_MODIFIED, UPLOAD_SIZE, uploadHandlerGroup, !lanbedexSharedPreferences.isManualUpload(), null);
	}
}
