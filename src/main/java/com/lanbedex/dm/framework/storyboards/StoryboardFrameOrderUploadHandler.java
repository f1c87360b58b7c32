/*
 * Sends a storyboard's frame sequence to the server as an ordered list of frame server IDs, as one
 * upload handler driven by the shared Uploader. createUploadRequest queues a modification against
 * the static singleton. The upload machinery later calls performUploadModify, which reads the
 * frames in a transaction, returns false if the storyboard or any frame has no server ID yet, and
 * otherwise posts the ordered ID list. When an upload fails, the error title and description are
 * built from the stored storyboard.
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
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class StoryboardFrameOrderUploadHandler extends BaseUploadHandler<Storyboard> {
    /**
     * Singleton used by the static methods. createUploadRequest reads this field directly, so init
     * or getInstance must have run before it.
     */
    private static UploadHandler instance;

    /**
     * Filled by the component's inject call in the constructor, not through constructor arguments.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    public static void init() {
        instance = new StoryboardFrameOrderUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new StoryboardFrameOrderUploadHandler();
        }

        return instance;
    }

    public StoryboardFrameOrderUploadHandler() {
        super(StoryboardDao.getInstance());

        // Injection runs inside the constructor, so serverRequestUtil is set once the constructor
        // returns.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public String getName() {
        return "WordsAndPicturesFrameOrder";
    }

    @Override
    public String getLocalisedName(UploadRequest request) {
        return this.getContext().getString(R.string.upload_object_type_storyboard_frame_order);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        // Looks the storyboard up by the request's internal ID and returns its parent relatable's
        // reference as the title, all within one transaction.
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
                // Formats the storyboard title and its current frame count. For example, a
                // storyboard with three frames passes 3 as the second argument.
                String errorDescription = StoryboardFrameOrderUploadHandler.this.getContext().getString(R.string.upload_storyboard_error_description,
                        storyboard.getTitle(),
                        FrameDao.getInstance().listByStoryboard(storyboard).size());

                return errorDescription;
            }
        });
    }

    @Override
    protected boolean performUploadModify(String objectSORID, final Storyboard storyboard, HashMap<String, String> changedFields) {
        // Without a server ID the storyboard cannot be addressed, so the method returns false and
        // sends nothing.
        if (StringUtil.isNullOrEmpty(storyboard.getSORID())) {
            return false;
        }

        // The shared request util is configured right before each send, in SYNCHRONOUS mode, with
        // the inherited NOTHING_TO_DO in the response slot.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

        List<Frame> frames = Transaction.get(new Transaction.Getter<List<Frame>>() {
            @Override
            public List<Frame> get() throws Exception {
                return FrameDao.getInstance().listByStoryboard(storyboard);
            }
        });

        // Order follows listByStoryboard, so frames with IDs "f1" and "f2" give ["f1","f2"]. If
        // any frame has a null or empty ID, the whole call returns false and sends nothing. An
        // empty frame list sends an empty order.
        List<String> frameSORIDs = new ArrayList<>();
        for (Frame f : frames) {
            String sorid = f.getSORID();
            if (StringUtil.isNullOrEmpty(sorid)) {
                return false;
            }
            frameSORIDs.add(sorid);
        }

        JSONStoryboardFrameOrderRequest request = new JSONStoryboardFrameOrderRequest(storyboard.getSORID(), frameSORIDs);

        serverRequestUtil.sendUpdateStoryboardFrameOrderRequest(request);

        return true;
    }

    public static void createUploadRequest(Storyboard storyboard, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        // Queues an OBJECT_MODIFIED request with size 50, the same value StoryboardUploadHandler
        // uses as UPLOAD_SIZE. It is flagged for automatic upload unless manual upload is switched
        // on.
        Uploader.createUploadRequest(instance, storyboard.getInternalID(), storyboard.getSORID(), UploadAction.OBJECT_MODIFIED, 50L, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
    }
}
