/*
 * Synchronous access to stored app entries and action settings. AndroidActionStore implements it
 * over PackageManager and database records.
 */
package com.rendanex.base.datasource;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;

import java.util.List;

public interface ActionStore {

    void importApps();

    List<ActionSetting> getActionSettings();

    List<ActionSetting> getFingerActionSettings();

    List<AppElement> getAppElements();
}
