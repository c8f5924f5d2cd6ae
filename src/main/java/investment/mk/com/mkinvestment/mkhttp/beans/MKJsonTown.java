package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKTown;

import java.util.List;

/**
 * 乡镇列表
 */
public class MKJsonTown extends MKJsonBase<List<MKTown>> {
}
