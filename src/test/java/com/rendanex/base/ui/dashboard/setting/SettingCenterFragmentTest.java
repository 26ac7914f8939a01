/*
 * Exercises SettingCenterFragment, the control panel that DashboardActivity puts in R.id.frm once
 * write-settings is allowed: radio, rotation and brightness toggles, brightness and volume
 * sliders, launch buttons, media keys, shortcut slots, location sharing, and input-method buttons.
 * setUp re-enables ButterKnife's click debouncer, trampolines RxJava, grants the app-op and builds
 * a fresh activity for every test, then idles before it looks up the fragment. click and touch
 * both idle afterwards, so state and started intents can be read right away. Dialogs are
 * DialogFragments found by tag, and their views are reached through getDialog.
 */
package com.rendanex.base.ui.dashboard.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.internal.DebouncingOnClickListener;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.cal.CalculatorActivity;
import com.rendanex.base.ui.dashboard.DashboardActivity;
import com.rendanex.base.ui.dashboard.DashboardActivityTest;
import com.rendanex.base.ui.dashboard.FlashLightActivity;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.edgegesture.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingCenterFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt for every test in setUp, so no test sees another's panel state.
     */
    private DashboardActivity activity;
    private SettingCenterFragment fragment;

    @Before
    public void setUp() {
        // A click left debounced by an earlier test (its re-enable never ran) would block every click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Write-settings allowed, so the activity opens straight to the panel without the prompt
        // dialog.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        // Looked up only after the idle, by which time the fragment sits in R.id.frm.
        fragment = (SettingCenterFragment) activity.getFragmentManager().findFragmentById(R.id.frm);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns -1 when the setting has never been written.
     */
    private int system(String name) {
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    /** Touches a slider at the given fraction of its height, counted from the bottom. */
    private static void touch(View slider, float fraction) {
        // y counts down from the top, so fraction 0.75 on a 400 px slider touches at y = 100.
        float x = slider.getWidth() / 2f, y = slider.getHeight() * (1 - fraction);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Registers pkg + ".Main" for the intent so an implicit start resolves; for example, com.cam
     * gives com.cam.Main.
     */
    private void resolve(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * The DialogFragment with that tag must already be showing, or getDialog has no views to
     * search.
     */
    private View inDialog(String tag, int id) {
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    @Test
    public void togglesSwitchRadiosRotationAndBrightness() {
        // Lets the fragment switch on the Bluetooth adapter.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is compared with its starting state, since the test does not set it, and the
        // button's selected state must follow the new state.
        boolean wifiOn = wifi.isWifiEnabled();
        click(R.id.img_btn_wifi);
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(!wifiOn, view(R.id.img_btn_wifi).isSelected());
        click(R.id.img_btn_bluetooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        click(R.id.img_btn_rotation);
        assertEquals(1, system(Settings.System.ACCELEROMETER_ROTATION));
        click(R.id.img_btn_brightness);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // 75% of the slider becomes 75 * 255 / 100 = 191 in SCREEN_BRIGHTNESS.
        touch(view(R.id.seek_brightness), 0.75f);
        assertEquals(75 * 255 / 100, system(Settings.System.SCREEN_BRIGHTNESS));
        // Airplane mode can only be switched on the system screen: it opens and the panel closes.
        click(R.id.img_btn_fly_mode);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, next().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreensAndSendMediaKeys() {
        // No camera flash here: the torch button opens the screen light.
        click(R.id.img_btn_flash);
        // The flash button is also left selected while the screen light is open.
        assertEquals(FlashLightActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(view(R.id.img_btn_flash).isSelected());
        // checkActivities(true) makes a start throw when no activity matches, so the calculator
        // start shows that CalculatorActivity is declared; the check is turned off again straight
        // after.
        shadowOf(app).checkActivities(true);
        click(R.id.img_btn_cal);
        shadowOf(app).checkActivities(false);
        assertEquals(CalculatorActivity.class.getName(), next().getComponent().getClassName());
        // A fake camera app, so the photo button's capture intent resolves to com.cam.Main.
        resolve(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.cam");
        click(R.id.img_btn_photo);
        assertEquals("com.cam.Main", next().getComponent().getClassName());
        click(R.id.img_btn_setting);
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());

        // The first media key with nothing playing looks for a player; then the keys go out.
        click(R.id.img_btn_previous);
        assertEquals(app.getString(R.string.control_msg_player_not_found), ShadowToast.getTextOfLatestToast());
        // Once the player search is done, each key goes out: three presses after the first give
        // exactly three dispatched events, in order.
        click(R.id.img_btn_previous);
        click(R.id.img_btn_play);
        click(R.id.img_btn_next);
        List<KeyEvent> keys = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(3, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(1).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(2).getKeyCode());
        assertTrue(view(R.id.img_btn_play).isSelected());
    }

    @Test
    public void volumeSliderAndVolumeDialogSetStreams() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Expected levels come from the ring stream's maximum: with a maximum of 7, 50% gives 7 *
        // 50 / 100 = 3.
        int ringMax = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        touch(view(R.id.seek_volume), 0.5f);
        assertEquals(ringMax * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_RING));

        click(R.id.img_btn_volume);
        // The dialog's ringtone slider touched at its top sets the ring stream to its maximum.
        touch(inDialog("VolumeDialog", R.id.sk_ringtone), 1f);
        assertEquals(ringMax, audio.getStreamVolume(AudioManager.STREAM_RING));
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("VolumeDialog")).dismiss();
        // Dismissing and idling lets the dialog's result reach the fragment before its slider is
        // read.
        idle();
        // The dialog's result brings the new level back to the panel's slider.
        assertEquals(100, ((BoxedVertical) view(R.id.seek_volume)).getValue());
    }

    @Test
    public void sliderMutingPlayingMusicMarksTheVolumeButton() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With music active, the panel slider drives STREAM_MUSIC, as read below; ring starts at
        // its maximum so the drag to 0 is a real change.
        shadowOf(audio).setIsMusicActive(true);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        touch(view(R.id.seek_volume), 0f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(view(R.id.img_btn_volume).isSelected());
    }

    @Test
    public void torchUsesTheFirstCameraWithAFlash() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 has no flash info; camera 1 reports FLASH_INFO_AVAILABLE, so the controller
        // must pass over 0 and turn on the torch of 1.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("1", back);
        // Built straight on the application, without the panel; setTorch returns true once a torch
        // has been set.
        assertTrue(new CameraFlashController(app).setTorch(true));
        assertTrue(shadowOf(cameras).getTorchMode("1"));
    }

    @Test
    public void shortcutSlotsTakeAnAppOrAContactOpenItAndDelete() {
        // A saved app with a launcher activity, so the app list dialog has a first row and the
        // slot can launch it.
        AppElement.builder().name("Maps").packageName("com.maps").build().save();
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.maps"), "com.maps");

        // A long press on a slot opens the type chooser; choosing app opens the app list, and
        // clicking its first row fills the slot.
        view(R.id.img_option_1).performLongClick();
        idle();
        inDialog("OptionTypeDialog", R.id.tv_type_app).performClick();
        idle();
        RecyclerView apps = (RecyclerView) inDialog("AppListDialog", R.id.recycler_view_app);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // A click on a filled slot launches what it holds.
        click(R.id.img_option_1);
        assertEquals("com.maps", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // FakeProvider answers the slot's contact lookups.
        Robolectric.setupContentProvider(DashboardActivityTest.FakeProvider.class, ContactsContract.AUTHORITY);
        view(R.id.img_option_2).performLongClick();
        idle();
        inDialog("OptionTypeDialog", R.id.tv_type_contact).performClick();
        idle();
        // Choosing contact starts a picker for a result; the test hands back contact 1's URI with
        // RESULT_OK (-1), as the picker would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        click(R.id.img_option_2);
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1").toString(), next().getDataString());

        // Delete clears the first slot.
        view(R.id.img_option_1).performLongClick();
        idle();
        inDialog("OptionTypeDialog", R.id.tv_type_delete).performClick();
        idle();
        // The emptied slot asks again what to hold.
        click(R.id.img_option_1);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("OptionTypeDialog"));
    }

    @Test
    public void shareLocationAsksPermissionThenSharesTheAddressOfAFix() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location on with GPS enabled, so the fragment has a provider to take a fix from.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(R.id.img_btn_share_loc);
        // The fragment asks for the permission; the user grants it.
        assertEquals(9, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grant result 0 is PERMISSION_GRANTED; the permission is granted first so the fragment's
        // own check also passes.
        fragment.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.5);
        fix.setLongitude(20.25);
        // The fix is shown in the dialog as "lat, lng", here "10.5, 20.25".
        shadowOf(locations).simulateLocation(fix);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("10.5, 20.25"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The share is wrapped in a chooser, with the ACTION_SEND intent under EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("10.5, 20.25"));
    }

    @Test
    public void voiceAndKeyboardButtonsStartInputAndLongPressSetsTheDefault() {
        // A click starts input; a long press stores in AppPrefs which input is the default, true
        // for voice and false for keyboard.
        click(R.id.img_btn_voice);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        click(R.id.img_btn_keyboard);
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        view(R.id.img_btn_voice).performLongClick();
        assertTrue(AppPrefs.getInstance().isDefaultInputMethod());
        assertEquals(app.getString(R.string.control_msg_voice_input_default), ShadowToast.getTextOfLatestToast());
        view(R.id.img_btn_keyboard).performLongClick();
        assertFalse(AppPrefs.getInstance().isDefaultInputMethod());
    }
}
