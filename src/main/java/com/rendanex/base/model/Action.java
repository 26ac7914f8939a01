/*
 * Describes one assignable gesture action as an integer code plus a pro flag. It maps that code to
 * a display string resource and supplies the fixed catalogue of choosable actions. Lombok
 * generates the constructors, builder, accessors and equals/hashCode, and getActions builds each
 * entry through the builder. Instances cross Android component boundaries as Parcelables, but only
 * the code is written to the parcel.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendanex.edgegesture.R;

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
public class Action implements Parcelable {

    /**
     * ActionSetting stores these ints in its action_code column, so changing a value changes what
     * rows already saved refer to; no constant uses code 8.
     */
    public static final int ACTION_NONE = 1;
    public static final int ACTION_HOME = 2;
    public static final int ACTION_RECENT = 3;
    public static final int ACTION_BACK = 4;
    public static final int ACTION_PULL_NOTIFI = 5;
    public static final int ACTION_QUICK_SETTING = 6;
    public static final int ACTION_APP = 7;
    public static final int ACTION_SHOT = 9;
    public static final int ACTION_CONTROL_CENTER = 10;
    public static final int ACTION_SEARCH = 11;
    public static final int ACTION_COVER = 12;
    private int actionCode;
    /**
     * Marks an action shown as pro; getActions sets it only for search.
     */
    private boolean isPro;

    /**
     * Reads back exactly the one int that writeToParcel writes; isPro is not in the parcel, so it
     * arrives as false.
     */
    protected Action(Parcel in) {
        actionCode = in.readInt();
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    public int getTitleRes() {
        // Any code without a case, including ACTION_NONE and unassigned values such as 8, falls
        // through to the none label; for example, code 9 gives the screenshot string.
        switch (actionCode) {
            case Action.ACTION_CONTROL_CENTER:
                return R.string.action_name_control_center;
            case Action.ACTION_HOME:
                return R.string.action_name_home;
            case Action.ACTION_RECENT:
                return R.string.action_name_recent;
            case Action.ACTION_BACK:
                return R.string.action_name_back;
            case Action.ACTION_SEARCH:
                return R.string.action_name_search;
            case Action.ACTION_APP:
                return R.string.action_name_app;
            case Action.ACTION_SHOT:
                return R.string.action_name_screenshot;
            case Action.ACTION_PULL_NOTIFI:
                return R.string.action_name_pull_noti;
            case Action.ACTION_QUICK_SETTING:
                return R.string.action_name_quick_setting;
            case Action.ACTION_COVER:
                return R.string.action_name_fake_cover;
            default:
                return R.string.action_name_none;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(actionCode);
    }

    /**
     * Returns a new mutable list on every call, in the order the ten actions are offered;
     * ACTION_COVER is not among them, and isPro stays false except for search.
     */
    public static List<Action> getActions() {
        List<Action> actions = new ArrayList<>();
        actions.add(builder().actionCode(ACTION_CONTROL_CENTER).build());
        actions.add(builder().actionCode(ACTION_HOME).build());
        actions.add(builder().actionCode(ACTION_RECENT).build());
        actions.add(builder().actionCode(ACTION_BACK).build());
        actions.add(builder().actionCode(ACTION_SEARCH).isPro(true).build());
        actions.add(builder().actionCode(ACTION_APP).build());
        actions.add(builder().actionCode(ACTION_SHOT).build());
        actions.add(builder().actionCode(ACTION_PULL_NOTIFI).build());
        actions.add(builder().actionCode(ACTION_QUICK_SETTING).build());
        actions.add(builder().actionCode(ACTION_NONE).build());
        return actions;
    }


}
