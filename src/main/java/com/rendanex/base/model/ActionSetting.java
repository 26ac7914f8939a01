/*
 * Persists which action each touch event triggers, as one Sugar ORM row per event. Type 0 rows
 * hold the swipe and double-click set, and type 1 rows hold the finger set. The two list getters
 * read a set by type and, when it is empty, seed defaults that are saved at once. save is
 * overridden to key a setting by its touch event: it looks up an existing row for that event and
 * reuses its id, so a second save becomes an update. appElement is ignored by the ORM and travels
 * only through parcels.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class ActionSetting extends SugarRecord implements Parcelable {

    /**
     * Codes 1–5 are used by the type 0 defaults and 6–9 by the type 1 defaults; findByEvent
     * matches on the event alone, so codes must stay distinct across both sets.
     */
    public static final int EVENT_SWIPE_UP = 1;
    public static final int EVENT_SWIPE_DOWN = 2;
    public static final int EVENT_SWIPE_LEFT = 3;
    public static final int EVENT_SWIPE_RIGHT = 4;
    public static final int EVENT_DOUBLE_CLICK = 5;
    public static final int EVENT_FIN_LEFT = 6;
    public static final int EVENT_FIN_RIGHT = 7;
    public static final int EVENT_FIN_CLICK = 8;
    public static final int EVENT_FIN_HOLD = 9;
    @Column(name = "touch_event")
    private int touchEvent;
    @Column(name = "action_code")
    private int actionCode;
    /**
     * Meaningful only with ACTION_APP; save resets it to 0 for any other action.
     */
    @Column(name = "app_id")
    private long appId;
    /**
     * Picks the set a row belongs to: 0, the builder default, for swipe settings, and 1 for finger
     * settings.
     */
    @Column(name = "type")
    private int type;
    @Ignore
    private AppElement appElement;

    /**
     * Field order must mirror writeToParcel; type is not parcelled, so it reads back as 0.
     */
    protected ActionSetting(Parcel in) {
        touchEvent = in.readInt();
        actionCode = in.readInt();
        appId = in.readLong();
        appElement = in.readParcelable(AppElement.class.getClassLoader());
    }

    public static final Creator<ActionSetting> CREATOR = new Creator<ActionSetting>() {
        @Override
        public ActionSetting createFromParcel(Parcel in) {
            return new ActionSetting(in);
        }

        @Override
        public ActionSetting[] newArray(int size) {
            return new ActionSetting[size];
        }
    };

    public static List<ActionSetting> initDefault() {
        ActionSetting up = builder().touchEvent(EVENT_SWIPE_UP).actionCode(Action.ACTION_CONTROL_CENTER).build();
        // save returns the row id, which is stored back on the object; because save matches by
        // event, running this again overwrites the same rows instead of adding duplicates.
        up.setId(up.save());

        ActionSetting down = builder().touchEvent(EVENT_SWIPE_DOWN).actionCode(Action.ACTION_SEARCH).build();
        down.setId(down.save());

        ActionSetting left = builder().touchEvent(EVENT_SWIPE_LEFT).actionCode(Action.ACTION_BACK).build();
        left.setId(left.save());

        ActionSetting right = builder().touchEvent(EVENT_SWIPE_RIGHT).actionCode(Action.ACTION_RECENT).build();
        right.setId(right.save());

        ActionSetting click = builder().touchEvent(EVENT_DOUBLE_CLICK).actionCode(Action.ACTION_SHOT).build();
        click.setId(click.save());

        List<ActionSetting> actionSettings = new ArrayList<>();
        actionSettings.add(up);
        actionSettings.add(down);
        actionSettings.add(left);
        actionSettings.add(right);
        actionSettings.add(click);
        return actionSettings;
    }

    public static List<ActionSetting> initDefaultFinger() {
        // type(1) is what makes these rows visible to getFingerActionSettings; without it they
        // would join the swipe set.
        ActionSetting left = builder().touchEvent(EVENT_FIN_LEFT).actionCode(Action.ACTION_NONE).type(1).build();
        left.setId(left.save());

        ActionSetting right = builder().touchEvent(EVENT_FIN_RIGHT).actionCode(Action.ACTION_NONE).type(1).build();
        right.setId(right.save());

        ActionSetting finClick = builder().touchEvent(EVENT_FIN_CLICK).actionCode(Action.ACTION_SEARCH).type(1).build();
        finClick.setId(finClick.save());

        ActionSetting finHold = builder().touchEvent(EVENT_FIN_HOLD).actionCode(Action.ACTION_COVER).type(1).build();
        finHold.setId(finHold.save());

        List<ActionSetting> actionSettings = new ArrayList<>();
        actionSettings.add(left);
        actionSettings.add(right);
        actionSettings.add(finClick);
        actionSettings.add(finHold);
        return actionSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(touchEvent);
        parcel.writeInt(actionCode);
        parcel.writeLong(appId);
        parcel.writeParcelable(appElement, flags);
    }

    /**
     * Returns the first row whose touch_event matches, whatever its type, or null when there is
     * none; save relies on this to find the row to overwrite.
     */
    public static ActionSetting findByEvent(int touchEvent) {
        List<ActionSetting> actionSettings = find(ActionSetting.class, "touch_event = ?", String.valueOf(touchEvent));
        if (actionSettings != null && !actionSettings.isEmpty()) {
            return actionSettings.get(0);
        }
        return null;
    }

    public static List<ActionSetting> getActionSettings() {
        // An empty result, as on first run, seeds and saves the five swipe defaults and returns
        // them instead.
        List<ActionSetting> es = find(ActionSetting.class, "type = ?", "0");
        if (es == null || es.isEmpty()) {
            es = initDefault();
        }
        return es;
    }

    public static List<ActionSetting> getFingerActionSettings() {
        // Same lazy seeding as getActionSettings, here with the four finger defaults.
        List<ActionSetting> es = find(ActionSetting.class, "type = ?", "1");
        if (es == null || es.isEmpty()) {
            es = initDefaultFinger();
        }
        return es;
    }

    @Override
    public long save() {
        // Only app actions keep an app; an existing row for the same touch event is overwritten
        if (getActionCode() != Action.ACTION_APP) {
            setAppId(0);
            setAppElement(null);
        }
        ActionSetting e = findByEvent(getTouchEvent());
        if (e != null) {
            setId(e.getId());
        }
        // Once the id has been taken from a matching row, super.save writes over that row and
        // returns its id.
        return super.save();
    }
}
