/*
 * Callback that receives the item whose map marker was tapped.
 */
package com.lanbedex.dm.framework.mapcarousel;

import com.lanbedex.dm.framework.ui.fragments.MapFragment;

public interface MapMarkerClickListener {

    void onMarkerClick(MapFragment.Mappable mappable);

}
