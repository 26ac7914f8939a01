package com.rendanex.base.datasource;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adapts a blocking ActionStore. Each method wraps one store call in a Callable, builds the same
 * chain and passes the result to the consumer supplied.
 */
public class RxActionDataSource implements ActionDataSource {

    private ActionStore store;

    public RxActionDataSource(ActionStore store) {
        this.store = store;
    }

    @Override
    public void importApps(io.a.d.d_2<Object> objectConsumer) {
        io.a.c_2.a(new Callable<Object>() {
            @Override
            public Object call() {
                // importApps returns nothing, so a new Object is emitted only to signal that the
                // import finished. The consumer gets no data.
                store.importApps();
                return new Object();
            }
        }).b(io.a.g.a_2.a())
        .a(io.a.a.b.a_2.a())
        .a(objectConsumer);
    }

    @Override
    public void getActionSettings(io.a.d.d_2<List<ActionSetting>> settingConsumer) {
        io.a.c_2.a(new Callable<List<ActionSetting>>() {

            @Override
            public List<ActionSetting> call() {
                return store.getActionSettings();
            }
        }).b(io.a.g.a_2.a())
        .a(io.a.a.b.a_2.a())
        .a(settingConsumer);
    }

    @Override
    public void getFingerActionSettings(io.a.d.d_2<List<ActionSetting>> settingConsumer) {
        io.a.c_2.a(new Callable<List<ActionSetting>>() {

            @Override
            public List<ActionSetting> call() {
                return store.getFingerActionSettings();
            }
        }).b(io.a.g.a_2.a())
        .a(io.a.a.b.a_2.a())
        .a(settingConsumer);
    }

    @Override
    public void getAppElements(io.a.d.d_2<List<AppElement>> appElementConsumer) {
        io.a.c_2.a(new Callable<List<AppElement>>() {
            @Override
            public List<AppElement> call() {
                return store.getAppElements();
            }
        }).b(io.a.g.a_2.a())
        .a(io.a.a.b.a_2.a())
        .a(appElementConsumer);
    }
}
