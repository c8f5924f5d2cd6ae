package investment.mk.com.mkinvestment.mkhttp.beans;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKUser;

/**
 * 用户信息
 */
public class MKJsonUser extends MKJsonBase<MKUser> {
}
