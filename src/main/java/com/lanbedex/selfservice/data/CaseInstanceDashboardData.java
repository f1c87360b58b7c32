/*
 * Dashboard card for a single case, built entirely from the JSON details held by the base class.
 * The title is the localized case type, the secondary line is the localized status with optional
 * further info, and the description combines the reference with custom text rendered from HTML.
 * Its only action opens the case details screen for the stored caseID.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.lanbedex.citizenframeworklib.cases.CaseDetailsActivity;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.selfservice.lib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CaseInstanceDashboardData extends DashboardData {
    /**
     * dashboard card with the info of a single case
     **/

    @Override
    public Drawable getIcon(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_case);
    }

    @Override
    public String getPrimaryText(final Context context) {
        // Returns null, not an empty string, when the case type is missing or has no entry in the
        // "DMCaseType" lookup.
        JSONObject caseObject = getDetails();
        String caseType = caseObject.optString("caseType");
        if (StringUtil.isNullOrEmpty(caseType)) {
            return null;
        }
        CodeLookupEntry codeLookupEntry = CodeLookupCollection.getInstance().get("DMCaseType", caseType);
        return codeLookupEntry == null ? null : codeLookupEntry.getValue();
    }

    @Override
    public String getSecondaryText(final Context context) {
        JSONObject caseObject = getDetails();
        // optString gives an empty string for a missing key, so both values are empty rather than
        // null when absent.
        String status = caseObject.optString("caseStatus");
        String furtherInfo = caseObject.optString("caseStatusFurtherInfo");
        String statusText = "";

        if (!StringUtil.isNullOrEmpty(status)) {
            CodeLookupEntry caseStatusEntry = CodeLookupCollection.getInstance().get("DMCaseStatus", status);
            // An unknown status code leaves statusText empty instead of showing the raw code.
            statusText = caseStatusEntry == null ? "" : caseStatusEntry.getValue();
        }

        // Without further info the plain status is returned; otherwise both go into one formatted
        // string, even when statusText is empty.
        if (StringUtil.isNullOrEmpty(furtherInfo)) {
            return statusText;
        }

        return context.getString(R.string.case_status_card_further_info, statusText, furtherInfo);
    }

    @Override
    public CharSequence getDescriptionText(Context context) {
        JSONObject caseObject = getDetails();
        // customText defaults to an empty string and is parsed as HTML with legacy mode, so its
        // markup is rendered and not shown as text.
        String customText = caseObject.optString("customText", "");

        // The reference and the rendered custom text are joined by StringUtil.combineLines.
        return StringUtil.combineLines(context, new CharSequence[]{
                caseObject.optString("reference"),
                HtmlCompat.fromHtml(customText, HtmlCompat.FROM_HTML_MODE_LEGACY)});
    }

    @Override
    public List<Action> listActions(final Context context) {
        List<Action> actions = new ArrayList<>();
        // The details are read when the button is clicked, so the caseID is the one stored at that
        // moment; true is passed as the third argument to launchActivity.
        actions.add(new Action(context.getString(R.string.dashboard_case_button), view -> {
            JSONObject caseObject = getDetails();
            CaseDetailsActivity.launchActivity(view.getContext(), caseObject.optString("caseID"), true);
        }));
        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // No line limit is set on the description.
        return Integer.MAX_VALUE;
    }
}
