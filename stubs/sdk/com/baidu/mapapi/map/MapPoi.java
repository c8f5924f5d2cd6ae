// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapPoi. This plain map draws no tiles and so
// has no points of interest: OnMapClickListener.onMapPoiClick is never called.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
