package com.rendanex.base.datasource;

import com.rendanex.base.model.IRecent;

import java.util.List;

/**
 * Blocking queries for recent items. RxRecentDataSource calls each one from inside a Callable.
 */
public interface RecentStore {

    List<IRecent> queryRecentsByText(String text);

    List<IRecent> queryRecentsByKey(final int count, final String key);

    List<IRecent> queryRecentsByRange(final int start, final int limit);

    List<IRecent> queryRecentsByCount(int count, int offset);

    List<IRecent> queryRecentsByCountAndKey(int count, String text);

    List<IRecent> queryRecentsByPage(int page, int offset);
}
