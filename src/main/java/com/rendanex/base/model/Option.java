/*
 * Stores options as Sugar ORM rows, using position as the key by which each slot is looked up,
 * replaced and deleted, and lets an option travel between Android components as a Parcel. Saving
 * first asks findOption for the row at the same position and takes over its id, so the ORM updates
 * that row instead of inserting a second one. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Table;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Table(name = "tbl_options_item")
@NoArgsConstructor
@ToString
@Data
@Builder
public class Option extends com.orm.SugarRecord implements Parcelable {

    @com.orm.dsl.Column(name = "external_id")
    private String externalId;

    @com.orm.dsl.Column(name = "is_contact_type")
    private boolean isContactType;
    @com.orm.dsl.Column(name = "position")
    private int position;
    @com.orm.dsl.Column(name = "name")
    private String name;
    @com.orm.dsl.Column(name = "icon_uri")
    private String iconUri;

    /**
     * Reads in the same order writeToParcel writes: id, externalId, flag byte, position, name,
     * icon uri. An option parcelled before it was saved comes back with id 0, not null.
     */
    protected Option(Parcel in) {
        setId(in.readLong());
        externalId = in.readString();
        isContactType = in.readByte() != 0;
        position = in.readInt();
        name = in.readString();
        iconUri = in.readString();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    // Reuse the id of the option stored at the same position so saving replaces it
    @Override
    public long save() {
        Option option = findOption(position);
        if (option != null) setId(option.getId());
        return super.save();
    }

    /**
     * When several rows share a position, only the first returned is used; null means no row holds
     * that position.
     */
    public Option findOption(int position) {
        List<Option> options = find(Option.class, "position = ?", String.valueOf(position));
        return options.isEmpty() ? null : options.get(0);
    }

    public Option(String externalId, boolean isContactType, int position, String name, String iconUri) {
        this.externalId = externalId;
        this.isContactType = isContactType;
        this.position = position;
        this.name = name;
        this.iconUri = iconUri;
    }

    /**
     * Removes only the first row found at that position; an empty result leaves the table
     * unchanged.
     */
    public static void deleteAtPosition(int position) {
        List<Option> options = find(Option.class, "position = ?", String.valueOf(position));
        if (options != null && !options.isEmpty()) {
            options.get(0).delete();
        }
    }

    public static List<Option> listOptions() {
        return listAll(Option.class);
    }

    public boolean canEqual(Object o) {
        return o instanceof Option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An unsaved option has a null id, which is written as 0 because writeLong takes a
        // primitive.
        parcel.writeLong(getId() == null ? 0 : getId());
        parcel.writeString(externalId);
        parcel.writeByte((byte) (isContactType ? 1 : 0));
        parcel.writeInt(position);
        parcel.writeString(name);
        parcel.writeString(iconUri);
    }
}
