/*
 * Holds one notice as parsed from the server, with its title, content, type name and creation time
 * readable. Being Serializable, it can be passed in an Intent extra or a Bundle.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import java.io.Serializable;

/**
 * 通知公告
 */

public class MKNotification implements Serializable {

    private String noticeId;
    private String noticeTitle;
    private String noticeContent;
    private String noticeType;
    private String noticeTypeValue;//类型名称（通知/公告）
    private String createTime;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeTypeValue() {
        return noticeTypeValue;
    }

    public String getCreateTime() {
        return createTime;
    }
}
