/*
 * Holds one coordinate pair as strings and returns each as a double, giving 0 when the string is
 * null or does not parse.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import java.io.Serializable;

public class MKBaiduLL implements Serializable {
    private String baiduLng;
    private String baiduLat;

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    /**
     * The null check skips the parse when the value is missing; the catch covers non-numeric text.
     */
    public double getBaiduLat() {
        double ll=0;
        if(this.baiduLat!=null){
            try{
                ll=Double.valueOf(this.baiduLat);
            }catch (Exception e){}
        }
        return ll;
    }

    public double getBaiduLng() {
        double ll=0;
        if(this.baiduLng!=null){
            try{
                ll=Double.valueOf(this.baiduLng);
            }catch (Exception e){}
        }
        return ll;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }
}
