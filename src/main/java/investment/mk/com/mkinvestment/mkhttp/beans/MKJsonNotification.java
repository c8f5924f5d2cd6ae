package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNotification;

import java.util.List;

/**
 * 通知公告列表
 */
public class MKJsonNotification extends MKJsonBase<List<MKNotification>> {
}
