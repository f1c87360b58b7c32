/*
 * Uploads storyboard creations, edits and deletions to the server, as one upload handler under the
 * shared Uploader. createUploadRequest queues a request against the static singleton. The upload
 * machinery then calls performUploadCreate, performUploadModify or performUploadRemove. Each
 * gathers the storyboard's parent record and custom field values through short transactions,
 * builds a JSON request, and sends it through the injected request util after configuring it for
 * that call. Only creation attaches a response object, which reads the new server ID from the
 * reply's "storyboardID".
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.FrameDao;
import com.lanbedex.dm.framework.db.Storyboard;
import com.lanbedex.dm.framework.db.StoryboardDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable;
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

import org.json.JSONException;
import org.json.JSONObject;

public final class StoryboardUploadHandler extends BaseUploadHandler<Storyboard> {
    /**
     * Upload size passed with every storyboard request this class queues.
     */
    private static final int UPLOAD_SIZE = 50;
    /**
     * Singleton used by the static methods. createUploadRequest reads it directly, so init or
     * getInstance must have run first.
     */
    private static UploadHandler instance;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    public static void init() {
        instance = new StoryboardUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new StoryboardUploadHandler();
        }

        return instance;
    }

    public StoryboardUploadHandler() {
        super(StoryboardDao.getInstance());

        // Injection happens inside the constructor, so serverRequestUtil is set before any upload
        // method can run.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public String getName() {
        return "Storyboard";
    }

    @Override
    public String getLocalisedName(UploadRequest request) {
        return this.getContext().getString(R.string.upload_object_type_storyboard);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        // Reads the storyboard by internal ID and returns its parent relatable's reference, inside
        // one transaction.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Storyboard storyboard = StoryboardDao.getInstance().read(uploadRequest.getObjectInternalID());
                //noinspection UnnecessaryLocalVariable
                String errorTitle = StoryboardRelatableDao.getInstance().getRelatable(storyboard.getRelatableID(), storyboard.getRelatableType())
                        .getReference();

                return errorTitle;
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Storyboard storyboard = StoryboardDao.getInstance().read(uploadRequest.getObjectInternalID());
                // Combines the title with the current frame count. For example, a storyboard with
                // 4 frames gives 4 as the count argument.
                String errorDescription = StoryboardUploadHandler.this.getContext().getString(R.string.upload_storyboard_error_description,
                        storyboard.getTitle(),
                        FrameDao.getInstance().listByStoryboard(storyboard).size());

                return errorDescription;
            }
        });
    }

    @Override
    public boolean performUploadCreate(UploadRequest uploadRequest, final Storyboard storyboard) {
        // Creation needs the parent's server ID. While the parent has none, the method returns
        // false without sending.
        StoryboardRelatable relatable = getRelatable(storyboard);
        String relatableSORID = relatable.getSORID();
        if (relatableSORID == null) {
            return false;
        }

        HashMap<String, String> customDataIDsToValues = listCustomData(storyboard);

        // A missing "shared" entry defaults to "0". An empty-string value is kept as it is, unlike
        // dateShared below.
        String shared = customDataIDsToValues.get("shared");
        if (shared == null) {
            shared = "0";
        }
        String title = storyboard.getTitle();
        String dateShared = customDataIDsToValues.get("dateShared");
        // Both null and "" become null, so the request never carries an empty date string.
        if (StringUtil.isNullOrEmpty(dateShared)) {
            dateShared = null;
        }
        // A null title is sent as "". The full custom-field map is sent as well, alongside the
        // shared and dateShared values taken out of it.
        JSONCreateStoryboardRequest request = new JSONCreateStoryboardRequest(
                relatableSORID,
                storyboard.getRelatableType().toString(),
                storyboard.getCreatedDateTime(),
                storyboard.getCreatedByFullName(),
                storyboard.getType(),
                title == null ? "" : title,
                shared,
                dateShared,
                customDataIDsToValues
        );
        // The anonymous subclass defines how the new server ID is read, as the "storyboardID"
        // string of the JSON reply. getString throws JSONException if that key is absent.
        BaseUploadHandler.PostCreationServerResponse response = this.new PostCreationServerResponse(uploadRequest, storyboard) {
            @Override
            protected String getSORID(JSONObject response) throws JSONException {
                return response.getString("storyboardID");
            }
        };
        // init must come before the send so that the reply is routed to this response object.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), response, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.sendCreateStoryboardRequest(request);

        return true;
    }

    private HashMap<String, String> listCustomData(final Storyboard storyboard) {
        return Transaction.get(new Transaction.Getter<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> get() throws Exception {
                // Builds a fieldID-to-value map. If two records share a field ID, the later one in
                // list order overwrites the earlier.
                List<DynamicData> customData = DynamicDataDAO.getInstance().listByRelatable(storyboard);
                HashMap<String, String> result = new HashMap<>();

                for (DynamicData data : customData) {
                    String fieldID = data.getFieldID();
                    String value = data.getValue();

                    result.put(fieldID, value);
                }

                return result;
            }
        });
    }

    private StoryboardRelatable getRelatable(final Storyboard storyboard) {
        return Transaction.get(new Transaction.Getter<StoryboardRelatable>() {
            @Override
            public StoryboardRelatable get() throws Exception {
                // Returns whatever the relatable DAO yields for this ID and type pair.
                // performUploadModify accepts a null result here.
                StoryboardRelatable relatable = StoryboardRelatableDao.getInstance().getRelatable(storyboard.getRelatableID(), storyboard.getRelatableType());

                return relatable;
            }
        });
    }

    @Override
    protected boolean performUploadModify(String objectSORID, final Storyboard storyboard, HashMap<String, String> changedFields) {
        // A null relatable passes the check below and the update is still sent. Only a parent that
        // exists but has no server ID stops it.
        StoryboardRelatable relatable = getRelatable(storyboard);

        // We can only handle this if the parent has been uploaded
        if (relatable != null && relatable.getSORID() == null) {
            return false;
        }

        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

        HashMap<String, String> customDataIDsToValues = listCustomData(storyboard);

        String title = storyboard.getTitle();
        // "title" goes into the same map as the custom fields, so it replaces any custom field
        // with that ID. A null title becomes "".
        customDataIDsToValues.put("title", title == null ? "" : title);

        // The request is addressed by the storyboard's stored SORID, not by the objectSORID
        // argument.
        JSONUpdateStoryboardRequest request = new JSONUpdateStoryboardRequest(storyboard.getSORID(), customDataIDsToValues);
        serverRequestUtil.sendUpdateStoryboardRequest(request);

        return true;
    }

    @Override
    protected void performUploadRemove(String objectSORID, HashMap<String, String> changedFields) {
        // Deletion uses only the server ID passed in; the local storyboard is not read.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

        JSONDeleteStoryboardRequest request = new JSONDeleteStoryboardRequest(objectSORID);
        serverRequestUtil.sendDeleteStoryboardRequest(request);
    }

    public static void createUploadRequest(Storyboard storyboard, UploadAction type, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        // Queues with the caller's action and UPLOAD_SIZE. The request uploads automatically
        // unless manual upload is on.
        Uploader.createUploadRequest(instance, storyboard.getInternalID(), storyboard.getSORID(), type, UPLOAD_SIZE, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
    }
}
