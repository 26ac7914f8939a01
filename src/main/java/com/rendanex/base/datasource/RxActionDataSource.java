/*
 * Adapts an ActionStore to callbacks. Every method wraps one store call in
 * Observable.fromCallable, runs it on the io scheduler, and delivers its single result to the
 * Consumer on the Android main thread. Store work therefore stays off the UI thread, and consumers
 * may touch views.
 */
package com.rendanex.base.datasource;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;

import java.util.List;
import java.util.concurrent.Callable;

public class RxActionDataSource implements ActionDataSource {

    private ActionStore store;

    public RxActionDataSource(ActionStore store) {
        this.store = store;
    }

    @Override
    public void importApps(io.reactivex.functions.Consumer<Object> objectConsumer) {
        // subscribeOn sets where the callable runs and observeOn sets where the Consumer runs.
        // Only an item Consumer is subscribed, so a store exception goes to RxJava's global error
        // handler.
        io.reactivex.Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                // fromCallable may not emit null, so a placeholder Object is returned to signal
                // that importing has finished.
                store.importApps();
                return new Object();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(objectConsumer);
    }

    @Override
    public void getActionSettings(io.reactivex.functions.Consumer<List<ActionSetting>> settingConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<ActionSetting>>() {

            @Override
            public List<ActionSetting> call() {
                // A null list from the store would make fromCallable signal an error instead of
                // calling the consumer.
                return store.getActionSettings();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(settingConsumer);
    }

    @Override
    public void getFingerActionSettings(io.reactivex.functions.Consumer<List<ActionSetting>> settingConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<ActionSetting>>() {

            @Override
            public List<ActionSetting> call() {
                // Same threading as the other methods; only the store call differs.
                return store.getFingerActionSettings();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(settingConsumer);
    }

    @Override
    public void getAppElements(io.reactivex.functions.Consumer<List<AppElement>> appElementConsumer) {
        io.reactivex.Observable.fromCallable(new Callable<List<AppElement>>() {
            @Override
            public List<AppElement> call() {
                return store.getAppElements();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(appElementConsumer);
    }
}
