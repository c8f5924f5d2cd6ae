package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKAD;

import java.util.List;

/**
 * 广告列表
 */
public class MKJsonAD extends MKJsonBase<List<MKAD>> {
}
