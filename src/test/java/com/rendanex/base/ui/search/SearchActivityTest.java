/*
 * Exercises SearchActivity's result list over stored apps and a fake contacts provider, along with
 * its permission rows, upgrade prompt, voice input and web search. setUp makes RxJava's io
 * scheduler run work inline, registers Contacts under the contacts authority, stores nine apps and
 * starts the activity, so queries have finished once the main looper is idled. tearDown resets the
 * RxJava hooks so later tests get the real scheduler. Rows are read from the presenter's result
 * list and clicked by position, and started() skips launched intents until it reaches one with the
 * wanted action.
 */
package com.rendanex.base.ui.search;

import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.IRecent;
import com.rendanex.edgegesture.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The device's contacts: one, "Bob App" (id 7), found by any part of its name. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // The query text is the URI's last segment. Any substring of "bob app", ignoring case,
            // matches, so "App" and "Bob" both return the contact and "Zed" returns nothing.
            if ("bob app".contains(uri.getLastPathSegment().toLowerCase())) cursor.addRow(new Object[]{7L, "Bob App", 1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private SearchActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Nine apps; only App0 has been opened, so it alone is recent.
        for (int i = 0; i < 9; i++) {
            // A count of 1 marks App0 as opened, and lastOpenAt gives each app a distinct value.
            AppElement.builder().name("App" + i).packageName("com.app" + i).count(i == 0 ? 1 : 0).lastOpenAt(i).build().save();
        }
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private List<IRecent> rows() {
        return activity.getPresenter().getResults();
    }

    /**
     * Calls onItemClick with a null view and parent, giving only the position.
     */
    private void clickRow(int position) {
        activity.onItemClick(null, position, null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Consumes started intents until one has the given action; it throws NullPointerException if
     * none is left.
     */
    private Intent started(String action) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!action.equals(intent.getAction())) intent = shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    @Test
    public void recentAppsThenResultsOverAppsAndContactsWithPermissionRowAndUpgradePrompt() {
        // Keyboard is the default input: no recognizer, the field has focus.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.findViewById(R.id.edt_search).hasFocus());
        // Before any typing, only the one recent app is listed.
        assertEquals(1, rows().size());
        assertEquals("App0", rows().get(0).getTitle());

        type("App");
        // Contacts not readable yet: the permission row leads; the web-search row ends the list.
        assertEquals(11, rows().size());
        assertEquals(5, rows().get(0).getType());
        assertEquals(10, rows().get(10).getType());
        clickRow(0);
        // Clicking the permission row requests contacts with request code 6, which is the code
        // passed back below.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS);
        activity.onRequestPermissionsResult(6, new String[]{READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // After the grant, row 0 has type 1 instead of 5, and the contact Bob App follows the nine
        // apps at row 9.
        assertEquals(1, rows().get(0).getType());
        assertEquals("Bob App", rows().get(9).getTitle());

        // Unpaid: rows past the free ones show the upgrade prompt.
        clickRow(9);
        assertEquals(activity.getString(R.string.control_msg_upgraded),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type("Bob");
        // Typing "Bob" leaves the contact first. Clicking it views the contacts URI with id 7 and
        // finishes the search.
        clickRow(0);
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), started(Intent.ACTION_VIEW).getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearedTextShowsRecentsAndVoiceFillsTheSearchForTheWebRow() {
        type("App");
        type("");
        // Only the recent apps, not every app (issue 8, slip 3).
        assertEquals(1, rows().size());
        assertEquals("App0", rows().get(0).getTitle());

        // The voice button starts speech recognition for a result, and the first phrase heard,
        // Zed, fills the search field.
        activity.findViewById(R.id.img_btn_voice).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Zed", "Zen")));
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK, heard);
        ShadowLooper.idleMainLooper();
        assertEquals("Zed", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());

        // Nothing matches: the permission row, then the web-search row.
        assertEquals(2, rows().size());
        // Row 1 is the web-search row. It passes the field's text as SearchManager.QUERY and
        // finishes the activity.
        clickRow(1);
        assertEquals("Zed", started(Intent.ACTION_WEB_SEARCH).getStringExtra(SearchManager.QUERY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyADeniedCallLogThatCannotBeAskedAgainSendsToSettings() {
        // For request code 5 with the call log denied, no dialog appears while a rationale could
        // still be shown. Once it could not, the explaining dialog appears.
        int[] denied = {PackageManager.PERMISSION_DENIED};
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CALL_LOG, true);
        activity.onRequestPermissionsResult(5, new String[]{READ_CALL_LOG}, denied);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CALL_LOG, false);
        activity.onRequestPermissionsResult(5, new String[]{READ_CALL_LOG}, denied);
        assertEquals(activity.getString(R.string.dashboard_msg_explain_call_log),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
