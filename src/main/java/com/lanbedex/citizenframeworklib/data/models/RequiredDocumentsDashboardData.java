/*
 * Dashboard card for required documents: a fixed icon and header, a secondary line formatted with
 * getCount(), a description taken from the "message" entry of getDetails(), and one action
 * labelled from resources that carries "SCREEN" and "REQUIRED_DOCUMENTS".
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.cardactions.Action;

import java.util.ArrayList;
import java.util.List;

public class RequiredDocumentsDashboardData extends DashboardData {

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_required_document);
    }

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(
                R.string.dashboard_required_documents_header
        );
    }

    @Override
    public String getSecondaryText(Context context) {
        // The count fills the format argument of the resource string.
        return context.getString(
                R.string.dashboard_required_documents_due,
                getCount()
        );
    }

    @Override
    public String getDescriptionText(Context context) {
        // optString gives an empty string when "message" is absent, so the description is blank
        // rather than null.
        return getDetails().optString("message");
    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actions = new ArrayList<>();
        actions.add(new Action(context.getString(R.string.dashboard_required_documents_button), "SCREEN", "REQUIRED_DOCUMENTS"));
        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // Integer.MAX_VALUE leaves the description without a line limit, so a long message is
        // shown in full.
        return Integer.MAX_VALUE;
    }
}
