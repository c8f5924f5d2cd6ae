package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicAllDataBean;

/**
 * 全部字典
 */
public class MKJsonDicAll extends MKJsonBase<MKDicAllDataBean> {
}
