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

/**
 * Presenter behind the settings dashboard. Almost every method dereferences view, so attachView
 * must run before any of them.
 */
public class SettingViewImpl implements SettingContract.SettingPresenter {

    /**
     * The slot most recently chosen, set by showVolumePercent, showOptionSelected and
     * highlightOption. The result handlers read it to decide which slot a new option is saved to
     * or deleted from.
     */
    private int position;
    private Location location;
    private List<Option> options;
    private SettingContract.SettingView view;
    private boolean silentHandled;
    /**
     * One flag shared by showComingSoon, setNfcEnabled and refreshOptions. Only the first call to
     * any of them can take the label branch. Every call clears the flag, whichever branch ran.
     */
    private boolean firstRun = true;
    private VolumeController volumeController;
    private CameraFlashController flashController;

    public SettingViewImpl(Context context) {
        this.volumeController = new VolumeController(context);
        this.flashController = new CameraFlashController(context);
        // Loaded once here. After each save or delete the list is refilled in place, so the list
        // returned by getOptions stays the same instance.
        this.options = Option.listOptions();
    }

    @Override
    public void attachView(SettingContract.SettingView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public VolumeController getVolumeController() {
        return volumeController;
    }

    @Override
    public void showKeyboardInput() {
        view.onPhotoClick();
    }

    @Override
    public void showVoiceInput() {
        view.onStop();
        view.onNextTrack();
    }

    @Override
    public void showPlayState() {
        view.onResume();
        view.onOptionPicked(30);
        view.onNextTrack();
    }

    @Override
    public void dismissPanel() {
        view.onPause();
        view.onOptionPicked(30);
        view.onNextTrack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        if (resultCode == Activity.RESULT_OK && wallpaperPath != null) {
            AppPrefs.getInstance().setBackgroundPath(wallpaperPath);
            view.onSettingsClick();
        }
    }

    /**
     * Results are dropped while the controller reports silent. A missing "arg_ring_volume" key
     * reads as 0.
     */
    private void handleVolumeResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && data != null && !volumeController.isSilent()) {
            int ringVolume = data.getInt("arg_ring_volume", 0);
            view.onBrightnessChanged(ringVolume);
        }
    }

    private void handleOptionTypeResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing key reads as 0, so it is routed like an explicit 0. Any value other than 0
            // or 1 deletes the option at the current position.
            final int optionType = data.getInt("arg_option_type", 0);
            if (optionType == 0) {
                view.onCalculatorClick();
            } else if (optionType == 1) {
                view.onRotationClick();
            } else {
                Option.deleteAtPosition(position);
                // Clear and addAll keep the same list object that getOptions handed out.
                options.clear();
                options.addAll(Option.listOptions());
                view.onVolumePercentChanged(position);
            }
        }
    }

    private void handleAppResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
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
                option.save();
                options.clear();
                options.addAll(Option.listOptions());
                view.onOptionSelected(option);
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
            final Cursor cursor = view.getViewContext().getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                final String id = cursor.getString(idIndex);
                final String displayName = cursor.getString(nameIndex);
                Uri imageUri = Uri.withAppendedPath(
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)),
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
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
                view.onOptionSelected(option);
            }
        }
    }

    @Override
    public List<Option> getOptions() {
        return options;
    }

    @Override
    public void expandPanel() {
        view.start();
    }

    @Override
    public void showVolume(final int levelPercent) {
        view.onVolumeChanged(levelPercent);
    }

    @Override
    public void showComingSoon() {
        // Takes the label branch only on the first call and only while no music is playing.
        // Otherwise it skips to the previous track.
        if (firstRun && !volumeController.isMusicActive()) {
            view.onLabelChanged(AppPrefs.getInstance().getLastMediaPlayer());
            view.onOptionPicked(30);
            view.onNextTrack();
        } else {
            volumeController.sendPreviousTrack();
        }
        firstRun = false;
    }

    @Override
    public void showVolumePercent(final int percent) {
        // The position is kept even when no option sits at it, so a later pick is saved to this
        // slot.
        this.position = percent;
        // The first option whose position matches wins, and the method returns after handling it.
        for (Option option : options) {
            if (option.getPosition() != percent) {
                continue;
            }
            // Contact options need the read-contacts permission. Without it the view gets
            // onComingSoon instead.
            if (option.isContactType()) {
                if (PermissionUtils.hasReadContactsPermission(view.getViewContext())) {
                    view.onNameChanged(option.getExternalId());
                } else {
                    view.onComingSoon();
                }
            } else {
                view.showMessage(option.getExternalId());
            }
            view.onOptionPicked(70);
            view.onNextTrack();
            return;
        }
        // Reached only when no option occupies the slot.
        view.onFlashClick();
    }

    @Override
    public int getSelectedOption() {
        return position;
    }

    @Override
    public void showOptionSelected(int optionPosition) {
        this.position = optionPosition;
        view.onFlashClick();
    }

    @Override
    public void showBrightness(final int levelPercent) {
        // While silent, the view is notified only once until the state changes
        if (volumeController.isSilent()) {
            if (!silentHandled) {
                view.onRefresh();
            }
            silentHandled = true;
            return;
        }
        // Leaving silent re-arms the one-time notice for the next silent period.
        silentHandled = false;
        volumeController.setVolumePercent(levelPercent);
        // Passes true when the music volume reads 0 or below after the new level is applied.
        view.onExpandToggled(volumeController.getMusicVolumePercent() <= 0);
    }

    private String reverseGeocode(Location location) {
        String address = "";
        try {
            // Without a view or context the result stays "".
            if (view != null && view.getViewContext() != null) {
                Geocoder geocoder = new Geocoder(view.getViewContext(), Locale.getDefault());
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
    public void showLocation(final Location location) {
        if (location == null) {
            view.onLocationReceived(null, null);
        } else {
            // Both the callable and the callback read this field, not the parameter. A newer
            // showLocation call replaces it before they run.
            this.location = location;
            io.a.c_2.a(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return reverseGeocode(SettingViewImpl.this.location);
                }
            })
                    .b(io.a.g.a_2.a())
                    .a(io.a.a.b.a_2.a())
                    .a(new io.a.d.d_2<String>() {
                        @Override
                        public void a(String address) {
                            view.onLocationReceived(SettingViewImpl.this.location, address);
                        }
                    });
        }

    }

    @Override
    public void setBluetoothEnabled(boolean isEnabled) {
        view.onSettingsToggled(!isEnabled);
        view.onNextTrack();
        view.onOptionPicked(30);
    }

    @Override
    public void setNfcEnabled(boolean isEnabled) {
        if (firstRun && !volumeController.isMusicActive()) {
            view.onLabelChanged(AppPrefs.getInstance().getLastMediaPlayer());
            view.onNextTrack();
        } else {
            volumeController.sendPlayPause();
            view.onFlashToggled(!isEnabled);
        }
        firstRun = false;
    }

    @Override
    public void setLocationSharingEnabled(boolean isEnabled) {
        view.onNfcToggled(!isEnabled);
        view.onLocationShareToggled(!isEnabled);
        view.onOptionPicked(30);
    }

    @Override
    public void setAirplaneModeEnabled(boolean isEnabled) {
        view.onBrightnessAutoToggled(!isEnabled);
        view.onWifiToggled(!isEnabled);
        view.onOptionPicked(30);
    }

    @Override
    public void setAutoRotateEnabled(boolean isEnabled) {
        view.onPlaybackToggled(!isEnabled);
        view.onBluetoothToggled(!isEnabled);
        view.onOptionPicked(30);
    }

    @Override
    public void setWifiEnabled(boolean isEnabled) {
        // With a flash available only onPlayPause is sent. Without one, the toggle and track calls
        // run instead.
        if (flashController.isFlashAvailable()) {
            view.onPlayPause();
        } else {
            view.onPreviousTrack();
            view.onAirplaneToggled(!isEnabled);
            view.onOptionPicked(30);
            view.onNextTrack();
        }
    }

    @Override
    public void setFlashEnabled(boolean isEnabled) {
        view.onVolumeToggled(!isEnabled);
        view.onAutoRotateToggled(!isEnabled);
        view.onOptionPicked(30);
    }

    @Override
    public void highlightOption(int position) {
        this.position = position;
    }

    @Override
    public CameraFlashController getFlashController() {
        return flashController;
    }

    @Override
    public void refreshOptions() {
        if (firstRun && !volumeController.isMusicActive()) {
            view.onLabelChanged(AppPrefs.getInstance().getLastMediaPlayer());
            view.onOptionPicked(30);
            view.onNextTrack();
        } else {
            volumeController.sendNextTrack();
        }
        firstRun = false;
    }
}
