/*
 * Synchronous queries for IRecent entries, filtered by a type with a key, count or page, or by
 * free text. RxRecentDataSource calls these on an io-scheduler thread.
 */
package com.rendanex.base.datasource;

import com.rendanex.base.model.IRecent;

import java.util.List;

public interface RecentStore {

    List<IRecent> queryRecentsByText(String text);

    List<IRecent> queryRecentsByKey(final int type, final String key);

    List<IRecent> queryRecentsByRange(final int type, final int count);

    List<IRecent> queryRecentsByCount(int type, int count);

    List<IRecent> queryRecentsByCountAndKey(int type, String key);

    List<IRecent> queryRecentsByPage(int type, int page);
}
