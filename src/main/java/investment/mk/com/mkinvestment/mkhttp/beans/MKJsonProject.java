package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKProject;

import java.util.List;

/**
 * 项目列表
 */
public class MKJsonProject extends MKJsonBase<List<MKProject>> {
}
