/*
 * Builds server image addresses for the picture picker and the guide pages from MKINApi.NET_FILE.
 */
package investment.mk.com.mkinvestment.MKTool.imageSelector;

import investment.mk.com.mkinvestment.factory.MKINApi;

import java.util.ArrayList;

/**
 * 图片相关的常量
 */
public class MKConstant {

    /**
     * 选图列表末尾的“添加”图片。它是服务器上的文件（路径里带 customfile，SelectPicFragment 按网址加载），
     * 上传时列表的最后一项不会被发送。
     */
    public static final String IMG_ADD = MKINApi.NET_FILE + "customfile/img_add.png";

    /**
     * 上传文件时放文件名的请求头，SelectPicFragment.storeFileToWeb 写入 "_毫秒_序号"。
     */
    public static final String storeFileToWebImgParam = "imgName";

    /**
     * 服务器上的引导图片 guide1.png ~ guide4.png
     */
    public static ArrayList<String> loadPics() {
        ArrayList<String> pics = new ArrayList<>();
        // i runs from 1 to 4, so the first entry is NET_FILE + "guide/guide1.png"; a new list is
        // built on every call.
        for (int i = 1; i <= 4; i++) {
            pics.add(MKINApi.NET_FILE + "guide/guide" + i + ".png");
        }
        return pics;
    }
}
