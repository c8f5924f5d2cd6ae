package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKEnterprise;

import java.util.List;

/**
 * 企业列表
 */
public class MKJsonEnterprise extends MKJsonBase<List<MKEnterprise>> {
}
