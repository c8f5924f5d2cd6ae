package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNews;

import java.util.List;

/**
 * 新闻列表
 */
public class MKJsonNews extends MKJsonBase<List<MKNews>> {
}
