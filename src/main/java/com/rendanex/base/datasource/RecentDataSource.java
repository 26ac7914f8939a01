/*
 * Callback form of RecentStore: the six queries take the same arguments as their RecentStore
 * counterparts and deliver the resulting list of IRecent to the given Consumer instead of
 * returning it. RxRecentDataSource implements it by running the store query off the main thread.
 */
package com.rendanex.base.datasource;

import com.rendanex.base.model.IRecent;

import java.util.List;

public interface RecentDataSource {

    void queryRecentsByRange(int type, int count, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer);

    void queryRecentsByKey(int type, String key,
                                              io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer);

    void queryRecentsByText(String text, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer);

    void queryRecentsByCount(int type, int count, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer);

    void queryRecentsByCountAndKey(int type, String key, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer);

    void queryRecentsByPage(int type, int page, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer);
}
