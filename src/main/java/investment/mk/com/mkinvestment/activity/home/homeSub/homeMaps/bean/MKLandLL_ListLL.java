/*
 * Pairs one MKLandLL record with the list of Baidu map LatLng points that belongs to it, so both
 * can be passed around as a single object; the constructor sets both fields and each setter
 * replaces one reference as given, without copying.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.bean;

import com.baidu.mapapi.model.LatLng;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

import java.io.Serializable;
import java.util.List;

public class MKLandLL_ListLL implements Serializable {

    MKLandLL mkLandLL;
    List<LatLng> latLngList;

    public MKLandLL_ListLL(MKLandLL mkLandLL, List<LatLng> latLngList) {
        this.mkLandLL = mkLandLL;
        this.latLngList = latLngList;
    }

    public MKLandLL getMkLandLL() {
        return mkLandLL;
    }

    public void setMkLandLL(MKLandLL mkLandLL) {
        this.mkLandLL = mkLandLL;
    }

    public List<LatLng> getLatLngList() {
        return latLngList;
    }

    public void setLatLngList(List<LatLng> latLngList) {
        this.latLngList = latLngList;
    }
}
