/*
 * Holds one enterprise record as plain strings, with a getter and setter for each field. Most
 * coded attributes come as a pair: a code field and a field of the same name ending in Value. The
 * two are stored separately, and nothing checks that they agree. Getters return fields unchanged,
 * null included, except getRankValue, which returns an empty string for null. The class does not
 * implement Serializable, unlike MKAreaBindCompay and MKLandLL.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

public class MKEnterprise {
    /**
     * No field is required. A new object has every field null, and nothing here checks that
     * enterpriseId is set or unique.
     */
    private String enterpriseId;
    private String enterpriseName;
    /**
     * industryType and producedScale each have a Value partner that is set separately, so the
     * partner may be null while the code is set.
     */
    private String industryType;
    private String industryTypeValue;
    private String producedScale;
    private String producedScaleValue;
    private String rank;//排行 前500 科技部高企
    private String rankValue;//排行 前500 科技部高企
    private String logoPath;
    private String contacts;
    private String phone;
    private String landName;//片区名称
    private String landNature;//片区属性
    private String landNatureValue;
    /**
     * enterpriseAddress and address are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String enterpriseAddress;
    private String enterpriseTypeDesc;
    private String address;
    /**
     * enterpriseScale and enterpriseScaleValue are another independent pair; setting the scale
     * does not fill in its Value.
     */
    private String enterpriseScale;
    private String enterpriseScaleValue;
    private String enterpriseNature;//企业性质
    private String enterpriseNatureValue;
    private String isOnMarket;//是否上市
    private String isOnMarketValue;
    private String isTop500;//是否500强
    private String isTop500Value;
    private String settledStatus;//是否入住
    private String settledStatusValue;
    /**
     * projectFlag, projectStatus and projectStatusValue are kept as raw strings; nothing here
     * parses them into numbers or flags.
     */
    private String projectFlag;
    private String projectStatus;
    private String projectStatusValue;

    /**
     * Accessor order does not follow field order, but each getter and setter touches only its own
     * field.
     */
    public String getEnterpriseNature() {
        return enterpriseNature;
    }

    public String getEnterpriseNatureValue() {
        return enterpriseNatureValue;
    }

    public void setEnterpriseNatureValue(String enterpriseNatureValue) {
        this.enterpriseNatureValue = enterpriseNatureValue;
    }

    public void setEnterpriseNature(String enterpriseNature) {
        this.enterpriseNature = enterpriseNature;
    }

    /**
     * isOnMarket and isTop500 are strings, not booleans, so a caller must compare the text itself;
     * a null field returns null.
     */
    public String getIsOnMarket() {
        return isOnMarket;
    }

    public void setIsOnMarket(String isOnMarket) {
        this.isOnMarket = isOnMarket;
    }

    public String getIsOnMarketValue() {
        return isOnMarketValue;
    }

    public void setIsOnMarketValue(String isOnMarketValue) {
        this.isOnMarketValue = isOnMarketValue;
    }

    public String getIsTop500() {
        return isTop500;
    }

    public void setIsTop500(String isTop500) {
        this.isTop500 = isTop500;
    }

    public String getIsTop500Value() {
        return isTop500Value;
    }

    public void setIsTop500Value(String isTop500Value) {
        this.isTop500Value = isTop500Value;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getEnterpriseTypeDesc() {
        return enterpriseTypeDesc;
    }

    public void setEnterpriseTypeDesc(String enterpriseTypeDesc) {
        this.enterpriseTypeDesc = enterpriseTypeDesc;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getIndustryType() {
        return industryType;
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

    public String getProducedScale() {
        return producedScale;
    }

    public void setProducedScale(String producedScale) {
        this.producedScale = producedScale;
    }

    public String getProducedScaleValue() {
        return producedScaleValue;
    }

    public void setProducedScaleValue(String producedScaleValue) {
        this.producedScaleValue = producedScaleValue;
    }

    public String getEnterpriseScale() {
        return enterpriseScale;
    }

    public void setEnterpriseScale(String enterpriseScale) {
        this.enterpriseScale = enterpriseScale;
    }

    public String getEnterpriseScaleValue() {
        return enterpriseScaleValue;
    }

    public void setEnterpriseScaleValue(String enterpriseScaleValue) {
        this.enterpriseScaleValue = enterpriseScaleValue;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returns an empty string for null so the text can be shown without a null check. getRank
     * still returns null when rank is unset.
     */
    public String getRankValue() {
        return rankValue==null?"":rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    /**
     * Phone and contacts are returned exactly as set, with no trimming or format check.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLandName() {
        return landName;
    }

    public void setLandName(String landName) {
        this.landName = landName;
    }

    public String getLandNature() {
        return landNature;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored string as set. Unlike MKLandLL.isSettledStatus, it is not derived from
     * any list.
     */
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

    public String getProjectFlag() {
        return projectFlag;
    }

    public void setProjectFlag(String projectFlag) {
        this.projectFlag = projectFlag;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    /**
     * Returns null until setProjectStatusValue runs, whether or not projectStatus has been set.
     */
    public String getProjectStatusValue() {
        return projectStatusValue;
    }

    public void setProjectStatusValue(String projectStatusValue) {
        this.projectStatusValue = projectStatusValue;
    }
}
