/*
 * Base fragment that reads optional "emptyMessage" and "offlineMessage" strings from its
 * arguments. It returns null when there are no arguments or when the stored string is null or
 * empty, so callers can test a single condition.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.utils.StringUtil;

/**
 * TopLevelFragment is to be subclassed by every top-level Fragment.
 * <p>
 * The default behaviors for all fragments can be added here.
 */
public class TopLevelFragment extends Fragment {
    public TopLevelFragment() {
        super();
    }

    public TopLevelFragment(int contentLayoutID) {
        super(contentLayoutID);
    }

    @Nullable
    protected String getEmptyStateMessage() {
        return getArgumentMessage("emptyMessage");
    }

    @Nullable
    protected String getOfflineStateMessage() {
        return getArgumentMessage("offlineMessage");
    }

    @Nullable
    private String getArgumentMessage(String key) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }

        String message = args.getString(key);
        if (StringUtil.isNullOrEmpty(message)) {
            return null;
        } else {
            return message;
        }
    }
}
