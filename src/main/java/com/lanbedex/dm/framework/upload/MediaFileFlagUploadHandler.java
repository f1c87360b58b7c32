/*
 * Turns local changes to media file flags into server calls. createUploadRequest queues an upload
 * request with the shared instance, and create, modify or remove later builds a JSON request and
 * sends it through the injected server request utility in synchronous mode. Related objects are
 * read inside Transaction.get or Transaction.run. The related type sent to the server comes from
 * the note's relatable when the media file belongs to a note, and otherwise from the media file
 * relatable itself. The error title and description methods read the flag back by its internal ID
 * to describe a failed upload.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Note;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.json.JSONCreateMediaFileFlagRequest;
import com.lanbedex.dm.framework.json.JSONDeleteMediaFileFlagRequest;
import com.lanbedex.dm.framework.json.JSONUpdateMediaFileFlagRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaFileFlagUploadHandler extends BaseUploadHandler<MediaFileFlag> {
	
	 /**The JSON key for the related type*/
	 private static final String RELATED_TYPE = "relatedType";
	 /**The SOR ID key*/
	 private static final String ATTACHMENT_FILE_FLAG_ID = "attachmentFlagID";
	
	/**The shared instance*/
	private static UploadHandler instance;
	
	/**
	 * Both injected fields stay null until the constructor's inject call has run.
	 */
	@Inject LanbedexSharedPreferences sharedPreferences;
	@Inject BaseServerRequestUtil serverRequestUtil;
	
	/**Called to initialise the instance*/
	public static void init() {
		// Replaces any existing instance unconditionally, unlike getInstance, which creates one
		// only when none exists.
		instance = new MediaFileFlagUploadHandler();
	}
	
	/**
	 * Get the instance of the handler
	 * @return the instance of the this class
	 */
	public static UploadHandler getInstance() {
		if(instance == null) {
			instance = new MediaFileFlagUploadHandler();
		}
		return instance;
	}
	
	/**Default constructor*/
	public MediaFileFlagUploadHandler() {
		super(MediaFileFlagDao.getInstance());
        // Fills sharedPreferences and serverRequestUtil from the application component; without
        // this, every upload method would reach a null serverRequestUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	@Override
	public String getName() {
		return "MediaFileFlag";
	}

	@Override
	public String getLocalisedName(UploadRequest request ) {
		Context applicationContext = DatabaseHelper.getInstance().getApplicationContext();
		Resources resources = applicationContext.getResources();
		return resources.getString(R.string.upload_object_type_media_flag);
	}
	
	@Override
	public String getErrorTitle(final UploadRequest uploadRequest ) {
		return Transaction.get(new Transaction.Getter<String>() {
			@Override
			public String get() throws Exception {
				MediaFile mediaFile = MediaFileFlagDao.getInstance().read(uploadRequest.getObjectInternalID())
						.getMediaFile();			
				MediaFileRelatable mediaFileRelatable = mediaFile.getMediaFileRelatable();
				MediaFileRelatable.RELATABLE_TYPE type = mediaFileRelatable.getMediaFileRelatableType();
				// Only flags on a media file attached to a note get a title, which is the note
				// relatable's reference; every other relatable type gives an empty title.
				if(type.equals(MediaFileRelatable.RELATABLE_TYPE.NOTE)) {
					Note  note = NoteDao.getInstance().read(mediaFileRelatable.getInternalID());
					return note.getNoteRelatable().getReference();
				}
				return "";
			}
		});	
	}
	
	@Override
	public String getErrorDescription(UploadRequest uploadRequest ) {
		Context applicationContext = DatabaseHelper.getInstance().getApplicationContext();
		final Resources resources = applicationContext.getResources();
		return Transaction.get(new Transaction.Getter<String>() {
			@Override
			public String get() throws Exception {
				MediaFileFlag mediaFileFlag = MediaFileFlagDao.getInstance().read(uploadRequest.getObjectInternalID());
				MediaFile mediaFile = mediaFileFlag.getMediaFile();
				String description = resources.getString(R.string.upload_error_mediafile_flag_description);
				String text = mediaFileFlag.getLabel();
				// A flag without a label still formats, with an empty string in the label's place
				// next to the media file name.
				if (text == null) {
					text = "";
				}
				description = String.format(description, mediaFile.getName(), text);
				return description;
			}
		});	
	}

	@Override
	protected boolean performUploadCreate(final UploadRequest uploadRequest, final MediaFileFlag object) {
		final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
			@Override
			public MediaFile get() throws Exception {
				return object.getMediaFile();
			}
		});
        // A flag can't be created until its media file has a server ID to send as the attachment
        // header ID, so in that case nothing is sent and false is returned.
        if(mediaFile.getSORMediaFileID() == null) {
			return false;
		}
		final MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
			@Override
			public MediaFileRelatable get() throws Exception {
				return mediaFile.getMediaFileRelatable();
			}
		});
		JSONCreateMediaFileFlagRequest request = new JSONCreateMediaFileFlagRequest();
		request.setAttachmentHeaderID(mediaFile.getSORMediaFileID());
		request.setPosition(object.getTime());
		request.setLabel(object.getLabel());
		// For a note, the related type is the type of the note's NoteRelatable rather than the
		// media file relatable's own type; any other relatable sends its own type string.
		if(mediaFileRelatable instanceof Note) {
			final Note note = (Note)mediaFileRelatable;
			request.setRelatedType(Transaction.get(new Transaction.Getter<NoteRelatable>() {
				@Override
				public NoteRelatable get() throws Exception {
					return note.getNoteRelatable();
				}
			}).getNoteRelatableType().toString());
		}
		else {
			request.setRelatedType(mediaFileRelatable.getMediaFileRelatableType().toString());
		}
		
		// On success, the new flag's server ID is read from the attachmentFlagID key of the
		// response and handed to PostCreationServerResponse together with this upload request and
		// flag.
		PostCreationServerResponse response = new PostCreationServerResponse(uploadRequest, object) {
			@Override
			protected String getSORID(JSONObject jsonObject) throws JSONException {
				return jsonObject.getString(ATTACHMENT_FILE_FLAG_ID);
			}
		};
		// init has to come before the request call, because it sets the response handler and
		// execution mode that the following createMediaFileFlag uses on this shared utility.
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
		  		response, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.createMediaFileFlag(request);
		return true;
	}
	
	@Override
	protected boolean performUploadModify(String sorFlagID, final MediaFileFlag object, HashMap<String, String> params) {
		final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
			@Override
			public MediaFile get() throws Exception {
				return object.getMediaFile();
			}
		});
        // Same precondition as create: without the media file's server ID, nothing is sent and
        // false is returned.
        if(mediaFile.getSORMediaFileID() == null) {
			return false;
		}
		final MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
			@Override
			public MediaFileRelatable get() throws Exception {
				return mediaFile.getMediaFileRelatable();
			}
		});
		JSONUpdateMediaFileFlagRequest request = new JSONUpdateMediaFileFlagRequest();
		// The update is addressed by the flag's server ID passed in; the media file's server ID is
		// only checked for presence and is not sent.
		request.setAttachmentFlagID(sorFlagID);
		request.setPosition(object.getTime());
		request.setLabel(object.getLabel());
		if(mediaFileRelatable instanceof Note) {
			final Note note = (Note)mediaFileRelatable;
			request.setRelatedType(Transaction.get(new Transaction.Getter<NoteRelatable>() {
				@Override
				public NoteRelatable get() throws Exception {
					return note.getNoteRelatable();
				}
			}).getNoteRelatableType().toString());
		}
		else {
			request.setRelatedType(mediaFileRelatable.getMediaFileRelatableType().toString());
		}

		// Unlike create, no follow-up response handling is given for an update.
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
				NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.updateMediaFileFlag(request);
		
		return true;
	}
	
	@Override
	protected void performUploadRemove(final String sorMediaFileFlagID,
									   HashMap<String, String> params) {
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				// The local flag is looked up by server ID only to find its related type; if no
				// local flag has that ID, no delete request is sent at all.
				MediaFileFlag mediaFileFlag = MediaFileFlagDao.getInstance().readBySORID(sorMediaFileFlagID);
				if (mediaFileFlag != null) {
					MediaFile mediaFile = mediaFileFlag.getMediaFile();
					MediaFileRelatable mediaFileRelatable = mediaFile.getMediaFileRelatable();
					String mediaFileRelatableType;
					if (mediaFileRelatable instanceof Note) {
						Note note = (Note)mediaFileRelatable;
						NoteRelatable noteRelatable = note.getNoteRelatable();
						mediaFileRelatableType = noteRelatable.getNoteRelatableType().toString();
					} else {
						mediaFileRelatableType = mediaFileRelatable.getMediaFileRelatableType().toString();
					}


                    // The delete request carries both the server flag ID and the related type,
                    // which is worked out the same way as in create and modify.
                    JSONDeleteMediaFileFlagRequest request = new JSONDeleteMediaFileFlagRequest(sorMediaFileFlagID, mediaFileRelatableType);
					// The network call runs inside the same transaction as the flag lookup.
					serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
							NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
					serverRequestUtil.deleteMediaFileFlag(request);

				}
			}
		});
	}
	
	/**
	 * Used to notify the upload handler a change has occured
	 * @param object the object that is changing
	 * @param uploadAction the upload action that has occurred
	 * @param groups the UploadHandlerGroup to associate the request with
	 * @param sharedPreferences reference to the shared preferences
	 * @param addOnly passed on to the uploader
	 * @throws SQLException thrown if there is an error with the DB
	 */
	public static void createUploadRequest(final MediaFileFlag object, UploadAction uploadAction,
			UploadHandlerGroup groups, LanbedexSharedPreferences sharedPreferences,  boolean addOnly)
			throws SQLException {
		// action type codes: 148 for a created object, 128 otherwise
		long actionType = 128L;
		if(uploadAction.equals(UploadAction.OBJECT_CREATED)) {
			actionType = 148L;
		}
		final MediaFile mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
			@Override
			public MediaFile get() throws Exception {
				return object.getMediaFile();
			}
		});
		final MediaFileRelatable mediaFileRelatable = Transaction.get(new Transaction.Getter<MediaFileRelatable>() {
			@Override
			public MediaFileRelatable get() throws Exception {
				return mediaFile.getMediaFileRelatable();
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		// Only flags related to a note put RELATED_TYPE into params; for any other relatable the
		// map stays empty.
		if(mediaFileRelatable instanceof Note) {
			final Note note = (Note)mediaFileRelatable;
			params.put(RELATED_TYPE, Transaction.get(new Transaction.Getter<NoteRelatable>() {
				@Override
				public NoteRelatable get() throws Exception {
					return note.getNoteRelatable();
				}
			}).getNoteRelatableType().toString());
		} 
		// Queues the request with the static instance, so init or getInstance must have run first;
		// the flag passed here is the negation of isManualUpload from the preferences given.
		Uploader.createUploadRequest(instance, object.getInternalID(), object.getSORMediaFileFlagID(), 
				uploadAction, actionType, groups, !sharedPreferences.isManualUpload(), params,  addOnly);
	}
}
