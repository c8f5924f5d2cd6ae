package investment.mk.com.mkinvestment.mkhttp.beans;

/**
 * 只含消息的返回
 */
public class MKJsonMSG extends MKJsonBase<String> {
}
