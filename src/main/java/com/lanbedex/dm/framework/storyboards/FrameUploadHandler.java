/*
 * Uploads storyboard frames, with create, modify and remove operations. Each operation sends one
 * synchronous request through the injected serverRequestUtil, calling init just before sending. A
 * frame's parent storyboard is loaded through the frame's storyboard ID. Create sends only once
 * the parent has a SORID, and it reads the new frame's SORID from the "frameID" field of the
 * response. createUploadRequest records the parent's SORID in the params under
 * WORDS_AND_PICTURES_ID, and performUploadRemove reads it back because no frame object is passed
 * to it.
 */
package com.lanbedex.dm.framework.storyboards;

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

import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrameUploadHandler extends BaseUploadHandler<Frame> {

	/**
	 * The params key written by createUploadRequest and read by performUploadRemove.
	 */
	private static final String WORDS_AND_PICTURES_ID = "wordsAndPicturesID";

	@Inject
	BaseServerRequestUtil serverRequestUtil;

	/**
	 * Shared by the static methods; createUploadRequest passes this field as it stands, so init or
	 * getInstance must have set it.
	 */
	private static UploadHandler instance;

	public static void init() {
		instance = new FrameUploadHandler();
	}

	public static UploadHandler getInstance() {
		if (instance == null) {
			instance = new FrameUploadHandler();
		}

		return instance;
	}

	/**
	 * Hands FrameDao to the base class, then injects serverRequestUtil before any upload can use
	 * it.
	 */
	public FrameUploadHandler() {
		super(FrameDao.getInstance());

		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	@Override
	public String getName() {
		return "Frame";
	}

	@Override
	public String getLocalisedName(UploadRequest uploadRequest) {
		return getContext().getString(R.string.upload_object_type_frame);
	}

	@Override
	public String getErrorTitle(final UploadRequest uploadRequest)
	{
		return Transaction.get(new Transaction.Getter<String>()
		{
			@Override
			public String get() throws Exception
			{
				// Goes from the frame to its storyboard and then to the storyboard's relatable,
				// whose reference becomes the title.
				Frame frame = FrameDao.getInstance().read(uploadRequest.getObjectInternalID());
				Storyboard storyboard = StoryboardDao.getInstance().read(frame.getStoryboardID());
				return StoryboardRelatableDao.getInstance().getRelatable(storyboard.getRelatableID(), storyboard.getRelatableType()).getReference();
			}
		});
	}

	@Override
	public String getErrorDescription(final UploadRequest uploadRequest)
	{
		return Transaction.get(new Transaction.Getter<String>()
		{
			@Override
			public String get() throws Exception
			{
				// The description is simply the frame's words.
				return FrameDao.getInstance().read(uploadRequest.getObjectInternalID()).getWords();
			}
		});
	}

	@Override
	public boolean performUploadCreate(UploadRequest uploadRequest, Frame frame) {
		Storyboard wordsAndPictures = getWordsAndPictures(frame);

		// Only a null parent SORID holds the create back; returning false sends nothing.
		if (wordsAndPictures.getSORID() != null) {
			JSONCreateFrameRequest request = new JSONCreateFrameRequest(wordsAndPictures.getSORID(), frame.getWords());

			// Supplies the response's "frameID" field as the SORID; getString throws JSONException
			// when that field is absent.
			PostCreationServerResponse serverResponse = new PostCreationServerResponse(uploadRequest, frame) {
				@Override
				protected String getSORID(JSONObject jsonObject) throws JSONException {
					return jsonObject.getString("frameID");
				}
			};
			// init must come before the send, because it installs the handler for this synchronous
			// request.
			serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);
			serverRequestUtil.sendCreateFrameRequest(request, frame.getPicturePath());
			return true;
		} else
			return false;
	}

	/**
	 * Reads the parent storyboard inside a transaction, using the frame's storyboard ID.
	 */
	private Storyboard getWordsAndPictures(final Frame frame) {
		return Transaction.get(new Transaction.Getter<Storyboard>() {
			@Override
			public Storyboard get() throws Exception {
				long wordsAndPictureID = frame.getStoryboardID();
				return StoryboardDao.getInstance().read(wordsAndPictureID);
			}
		});
	}

	@Override
	protected boolean performUploadModify(String userID, Frame frame, HashMap<String, String> params) {
		Storyboard wordsAndPictures = getWordsAndPictures(frame);

		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

		JSONUpdateFrameRequest request = new JSONUpdateFrameRequest(wordsAndPictures.getSORID(), frame.getSORID(), frame.getWords());
		serverRequestUtil.sendUpdateFrameRequest(request, frame.getPicturePath());
		return true;
	}

	@Override
	protected void performUploadRemove(String userID, HashMap<String, String> params) {
		// No frame is available here, so the parent SORID comes from the params stored when the
		// request was created.
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

		JSONDeleteFrameRequest request = new JSONDeleteFrameRequest(userID, params.get(WORDS_AND_PICTURES_ID));
		serverRequestUtil.sendDeleteFrameRequest(request);
	}

	/**
	 * Reads the parent storyboard's SORID at creation time and stores it in params. The caller's
	 * uploadAction is passed through unchanged, with a size of 50.
	 */
	public static void createUploadRequest(final Frame frame, UploadAction uploadAction, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences lanbedexSharedPreferences) throws SQLException {
		HashMap<String, String> params = new HashMap<>();
		params.put(WORDS_AND_PICTURES_ID, Transaction.get(new Transaction.Getter<Storyboard>()
		{
			@Override
			public Storyboard get() throws Exception {
				return StoryboardDao.getInstance().read(frame.getStoryboardID());
			}
		}).getSORID());

		Uploader.createUploadRequest(instance, frame.getInternalID(), frame.getSORID(), uploadAction, 50L, uploadHandlerGroup, !lanbedexSharedPreferences.isManualUpload(), params);
	}
}
