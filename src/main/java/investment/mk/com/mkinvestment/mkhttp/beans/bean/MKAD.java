/*
 * Holds one advertisement from the server; of its fields, only the picture address can be read.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

/**
 * 广告
 */

public class MKAD {

    private String advertiseId;
    private String title;
    private String picPath;//图片完整地址

    public String getPicPath() {
        return picPath;
    }
}
