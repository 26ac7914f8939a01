package com.rendanex.base.datasource;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;

import java.util.List;

/**
 * The callback form of ActionStore. Each method hands its result to the given consumer instead of
 * returning it.
 */
public interface ActionDataSource {

    void importApps(io.a.d.d_2<Object> objectConsumer);

    void getActionSettings(io.a.d.d_2<List<ActionSetting>> settingConsumer);

    void getFingerActionSettings(io.a.d.d_2<List<ActionSetting>> settingConsumer);

    void getAppElements(io.a.d.d_2<List<AppElement>> appElementConsumer);
}
