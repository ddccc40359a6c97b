/*
 * Receives a search-history model on success or a message on failure.
 */
package com.pellatra.green.search.mvp;

import com.pellatra.green.utils.View;

public interface SearchHistoryView extends View {
    void onSuccess(SearchHistoryModel searchHistoryModel);

    void onError(String msg);
}
