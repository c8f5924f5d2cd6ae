// Stand-in for the Baidu map SDK class com.baidu.mapapi.animation.AlphaAnimation: fades a marker through
// the given alpha values; its end state is the last value.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public class AlphaAnimation extends Animation {

    private final float[] alphas;

    public AlphaAnimation(float... alphas) {
        this.alphas = alphas;
    }

    @Override
    protected void applyEnd(Marker marker) {
        if (alphas.length > 0)
            marker.setAlpha(repeatMode == RepeatMode.REVERSE && repeatCount % 2 == 1 ? alphas[0] : alphas[alphas.length - 1]);
    }
}
