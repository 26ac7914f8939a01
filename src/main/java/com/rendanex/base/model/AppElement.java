/*
 * Persists launchable apps as Sugar ORM rows and presents each one as a recent item that can be
 * passed between components in a Parcel. Static helpers query the app_element table by package
 * name, by text match, or by last_open_at order, and markRecent bumps the access count and
 * timestamp of a row that already exists. The closestValue field is kept out of the table, but it
 * is still written to the parcel and used in equals and hashCode.
 */
package com.rendanex.base.model;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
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
public class AppElement extends SugarRecord implements IRecent, Parcelable {
    public static final Parcelable.Creator<AppElement> CREATOR = new Parcelable.Creator<AppElement>() {
        @Override
        public AppElement createFromParcel(Parcel in) {
            return new AppElement(in);
        }

        @Override
        public AppElement[] newArray(int size) {
            return new AppElement[size];
        }
    };
    @Column(name = "name")
    private String name;
    @Column(name = "package_name")
    private String packageName;
    @Column(name = "icon_uri")
    private String iconUri;
    /**
     * Stored as a double; markRecent adds 1 per open, and getRecentApp treats any value above 0 as
     * opened at least once.
     */
    @Column(name = "access_count")
    private double count;
    @Column(name = "last_open_at")
    private long lastOpenAt;
    /**
     * Not mapped to a column, so its value is lost whenever a row is reloaded from the database.
     */
    @Ignore
    private int closestValue;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later value; an id written as 0 for an unsaved record comes back as 0, not
     * null.
     */
    protected AppElement(Parcel in) {
        setId(in.readLong());
        name = in.readString();
        packageName = in.readString();
        iconUri = in.readString();
        count = in.readDouble();
        lastOpenAt = in.readLong();
        closestValue = in.readInt();
    }

    /**
     * Does nothing when no row has that package name; only the first match returned by findApp is
     * deleted.
     */
    public static void deleteByPackageName(String packageName) {
        AppElement recent = AppElement.findApp(packageName);
        if (recent != null) recent.delete();
    }

    public static List<AppElement> filterApp(String s) {
        // sqlEscapeString doubles embedded single quotes and wraps the whole pattern in quotes, so
        // input ab becomes the literal '%ab%', matched as a substring of both name and
        // package_name.
        s = DatabaseUtils.sqlEscapeString("%" + s + "%");
        List<AppElement> appElements = AppElement.find(AppElement.class, "name LIKE " + s + " OR " + "package_name LIKE" + " " + s);
        if (appElements == null)
            appElements = new ArrayList<>();
        return appElements;
    }

    public static AppElement findApp(String packageName) {
        // A null package name is looked up as the empty string; when several rows share a package
        // name, the first one returned is used.
        packageName = packageName == null ? "" : packageName;
        List<AppElement> appElements = AppElement.find(AppElement.class, "package_name = ?",
                packageName);
        return appElements.isEmpty() ? null : appElements.get(0);
    }

    public static List<AppElement> getApp(int numRecent) {
        List<AppElement> appElements;
        // A non-positive count fetches up to 1000 rows, newest open first, after skipping the
        // first 10; a positive count returns that many of the newest rows.
        if (numRecent <= 0)
            appElements = AppElement.findWithQuery(AppElement.class, "SELECT * FROM app_element" +
                    " ORDER BY " + "last_open_at DESC" + " limit " + 1000 + " OFFSET " + 10);
        else
            appElements = AppElement.find(AppElement.class, null, null, null, "last_open_at DESC", String.valueOf(numRecent));
        if (appElements == null)
            appElements = new ArrayList<>();
        return appElements;
    }

    public static List<String> getLockList() {
        List<AppElement> locked = AppElement.find(AppElement.class, "is_block = 1");
        List<String> result = new ArrayList<>();
        for (AppElement app : locked)
            result.add(app.getPackageName());
        return result;
    }

    public static String getPackageName(long id) {
        AppElement recent = AppElement.findById(AppElement.class, id);
        return recent == null ? null : recent.getPackageName();
    }

    public static List<AppElement> getRecentApp(int numRecent) {
        List<AppElement> appElements;
        // Same split as getApp, but limited to rows with an access count above 0; for example,
        // numRecent 5 returns the five most recently opened apps that markRecent has touched.
        if (numRecent <= 0)
            appElements = AppElement.findWithQuery(AppElement.class, "SELECT * FROM app_element" + " WHERE " + "access_count" + " >" + " " + "0" +
                    " ORDER BY " + "last_open_at DESC" + " limit " + 1000 + " OFFSET " + 10);
        else
            appElements = AppElement.find(AppElement.class, "access_count > ?", new String[]{"0"}, null, "last_open_at DESC", String.valueOf(numRecent));
        if (appElements == null)
            appElements = new ArrayList<>();
        return appElements;
    }

    public static boolean isExist(String packageName) {
        // Counts matching rows instead of loading them.
        return AppElement.count(AppElement.class, "package_name = ?", new String[]{packageName}) > 0;
    }

    public static List<AppElement> listApps() {
        return listAll(AppElement.class);
    }

    public static void markRecent(String packageName, long timeStamp) {
        // Only updates an existing row; an unknown package name is ignored, not inserted.
        AppElement recent = AppElement.findApp(packageName);
        if (recent != null) {
            recent.setCount(recent.getCount() + 1);
            recent.setLastOpenAt(timeStamp);
            recent.save();

        }
    }

    /**
     * Keeps equals symmetric when a subclass overrides canEqual to refuse comparison with its
     * parent.
     */
    public boolean canEqual(Object o) {
        return o instanceof AppElement;
    }

    @Override
    public boolean equals(Object o) {
        // Only data fields are compared and the database id is left out, so two rows with
        // identical fields are equal.
        if (o == this) return true;
        if (!(o instanceof AppElement)) return false;
        AppElement other = (AppElement) o;
        if (!other.canEqual(this)) return false;
        return Objects.equals(getName(), other.getName())
                && Objects.equals(getPackageName(), other.getPackageName())
                && Objects.equals(getIconUri(), other.getIconUri())
                && Double.compare(getCount(), other.getCount()) == 0
                && getLastOpenAt() == other.getLastOpenAt()
                && getClosestValue() == other.getClosestValue();
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals using multiplier 59; the double and the long are folded
        // to int by xoring their upper and lower 32 bits.
        int result = 1;
        result = result * 59 + Objects.hashCode(getName());
        result = result * 59 + Objects.hashCode(getPackageName());
        result = result * 59 + Objects.hashCode(getIconUri());
        long countBits = Double.doubleToLongBits(getCount());
        result = result * 59 + (int) (countBits ^ (countBits >>> 32));
        long openAt = getLastOpenAt();
        result = result * 59 + (int) (openAt ^ (openAt >>> 32));
        result = result * 59 + getClosestValue();
        return result;
    }

    @Override
    public int closestValue() {
        return closestValue;
    }

    @Override
    public String getContent() {
        // The icon URI serves as the content of this recent item.
        return iconUri;
    }

    @Override
    public int getType() {
        return Recent.TYPE_APP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 in place of a null id so the reader always finds a long in this slot.
        dest.writeLong(getId() == null ? 0 : getId());
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(iconUri);
        dest.writeDouble(count);
        dest.writeLong(lastOpenAt);
        dest.writeInt(closestValue);
    }

    @Override
    public long getExtraId() {
        return getId() == null ? 0 : getId();
    }

    @Override
    public String getTitle() {
        return name;
    }
}
