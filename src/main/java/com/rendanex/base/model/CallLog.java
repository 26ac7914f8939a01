/*
 * Holds one call log entry as a plain value object that can be passed in a Parcel and shown as a
 * recent item. Its fields are set only through the builder or the constructors, and nothing here
 * reads from or writes to storage.
 */
package com.rendanex.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CallLog implements Parcelable, IRecent {
    public static final Parcelable.Creator<CallLog> CREATOR = new Parcelable.Creator<CallLog>() {
        @Override
        public CallLog createFromParcel(Parcel source) {
            return new CallLog(source);
        }

        @Override
        public CallLog[] newArray(int size) {
            return new CallLog[size];
        }
    };
    private long extraId;
    private String title;
    private String content;
    private String phoneNumber;
    private int callType;
    private int closestValue;

    /**
     * Field order must match writeToParcel exactly, or later values are read into the wrong
     * fields.
     */
    protected CallLog(Parcel in) {
        this.extraId = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.phoneNumber = in.readString();
        this.callType = in.readInt();
        this.closestValue = in.readInt();
    }

    public boolean canEqual(Object o) {
        return o instanceof CallLog;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CallLog)) return false;
        CallLog other = (CallLog) o;
        if (!other.canEqual(this)) return false;
        // Every field, including extraId, takes part in equality.
        return getExtraId() == other.getExtraId()
                && Objects.equals(getTitle(), other.getTitle())
                && Objects.equals(getContent(), other.getContent())
                && Objects.equals(getPhoneNumber(), other.getPhoneNumber())
                && getCallType() == other.getCallType()
                && getClosestValue() == other.getClosestValue();
    }

    @Override
    public int hashCode() {
        // Uses multiplier 59 over the same fields as equals; extraId is folded to int by xoring
        // its upper and lower halves.
        int result = 1;
        long id = getExtraId();
        result = result * 59 + (int) (id ^ (id >>> 32));
        result = result * 59 + Objects.hashCode(getTitle());
        result = result * 59 + Objects.hashCode(getContent());
        result = result * 59 + Objects.hashCode(getPhoneNumber());
        result = result * 59 + getCallType();
        result = result * 59 + getClosestValue();
        return result;
    }

    @Override
    public int closestValue() {
        return closestValue;
    }

    /**
     * Returns the same value as getCallType.
     */
    public int getCallCode() {
        return callType;
    }

    /**
     * TextUtils.isEmpty is true for both null and empty content, and either case counts as
     * anonymous.
     */
    public boolean isAnonymous() {
        return TextUtils.isEmpty(content);
    }

    @Override
    public int getType() {
        return Recent.TYPE_CALL_LOG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.extraId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.callType);
        dest.writeInt(this.closestValue);
    }
}
