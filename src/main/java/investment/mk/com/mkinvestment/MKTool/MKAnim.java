/*
 * View animation helpers. roundAction spins a view one full turn in 500 ms. The press pair scales
 * the view to 95% and back, each in 100 ms, and because ViewPropertyAnimator starts from the
 * current scale, a release during the press animation reverses smoothly.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 控件动画
 */
public class MKAnim {

    /**
     * 绕中心旋转一周
     */
    public static void roundAction(Context context, View view) {
        // RELATIVE_TO_SELF with 0.5 places the pivot at the view's centre.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * 按下：缩小
     */
    public static void buttonAnimDown(Context context, View view) {
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
    }

    /**
     * 抬起：恢复
     */
    public static void buttonAnimUp(Context context, View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
    }
}
