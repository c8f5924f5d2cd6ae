// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.sug.SuggestionResult.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * The SDK class also has getCity and getPt; here only two getters exist.
     */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;

        public String getKey() {
            return key;
        }

        public String getDistrict() {
            return district;
        }

        @Override
        public String toString() {
            return key + " " + city + " " + district + " " + pt;
        }
    }
}
