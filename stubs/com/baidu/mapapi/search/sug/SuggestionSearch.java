// Stand-in for the Baidu Map SDK's SuggestionSearch. Suggestions are the stand-in's places
// (PlaceBook) whose name or address contains the typed text; the city is only a preference, as
// in the SDK: its places come first, the others still follow. Like the SDK's, the answer arrives
// later, on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.matching(option.keyword, option.city)) {
            found.add(new SuggestionResult.SuggestionInfo(place.name, place.address, place.location));
        }
        final SuggestionResult result = new SuggestionResult(found.isEmpty() ? null : found);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: its listener is dropped and gets no further answers. */
    public void destroy() {
        listener = null;
    }
}
