/*
 * Builds OkHttp requests from a URL and parameters: a query string for GET, and a form body or a
 * JSON object for POST. The GET and form builders accept a null MKParams and skip null values. The
 * JSON builder takes a plain map.
 */
package investment.mk.com.mkinvestment.MKSections.frame.httpRequest.request;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 生成请求
 */
public class MKRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * GET请求，参数拼在地址后
     */
    public static Request createGetRequest(String url, MKParams params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. addQueryParameter
        // percent-encodes both keys and values.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /**
     * POST请求，参数为表单
     */
    public static Request createPostRequest(String url, MKParams params) {
        // With no non-null values the form body is empty, but the request is still sent as a POST.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    /**
     * POST请求，参数为JSON
     */
    public static Request createPostJSONRequest(String url, Map<String, String> params) {
        // Gson's default settings leave out map entries with null values, and a null map is
        // serialized as the text "null".
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        return new Request.Builder().url(url).post(body).build();
    }
}
