/*
 * Builds the Intent that opens ImageSelectorActivity from an activity or a fragment. The string
 * keys here are the ones the activity reads, so a rename must be made on both sides.
 */
package investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.ImageSelectorActivity;

/**
 * 图片选择器入口：builder() 设置参数，start() 打开 ImageSelectorActivity。
 * 选中的图片路径以 ArrayList&lt;String&gt; 放在 SELECT_RESULT 里随 RESULT_OK 返回，取消时没有返回数据。
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String USE_CAMERA = "use_camera";
    public static final String IS_SINGLE = "is_single";
    public static final String IS_VIEW_IMAGE = "is_view_image";
    public static final String MAX_SELECT_COUNT = "max_select_count";

    /**
     * Each call returns a fresh builder holding the defaults.
     */
    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean isSingle = false;
        private boolean isViewImage = true;
        /**
         * 0 表示不限数量
         */
        private int maxSelectCount = 0;

        /**
         * 是否在列表开头显示拍照入口
         */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /**
         * 是否单选
         */
        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 点击图片是否打开大图查看
         */
        public ImageSelectorBuilder setViewImage(boolean isViewImage) {
            this.isViewImage = isViewImage;
            return this;
        }

        /**
         * This has no effect when single mode is on, because the activity then forces a limit of
         * 1. A value of 0 or less means no limit, as the activity only checks values above 0.
         */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * The result comes back to the activity's onActivityResult under requestCode.
         */
        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        }

        /**
         * 结果回到 fragment 的 onActivityResult
         */
        public void start(Fragment fragment, int requestCode) {
            // The fragment's own context is used, so the fragment must be attached when this is
            // called.
            fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
        }

        /**
         * All four options are always written, so the activity never falls back to its own
         * defaults for Intents built here.
         */
        private Intent createIntent(Context context) {
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra(USE_CAMERA, useCamera);
            intent.putExtra(IS_SINGLE, isSingle);
            intent.putExtra(IS_VIEW_IMAGE, isViewImage);
            intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
            return intent;
        }
    }
}
