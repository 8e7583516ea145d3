// Stand-in for the Baidu Search SDK's ReverseGeoCodeResult: the answer to a location look-up.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
