/*
 * Records one recent item as a Sugar ORM row and a Parcelable, with its kind held in type as one
 * of the TYPE_ constants and closestValue exposed through IRecent.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * callSuper = false makes equals and hashCode compare only the fields declared here, so two rows
 * with different ids but equal contents count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Recent extends SugarRecord implements Parcelable, IRecent {

    /**
     * Values stored in the type field; they run from 1 to 10 with no gap.
     */
    public static final int TYPE_APP = 1;
    public static final int TYPE_CALL_LOG = 2;
    public static final int TYPE_CLIP = 3;
    public static final int TYPE_SEARCH = 4;
    public static final int TYPE_PERMISSION = 5;
    public static final int TYPE_DEFAULT = 6;
    public static final int TYPE_GALLERY = 7;
    public static final int TYPE_CONTACT = 8;
    public static final int TYPE_LOCK = 9;
    public static final int TYPE_OPEN_SEARCH = 10;

    private long extraId;

    private long lastAccess;
    private String title;
    private String content;
    private int type;
    private int closestValue;

    /**
     * lastAccess is not carried in the parcel, so a copy built here keeps 0 for it; the read order
     * must match writeToParcel.
     */
    protected Recent(Parcel in) {
        setId(in.readLong());
        extraId = in.readLong();
        title = in.readString();
        content = in.readString();
        type = in.readInt();
        closestValue = in.readInt();
    }

    public static final Creator<Recent> CREATOR = new Creator<Recent>() {
        @Override
        public Recent createFromParcel(Parcel in) {
            return new Recent(in);
        }

        @Override
        public Recent[] newArray(int size) {
            return new Recent[size];
        }
    };

    public boolean canEqual(Object o) {
        return o instanceof Recent;
    }

    @Override
    public int closestValue() {
        return closestValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null id from an unsaved record goes out as 0, and the Parcel constructor sets that 0
        // as the id.
        parcel.writeLong(getId() == null ? 0 : getId());
        parcel.writeLong(extraId);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeInt(type);
        parcel.writeInt(closestValue);
    }
}
