package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKEnterprise;

/**
 * 公司信息
 */
public class MKJsonCompanyInfo extends MKJsonBase<MKEnterprise> {
}
