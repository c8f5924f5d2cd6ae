/*
 * Groups eight dictionary lists, one for each dictionary kind named by its field. Each list holds
 * MKDicBean entries, a label and a value each. MKSession can keep one instance through
 * setDicAllData and getDicAllData.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import java.util.List;

public class MKDicAllDataBean {
   /**
    * Every list starts as null and stays null until its setter runs, so callers must check for
    * null before iterating.
    */
   private List<MKDicBean> sys_user_sex;
   private List<MKDicBean> sys_three_parks;
   private List<MKDicBean> sys_land_nature;
   private List<MKDicBean> sys_enterprise_scale;
   private List<MKDicBean> sys_industry_type;
   private List<MKDicBean> sys_produced_scale;
   private List<MKDicBean> sys_notice_status;
   private List<MKDicBean> sys_normal_disable;

    /**
     * Getters return the stored list itself, so a caller that adds or removes entries changes the
     * list for every holder of this object.
     */
    public List<MKDicBean> getSys_user_sex() {
        return sys_user_sex;
    }

    public void setSys_user_sex(List<MKDicBean> sys_user_sex) {
        this.sys_user_sex = sys_user_sex;
    }

    public List<MKDicBean> getSys_three_parks() {
        return sys_three_parks;
    }

    public void setSys_three_parks(List<MKDicBean> sys_three_parks) {
        this.sys_three_parks = sys_three_parks;
    }

    public List<MKDicBean> getSys_land_nature() {
        return sys_land_nature;
    }

    public void setSys_land_nature(List<MKDicBean> sys_land_nature) {
        this.sys_land_nature = sys_land_nature;
    }

    public List<MKDicBean> getSys_enterprise_scale() {
        return sys_enterprise_scale;
    }

    public void setSys_enterprise_scale(List<MKDicBean> sys_enterprise_scale) {
        this.sys_enterprise_scale = sys_enterprise_scale;
    }

    /**
     * Its entries are MKDicBean objects. Their getDictOnImg and getDictOffImg choose icons for the
     * values "10" to "17", and any other value falls back to the app icon.
     */
    public List<MKDicBean> getSys_industry_type() {
        return sys_industry_type;
    }

    public void setSys_industry_type(List<MKDicBean> sys_industry_type) {
        this.sys_industry_type = sys_industry_type;
    }

    public List<MKDicBean> getSys_produced_scale() {
        return sys_produced_scale;
    }

    public void setSys_produced_scale(List<MKDicBean> sys_produced_scale) {
        this.sys_produced_scale = sys_produced_scale;
    }

    public List<MKDicBean> getSys_notice_status() {
        return sys_notice_status;
    }

    public void setSys_notice_status(List<MKDicBean> sys_notice_status) {
        this.sys_notice_status = sys_notice_status;
    }

    public List<MKDicBean> getSys_normal_disable() {
        return sys_normal_disable;
    }

    /**
     * Setters store the list as given, with no copy, null check or sorting.
     */
    public void setSys_normal_disable(List<MKDicBean> sys_normal_disable) {
        this.sys_normal_disable = sys_normal_disable;
    }
}
