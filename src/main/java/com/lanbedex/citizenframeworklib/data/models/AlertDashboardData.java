/*
 * Dashboard card model for a single alert whose text, icon and actions all come from the details
 * JSON inherited from DashboardData. Title, subtitle and message are read the first time they are
 * asked for and then kept in fields. The icon is resolved from a drawable name, with a packaged
 * default and an optional tint. The actions are parsed with Gson from a JSON string held under the
 * actions key.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.core.resources.ResourceLoader;
import com.lanbedex.dm.core.text.TextValidator;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.json.JSONCardAction;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlertDashboardData extends DashboardData {

    /**
     * Each cache is filled on the first getter call. optString returns an empty string for a
     * missing key, so after one read the field is non-null and the details are not read again.
     */
    private String title = null;
    private String subtitle = null;
    private String message = null;

    @Override
    public String getPrimaryText(Context context) {
        if (title == null) {
            title = getDetails().optString("title");
        }
        return title;
    }

    @Override
    public Drawable getIcon(Context context) {
        String reference = getDetails().optString("reference");

        boolean isIconReferenceDefined = TextValidator.isNotNullOrEmpty(reference);

        // Zero is the "not found" marker tested below, and it stays zero when no reference is
        // given.
        int resourceID = 0;
        if (isIconReferenceDefined) {
            resourceID = ResourceLoader.getResourceIdentifier(context, ResourceLoader.ResourceType.DRAWABLE, reference, 0);
        }

        // Falls back to the packaged alert icon whenever no resource id was resolved.
        Drawable iconDrawable = ContextCompat.getDrawable(context,
                resourceID == 0 ? R.drawable.ic_dashboard_alert : resourceID);

        String iconColour = getDetails().optString("iconColour");

        // iconColour must be text that Color.parseColor accepts, such as "#FF0000" or a colour
        // name, otherwise parseColor throws IllegalArgumentException. An empty value returns the
        // icon untinted.
        return StringUtil.isNotNullOrEmpty(iconColour) ? DrawableUtil.applyColourFilter(iconDrawable, Color.parseColor(iconColour)) : iconDrawable;
    }

    @Override
    public String getSecondaryText(Context context) {
        if (subtitle == null) {
            subtitle = getDetails().optString("subtitle");
        }
        return subtitle;
    }

    @Override
    public String getDescriptionText(Context context) {
        if (message == null) {
            message = getDetails().optString("message");
        }
        return message;
    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actions = new ArrayList<>();
        // The actions are held as a JSON array string, as AlertGroupDashboardData stores them. An
        // empty or absent value yields an empty list.
        String actionsJson = getDetails().optString("actions");
        if (!StringUtil.isNullOrEmpty(actionsJson)) {

            // The anonymous TypeToken subclass keeps the generic List<JSONCardAction> type, so
            // Gson builds JSONCardAction elements rather than maps.
            Type type = new TypeToken<List<JSONCardAction>>() {
            }.getType();
            List<JSONCardAction> jsonActions = new Gson().fromJson(actionsJson, type);

            for (JSONCardAction json : jsonActions) {
                actions.add(new Action(
                        json.getLabel(),
                        json.getType(),
                        json.getValue()
                ));
            }
        }
        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // No line limit, so the whole alert message is shown.
        return Integer.MAX_VALUE;
    }
}
