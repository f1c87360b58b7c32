/*
 * Host activity contract that MapFragment reads its items from.
 */
package com.lanbedex.dm.framework.ui.fragments;

import java.util.List;

public interface MapInterface {

    void plotMarkers();

    void setDataForMap(List<MapFragment.Mappable> list);

    /**
     * May be called twice per replot; null or empty means no markers.
     */
    List<MapFragment.Mappable> getDataForMap();
}
