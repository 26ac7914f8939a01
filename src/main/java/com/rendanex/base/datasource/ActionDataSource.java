/*
 * Callback form of ActionStore: each method takes a Consumer that receives the result instead of
 * returning it. importApps delivers a placeholder Object once importing is done.
 */
package com.rendanex.base.datasource;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;

import java.util.List;

public interface ActionDataSource {

    void importApps(io.reactivex.functions.Consumer<Object> objectConsumer);

    void getActionSettings(io.reactivex.functions.Consumer<List<ActionSetting>> settingConsumer);

    void getFingerActionSettings(io.reactivex.functions.Consumer<List<ActionSetting>> settingConsumer);

    void getAppElements(io.reactivex.functions.Consumer<List<AppElement>> appElementConsumer);
}
