// Stand-in for the Baidu Search SDK's OnGetSuggestionResultListener: the suggestion callback.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
