/*
 * Adapts a RecentStore to callbacks. Each query runs inside Observable.fromCallable on the io
 * scheduler, and its list reaches the Consumer on the Android main thread. The arguments are
 * declared final so the anonymous Callable can capture them. Each call builds a fresh Observable,
 * so concurrent queries run independently and their results can arrive in any order.
 */
package com.rendanex.base.datasource;

import com.rendanex.base.model.IRecent;

import java.util.List;
import java.util.concurrent.Callable;

public class RxRecentDataSource implements RecentDataSource {

    private RecentStore source;

    public RxRecentDataSource(RecentStore source) {
        this.source = source;
    }

    @Override
    public void queryRecentsByRange(final int type, final int count, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer) {
        // Only an item Consumer is subscribed, so a store exception or a null list ends in
        // RxJava's global error handler, not in iRecentConsumer.
        io.reactivex.Observable.fromCallable(new Callable<List<IRecent>>() {
            @Override
            public List<IRecent> call() {
                return source.queryRecentsByRange(type, count);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(iRecentConsumer);
    }

    @Override
    public void queryRecentsByKey(final int type, final String key, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<IRecent>>() {
            @Override
            public List<IRecent> call() {
                // type and key pass through unchanged; nothing at this layer checks key, so a null
                // key reaches the store as is.
                return source.queryRecentsByKey(type, key);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(iRecentConsumer);
    }

    @Override
    public void queryRecentsByText(final String text, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<IRecent>>() {
            @Override
            public List<IRecent> call() {
                // Text search takes no type, matching RecentStore.queryRecentsByText.
                return source.queryRecentsByText(text);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(iRecentConsumer);
    }

    @Override
    public void queryRecentsByCount(final int type, final int count, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<IRecent>>() {
            @Override
            public List<IRecent> call() {
                // Same threading as queryRecentsByRange; only the store method differs.
                return source.queryRecentsByCount(type, count);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(iRecentConsumer);
    }

    @Override
    public void queryRecentsByCountAndKey(final int type, final String key, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<IRecent>>() {
            @Override
            public List<IRecent> call() {
                // Passes type and key straight to RecentStore.queryRecentsByCountAndKey.
                return source.queryRecentsByCountAndKey(type, key);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(iRecentConsumer);
    }

    @Override
    public void queryRecentsByPage(final int type, final int page, io.reactivex.functions.Consumer<List<IRecent>> iRecentConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<IRecent>>() {
            @Override
            public List<IRecent> call() {
                // page is passed unchanged, and the store decides how pages map to entries.
                return source.queryRecentsByPage(type, page);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(iRecentConsumer);
    }
}
