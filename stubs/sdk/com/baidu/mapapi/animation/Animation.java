// Stand-in for the Baidu map SDK class com.baidu.mapapi.animation.Animation: the settings of a marker
// animation. This plain map does not play it frame by frame; Marker.startAnimation applies its end state.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {

    public enum RepeatMode {RESTART, REVERSE}

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    protected long duration;
    protected int repeatCount;
    protected RepeatMode repeatMode = RepeatMode.RESTART;
    protected AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** 动画结束时的状态作用到marker上。 */
    protected abstract void applyEnd(Marker marker);

    /** 立即播放完：开始、每次重复、落到结束状态、结束。 */
    public void runOn(Marker marker) {
        if (listener != null)
            listener.onAnimationStart();
        for (int i = 0; i < repeatCount && listener != null; i++)
            listener.onAnimationRepeat();
        applyEnd(marker);
        if (listener != null)
            listener.onAnimationEnd();
    }
}
