/*
 * Turns taps on the settings dashboard into calls on its view and on the volume and flash
 * controllers. Toggles forward the negated flag to an apply and usually a bind call; shortcut
 * slots are Option records kept in options, read by slot on tap and rewritten when a picker result
 * arrives through handleActivityResult, whose handlers all use the slot last stored in position.
 * Media keys share firstRun, and onLocationFound reverse-geocodes off the main thread before
 * handing the address back to the view.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.Option;
import com.rendanex.base.util.PermissionUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter behind the settings dashboard. Almost every method dereferences view, so attachView
 * must run before any of them.
 */
public class SettingPresenter implements SettingContract.Presenter {

    /**
     * The slot most recently chosen, set by onOptionClicked, onOptionLongClicked and
     * setLastOptionItem. The result handlers read it to decide which slot a new option is saved to
     * or deleted from.
     */
    private int position;
    /**
     * Latest location from onLocationFound, shared by the background lookup and its main-thread
     * callback.
     */
    private Location location;
    /**
     * Each Option carries its own slot number, so list order does not decide which slot a tap
     * hits.
     */
    private List<Option> options;
    private SettingContract.View view;
    /**
     * Starts false, so the first volume change made while silent shows the notice.
     */
    private boolean silentHandled;
    /**
     * One flag shared by onPreviousClicked, onPlayClicked and onNextClicked. Only the first call to
     * any of them can take the player branch. Every call clears the flag, whichever branch ran.
     */
    private boolean firstRun = true;
    /**
     * Both controllers are created once per presenter and handed to the view through the getters.
     */
    private VolumeController volumeController;
    private CameraFlashController flashController;

    /**
     * The Context only builds the two controllers and is not stored.
     */
    public SettingPresenter(Context context) {
        this.volumeController = new VolumeController(context);
        this.flashController = new CameraFlashController(context);
        // Loaded once here. After each save or delete the list is refilled in place, so the list
        // returned by getOptions stays the same instance.
        this.options = Option.listOptions();
    }

    @Override
    public void attachView(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {

    }

    @Override
    public VolumeController getVolumeController() {
        return volumeController;
    }

    /**
     * Only asks for permission; the address lookup starts when onLocationFound is called.
     */
    @Override
    public void onShareLocationClicked() {
        view.requestLocationPermission();
    }

    @Override
    public void onCalculatorClicked() {
        // Unlike the photo and settings shortcuts, no ads request is made here.
        view.openCalculator();
        view.closeSettingCenter();
    }

    @Override
    public void onPhotoClicked() {
        view.openCamera();
        view.requestActivityShowAds(30);
        view.closeSettingCenter();
    }

    @Override
    public void onSettingClicked() {
        view.openSetting();
        view.requestActivityShowAds(30);
        view.closeSettingCenter();
    }

    /**
     * 1008 passes the whole Intent because the contact handler needs its data URI; the other
     * dialog results unwrap the Bundle that BaseDialog.deliverResult stores under "arg_bundle",
     * and 1010 reads a plain string extra.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Unknown request codes are ignored. A null Intent becomes a null Bundle or path, and each
        // handler rejects that.
        switch (requestCode) {
            case 1008:
                handleContactResult(resultCode, data);
                break;
            case 1000:
                Bundle appBundle = data != null ? data.getBundleExtra("arg_bundle") : null;
                handleAppResult(resultCode, appBundle);
                break;
            case 1007:
                Bundle optionBundle = data != null ? data.getBundleExtra("arg_bundle") : null;
                handleOptionTypeResult(resultCode, optionBundle);
                break;
            case 1005:
                Bundle volumeBundle = data != null ? data.getBundleExtra("arg_bundle") : null;
                handleVolumeResult(resultCode, volumeBundle);
                break;
            case 1010:
                String wallpaperPath = data != null ? data.getStringExtra("arg_wallpaper_path") : null;
                handleWallpaperResult(resultCode, wallpaperPath);
                break;
        }
    }

    private void handleWallpaperResult(int resultCode, String wallpaperPath) {
        // A cancelled result or missing path leaves the saved background as it was; the path is
        // stored before the view is asked to refresh.
        if (resultCode == Activity.RESULT_OK && wallpaperPath != null) {
            AppPrefs.getInstance().setBackgroundPath(wallpaperPath);
            view.refreshBackground();
        }
    }

    /**
     * Results are dropped while the controller reports silent. A missing "arg_ring_volume" key
     * reads as 0.
     */
    private void handleVolumeResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && data != null && !volumeController.isSilent()) {
            int ringVolume = data.getInt("arg_ring_volume", 0);
            view.bindVolume(ringVolume);
        }
    }

    private void handleOptionTypeResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing key reads as 0, so it is routed like an explicit 0. Any value other than 0
            // or 1 deletes the option at the current position.
            final int optionType = data.getInt("arg_option_type", 0);
            if (optionType == 0) {
                view.requestContactPermission();
            } else if (optionType == 1) {
                view.showDialogChooseApp();
            } else {
                // Deleted from storage before the refill, so listOptions no longer contains it
                // when the list is rebuilt.
                Option.deleteAtPosition(position);
                // Clear and addAll keep the same list object that getOptions handed out.
                options.clear();
                options.addAll(Option.listOptions());
                view.deleteOptionItem(position);
            }
        }
    }

    private void handleAppResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing "arg_app_element" yields null and nothing is saved or bound.
            final AppElement selectedApp = data.getParcelable("arg_app_element");
            if (selectedApp != null) {
                // The app id is stored as text, the same field a contact id uses, and
                // isContactType tells the two apart.
                final Option option = Option.builder()
                        .externalId(String.valueOf(selectedApp.getId()))
                        .isContactType(false)
                        .position(position)
                        .name(selectedApp.getName())
                        .iconUri(selectedApp.getIconUri())
                        .build();
                // Saved before the refill so the new option appears in options; the view is handed
                // the built object rather than the reloaded copy.
                option.save();
                options.clear();
                options.addAll(Option.listOptions());
                view.bindOptionItem(option);
            }
        }
    }

    /**
     * The contact is read from the first row only, using the current position as its slot.
     */
    private void handleContactResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            final Uri contactUri = data.getData();
            final String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
            // The query runs on the calling thread through the view's Context; a null cursor skips
            // the whole save.
            final Cursor cursor = view.getViewContext().getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                // Both values come from the first row; _ID holds a number as text, which
                // Long.parseLong turns back into a row id for the photo URI.
                final String id = cursor.getString(idIndex);
                final String displayName = cursor.getString(nameIndex);
                // Closed once the two strings are copied out, before any storage work.
                cursor.close();
                // With id "42" this is Contacts.CONTENT_URI plus /42 plus the photo directory,
                // stored as the option's icon.
                Uri imageUri = Uri.withAppendedPath(
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)),
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                // Unlike the app path, the icon is the contact photo URI and the external id is
                // the contact's own id string.
                final Option option = Option.builder()
                        .externalId(id)
                        .isContactType(true)
                        .position(position)
                        .iconUri(imageUri.toString())
                        .name(displayName)
                        .build();
                option.save();
                options.clear();
                options.addAll(Option.listOptions());
                view.bindOptionItem(option);
            }
        }
    }

    @Override
    public List<Option> getOptions() {
        return options;
    }

    @Override
    public void onVolumeClicked() {
        view.showDlgAdjustVolume();
    }

    @Override
    public void onBrightnessPercentChanged(final int levelPercent) {
        view.applyBrightnessChanged(levelPercent);
    }

    @Override
    public void onPreviousClicked() {
        // Takes the player branch only on the first call and only while no music is playing.
        // Otherwise it skips to the previous track.
        if (firstRun && !volumeController.isMusicActive()) {
            view.openMediaPlayerApp(AppPrefs.getInstance().getLastMediaPlayer());
            view.requestActivityShowAds(30);
            view.closeSettingCenter();
        } else {
            volumeController.sendPreviousTrack();
        }
        firstRun = false;
    }

    @Override
    public void onOptionClicked(final int optionPosition) {
        // The position is kept even when no option sits at it, so a later pick is saved to this
        // slot.
        this.position = optionPosition;
        // The first option whose position matches wins, and the method returns after handling it.
        for (Option option : options) {
            if (option.getPosition() != optionPosition) {
                continue;
            }
            // Contact options need the read-contacts permission. Without it the view gets
            // requestContactPermission instead.
            if (option.isContactType()) {
                if (PermissionUtils.hasReadContactsPermission(view.getViewContext())) {
                    view.openContact(option.getExternalId());
                } else {
                    view.requestContactPermission();
                }
            } else {
                view.launchApplication(option.getExternalId());
            }
            // Ads and close run even when only the contact permission was requested; 70 is passed
            // here against 30 elsewhere.
            view.requestActivityShowAds(70);
            view.closeSettingCenter();
            return;
        }
        // Reached only when no option occupies the slot.
        view.showDialogContactOrApp();
    }

    @Override
    public int getLastOptionItem() {
        return position;
    }

    @Override
    public void onOptionLongClicked(int optionPosition) {
        // Unlike a tap, a long press always offers the contact-or-app choice, even over a filled
        // slot, and a type result other than 0 or 1 then deletes that slot.
        this.position = optionPosition;
        view.showDialogContactOrApp();
    }

    @Override
    public void onVolumePercentChanged(final int levelPercent) {
        // While silent, the view is notified only once until the state changes
        if (volumeController.isSilent()) {
            if (!silentHandled) {
                view.showMessageInSilentMode();
            }
            silentHandled = true;
            return;
        }
        // Leaving silent re-arms the one-time notice for the next silent period.
        silentHandled = false;
        volumeController.setVolumePercent(levelPercent);
        // Passes true when the music volume reads 0 or below after the new level is applied.
        view.bindVolumeStatus(volumeController.getMusicVolumePercent() <= 0);
    }

    /**
     * Geocoder lookups block, so this is only called from the io-scheduled callable in
     * onLocationFound.
     */
    private String reverseGeocode(Location location) {
        String address = "";
        try {
            // Without a view or context the result stays "".
            if (view != null && view.getViewContext() != null) {
                Geocoder geocoder = new Geocoder(view.getViewContext(), Locale.getDefault());
                // At most one result is requested, and only the first is read.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (!addresses.isEmpty()) {
                    Address addressModel = addresses.get(0);
                    StringBuilder sb = new StringBuilder("");
                    // When getMaxAddressLineIndex returns -1 the loop never runs and the result is
                    // "".
                    for (int i = 0; i <= addressModel.getMaxAddressLineIndex(); i++) {
                        sb.append(addressModel.getAddressLine(i)).append(", ");
                    }
                    // Drops the trailing ", ". For example, lines "A" and "B" build "A, B, " and
                    // return "A, B".
                    address = sb.length() < 2 ? sb.toString() : sb.substring(0, sb.length() - 2);
                }
            }
        } catch (Exception e) {
            // geocoding failures leave the address empty
        }
        return address;
    }

    @Override
    public void onLocationFound(final Location location) {
        if (location == null) {
            // A null location skips the lookup and the view gets null for both arguments.
            view.showCurrentAddress(null, null);
        } else {
            // Both the callable and the callback read this field, not the parameter. A newer
            // onLocationFound call replaces it before they run.
            this.location = location;
            // fromCallable runs reverseGeocode on an io thread and observeOn delivers the address
            // on the Android main thread, so showCurrentAddress is called on the UI thread.
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return reverseGeocode(SettingPresenter.this.location);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String address) {
                            view.showCurrentAddress(SettingPresenter.this.location, address);
                        }
                    });
        }

    }

    @Override
    public void onAirplaneClicked(boolean isEnabled) {
        // Each toggle receives a flag and passes its negation, so onWifiClicked(true) applies and
        // binds false; airplane mode has no bind call and also closes the center.
        view.applyAirplaneMode(!isEnabled);
        view.closeSettingCenter();
        view.requestActivityShowAds(30);
    }

    @Override
    public void onPlayClicked(boolean isEnabled) {
        // Same firstRun rule as onPreviousClicked, but this player branch requests no ads, and the
        // else branch also flips the play state shown.
        if (firstRun && !volumeController.isMusicActive()) {
            view.openMediaPlayerApp(AppPrefs.getInstance().getLastMediaPlayer());
            view.closeSettingCenter();
        } else {
            volumeController.sendPlayPause();
            view.bindPlayStatus(!isEnabled);
        }
        firstRun = false;
    }

    @Override
    public void onWifiClicked(boolean isEnabled) {
        view.applyWifiStatus(!isEnabled);
        view.bindWifiState(!isEnabled);
        view.requestActivityShowAds(30);
    }

    @Override
    public void onAutoBrightnessClicked(boolean isEnabled) {
        view.applyBrightnessAuto(!isEnabled);
        view.bindAutoBrightness(!isEnabled);
        view.requestActivityShowAds(30);
    }

    @Override
    public void onBluetoothClicked(boolean isEnabled) {
        view.applyBluetoothStatus(!isEnabled);
        view.bindBluetoothState(!isEnabled);
        view.requestActivityShowAds(30);
    }

    @Override
    public void onFlashClicked(boolean isEnabled) {
        // With a flash available only requestCameraPermission is sent. Without one, the screen
        // flash, state, ads and close calls run instead.
        if (flashController.isFlashAvailable()) {
            view.requestCameraPermission();
        } else {
            view.turnOnScreenFlash();
            view.bindFlashState(!isEnabled);
            view.requestActivityShowAds(30);
            view.closeSettingCenter();
        }
    }

    @Override
    public void onRotationClicked(boolean isEnabled) {
        view.applyRotation(!isEnabled);
        view.bindRotationState(!isEnabled);
        view.requestActivityShowAds(30);
    }

    @Override
    public void setLastOptionItem(int position) {
        // Sets the slot the next contact, app or delete result goes to, without opening any
        // dialog.
        this.position = position;
    }

    @Override
    public CameraFlashController getFlashController() {
        return flashController;
    }

    @Override
    public void onNextClicked() {
        // Mirrors onPreviousClicked, skipping forward instead of back.
        if (firstRun && !volumeController.isMusicActive()) {
            view.openMediaPlayerApp(AppPrefs.getInstance().getLastMediaPlayer());
            view.requestActivityShowAds(30);
            view.closeSettingCenter();
        } else {
            volumeController.sendNextTrack();
        }
        firstRun = false;
    }
}
