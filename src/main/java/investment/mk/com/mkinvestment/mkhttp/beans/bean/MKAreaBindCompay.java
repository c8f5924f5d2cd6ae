/*
 * Carries one enterprise bound to a land area: its name, logo path, settled status pair, type text
 * and coordinates. Coordinates are stored as strings and parsed to double on read. A missing or
 * non-numeric value reads as 0.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import java.io.Serializable;

public class MKAreaBindCompay implements Serializable {

    private String enterpriseName;//企业名称
    private String logoPath;
    private String settledStatus;
    private String settledStatusValue;
    private String enterpriseTypeDesc;
    private String enterpriseLng;
    private String enterpriseLat;

    /**
     * Double.valueOf throws on null and on text such as "abc", and the catch turns both into 0.0;
     * "113.25" gives 113.25. A real coordinate of 0 cannot be told apart from a failed parse.
     */
    public double getEnterpriseLng() {
        double ll=0;
        try{
            ll=Double.valueOf(this.enterpriseLng);
        }catch (Exception e){}
        return ll;
    }

    public void setEnterpriseLng(String enterpriseLng) {
        this.enterpriseLng = enterpriseLng;
    }

    /**
     * Parses the same way as getEnterpriseLng: null or non-numeric text yields 0.0.
     */
    public double getEnterpriseLat() {
        double ll=0;
        try{
            ll=Double.valueOf(this.enterpriseLat);
        }catch (Exception e){}
        return ll;
    }

    public void setEnterpriseLat(String enterpriseLat) {
        this.enterpriseLat = enterpriseLat;
    }

    public String getEnterpriseTypeDesc() {
        return enterpriseTypeDesc;
    }

    public void setEnterpriseTypeDesc(String enterpriseTypeDesc) {
        this.enterpriseTypeDesc = enterpriseTypeDesc;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getSettledStatus() {
        return settledStatus;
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
}
