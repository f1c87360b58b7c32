/*
 * Base for handlers that add an item to the user's case load on the server. Only modify is
 * implemented here: it sends a synchronous add-to-case-load request for the item's SORID and
 * reports success. Error title and description are empty strings. This constructor injects
 * nothing, so subclasses must trigger injection before either field is used.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DMDao;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.HashMap;

import javax.inject.Inject;

public abstract class BaseCaseLoadUploadHandler<CASE_ITEM extends Uploadable> extends BaseUploadHandler<CASE_ITEM> {

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Package-visible so the injector can set it; not read in this class.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    protected BaseCaseLoadUploadHandler(DMDao<CASE_ITEM> dao) {
        super(dao);
    }

    @Override
    public String getName() {
        return "CaseLoad";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return getContext().getString(R.string.client_address_localised_name);
    }

    @Override
    public String getErrorTitle(UploadRequest uploadRequest) {
        // An empty title and description mean case-load failures carry no item-specific text.
        return "";
    }

    @Override
    public String getErrorDescription(UploadRequest uploadRequest) {
        return "";
    }

    @Override
    protected boolean performUploadModify(String sorID, CASE_ITEM caseItem, HashMap<String, String> hashMap) {
        // Uses the handler's context; init must precede the request, and NOTHING_TO_DO is passed
        // because the reply has nothing to store.
        serverRequestUtil.init(getContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.sendAddToCaseLoadRequest(caseItem.getSORID());
        return true;
    }
}
