// Stand-in for CaptchaStrategy of the slide captcha library com.luozm.captcha (no registry serves it):
// decides the block's shape, its random place and the paints of the gap and the block.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class CaptchaStrategy {

    protected Context mContext;

    public CaptchaStrategy(Context context) {
        mContext = context;
    }

    /**
     * 滑块（和缺口）的形状，左上角为原点，占 width x width
     */
    public abstract Path getBlockShape(int width);

    /**
     * 缺口位置：图片区 width x height，滑块边长 blockRadius
     */
    public abstract PositionInfo getBlockPostionInfo(int width, int height, int blockRadius);

    /**
     * 画缺口（阴影）的画笔
     */
    public abstract Paint getBlockShadowPaint();

    /**
     * 画滑块的画笔
     */
    public abstract Paint getBlockBitmapPaint();
}
