/*
 * Ordered parameters for MKRequest. LinkedHashMap keeps insertion order, and putting an existing
 * key replaces its value in its original position.
 */
package investment.mk.com.mkinvestment.MKSections.frame.httpRequest.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，值为null的参数在生成请求时跳过
 */
public class MKParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
