/*
 * Shared ARGB colour constants and a helper that cuts a timestamp down to its date.
 */
package investment.mk.com.mkinvestment.MKTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公用常量：颜色与时间格式
 */
public class MKInConstract {
    // 底部页签文字颜色：选中 / 未选中
    public static final int tab_color_on = 0xFF2D7BF4;
    public static final int tab_color_off = 0xFF999999;
    // 标题栏蓝、深灰文字
    public static final int color_train_toolbar = 0xFF2D7BF4;
    public static final int color_dark_gray = 0xFF666666;

    /**
     * "yyyy-MM-dd HH:mm:ss" 取日期部分，如 "2020-05-12 10:20:30" 为 "2020-05-12"；
     * 空值为 ""，其它格式原样返回
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // New formatters are created on each call, so the method needs no shared state.
            // Parsing reads only a leading match, so trailing text such as ".5" after the seconds
            // is dropped, while a date with no time fails and is returned unchanged.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
