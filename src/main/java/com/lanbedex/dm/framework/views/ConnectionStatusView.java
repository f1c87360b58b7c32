/*
 * Shows a connection banner (online, offline or working offline) with its own background color and
 * text, and slides it open through ViewUtil.expandView and shut through ViewUtil.collapseView. The
 * three public setters all go through setText, which updates the label and stores the state in
 * currentState. That field decides whether the next setter animates the banner open, and
 * isDifferentState lets callers compare a new reading against it first. The dismiss button
 * collapses the banner without changing currentState, so a later setter for the same state does
 * not reopen it.
 */
package com.lanbedex.dm.framework.views;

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

public class ConnectionStatusView extends RelativeLayout
{
    private static final int ANIMATION_DURATION = 500;

    public enum ConnectionState { ONLINE, OFFLINE, WORKING_OFFLINE }

    private int backgroundColorOnline;
    private int backgroundColorOffline;
    private ConnectionState currentState;

    public ConnectionStatusView(final Context context)
    {
        this(context, null);
    }

    public ConnectionStatusView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public ConnectionStatusView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so findViewById on this view finds the status
        // text and the dismiss button.
        LayoutInflater.from(context).inflate(R.layout.connection_status, this, true);
        backgroundColorOnline = ContextCompat.getColor(context, R.color.connectivity_status_background_online);
        backgroundColorOffline = ContextCompat.getColor(context, R.color.connectivity_status_background_offine);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // onFinishInflate runs only when this view is itself inflated from XML; an instance built
        // in code gets no dismiss listener.
        final View dismissButton = findViewById(R.id.connection_status_dismiss);
        dismissButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                hide(null);
            }
        });
    }

    /**
     * Check that the current state is different than the given parameter.
     * @param isOnline the new state
     * @param isWorkingOffline  whether start working offline
     * @return  true if the new state is different from the current.
     */
    public boolean isDifferentState(final boolean isOnline, final boolean isWorkingOffline)
    {
        // A null currentState counts as different.
        if (isWorkingOffline)
        {
            // Working offline is its own state: any current state other than WORKING_OFFLINE,
            // including OFFLINE, counts as different.
            return currentState != ConnectionState.WORKING_OFFLINE;
        }
        else if (currentState == ConnectionState.ONLINE && isOnline)
        {
            // Online while already ONLINE is no change; past this point, offline counts as new
            // unless the state is already OFFLINE, so WORKING_OFFLINE followed by (false, false)
            // returns true.
            return false;
        }
        else return currentState != ConnectionState.OFFLINE || isOnline;
    }

    public void setOnline(final boolean visibility)
    {
        setBackgroundColor(backgroundColorOnline);
        setText(R.string.menu_item_online_indicator_online, ConnectionState.ONLINE, visibility);
    }

    public void setOffline(final boolean visibility)
    {
        setBackgroundColor(backgroundColorOffline);
        setText(R.string.menu_item_online_indicator_offline, ConnectionState.OFFLINE, visibility);
    }

    public void setWorkingOffline(final boolean visibility)
    {
        setBackgroundColor(backgroundColorOffline);
        setText(R.string.menu_item_online_indicator_working_offline, ConnectionState.WORKING_OFFLINE, visibility);
    }

    private void setText(final int resourceID,
                         final ConnectionState connectionState, final boolean visibility)
    {
        final TextView connectionStatusText = findViewById(R.id.connection_status_text);
        connectionStatusText.setText(resourceID);

        // The banner expands only on a real state change with visibility requested; e.g.
        // setOffline(false) then setOffline(true) never expands, because the second call finds
        // OFFLINE already stored.
        if (currentState != connectionState && visibility)
        {
            ViewUtil.expandView(this, ANIMATION_DURATION);
        }

        // Stored even when visibility is false, so a silent call still sets the state used in
        // later comparisons.
        currentState = connectionState;
    }

    public void hide(final Animation.AnimationListener animationListener)
    {
        ViewUtil.collapseView(this, ANIMATION_DURATION, animationListener);
    }

    /**
     * Changes the stored state without touching text, color or visibility, which decides whether
     * the next setter expands the banner.
     */
    public void setCurrentState(final ConnectionState currentState)
    {
        this.currentState = currentState;
    }

    public ConnectionState getCurrentState()
    {
        return this.currentState;
    }
}
