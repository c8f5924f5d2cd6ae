/*
 * Reuses the full-screen image pager but ignores the intent's picture list, showing the list from
 * MKConstant.loadPics instead.
 */
package investment.mk.com.mkinvestment.MKSections.MKImageBooker;

import investment.mk.com.mkinvestment.MKSections.mkgroupimgs.MKImageZoomActivity;
import investment.mk.com.mkinvestment.MKTool.imageSelector.MKConstant;

import java.util.List;

/**
 * 图册：逐页翻看服务器上的引导图片
 */
public class CurlActivity extends MKImageZoomActivity {

    @Override
    protected List<String> loadPictures() {
        return MKConstant.loadPics();
    }
}
