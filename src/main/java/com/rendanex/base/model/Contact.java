/*
 * Holds a contact as a plain value object that can be passed in a Parcel and listed among recent
 * items through IRecent. Its four fields come from the builder or the constructors, and every one
 * of them is used in equals, in hashCode and in the parcel.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Contact implements Parcelable, IRecent {
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
    private long extraId;
    private String title;
    private String content;
    private int closestValue;

    /**
     * Reads in the same order that writeToParcel writes.
     */
    protected Contact(Parcel in) {
        extraId = in.readLong();
        title = in.readString();
        content = in.readString();
        closestValue = in.readInt();
    }

    public boolean canEqual(Object o) {
        return o instanceof Contact;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Contact)) return false;
        Contact other = (Contact) o;
        if (!other.canEqual(this)) return false;
        return getExtraId() == other.getExtraId()
                && Objects.equals(getTitle(), other.getTitle())
                && Objects.equals(getContent(), other.getContent())
                && getClosestValue() == other.getClosestValue();
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 59; for example, extraId 1, a null title and
        // content, and closestValue 0 give 60, then 3540, then 208860, and finally 12322740.
        int result = 1;
        long id = getExtraId();
        result = result * 59 + (int) (id ^ (id >>> 32));
        result = result * 59 + Objects.hashCode(getTitle());
        result = result * 59 + Objects.hashCode(getContent());
        result = result * 59 + getClosestValue();
        return result;
    }

    @Override
    public int closestValue() {
        return closestValue;
    }

    @Override
    public int getType() {
        return Recent.TYPE_CONTACT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's read order.
        dest.writeLong(extraId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(closestValue);
    }
}
