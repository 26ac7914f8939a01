/*
 * Exercises the model classes' static queries against the SugarORM database. Each test expects to
 * start with empty tables. The tests cover default seeding for settings and gestures, and rows
 * that are reused when the same key is saved again. They also cover recency ordering for apps and
 * clips, search by name or package, and deletion by package or position.
 */
package com.rendanex.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rows saved through SugarORM (BaseApp is the SugarApp) and read back by the models' rules. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Saves an app with an empty icon uri and returns it so tests can use its generated id.
     */
    private static AppElement app(String name, String pkg) {
        AppElement app = AppElement.builder().name(name).packageName(pkg).iconUri("").build();
        app.save();
        return app;
    }

    @Test
    public void settingDefaultsAreStoredOnceAndSavesOverwriteTheOneRow() {
        // The first read is expected to create the default row: thick 40, right side, panel colour
        // 2.
        Setting setting = Setting.getSetting();
        assertEquals(40, setting.getThick());
        assertTrue(setting.isRight());
        assertFalse(setting.isLeft());
        assertEquals(2, setting.getPanelColor());

        Setting changed = Setting.builder().thick(10).color(1).isLeft(true).build();
        // Saving a new object built without an id is expected to overwrite the single settings
        // row, hence a count of 1.
        changed.save();

        assertEquals(1, SugarRecord.count(Setting.class));
        Setting read = Setting.getSetting();
        assertEquals(10, read.getThick());
        assertEquals(1, read.getColor());
        assertTrue(read.isLeft());
    }

    @Test
    public void gestureDefaultsSeedEachListOnceAndAnEventKeepsOneRow() {
        // The first reads seed five gesture rows and four finger rows; reading again must not seed
        // more, so the total stays at nine.
        List<ActionSetting> gestures = ActionSetting.getActionSettings();
        assertEquals(5, gestures.size());
        assertEquals(4, ActionSetting.getFingerActionSettings().size());
        assertEquals(5, ActionSetting.getActionSettings().size());
        assertEquals(9, SugarRecord.count(ActionSetting.class));

        AppElement app = app("Mail", "com.mail");
        ActionSetting up = ActionSetting.builder().touchEvent(ActionSetting.EVENT_SWIPE_UP)
                .actionCode(Action.ACTION_APP).appId(app.getId()).build();
        up.save();
        // Saving a setting for an event that already has a row updates that row, so the count
        // stays at nine.
        ActionSetting read = ActionSetting.findByEvent(ActionSetting.EVENT_SWIPE_UP);
        assertEquals(Action.ACTION_APP, read.getActionCode());
        assertEquals((long) app.getId(), read.getAppId());
        assertEquals(9, SugarRecord.count(ActionSetting.class));

        // Any other action drops the app.
        ActionSetting.builder().touchEvent(ActionSetting.EVENT_SWIPE_UP)
                .actionCode(Action.ACTION_HOME).appId(app.getId()).build().save();
        read = ActionSetting.findByEvent(ActionSetting.EVENT_SWIPE_UP);
        assertEquals(Action.ACTION_HOME, read.getActionCode());
        assertEquals(0, read.getAppId());
    }

    @Test
    public void openedAppsBecomeRecentNewestFirst() {
        app("Alpha", "com.alpha");
        app("Beta", "com.beta");
        app("Gamma", "com.gamma");
        assertTrue(AppElement.getRecentApp(5).isEmpty());

        // Alpha's later mark at 2000 replaces 1000 and raises its count to 2, and beta at 3000
        // still leads. The unknown package is expected to add nothing.
        AppElement.markRecent("com.alpha", 1000);
        AppElement.markRecent("com.beta", 3000);
        AppElement.markRecent("com.alpha", 2000);
        AppElement.markRecent("com.unknown", 4000);

        List<AppElement> recent = AppElement.getRecentApp(5);
        assertEquals(2, recent.size());
        assertEquals("com.beta", recent.get(0).getPackageName());
        assertEquals("com.alpha", recent.get(1).getPackageName());
        assertEquals(2.0, recent.get(1).getCount(), 0);
        // The argument caps the number of apps returned.
        assertEquals(1, AppElement.getRecentApp(1).size());
    }

    @Test
    public void appsAreFoundByNameOrPackageAndDeletedByPackage() {
        app("O'Mail", "com.mail");
        app("Maps", "com.google.maps");
        // The apostrophe in the query must not break the search. "ma" is expected to match both
        // apps, for example through com.mail and com.google.maps.
        assertEquals(1, AppElement.filterApp("O'M").size());
        assertEquals(2, AppElement.filterApp("ma").size());
        assertTrue(AppElement.isExist("com.mail"));

        AppElement.deleteByPackageName("com.mail");
        assertFalse(AppElement.isExist("com.mail"));
        assertNull(AppElement.findApp("com.mail"));
        assertEquals(1, AppElement.listApps().size());
    }

    @Test
    public void clipsAndOptionsReuseTheirRow() {
        Clip.builder().content("hello").lastAccess(1).build().save();
        // Saving the same content again is expected to reuse the row and keep the newer lastAccess
        // of 5.
        Clip.builder().content("hello").lastAccess(5).build().save();
        Clip.builder().content("world").lastAccess(0).build().save();
        assertEquals(2, SugarRecord.count(Clip.class));
        // The expected sizes show the argument is not a plain limit: 3 returns only hello, while 0
        // returns both clips.
        List<Clip> recent = Clip.getRecentClip(3);
        assertEquals(1, recent.size());
        assertEquals(5, recent.get(0).getLastAccess());
        assertEquals(2, Clip.getRecentClip(0).size());
        assertEquals(1, Clip.filterClip("wor").size());

        // Options are keyed by the int third argument: Ann at 2 replaces Mail's row, which leaves
        // two rows.
        new Option("1", false, 2, "Mail", "").save();
        new Option("7", true, 2, "Ann", "").save();
        new Option("3", false, 4, "Maps", "").save();
        List<Option> options = Option.listOptions();
        assertEquals(2, options.size());
        assertEquals("Ann", new Option().findOption(2).getName());
        // Deleting position 2 removes Ann's row, so findOption(2) is expected to return null.
        Option.deleteAtPosition(2);
        assertNull(new Option().findOption(2));
    }
}
