/*
 * Uploads local files in one multipart POST through MKHttpClient and reports the outcome on the
 * main thread. Success needs a 2xx status and, when the body is a JSON object with a code field, a
 * code of "0". The success URL is built only from the last entry in names. answer delivers both
 * success and failure, so the listener gets one callback per request.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.MKHttpClient;
import investment.mk.com.mkinvestment.factory.MKINApi;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：一次表单请求（multipart/form-data）发往 MKINApi.PIC_NET_ACTION，
 * 每个文件一个 "file" 部分，文件名取 names 中的对应项（服务端按此名保存，可从 MKINApi.NET_FILE + 名称访问）。
 */
public class MKStoreImg {

    /**
     * @param paths 本地文件路径
     * @param names 与 paths 一一对应的上传文件名
     * @param listener 在主线程回调：HTTP 成功且应答 code 为 "0"（或没有 code）时 onSuccess，
     *                 参数为最后一个文件的地址 MKINApi.NET_FILE + 名称；否则 onFail
     */
    public static void storeFileToWeb(Context context, List<String> paths, final List<String> names, final OnUploadImgListener listener) {
        // Created on the caller's thread, but bound to the main looper so the OkHttp worker thread
        // can post results back.
        final Handler handler = new Handler(Looper.getMainLooper());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType mediaType = MediaType.parse("application/octet-stream");
        for (int i = 0; i < paths.size(); i++) {
            // paths and names are paired by index, so names must have at least as many entries as
            // paths or get throws IndexOutOfBoundsException. OkHttp reads each file while sending
            // the request, not at this point.
            builder.addFormDataPart("file", names.get(i), RequestBody.create(mediaType, new File(paths.get(i))));
        }
        Request request = new Request.Builder().url(MKINApi.PIC_NET_ACTION).post(builder.build()).build();
        MKHttpClient.post(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MKLog.fail("上传图片");
                answer(handler, listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body can be read only once, so it is kept for both the code check and the log
                // line.
                String body = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                try {
                    // An empty body gives null and a body that is not a JSON object throws, so
                    // only a JSON object with a code field can overrule the HTTP status.
                    JsonObject json = new Gson().fromJson(body, JsonObject.class);
                    // getAsString also turns a numeric 0 into "0". A body of {"code":1} fails the
                    // upload even with HTTP 200.
                    if (json != null && json.has("code") && !"0".equals(json.get("code").getAsString())) {
                        ok = false;
                    }
                } catch (RuntimeException ignored) {
                    // 应答不是 JSON 时只看 HTTP 状态
                }
                MKLog.e("上传图片", response.code() + " " + body);
                // A null URL signals failure. With names [a.jpg, b.jpg] the URL is NET_FILE +
                // "b.jpg"; an empty names list fails because no URL can be formed.
                answer(handler, listener, ok && !names.isEmpty() ? MKINApi.NET_FILE + names.get(names.size() - 1) : null);
            }
        });
    }

    /**
     * Runs the listener on the main thread, turning a null URL into onFail.
     */
    private static void answer(Handler handler, final OnUploadImgListener listener, final String imgUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (imgUrl != null) {
                    listener.onSuccess(imgUrl);
                } else {
                    listener.onFail();
                }
            }
        });
    }

    public interface OnUploadImgListener {
        void onSuccess(String imgUrl);

        void onFail();
    }
}
