// Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.SpatialRelationUtil.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The SDK class also has isCircleContainsPoint; this stub offers only the polygon test.
 */
public class SpatialRelationUtil {

    /**
     * 射线法：从点向东的射线与多边形各边相交奇数次即在多边形内（经度为x，纬度为y；首尾不必重复）。
     */
    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3)
            return false;
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i), b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude)
                inside = !inside;
        }
        return inside;
    }
}
