/*
 * Checks that a gesture row saves the action and the app picked through the ActionListDialog and
 * AppListDialog fragments into ActionSetting, and that a row's app icon opens the app list for
 * that row only. setUp saves one AppElement before the activity starts, so the app list holds it
 * at position 0. rows() waits for the list to fill on a background scheduler. pick() finds the
 * open dialog by its fragment tag, scrolls the item into view and clicks it, idling the looper
 * around each step.
 */
package com.rendanex.base.ui.home.action;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.home.HomeActivity;
import com.rendanex.edgegesture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActionFragmentTest {

    private HomeActivity activity;
    /**
     * This is the id returned by save() for the only stored app, and it is compared with getAppId
     * after a pick.
     */
    private long mapsId;

    @Before
    public void setUp() {
        AppPrefs.getInstance().setHasQuickGuide(true);
        mapsId = AppElement.builder().name("Maps").packageName("com.example.maps").build().save();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView rows() throws InterruptedException {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // the rows load on the io scheduler
        for (int i = 0; i < 300 && rows.getChildCount() < 5; i++) {
            Thread.sleep(10);
            idle();
        }
        return rows;
    }

    /** Clicks an item of the list shown by the open dialog. */
    private void pick(int listId, int position) {
        idle();
        // Any id other than recycler_view_action is treated as the app list.
        String tag = listId == R.id.recycler_view_action ? "ActionListDialog" : "AppListDialog";
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getDialog().findViewById(listId);
        // Scrolling first makes the RecyclerView bind the row, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void gestureRowSavesPickedActionThenPickedApp() throws Exception {
        activity = Robolectric.setupActivity(HomeActivity.class);
        rows().getChildAt(0).performClick();
        // Picking position 5 opens the app list next, and the action code saved for the row is 7.
        pick(R.id.recycler_view_action, 5); // "open app"
        pick(R.id.recycler_view_app, 0);

        // Row 0 is the swipe-up setting.
        ActionSetting up = ActionSetting.findByEvent(ActionSetting.EVENT_SWIPE_UP);
        assertEquals(7, up.getActionCode());
        assertEquals(mapsId, up.getAppId());
        TextView content = rows().getChildAt(0).findViewById(R.id.tv_setting_content);
        assertEquals(activity.getString(R.string.action_name_app), content.getText().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "update_event_setting".equals(i.getAction())));
    }

    @Test
    public void appIconSavesPickedAppOnItsOwnRow() throws Exception {
        // Row 1, swipe down, already holds action code 7 before the activity starts, so its row
        // shows the app icon that is clicked below.
        ActionSetting down = ActionSetting.getActionSettings().get(1);
        down.setActionCode(7);
        down.save();
        activity = Robolectric.setupActivity(HomeActivity.class);
        // a row clicked before, whose dialog is left without a pick
        rows().getChildAt(0).performClick();
        idle();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("ActionListDialog")).dismiss();

        rows().getChildAt(1).findViewById(R.id.img_app_icon).performClick();
        pick(R.id.recycler_view_app, 0);

        assertEquals(mapsId, ActionSetting.findByEvent(ActionSetting.EVENT_SWIPE_DOWN).getAppId());
        // The swipe-up row opened earlier keeps app id 0, which shows that the pick went only to
        // the row whose icon was clicked.
        assertEquals(0, ActionSetting.findByEvent(ActionSetting.EVENT_SWIPE_UP).getAppId());
    }
}
