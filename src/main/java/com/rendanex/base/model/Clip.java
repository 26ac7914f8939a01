/*
 * Persists text snippets as Sugar ORM rows and presents each one as a recent item that can be sent
 * in a Parcel. The save override keeps content unique by reusing the id of any row that holds the
 * same text, so saving repeated text updates lastAccess instead of adding a row. Lookups match by
 * substring or by exact content, or list rows with the most recent access first.
 */
package com.rendanex.base.model;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Clip extends SugarRecord implements IRecent, Parcelable {
    public static final Parcelable.Creator<Clip> CREATOR = new Parcelable.Creator<Clip>() {
        @Override
        public Clip createFromParcel(Parcel in) {
            return new Clip(in);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };
    @Column(name = "content")
    private String content;
    @Column(name = "last_access")
    private long lastAccess;
    private int closestValue;


    /**
     * Read order must mirror writeToParcel; an id written as 0 is restored as 0, not null.
     */
    protected Clip(Parcel in) {
        setId(in.readLong());
        content = in.readString();
        lastAccess = in.readLong();
        closestValue = in.readInt();
    }

    public static List<Clip> filterClip(String s) {
        // The term is wrapped in % wildcards, and any single quote in it is doubled inside the
        // quoted literal, so the query matches content containing the term anywhere.
        List<Clip> clips = Clip.find(Clip.class,
                "content LIKE " + DatabaseUtils.sqlEscapeString("%" + s + "%"), null);
        if (clips == null) clips = new ArrayList<>();
        return clips;
    }

    public static List<Clip> getRecentClip(int numRecent) {
        List<Clip> clips;
        // A non-positive count returns every row, newest access first; a positive count returns
        // that many rows whose lastAccess is above 0.
        if (numRecent <= 0)
            clips = find(Clip.class, null, null, null, "last_access desc", null);
        else
            clips = find(Clip.class, "last_access > ?", new String[]{"0"}, null, "last_access desc", String.valueOf(numRecent));
        return clips;
    }

    public static boolean isExist(String content) {
        // String.valueOf turns null content into the text null, which is then matched literally.
        List<Clip> clips = Clip.find(Clip.class, "content = ?", String.valueOf(content));
        return clips != null && !clips.isEmpty();
    }

    // Reuses the id of an existing row with the same content so that it gets updated instead of duplicated
    @Override
    public long save() {
        // Only the first matching row's id is taken, and it overwrites any id this instance
        // already had.
        List<Clip> clips = Clip.find(Clip.class, "content = ?", String.valueOf(this.content));
        if (clips != null && !clips.isEmpty())
            setId(clips.get(0).getId());
        return super.save();
    }

    public boolean canEqual(Object o) {
        return o instanceof Clip;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Clip)) return false;
        Clip other = (Clip) o;
        if (!other.canEqual(this)) return false;
        // The id is excluded, so equality depends only on content, access time and closestValue.
        return Objects.equals(getContent(), other.getContent())
                && getLastAccess() == other.getLastAccess()
                && getClosestValue() == other.getClosestValue();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Multiplier 59 over the fields used in equals; lastAccess is folded to int by xoring its
        // upper and lower 32 bits.
        result = result * 59 + Objects.hashCode(getContent());
        long access = getLastAccess();
        result = result * 59 + (int) (access ^ (access >>> 32));
        result = result * 59 + getClosestValue();
        return result;
    }

    @Override
    public int closestValue() {
        return closestValue;
    }

    @Override
    public int getType() {
        return Recent.TYPE_CLIP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as 0 so the long slot is always present.
        dest.writeLong(getId() == null ? 0 : getId());
        dest.writeString(content);
        dest.writeLong(lastAccess);
        dest.writeInt(closestValue);
    }

    @Override
    public long getExtraId() {
        return getId() == null ? 0 : getId();
    }

    @Override
    public String getTitle() {
        // Clips have no title, so callers of getTitle must handle null.
        return null;
    }
}
