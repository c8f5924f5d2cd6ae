/*
 * Sends every request asynchronously through one shared OkHttpClient. Results arrive at the
 * callback on OkHttp's worker threads, not on the main thread.
 */
package investment.mk.com.mkinvestment.MKSections.frame.httpRequest;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求客户端：所有请求共用一个OkHttpClient，异步执行（不占主线程）
 */
public class MKHttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 发送请求，请求方式（GET/POST）由request决定
     */
    public static void post(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    /**
     * 同post
     */
    public static void get(Request request, Callback callback) {
        // get and post behave identically, because the HTTP method comes from the Request itself.
        post(request, callback);
    }
}
