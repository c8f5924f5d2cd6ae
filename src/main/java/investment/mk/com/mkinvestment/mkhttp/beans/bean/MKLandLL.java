/*
 * Holds one land parcel: its identity, owning enterprise, contacts, area figures, nature code, a
 * longitude and latitude, a list of bound enterprises and a list of boundary points. Besides plain
 * accessors it derives display values: area strings with the 亩 unit, border and fill colours
 * chosen by the nature code, and coordinates parsed from strings to doubles. Some text getters
 * return an empty string instead of null while others pass null through, so check each one before
 * use.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MKLandLL implements Serializable {


    private String landId;
    private String landNo;
    private String landName;
    private String enterpriseId;
    private String enterpriseName;
    private String landNature;
    private String landNatureValue;
    private String landFlag;
    private String address;//地址
    private String contacts;//联系人
    private String phone;//手机
    private String  remark;//备注
    private String settledStatus;
    private String settledStatusValue;
    private String keyword;//关键字
    private String landArea;//占地面积
    private String restArea;//剩余面积
    private String industryType;
    private String industryTypeValue;
    private String logoPath;
    private String landTypeDesc;//描述
    private String baiduLng;
    private String baiduLat;
    private String township;//所属镇区


    /**
     * Appends the 亩 unit: "12.5" gives "12.5亩". Null gives "", so the unit is never shown on its
     * own.
     */
    public String  getRestArea() {
        return (restArea==null?"":restArea+"亩");
    }

    public void setRestArea(String restArea) {
        this.restArea = restArea;
    }
    /**
     * The accessors spell the name TownShip, while the field they read and write is township.
     */
    public String  getTownShip() {
        return township;
    }

    public void setTownShip(String township) {
        this.township = township;
    }

    /**
     * Returns true only when landFlag is exactly "0"; null, "1" or any other text gives false.
     */
    public boolean landFlag() {
        return landFlag!=null && landFlag.equals("0");
    }

    public void setLandFlag(String landFlag) {
        this.landFlag = landFlag;
    }

    /**
     * Returns "" for null, while getIndustryTypeValue below returns null unchanged.
     */
    public String getIndustryType() {
        return industryType==null?"":industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getIndustryTypeValue() {
        return industryTypeValue;
    }

    public void setIndustryTypeValue(String industryTypeValue) {
        this.industryTypeValue = industryTypeValue;
    }

    public String getLandTypeDesc() {
        return landTypeDesc;
    }

    public void setLandTypeDesc(String landTypeDesc) {
        this.landTypeDesc = landTypeDesc;
    }

    /**
     * Both lists stay null until they are set, and isSettledStatus depends on landEnterpriseDtos.
     */
    private ArrayList<MKAreaBindCompay> landEnterpriseDtos;
    private ArrayList<MKBaiduLL> landCoordinateDtos;

    public ArrayList<MKAreaBindCompay> getLandEnterpriseDtos() {
        return landEnterpriseDtos;
    }

    public void setLandEnterpriseDtos(ArrayList<MKAreaBindCompay> landEnterpriseDtos) {
        this.landEnterpriseDtos = landEnterpriseDtos;
    }


    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getLandId() {
        return landId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public String getLandNo() {
        return landNo;
    }

    public void setLandNo(String landNo) {
        this.landNo = landNo;
    }

    /**
     * getLandName, getContacts, getPhone and getEnterpriseName return "" for null, but getAddress,
     * getKeyword and getRemark return null.
     */
    public String getLandName() {
        return landName==null?"":landName;
    }

    public void setLandName(String landName) {
        this.landName = landName;
    }

    public String getLandNature() {
        return landNature;
    }
        /**
         * Chooses the border colour by landNature: "1", "2" and "3" give three opaque colours, and
         * "4" or any other value, including null, gives opaque white. Null is mapped to "" because
         * switching on a null String throws NullPointerException.
         */
        public int getLandTypeColorBorder(){
            int color= Color.parseColor("#ffffff");
            switch (landNature == null ? "" : landNature){
                case "1":
                    color=Color.parseColor("#EB3223");
                    break;
                case "2":
                    color=Color.parseColor("#774215");
                    break;
                case "3":
                    color=Color.parseColor("#2667C5");
                    break;
                case "4":
                    color=Color.parseColor("#ffffff");
                    break;
            }
            return color;
        }

        /**
         * Chooses the fill colour, which has the same red, green and blue as the border at alpha
         * 200 of 255. For example, "1" gives argb(200,235,50,35), matching #EB3223 (EB=235, 32=50,
         * 23=35). "4" and unmatched values give white at alpha 60, lighter than the coloured
         * fills.
         */
        public int getLandTypeColorInner(){
            int color= Color.argb(60,255,255,255);
            switch (landNature == null ? "" : landNature){
                case "1":
                    color=Color.argb(200,235,50,35);

                    break;
                case "2":
                    color=Color.argb(200,119,66,21);
                    break;
                case "3":
                    color=Color.argb(200,38,103,197);
                    break;
                case "4":
                    color= Color.argb(60,255,255,255);
                    break;
            }

            return color;
        }

    public void setLandNature(String landNature) {
        this.landNature = landNature;
    }

    public String getLandNatureValue() {
        return landNatureValue;
    }

    public void setLandNatureValue(String landNatureValue) {
        this.landNatureValue = landNatureValue;
    }

    /**
     * Returns " / " plus the area and 亩, or "" for null. Called after getRestArea with "12.5" and
     * "30", the pair reads "12.5亩 / 30亩".
     */
    public String getLandArea() {
        return (landArea==null?"":" / "+landArea+"亩");
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContacts() {
        return contacts==null?"":contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone==null?"":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName==null?"":enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * Derived from landEnterpriseDtos, not from the settledStatus string: true only when that list
     * is non-null and has at least one entry.
     */
    public boolean isSettledStatus() {
        return landEnterpriseDtos!=null && landEnterpriseDtos.size()>0;
    }

    public void setSettledStatus(String settledStatus) {
        this.settledStatus = settledStatus;
    }

    public String getSettledStatusValue() {
        return settledStatusValue;
    }

    public void setSettledStatusValue(String settledStatusValue) {
        this.settledStatusValue = settledStatusValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The return type is List although the setter takes an ArrayList; the stored list itself is
     * returned, or null if it was never set.
     */
    public  List<MKBaiduLL> getLandCoordinateDtos(){
        return landCoordinateDtos;
    }


    public void setLandCoordinateDtos(ArrayList<MKBaiduLL> landCoordinateDtos) {
        this.landCoordinateDtos = landCoordinateDtos;
    }

    /**
     * Parses baiduLng: null or non-numeric text gives 0.0, and "113.25" gives 113.25. A true 0 and
     * a failed parse look the same.
     */
    public double getBaiduLng() {
        double ll=0;
        if(this.baiduLng!=null){
            try{
                ll=Double.valueOf(this.baiduLng);
            }catch (Exception e){}
        }
        return ll;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    /**
     * Parses the latitude string by the same rule as getBaiduLng.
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

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }
}
