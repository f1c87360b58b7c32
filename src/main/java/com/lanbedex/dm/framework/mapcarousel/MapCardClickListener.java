/*
 * Callback that receives the item whose carousel card was tapped.
 */
package com.lanbedex.dm.framework.mapcarousel;

import com.lanbedex.dm.framework.ui.fragments.MapFragment;

public interface MapCardClickListener<ITEM extends MapFragment.Mappable> {

    void onCardClick(ITEM mappable);

}
