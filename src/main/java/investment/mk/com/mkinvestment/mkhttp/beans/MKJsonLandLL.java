package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

import java.util.List;

/**
 * 地块列表
 */
public class MKJsonLandLL extends MKJsonBase<List<MKLandLL>> {
}
