/*
 * Drives DashboardActivity under Robolectric through its write-settings prompt, the draggable
 * sheet and its slider, taps on recent rows, and search with voice input, checking the intents it
 * starts and the rows its recent presenter holds. setUp swaps RxJava's io and main-thread
 * schedulers for trampoline so loads run inline, and idle advances the main looper's clock so
 * posted work and animations finish before each assertion. open grants the write-settings app-op
 * before building the activity; without it the activity first shows a prompt dialog. drag, tap and
 * touch send synthetic events through the sheet's parent, as a real finger would arrive.
 * FakeProvider stands in for the contacts and call-log providers.
 */
package com.rendanex.base.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.Clip;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.model.Recent;
import com.rendanex.base.ui.clip.ClipManagerActivity;
import com.rendanex.base.ui.dashboard.setting.SettingCenterFragment;
import com.rendanex.base.ui.view.RangeSliderView;
import com.rendanex.edgegesture.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * The Robolectric application, used by the helpers to reach system services, shadows and the
     * package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Trampoline runs the work at once on the calling thread, so a load has finished when the
        // test reads the presenter's rows instead of racing the assertions.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Reset so the trampoline handlers do not carry over into other test classes in the same
        // JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * MODE_ALLOWED makes the activity open straight to the panel; MODE_ERRORED makes it show the
     * permission prompt, as asksForWriteSettingsBeforeOpeningThePanel shows.
     */
    private void writeSettings(boolean allowed) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every message and delayed callback due
     * in that span, so UI work posted with that delay or less completes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The 600 ms idle lets the first load of recents and any opening animation settle before the
     * test reads views or rows.
     */
    private DashboardActivity open() {
        writeSettings(true);
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle(600);
        return a;
    }

    /**
     * tap edits the returned list in place and then calls onRecentsLoaded to rebind the strip.
     */
    private static List<IRecent> rows(DashboardActivity a) {
        return a.getRecentPresenter().getRecents();
    }

    /** Drags the sheet from its top edge down by each fraction of its height in turn. */
    private static void drag(View sheet, boolean release, float... fractions) {
        // Dispatching to the parent runs its intercept logic first, as with a real touch, rather
        // than handing the events straight to the sheet.
        ViewGroup parent = (ViewGroup) sheet.getParent();
        // The down lands 5 px below the sheet's top edge so it falls inside the sheet; y keeps the
        // last position so the release happens where the drag ended.
        float x = sheet.getWidth() / 2f, y0 = sheet.getTop() + 5, y = y0;
        // Every event shares the same down time, as one gesture must, while t moves forward so
        // each event comes later than the one before.
        long down = SystemClock.uptimeMillis(), t = down;
        parent.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (float f : fractions) {
            // Each fraction is measured from the starting point, not from the last step: on a 1000
            // px sheet, fractions 0.2 then 0.35 move the finger to 200 and then 350 px below the
            // start.
            y = y0 + f * sheet.getHeight();
            parent.dispatchTouchEvent(MotionEvent.obtain(down, t += 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Without release the finger stays down, so the test can read the slider and rows in the
        // middle of a drag.
        if (release) {
            // A last move at the same point 300 ms later holds the finger still before it lifts.
            parent.dispatchTouchEvent(MotionEvent.obtain(down, t += 300, MotionEvent.ACTION_MOVE, x, y, 0));
            parent.dispatchTouchEvent(MotionEvent.obtain(down, t + 300, MotionEvent.ACTION_UP, x, y, 0));
            // Idles two seconds in 100 ms steps so any settling animation started by the release
            // runs to its end.
            for (int i = 0; i < 20; i++) idle(100);
        }
    }

    @Test
    public void asksForWriteSettingsBeforeOpeningThePanel() {
        // With the app-op refused, creating the activity shows an alert dialog before any panel.
        writeSettings(false);
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button starts the system write-settings screen for this package for a
        // result, and the activity stays open while it waits.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
        assertFalse(a.isFinishing());
        // Granted on the system screen: the panel opens under the strip.
        writeSettings(true);
        // receiveResult matches the intent to the request code it was started with and calls
        // onActivityResult; with the op now allowed, SettingCenterFragment goes into R.id.frm.
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        idle(600);
        assertTrue(a.getFragmentManager().findFragmentById(R.id.frm) instanceof SettingCenterFragment);

        writeSettings(false);
        DashboardActivity b = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A second, refused activity: the negative button finishes it instead of opening settings.
        idle(10);
        assertTrue(b.isFinishing());
    }

    @Test
    public void draggingTheSheetMovesTheSliderAndReloadsTheStrip() {
        // One saved app, so the apps slot of the strip has a row to show.
        AppElement.builder().name("Maps").packageName("com.maps").count(1).lastOpenAt(1).build().save();
        DashboardActivity a = open();
        View sheet = a.findViewById(R.id.container_sheet);
        RangeSliderView slider = a.findViewById(R.id.slider_view);
        // Calls first, shown as a permission row while the call log is not allowed.
        assertEquals(5, rows(a).get(0).getType());
        assertEquals("2", rows(a).get(0).getContent());

        // A small drag that is not released already moves the slider's nearest index to 1 and
        // reloads the strip with the app row.
        drag(sheet, false, 0.12f);
        assertEquals(1, slider.findNearestIndex());
        assertEquals("com.maps", ((AppElement) rows(a).get(0)).getPackageName());
        // Dragged further and released at 35% of the height; the first row now carries "7", the
        // same number getRecentType reports once the sheet has settled.
        drag(sheet, true, 0.2f, 0.35f);
        assertEquals("7", rows(a).get(0).getContent());
        // Released part way: the sheet settles open on the gallery slot.
        assertFalse(a.isFinishing());
        assertEquals(2, slider.getCurrentIndex());
        assertEquals(7, a.getRecentType());

        // A release past 85% of the height finishes the activity instead of settling on a slot.
        drag(sheet, true, 0.3f, 0.6f, 0.85f);
        assertTrue(a.isFinishing());
    }

    /**
     * Replaces the strip with a single row, rebinds it through onRecentsLoaded and touches the
     * row, or the child with viewId inside it; viewId 0 means the whole row.
     */
    private void tap(DashboardActivity a, IRecent row, int viewId) {
        rows(a).clear();
        rows(a).add(row);
        a.onRecentsLoaded();
        idle(100);
        RecyclerView list = a.findViewById(R.id.recycler_view_recent);
        // findViewHolderForAdapterPosition returns null until the list has laid out, which is why
        // tap idles first.
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        touch(viewId == 0 ? item : item.findViewById(viewId));
    }

    /** A finger tap on the view, through the sheet's parent as the screen delivers it. */
    private static void touch(View view) {
        // The events go to the sheet's parent, so the tap position is computed in that parent's
        // coordinates.
        View root = view.getRootView().findViewById(R.id.container_sheet);
        root = (View) root.getParent();
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        // Window positions are subtracted to get the view's centre in the parent: an 80 by 60 view
        // at window (40, 300) in a parent at (0, 100) is touched at (80, 230).
        float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart read as a tap, not a long press or a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private Intent next(DashboardActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tappingRecentRowsOpensWhatTheyHold() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Registers com.maps.Main as the launcher activity of com.maps so a launch intent for that
        // package resolves.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.maps";
        info.activityInfo.name = "com.maps.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
        DashboardActivity a = open();

        tap(a, AppElement.builder().name("Maps").packageName("com.maps").build(), 0);
        assertEquals("com.maps", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // A call-log row opens the dialer on its number with ACTION_DIAL.
        tap(a, com.rendanex.base.model.CallLog.builder().phoneNumber("5550100").title("Ann").build(), 0);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        Clip clip = Clip.builder().content("hello").build();
        // The clip row opens ClipManagerActivity with the Clip parcelled under "arg_clip".
        tap(a, clip, 0);
        Intent clipIntent = next(a);
        assertEquals(ClipManagerActivity.class.getName(), clipIntent.getComponent().getClassName());
        assertEquals("hello", ((Clip) clipIntent.getParcelableExtra("arg_clip")).getContent());
        // A photo opens the image and a contact its card.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A real MediaStore row, so the photo row's extraId is an id the resolver knows; tapping
        // it starts an intent carrying that image's own content URI.
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        tap(a, Recent.builder().type(7).extraId(ContentUris.parseId(image)).build(), 0);
        assertEquals(image.toString(), next(a).getDataString());
        // A contact row appends its extraId to the contacts URI, here giving the card for contact
        // 42.
        tap(a, Recent.builder().type(8).extraId(42).build(), 0);
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42").toString(), next(a).getDataString());

        // Permission rows request a permission when tapped, each with its own request code
        // depending on the row's content.
        tap(a, Recent.builder().type(5).content("2").build(), 0);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        tap(a, Recent.builder().type(5).content("7").build(), 0);
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);

        // The copy icon inside the clip row, rather than the row itself, puts the clip's text on
        // the clipboard.
        tap(a, clip, R.id.img_copy_clip);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Answers every query with one row: contact "Alan", or an unnamed call from 5550100. */
    public static class FakeProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow the caller's projection, so one provider can answer both the
            // contacts and the call-log queries; the projection must not be null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _id, type and has_phone_number get "1", number gets 5550100, display_name gets
                // Alan, and every other column is null.
                row[i] = Arrays.asList("_id", "type", "has_phone_number").contains(projection[i]) ? "1"
                        : projection[i].equals("number") ? "5550100" : projection[i].equals("display_name") ? "Alan" : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the write methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The strip's row types in order, for comparing against an expected list.
     */
    private static List<Integer> types(DashboardActivity a) {
        List<Integer> types = new ArrayList<>();
        for (IRecent row : rows(a)) types.add(row.getType());
        return types;
    }

    @Test
    public void searchModeSearchesEverythingAndTakesVoiceInput() {
        // With the read permissions granted and FakeProvider behind both authorities, the contact
        // and call-log searches each return FakeProvider's single row.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
        Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakeProvider.class, CallLog.AUTHORITY);
        // The saved app, the saved clip and the fake contact Alan all contain "al".
        AppElement.builder().name("Alpha").packageName("com.alpha").build().save();
        Clip.builder().content("alpha note").lastAccess(1).build().save();
        DashboardActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler_view_recent);
        // The trailing item follows every row, so its adapter position equals the row count.
        EditText field = a.findViewById(R.id.edt_search);

        // The trailing "more" row of the strip enters search mode.
        touch(list.findViewHolderForAdapterPosition(rows(a).size()).itemView);
        assertEquals(View.VISIBLE, field.getVisibility());
        // The search runs within setText, since the assertions follow with no idle.
        field.setText("al");
        List<Integer> types = types(a);
        assertTrue(types.toString(), types.containsAll(Arrays.asList(1, 2, 3, 8)));
        assertEquals(10, (int) types.get(types.size() - 1));

        // The voice button starts speech recognition for a result; the first recognised string
        // fills the search field.
        a.findViewById(R.id.img_btn_voice).performClick();
        idle(10);
        Intent voice = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("alan"));
        // EXTRA_RESULTS holds the recogniser's candidates; "alan" no longer matches the Alpha app
        // or the alpha note, so the search leaves three rows.
        shadowOf(a).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("alan", field.getText().toString());
        assertEquals(Arrays.asList(2, 8, 10), types(a));
    }
}
