/*
 * OkHttp callback that converts a response body into an instance of clazz and hands it to the
 * listener on the main thread. Network errors, unsuccessful statuses, missing or blank bodies,
 * null results and parse exceptions all go through fail. fail logs the reason and posts onFailure,
 * so each completed call leads to one listener callback.
 */
package investment.mk.com.mkinvestment.MKSections.frame.httpRequest.listener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 解析返回数据：用Gson把返回内容转成clazz（String.class时为原文），在主线程回调listener。
 * 请求失败、非2xx状态、内容为空或无法解析都回调onFailure。
 */
public class MKDataHandle implements Callback {

    private static final String TAG = "MKDataHandle";
    private static final Gson gson = new Gson();

    /**
     * Bound to the main looper, so it can be created on any thread and still deliver results on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Class<?> clazz;
    private final MKDataListener listener;

    public MKDataHandle(Class<?> clazz, MKDataListener listener) {
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the body on every path, including the early returns.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                fail("HTTP " + response.code());
                return;
            }
            String text = body.string();
            // Blank text becomes null, and String targets skip Gson. Gson also returns null for
            // the text "null", which the following check treats as a failure too.
            final Object result = text.trim().isEmpty() ? null
                    : clazz == String.class ? text : gson.fromJson(text, clazz);
            if (result == null) {
                fail("返回内容为空");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * reason is either an exception or a message string, and it is passed to onFailure unchanged.
     */
    private void fail(final Object reason) {
        Log.w(TAG, "请求失败: " + reason);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(reason);
            }
        });
    }
}
