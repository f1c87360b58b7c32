/*
 * Describes one upload method choice: a label, an icon, a method string, and a view id generated
 * for each instance. executeIntent announces the choice as an "uploadMethodSelected" local
 * broadcast carrying the method in the "uploadMethod" extra.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.utils.ViewUtil;

public class UploadMethodAction {

    private int viewID;
    private String text;
    private Drawable icon;
    private String method;

    public int getViewID() {
        return viewID;
    }

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getMethod() {
        return method;
    }

    public UploadMethodAction(String text, Drawable icon, String method) {
        // Each instance gets its own id, so several actions can be placed in one layout without
        // clashing ids.
        this.viewID = ViewUtil.generateViewId();
        this.text = text;
        this.icon = icon;
        this.method = method;
    }

    public void executeIntent(final Activity context) {
        // Only receivers registered for this action with the same process's LocalBroadcastManager
        // receive the choice.
        LocalBroadcastManager.getInstance(context).sendBroadcast(getIntent());
    }

    private Intent getIntent() {
        final Intent intent = new Intent("uploadMethodSelected");
        intent.putExtra("uploadMethod", method);
        return intent;
    }
}
