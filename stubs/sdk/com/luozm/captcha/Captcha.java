// Stand-in for the Captcha view of the slide captcha library com.luozm.captcha (no registry serves it).
// A picture area (background, the gap at a random place from the strategy, the sliding block), a SeekBar
// whose progress is the block's left edge in pixels, and a TextView showing what the listener returns.
// Releasing the SeekBar within the tolerance of the gap calls onAccess, otherwise onFailed, and from the
// maxFailedCount-th failure on onMaxFailed (the slider then stays locked).
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface CaptchaListener {

        /**
         * 验证通过，time 为滑动耗时（毫秒），返回要显示的文字
         */
        String onAccess(long time);

        /**
         * 验证失败，failCount 为已失败次数，返回要显示的文字
         */
        String onFailed(int failCount);

        /**
         * 失败次数达到上限，返回要显示的文字
         */
        String onMaxFailed();
    }

    /**
     * 未布局时图片区的宽度
     */
    private static final int DEFAULT_WIDTH = 600;

    private final CaptchaStrategy plain;
    private CaptchaListener listener;
    private final View board;
    private final SeekBar seekBar;
    private final TextView msgView;
    private int maxFailedCount = 3;
    private int failCount;
    private int blockSize;
    private PositionInfo target;
    private Path shape;
    private Paint shadowPaint;
    private Paint blockPaint;
    private long startTime;

    /**
     * Only the context is read here, and attrs goes to LinearLayout alone, so the layout
     * attributes the library's Captcha takes from XML, such as its picture and failure limit, have
     * no effect in this stub; the limit stays at 3, the strategy is always PlainStrategy, and
     * there is no setter for either.
     */
    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        plain = new PlainStrategy(context);
        board = new View(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int w = getDefaultSize(DEFAULT_WIDTH, widthSpec);
                setMeasuredDimension(w, w / 2);
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (w != oldw) reset(true);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // A flat colour fills the area in place of a picture, and the block is drawn with
                // a plain fill from getBlockBitmapPaint, whereas the library's view draws the
                // image it was given and shows the matching cut-out piece of it on the block.
                canvas.drawColor(0xFF6F9FD8);
                canvas.save();
                canvas.translate(target.left, target.top);
                canvas.drawPath(shape, shadowPaint);
                canvas.restore();
                canvas.translate(seekBar.getProgress(), target.top);
                canvas.drawPath(shape, blockPaint);
            }
        };
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        addView(msgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset(true);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * 滑块回到起点；newPlace 为 true 时缺口换到新的随机位置。失败次数保留，达到上限后仍锁定
     */
    public void reset(boolean newPlace) {
        if (newPlace || target == null) place();
        seekBar.setProgress(0);
        seekBar.setEnabled(failCount < maxFailedCount);
        msgView.setText(null);
        startTime = System.currentTimeMillis();
    }

    private void place() {
        int w = board.getWidth() > 0 ? board.getWidth() : DEFAULT_WIDTH;
        int h = w / 2;
        blockSize = h / 4;
        PositionInfo p = plain.getBlockPostionInfo(w, h, blockSize);
        seekBar.setMax(w - blockSize);
        target = new PositionInfo(Math.max(0, Math.min(p.left, w - blockSize)),
                Math.max(0, Math.min(p.top, h - blockSize)));
        shape = plain.getBlockShape(blockSize);
        shadowPaint = plain.getBlockShadowPaint();
        blockPaint = plain.getBlockBitmapPaint();
        board.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        board.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener == null || !bar.isEnabled()) return;
        // 容差：滑动距离的 1/30，至少 10px
        int tolerance = Math.max(10, bar.getMax() / 30);
        String msg;
        bar.setEnabled(false);
        if (Math.abs(bar.getProgress() - target.left) <= tolerance) {
            msg = listener.onAccess(System.currentTimeMillis() - startTime);
        } else if (++failCount >= maxFailedCount) {
            msg = listener.onMaxFailed();
        } else {
            bar.setEnabled(true);
            msg = listener.onFailed(failCount);
        }
        msgView.setText(msg);
    }

    /**
     * 默认策略：圆角方块，缺口在右侧三分之二内随机
     */
    private static class PlainStrategy extends CaptchaStrategy {

        private final Random random = new Random();

        PlainStrategy(Context context) {
            super(context);
        }

        @Override
        public Path getBlockShape(int width) {
            Path path = new Path();
            path.addRoundRect(0, 0, width, width, width / 6f, width / 6f, Path.Direction.CW);
            return path;
        }

        @Override
        public PositionInfo getBlockPostionInfo(int width, int height, int blockRadius) {
            int from = width / 3;
            return new PositionInfo(from + random.nextInt(Math.max(1, width - blockRadius * 3 / 2 - from)),
                    blockRadius / 2 + random.nextInt(Math.max(1, height - blockRadius * 2)));
        }

        @Override
        public Paint getBlockShadowPaint() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x99000000);
            return paint;
        }

        @Override
        public Paint getBlockBitmapPaint() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFF5F5F5);
            return paint;
        }
    }
}
