/*
 * Runs the Rx data sources against Robolectric's package manager, SugarORM tables and fake content
 * providers. Each asynchronous call hands its result to a consumer from into, which records the
 * value and the thread that delivered it. await polls that reference while idling the main looper,
 * so results posted there can arrive. The tests check three things. Importing apps twice adds no
 * rows. Recent apps come from launch marks and arrive on the main thread. A call row resolves to a
 * contact photo uri.
 */
package com.rendanex.base.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.IRecent;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;

/** The Rx sources load off the main thread and deliver on it. */
@RunWith(RobolectricTestRunner.class)
public class RxDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** One call (row 3) from Ann, whose cached lookup uri leads to contact 9. */
    public static class Calls extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER,
                    CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_LOOKUP_URI});
            cursor.addRow(new Object[]{ContactsContract.AUTHORITY.equals(uri.getAuthority()) ? 9L : 3L, "555", "1", "Ann",
                    "content://com.android.contacts/contacts/lookup/ann/9"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // that results posted to it get delivered. It returns null on timeout, which the
        // assertNotNull checks then report.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private static <T> Consumer<T> into(final AtomicReference<T> ref, final AtomicReference<Thread> thread) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) {
                // The thread is recorded before the value, so once await sees the value the thread
                // is already set.
                thread.set(Thread.currentThread());
                ref.set(t);
            }
        };
    }

    @Test
    public void importStoresLauncherAppsOnce() throws Exception {
        ComponentName main = new ComponentName("com.mail", "com.mail.Main");
        // Registers com.mail's Main activity with a MAIN/LAUNCHER filter so the package manager
        // lists it as a launcher app.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);

        RxActionDataSource source = new RxActionDataSource(new AndroidActionStore(context));
        AtomicReference<Object> done = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The completion value itself is not inspected; its non-null arrival only marks that the
        // import finished.
        source.importApps(into(done, thread));
        assertNotNull(await(done));
        assertTrue(AppElement.isExist("com.mail"));
        // This count is taken after the first import and compared after the second, so a repeated
        // import must add no rows.
        long count = SugarRecord.count(AppElement.class);

        // Cleared so that the second await waits for the new result instead of returning the old
        // one.
        done.set(null);
        source.importApps(into(done, thread));
        assertNotNull(await(done));
        assertEquals(count, SugarRecord.count(AppElement.class));
    }

    @Test
    public void recentAppsFollowLaunches() throws Exception {
        AppElement.builder().name("Mail").packageName("com.mail").iconUri("").build().save();
        AppElement.builder().name("Maps").packageName("com.maps").iconUri("").build().save();
        // Only Maps is marked recent and Mail never is, so the result should hold just Maps.
        AppElement.markRecent("com.maps", 10);

        AtomicReference<List<IRecent>> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The consumer also captures the delivering thread, which must be the main looper's
        // thread, as checked below.
        new RxRecentDataSource(new RecentProvider(context)).queryRecentsByRange(1, 10, into(result, thread));

        assertNotNull(await(result));
        assertEquals(1, result.get().size());
        assertEquals("Maps", result.get().get(0).getTitle());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void aCallShowsItsContactsPhoto() {
        // Grants READ_CONTACTS and CALL_PHONE on the application's shadow, so permission checks
        // made through it pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CALL_PHONE);
        // Both authorities are served by the same fake provider, so the call log and the contacts
        // lookup each get its single row.
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Calls.class, ContactsContract.AUTHORITY);

        // Called directly, not through Rx, so no await is needed. The test expects contact id 9
        // from the contacts query to build the photo uri, and the call's own _ID 3 to become the
        // extra id.
        List<IRecent> calls = new RecentProvider(context).queryRecentsByRange(2, 5);
        assertEquals("content://com.android.contacts/contacts/9/photo", calls.get(0).getContent());
        assertEquals(3, calls.get(0).getExtraId());
    }
}
