/*
 * Reuses the full-screen image pager but ignores the intent's picture list, showing the list from
 * MKConstant.loadPics instead.
 */
package investment.mk.com.mkinvestment.MKSections.mkimagelshow;

import investment.mk.com.mkinvestment.MKSections.mkgroupimgs.MKImageZoomActivity;
import investment.mk.com.mkinvestment.MKTool.imageSelector.MKConstant;

import java.util.List;

/**
 * 首页搜索图标打开的图片展示页：显示服务器上的引导图片
 */
public class MKImageShowActivity extends MKImageZoomActivity {

    @Override
    protected List<String> loadPictures() {
        return MKConstant.loadPics();
    }
}
