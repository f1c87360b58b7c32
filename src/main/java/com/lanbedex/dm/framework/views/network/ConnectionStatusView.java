/*
 * Shows a dismissible bar whose text and background colour reflect one of three connection states.
 * Callers pick a state through setOnline, setOffline or setWorkingOffline; each sets the colour,
 * then a shared helper sets the text and expands the bar only when the state changes and the
 * caller asks for it. The remembered state also drives isDifferentState, so callers can skip
 * redundant updates, and the dismiss control collapses the bar without changing that state.
 */
package com.lanbedex.dm.framework.views.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.ViewUtil;

/**
 * A bar showing the current connection state.
 */
public class ConnectionStatusView extends RelativeLayout {

    private static final int ANIMATION_DURATION = 500;

    public enum ConnectionState {
        ONLINE,
        OFFLINE,
        WORKING_OFFLINE
    }

    /**
     * Null until the first set call or setCurrentState, and while null isDifferentState reports
     * true for any input.
     */
    private ConnectionState currentState;

    private int backgroundColorOnline, backgroundColorOffline;

    public ConnectionStatusView(Context context) {
        this(context, null);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.connection_status, this, true);
        backgroundColorOnline = ContextCompat.getColor(context,
                R.color.connectivity_status_background_online);
        backgroundColorOffline = ContextCompat.getColor(context,
                R.color.connectivity_status_background_offine);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Dismissing only collapses the bar; currentState is left as is, so a later call for the
        // same state will not expand it again.
        findViewById(R.id.connection_status_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(null);
            }
        });
    }

    /**
     * Returns true when applying the given flags would change the shown state; the working-offline
     * flag takes precedence over isOnline. Example: current OFFLINE with isOnline true and
     * isWorkingOffline false passes both early checks and returns true.
     */
    public boolean isDifferentState(boolean isOnline, boolean isWorkingOffline) {
        if (isWorkingOffline) {
            return currentState != ConnectionState.WORKING_OFFLINE;
        }

        if (currentState == ConnectionState.ONLINE && isOnline) {
            return false;
        }
        return !(currentState == ConnectionState.OFFLINE && !isOnline);
    }

    public void setOnline(boolean forceVisible) {
        setBackgroundColor(backgroundColorOnline);
        setText(R.string.menu_item_online_indicator_online, ConnectionState.ONLINE, forceVisible);
    }

    public void setOffline(boolean forceVisible) {
        setBackgroundColor(backgroundColorOffline);
        setText(R.string.menu_item_online_indicator_offline, ConnectionState.OFFLINE, forceVisible);
    }

    public void setWorkingOffline(boolean forceVisible) {
        setBackgroundColor(backgroundColorOffline);
        setText(R.string.menu_item_online_indicator_working_offline,
                ConnectionState.WORKING_OFFLINE, forceVisible);
    }

    private void setText(int messageId, ConnectionState state, boolean forceVisible) {
        ((TextView) findViewById(R.id.connection_status_text)).setText(messageId);
        // Example: setOffline(false) stores OFFLINE without expanding, so a following
        // setOffline(true) leaves the bar collapsed because the state no longer changes.
        if ((currentState != state) && forceVisible) {
            ViewUtil.expandView(this, ANIMATION_DURATION);
        }
        currentState = state;
    }

    public void hide(Animation.AnimationListener animationListener) {
        ViewUtil.collapseView(this, ANIMATION_DURATION, animationListener);
    }

    public ConnectionState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(ConnectionState state) {
        currentState = state;
    }

}
