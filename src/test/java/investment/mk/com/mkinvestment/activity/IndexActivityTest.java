/*
 * Checks IndexActivity's bottom tabs, its double back-press exit and the slider captcha. Each tab
 * click must move the pager to the matching page and swap icon resources and text colours, so only
 * the tapped tab is on. The slide helper drives the Captcha's seek bar through its own tracking
 * callbacks and reads back the status text, covering a pass, two failures and the lock after the
 * third.
 */
package investment.mk.com.mkinvestment.activity;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luozm.captcha.Captcha;
import com.luozm.captcha.PositionInfo;

import org.junit.Test;

import java.lang.reflect.Field;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.MKTool.MKInConstract;
import investment.mk.com.mkinvestment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexActivityTest extends MKTestBase {

    private static int icon(IndexActivity a, int id) {
        // Compares the resource id the ImageView's drawable was created from, read through the
        // Robolectric shadow, rather than comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int color(IndexActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchPagesAndHighlightTheTappedTab() {
        IndexActivity a = open(IndexActivity.class);
        assertEquals(0, a.mkIndexContainer.getCurrentItem());

        a.findViewById(R.id.tab2).performClick();
        assertEquals(1, a.mkIndexContainer.getCurrentItem());
        assertEquals(R.drawable.mkin_index_tab2on, icon(a, R.id.tab2_img));
        assertEquals(R.drawable.mkin_index_tab1off, icon(a, R.id.tab1_img));
        assertEquals(MKInConstract.tab_color_on, color(a, R.id.tab2_text));
        assertEquals(MKInConstract.tab_color_off, color(a, R.id.tab1_text));

        a.findViewById(R.id.tab3).performClick();
        assertEquals(2, a.mkIndexContainer.getCurrentItem());
        assertEquals(R.drawable.mkin_index_tab3on, icon(a, R.id.tab3_img));
        assertEquals(R.drawable.mkin_index_tab2off, icon(a, R.id.tab2_img));
        assertEquals(MKInConstract.tab_color_on, color(a, R.id.tab3_text));
        assertEquals(MKInConstract.tab_color_off, color(a, R.id.tab2_text));

        a.findViewById(R.id.tab1).performClick();
        assertEquals(0, a.mkIndexContainer.getCurrentItem());
        assertEquals(R.drawable.mkin_index_tab1on, icon(a, R.id.tab1_img));
        assertEquals(R.drawable.mkin_index_tab3off, icon(a, R.id.tab3_img));
        assertEquals(MKInConstract.tab_color_on, color(a, R.id.tab1_text));
        assertEquals(MKInConstract.tab_color_off, color(a, R.id.tab3_text));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        IndexActivity a = open(IndexActivity.class);
        a.onBackPressed();
        // The first back press only shows the toast and leaves the activity running; the second
        // comes with no clock advance in between, so it lands inside the window and finishes the
        // activity.
        assertEquals("再次点击退出应用", lastToast());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** 把滑块拖到缺口（或偏开 dx）后松手，返回验证条下方的文字。 */
    private static String slide(Captcha captcha, int dx) throws Exception {
        // The private target field holds the gap position; its left value is the progress that
        // lines the slider up with the gap.
        Field f = Captcha.class.getDeclaredField("target");
        f.setAccessible(true);
        // The test relies on child 1 being the seek bar and child 2 being the status text view.
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        captcha.onStartTrackingTouch(bar);
        // Calling start, set progress and stop in that order mirrors a drag from first touch to
        // release.
        bar.setProgress(((PositionInfo) f.get(captcha)).left + dx);
        captcha.onStopTrackingTouch(bar);
        return ((TextView) captcha.getChildAt(2)).getText().toString();
    }

    @Test
    public void captchaAnswersSuccessFailureAndTooManyFailures() throws Exception {
        Captcha ok = open(IndexActivity.class).findViewById(R.id.captCha);
        // An offset of 2 from the gap is still accepted, so a small tolerance is expected.
        assertTrue(slide(ok, 2).startsWith("验证通过,耗时"));
        assertEquals("验证成功", lastToast());

        // A fresh activity gives a new captcha whose failure count starts at zero.
        Captcha captcha = open(IndexActivity.class).findViewById(R.id.captCha);
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        // Offsets of -60 and +60 both fail, and after a failure the bar is reset to 0. The third
        // failure locks the widget.
        assertEquals("验证失败,已失败1次", slide(captcha, -60));
        assertEquals("验证失败", lastToast());
        assertEquals(0, bar.getProgress());
        assertEquals("验证失败,已失败2次", slide(captcha, 60));
        assertEquals("验证失败,帐号已封锁", slide(captcha, 60));
        assertEquals("验证超过次数，你的帐号被封锁", lastToast());
        assertFalse(bar.isEnabled());
        // Once the widget is locked and disabled, even an exact slide (dx 0) keeps the locked
        // text, so no later attempt can pass.
        assertEquals("验证失败,帐号已封锁", slide(captcha, 0));
    }
}
