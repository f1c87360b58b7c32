package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.snackbar.Snackbar;

/**
 * Opens a web browser intent to view a map of the location provided
 */
public class MapClickListener implements View.OnClickListener
{
    private final Context context;
    private final DMLocation location;

    public MapClickListener(Context context, DMLocation location)
    {
        this.context = context;
        this.location = location;
    }

    @Override
    public void onClick(View v)
    {
        // The encoded address becomes the q parameter, for example q=10%20Main%20St. A null address gives
        // q=null.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(location.getAddress())));
        // Any exception while starting the activity, such as no app handling the URI, shows a
        // snackbar instead.
        try
        {
            ViewUtil.startActivity(context, intent, true);
        }
        catch (Exception e)
        {
            Snackbar.make(v, R.string.error_no_maps_app, Snackbar.LENGTH_LONG).show();
        }
    }
}
