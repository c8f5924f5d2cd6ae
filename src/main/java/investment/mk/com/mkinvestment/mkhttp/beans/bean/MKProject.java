/*
 * Holds one investment project record as mutable String fields with getter and setter pairs, and
 * implements Serializable so a whole record can go through Java serialization. Money amounts,
 * dates and yes/no flags are all kept as text, so no field is parsed, checked or defaulted here.
 * The one computed member maps the raw projectStatus code to a drawable resource id for a status
 * icon. It reads only projectStatus and ignores the separate projectStatusValue field. Fields
 * never set stay null.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import investment.mk.com.mkinvestment.R;

import java.io.Serializable;

/**
 * 项目
 */

public class MKProject implements Serializable{

    /**
     * projectId 主键ID
     * projectName 项目名称
     * projectType 项目类型
     * projectCategory 项目属性(字典值)
     * enterpriseName 预计入驻企业名称
     * fundsSource 项目资金来源
     * totalInvestment 项目总投资
     * foreignCapital 实际利用外资
     * isInPlace 是否入驻
     * placeFunds 已到位资金
     * signingTime 签约时间
     * isRegister 是否注册
     * registerTime 注册时间
     * registerFunds 注册资金
     * isStart 是否开工建设
     * commencementTime 开工时间
     * productionTime 达产时间
     * contacts 联系人
     * phone 联系电话
     * projectStatus 项目现在状态(字典值)
     * projectProgress 项目进度
     * remark 备注
     */


    private String projectId;
    private String projectName;

    /**
     * settleAddress, projectSurvey, the Value partners, leader and contractor are not in the
     * parameter list above, but they behave like every other field: stored and returned unchanged.
     */
    private String settleAddress;
    private String projectType;
    private String projectTypeValue;
    private String projectCategory;
    private String projectCategoryValue;
    /**
     * projectSurvey has no link to any other field here and is only stored and returned.
     */
    private String projectSurvey;

    private String enterpriseName;

    private String fundsSource;
    /**
     * Amounts such as totalInvestment, foreignCapital, placeFunds and registerFunds are stored as
     * text with no unit or format enforced here, so any arithmetic needs parsing by the caller.
     */
    private String totalInvestment;
    private String foreignCapital;
    /**
     * isInPlace, isRegister and isStart are yes/no flags kept as Strings, and this class does not
     * define which text means true.
     */
    private String isInPlace;
    private String placeFunds;
    /**
     * signingTime, registerTime, commencementTime and productionTime are plain Strings and are
     * never parsed or compared here, so their format is whatever the setter received.
     */
    private String signingTime;
    private String isRegister;
    private String registerTime;
    private String registerFunds;
    private String isStart;
    private String commencementTime;
    private String productionTime;
    private String contacts;
    private String phone;
    /**
     * projectStatus is the raw code read by getProjectStatusImgRes. projectStatusValue beside it
     * is stored separately and is never consulted when the icon is chosen.
     */
    private String projectStatus;
    private String projectStatusValue;
    private String projectProgress;
    private String remark;

    /**
     * leader and contractor are plain text like the rest, with no check against contacts or phone.
     */
    private String leader;
    private String contractor;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSettleAddress() {
        return settleAddress;
    }

    public void setSettleAddress(String settleAddress) {
        this.settleAddress = settleAddress;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeValue() {
        return projectTypeValue;
    }

    public void setProjectTypeValue(String projectTypeValue) {
        this.projectTypeValue = projectTypeValue;
    }

    public String getProjectSurvey() {
        return projectSurvey;
    }

    public void setProjectSurvey(String projectSurvey) {
        this.projectSurvey = projectSurvey;
    }

    public String getProjectCategory() {
        return projectCategory;
    }

    public void setProjectCategory(String projectCategory) {
        this.projectCategory = projectCategory;
    }

    public String getProjectCategoryValue() {
        return projectCategoryValue;
    }

    public void setProjectCategoryValue(String projectCategoryValue) {
        this.projectCategoryValue = projectCategoryValue;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getFundsSource() {
        return fundsSource;
    }

    public void setFundsSource(String fundsSource) {
        this.fundsSource = fundsSource;
    }

    public String getTotalInvestment() {
        return totalInvestment;
    }

    public void setTotalInvestment(String totalInvestment) {
        this.totalInvestment = totalInvestment;
    }

    public String getForeignCapital() {
        return foreignCapital;
    }

    public void setForeignCapital(String foreignCapital) {
        this.foreignCapital = foreignCapital;
    }

    public String getIsInPlace() {
        return isInPlace;
    }

    public void setIsInPlace(String isInPlace) {
        this.isInPlace = isInPlace;
    }

    public String getPlaceFunds() {
        return placeFunds;
    }

    public void setPlaceFunds(String placeFunds) {
        this.placeFunds = placeFunds;
    }

    public String getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(String signingTime) {
        this.signingTime = signingTime;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterFunds() {
        return registerFunds;
    }

    public void setRegisterFunds(String registerFunds) {
        this.registerFunds = registerFunds;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getCommencementTime() {
        return commencementTime;
    }

    public void setCommencementTime(String commencementTime) {
        this.commencementTime = commencementTime;
    }

    public String getProductionTime() {
        return productionTime;
    }

    public void setProductionTime(String productionTime) {
        this.productionTime = productionTime;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectStatusValue() {
        return projectStatusValue;
    }

    public void setProjectStatusValue(String projectStatusValue) {
        this.projectStatusValue = projectStatusValue;
    }

    public String getProjectProgress() {
        return projectProgress;
    }

    public void setProjectProgress(String projectProgress) {
        this.projectProgress = projectProgress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getContractor() {
        return contractor;
    }

    public void setContractor(String contractor) {
        this.contractor = contractor;
    }

    /**
     * Picks the status icon from projectStatus by exact, case-sensitive String comparison and
     * returns an R.drawable id rather than a drawable, so callers must resolve it against
     * resources. For example, "1" or "2" returns mkin_pro_done, while "3", "0", " 1" with a
     * leading space, an empty string or null each return mkin_pro_ing.
     */
    public int getProjectStatusImgRes() {
        // The null check comes first because calling equals on a null projectStatus would throw
        // NullPointerException. A null status skips this block and falls through to the final
        // return.
        if (projectStatus != null) {
            // Codes "1" and "2" are the only values that select the done icon.
            if (projectStatus.equals("1") || projectStatus.equals("2")) {
                return R.drawable.mkin_pro_done;
            } else if (projectStatus.equals("3")) {
                return R.drawable.mkin_pro_ing;
            } else {
                return R.drawable.mkin_pro_ing;
            }
        }
        // Reached only when projectStatus is null.
        return R.drawable.mkin_pro_ing;
    }
}
