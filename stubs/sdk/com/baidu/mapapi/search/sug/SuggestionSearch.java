// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.sug.SuggestionSearch: instead of asking the
// server it searches the place list places.txt kept beside this class (lines "name,city,district,lat,lng").
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static List<SuggestionResult.SuggestionInfo> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * 名称包含关键字的地点，所给城市（与市或区名相符）的排在前面；没有时为空列表。
     * 结果随后在主线程交给监听。destroy之后不再应答，返回false。
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null)
            return false;
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        int inCity = 0;
        for (SuggestionResult.SuggestionInfo place : places()) {
            if (!place.key.contains(option.keyword))
                continue;
            if (option.city != null && (place.city.contains(option.city) || place.district.contains(option.city)))
                found.add(inCity++, place);
            else
                found.add(place);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetSuggestionResult(new SuggestionResult(found));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * The list is read once per class loader from a resource instead of asking a server; if
     * places.txt is missing or a line has a non-numeric coordinate, the first request throws
     * IllegalStateException, which the SDK's search never does for a local file.
     */
    private static synchronized List<SuggestionResult.SuggestionInfo> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    SuggestionSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split(",");
                    if (f.length < 5)
                        continue;
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = f[0].trim();
                    info.city = f[1].trim();
                    info.district = f[2].trim();
                    info.pt = new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()));
                    places.add(info);
                }
            } catch (Exception e) {
                throw new IllegalStateException("places.txt", e);
            }
        }
        return places;
    }
}
