/*
 * Holds the server base addresses and the request path constants as public static strings. Each
 * base address is built once, when the class is first loaded, from a default host that the mk.host
 * system property can replace. The path constants carry only a leading-slash path and no host.
 */
package investment.mk.com.mkinvestment.factory;

public class MKINApi {
    // 系统属性 mk.host 替换下列地址的主机（默认即原地址）
    private static String host(String defaultHost) {
        return System.getProperty("mk.host", defaultHost);
    }
    public static String NET_URL="http://"+host("203.0.113.10")+":8088/dyzs";
    public static String NET_H5="http://"+host("203.0.113.10")+":8088/dyzs/";
    /**
     * Built from NET_URL when the class loads, so it must stay below NET_URL; assigning NET_URL
     * later does not change this value.
     */
    public static String PIC_NET_ACTION=NET_URL+"/upload/androidUpload";
    /**
     * Unlike the other addresses, this one is final; the rest are non-final static fields that any
     * code may reassign.
     */
    public static final String PAY_BANK="http://"+host("203.0.113.20")+":9090/kfifp/api/102201.app";
    public static String NET_video="http://"+host("203.0.113.10")+":8085/upload/video/video.mp4";
    public static String NET_FILE="http://"+host("203.0.113.10")+":8085/upload/";
    public static String NET_UPLOAD_FILE="http://"+host("203.0.113.10")+":8080/app1.0/appUploadFile/upFile.do";


    public static final String MODIFY_NEWS_VIEW_NUM = "/news/updateNewsViews";

    public static final String ADD_PROGRAM = "/project/addProjectNew";//提交项目

    public static final String QUERY_AD="/advertise/getAdvertisements";
    public static final String QUERY_NOTIFICATIONS="/notice/getNoticeList";
    public static final String QUERY_NEWS="/news/getNewsList";

    public static final String QUERY_ENTERPRISES="/enterprise/getEnterpriseList";//企业列表

    public static final String QUERY_USER_INFO="/user/getProfile";//个人信息
    public static final String MODIFY_USER_INFO="/user/updateProfile";//修改个人信息或者上传证书
    public static final String QUERY_COMPANY_INFO="/enterprise/getEnterpriseById";//企业详情

    public static final String QUERY_DICTIONARY="/dict/getDictList";//字典
    public static final String QUERY_TOWN="/town/getTownListAll";//镇区列表
    public static final String QUERY_LAND_LL_ALL="/land/getLandListAll";//地域范围

    public static final String USER_LOGIN="/user/login";//登录

    public static final String QUERY_PROJECTS="/project/getProjectList";
}
