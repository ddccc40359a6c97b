/*
 * Callbacks through which CollectionPresenter reports the start of a refresh or load, the fetched
 * favorites, completed deletions and errors to the screen.
 */
package com.pellatra.green.collect.mvp;

import com.pellatra.green.utils.View;

import java.util.List;

public interface CollectView extends View {
    void refresh();
    void load();
    void error(String msg);
    void collectionList(List<CollectModel.DataBean.ListBean> list);
    void delete();
}
