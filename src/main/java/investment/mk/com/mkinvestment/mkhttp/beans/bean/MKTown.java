/*
 * Holds one town record as String fields with getter and setter pairs, adding parsing only for the
 * map longitude, latitude and zoom level. Those three are stored as the raw text given to their
 * setters and converted to float on every getter call. A bad value is therefore never rejected at
 * set time; it is replaced by a default when read.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

/**
 * 镇
 */

public class MKTown {

    private String townId;
    private String townName;
    private String townIntroduction;
    private String landNumber;
    private String attractionDirection;
    private String servicePrincipal;
    private String industryProfile;
    private String picPath;
    private String remark;

    /**
     * mapLevel 地图缩放级别，解析失败时默认为13。
     */
    private String baiduLng, baiduLat, mapLevel;

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getTownIntroduction() {
        return townIntroduction;
    }

    public void setTownIntroduction(String townIntroduction) {
        this.townIntroduction = townIntroduction;
    }

    public String getLandNumber() {
        return landNumber;
    }

    public void setLandNumber(String landNumber) {
        this.landNumber = landNumber;
    }

    public String getAttractionDirection() {
        return attractionDirection;
    }

    public void setAttractionDirection(String attractionDirection) {
        this.attractionDirection = attractionDirection;
    }

    public String getServicePrincipal() {
        return servicePrincipal;
    }

    public void setServicePrincipal(String servicePrincipal) {
        this.servicePrincipal = servicePrincipal;
    }

    public String getIndustryProfile() {
        return industryProfile;
    }

    public void setIndustryProfile(String industryProfile) {
        this.industryProfile = industryProfile;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Parses baiduLng on each call. A null field makes Float.valueOf throw NullPointerException
     * and malformed text throws NumberFormatException; both are caught, so the result stays 0. For
     * example, "120.5" returns 120.5f, while null or "abc" returns 0, which callers cannot tell
     * apart from a real longitude of 0.
     */
    public float getBaiduLng() {
        float lng = 0;
        try {
            // Float.valueOf returns a Float that is unboxed into the primitive. Text is read at
            // float precision, so coordinate strings with more than about seven significant digits
            // lose the extra digits.
            lng = Float.valueOf(baiduLng);
        } catch (Exception e) {
            // 为空或无法解析时使用默认值
        }
        return lng;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    /**
     * Same parse-or-0 rule as getBaiduLng, applied to baiduLat, so a missing latitude also reads
     * as 0.
     */
    public float getBaiduLat() {
        float lat = 0;
        try {
            lat = Float.valueOf(baiduLat);
        } catch (Exception e) {
            // 为空或无法解析时使用默认值
        }
        return lat;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public float getMapLevel() {
        // Initialising to 13 before the try is what keeps that value when parsing fails, for
        // example "15" returns 15.0f while "abc" leaves 13.
        float level = 13;
        try {
            level = Float.valueOf(mapLevel);
        } catch (Exception e) {
            // 为空或无法解析时使用默认值
        }
        return level;
    }

    /**
     * The text is stored unchecked, so an unparsable level only shows up later as 13 from
     * getMapLevel.
     */
    public void setMapLevel(String mapLevel) {
        this.mapLevel = mapLevel;
    }

}
