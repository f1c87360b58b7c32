/*
 * Details overlay for one case form instance, opened by internal ID in view or edit mode. The
 * instance is read once from CaseFormInstanceDao and cached. The form names, editability, client
 * list and dynamic data all come from that cached object, and updateDatabase writes the same
 * object back. The form-name and client lookups walk its relations inside Transaction.get.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * The details of a case form instance.
 */
public class FormDetailsOverlayActivity extends BaseFormDetailsOverlayActivity {
    private static final String KEY_FORM_ID = "formID";

    private CaseFormInstance caseFormInstance;

    public static void startActivity(Context context, CaseFormInstance caseFormInstance, boolean editMode) {
        Intent intent = new Intent(context, FormDetailsOverlayActivity.class);
        intent.putExtra(KEY_FORM_ID, caseFormInstance.getInternalID());
        // Stored under the same key that FormOverlayActivity reads its starting mode from.
        intent.putExtra("screenMode", editMode ? FormGenerator.FormMode.EDIT : FormGenerator.FormMode.VIEW);
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    /**
     * The first caller triggers the DAO read inside a transaction, and later callers get the
     * cached field. Changes made through getDynamicDataRelatable therefore stay on this one object
     * until updateDatabase.
     */
    private CaseFormInstance getCaseFormInstance() {
        if (caseFormInstance == null) {
            caseFormInstance = Transaction.get(new Transaction.Getter<CaseFormInstance>() {
                @Override
                public CaseFormInstance get() throws Exception {
                    return CaseFormInstanceDao.getInstance().read(getIntent().getLongExtra(KEY_FORM_ID, -1));
                }
            });
        }
        return caseFormInstance;
    }

    @Override
    protected String getViewFormName() {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                // Follows the instance's relation to its form type within the transaction.
                return getCaseFormInstance().getCaseFormType().getViewFormName();
            }
        });
    }

    @Override
    protected String getEditFormName() {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getCaseFormInstance().getCaseFormType().getEditFormName();
            }
        });
    }

    @Override
    protected String getViewScreenTitle() {
        return getString(R.string.case_form_details_title);
    }

    @Override
    protected String getEditScreenTitle() {
        return getString(R.string.edit_case_form_details_title);
    }

    @Override
    protected boolean isEditable() {
        return getCaseFormInstance().isEditable();
    }

    @Override
    protected DynamicDataRelatable getDynamicDataRelatable() {
        return getCaseFormInstance();
    }

    @Override
    protected List<Client> listClients() {
        return Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                // Goes from the instance through its form relatable to the client relatable's
                // clients, all within one transaction.
                return getCaseFormInstance().getFormRelatable().getClientRelatable().getClients();
            }
        });
    }

    @Override
    protected void updateDatabase() throws SQLException {
        // Writes the cached field, which is the same object getDynamicDataRelatable returned.
        CaseFormInstanceDao.getInstance().update(caseFormInstance);
    }
}
