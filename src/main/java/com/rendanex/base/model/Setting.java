/*
 * Holds the edge panel's size, opacity, margin, color choice, vibration, full-screen and side
 * flags as a single Sugar ORM row, also passable as a Parcel. getSetting reads that row, or builds
 * and stores defaults when the table is empty. save pins every write to the first existing row's
 * id, so callers can save any instance, even one rebuilt from a Parcel without an id, and still
 * update the same row.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.rendanex.edgegesture.R;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@Data
@Builder
@AllArgsConstructor
public class Setting extends SugarRecord implements Parcelable {

    @com.orm.dsl.Column(name = "thick_")
    private int thick;
    @com.orm.dsl.Column(name = "height")
    private int height;
    @com.orm.dsl.Column(name = "opacity")
    private int opacity;
    @com.orm.dsl.Column(name = "margin")
    private int margin;
    @com.orm.dsl.Column(name = "color")
    private int color;
    @com.orm.dsl.Column(name = "is_vibration")
    private boolean isVibration;
    @com.orm.dsl.Column(name = "is_full_screen")
    private boolean isFullScreen;
    @com.orm.dsl.Column(name = "is_left")
    private boolean isLeft;
    @com.orm.dsl.Column(name = "is_right")
    private boolean isRight;
    @com.orm.dsl.Column(name = "is_bottom")
    private boolean isBottom;

    /**
     * The id is not part of the parcel, so a copy built here has no id until save borrows the
     * stored row's.
     */
    protected Setting(Parcel in) {
        thick = in.readInt();
        height = in.readInt();
        opacity = in.readInt();
        margin = in.readInt();
        color = in.readInt();
        isVibration = in.readByte() != 0;
        isFullScreen = in.readByte() != 0;
        isLeft = in.readByte() != 0;
        isRight = in.readByte() != 0;
        isBottom = in.readByte() != 0;
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel in) {
            return new Setting(in);
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };

    // Returns the stored setting, creating and saving the defaults on first use
    public static Setting getSetting() {
        Setting setting = first(Setting.class);
        if (setting == null) {
            setting = Setting.builder()
                    .thick(40)
                    .height(25)
                    .margin(0)
                    .opacity(25)
                    .isLeft(false)
                    .isRight(true)
                    .isBottom(true)
                    .isVibration(true)
                    .isFullScreen(false)
                    .color(2)
                    .build();
            // On an empty table the overridden save finds no row, so it inserts; the returned id
            // is put on the object so later saves and readers see it.
            setting.setId(setting.save());
        }
        return setting;
    }

    public boolean canEqual(Object o) {
        return o instanceof Setting;
    }

    public int getPanelColor() {
        return color;
    }

    // Colors: 1 black, 2 white, 3 original
    public int getPanelBackground() {
        // Any other value, including 0 and 3, falls through to the original drawable; the default
        // color 2 picks the white one.
        return color == 1 ? R.drawable.bg_edge_panel_black
                : color == 2 ? R.drawable.bg_edge_panel_white : R.drawable.bg_edge_panel_origin;
    }

    // Only one setting row is kept: saving overwrites the existing one
    @Override
    public long save() {
        // With no row stored yet, the id is left as it is and the record is inserted.
        Setting setting = first(Setting.class);
        if (setting != null) setId(setting.getId());
        return super.save();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written in the same order the Parcel constructor reads; booleans go as one byte each, 1
        // for true.
        parcel.writeInt(thick);
        parcel.writeInt(height);
        parcel.writeInt(opacity);
        parcel.writeInt(margin);
        parcel.writeInt(color);
        parcel.writeByte((byte) (isVibration ? 1 : 0));
        parcel.writeByte((byte) (isFullScreen ? 1 : 0));
        parcel.writeByte((byte) (isLeft ? 1 : 0));
        parcel.writeByte((byte) (isRight ? 1 : 0));
        parcel.writeByte((byte) (isBottom ? 1 : 0));
    }
}
