/*
 * Unrelated static helpers: Glide image loading for URLs and resource ids, Base64 encoding,
 * copying an asset into the app's files directory, and two-decimal number formatting. Where the
 * code catches failures, it returns a fallback value instead of throwing.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * 常用工具
 */
public class MKTool {

    /**
     * 加载网络图片
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void loadImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载网络图片，带占位图和失败图；不做渐变动画（圆形头像 CircleImageView 只画渐变的第一帧，即占位图）
     */
    public static void loadImg(Context context, String url, ImageView imageView, int placeholder, int error) {
        // The placeholder shows while the image loads, and the error image shows if the load
        // fails.
        Glide.with(context).load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }

    /**
     * UTF-8 文本的 Base64（不换行）
     */
    public static String Base64Encode(String str) {
        // NO_WRAP keeps the output on one line; for example, "abc" encodes to "YWJj".
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 把 assets 中的个性化地图样式文件复制到应用目录，返回其路径；失败返回 null
     */
    public static String getCustomStyleFilePath(Context context, String fileName) {
        // Each call copies the asset again, overwriting any file of the same name.
        File file = new File(context.getFilesDir(), fileName);
        // Both streams are closed on every path, and any IOException, such as a missing asset,
        // makes the method return null.
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            MKLog.e("个性化地图样式文件复制失败 " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 数值保留两位小数，如 "12.5" 为 "12.50"；空值为 "0.00"，非数字原样返回
     */
    public static String numberVal2(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            // HALF_UP rounds ties away from zero: "2.345" gives "2.35" and "-2.345" gives "-2.35".
            // toPlainString avoids exponent form, so "1E+3" gives "1000.00". A blank string passes
            // the empty check, fails to parse and comes back unchanged.
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
