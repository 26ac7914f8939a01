package com.rendanex.base.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.IRecent;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;

/** The Rx sources load off the main thread and deliver on it. */
@RunWith(RobolectricTestRunner.class)
public class RxDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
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
                thread.set(Thread.currentThread());
                ref.set(t);
            }
        };
    }

    @Test
    public void importStoresLauncherAppsOnce() throws Exception {
        ComponentName main = new ComponentName("com.mail", "com.mail.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);

        RxActionDataSource source = new RxActionDataSource(new AndroidActionStore(context));
        AtomicReference<Object> done = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        source.importApps(into(done, thread));
        assertNotNull(await(done));
        assertTrue(AppElement.isExit("com.mail"));
        long count = SugarRecord.count(AppElement.class);

        done.set(null);
        source.importApps(into(done, thread));
        assertNotNull(await(done));
        assertEquals(count, SugarRecord.count(AppElement.class));
    }

    @Test
    public void recentAppsFollowLaunches() throws Exception {
        AppElement.builder().name("Mail").packageName("com.mail").iconUri("").build().save();
        AppElement.builder().name("Maps").packageName("com.maps").iconUri("").build().save();
        AppElement.maskRecent("com.maps", 10);

        AtomicReference<List<IRecent>> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        new RxRecentDataSource(new RecentProvider(context)).queryRecentsByRange(1, 10, into(result, thread));

        assertNotNull(await(result));
        assertEquals(1, result.get().size());
        assertEquals("Maps", result.get().get(0).getTitle());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
