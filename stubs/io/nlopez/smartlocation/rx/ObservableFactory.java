// Stand-in for io.nlopez.smartlocation.rx.ObservableFactory (smart-location-lib's rx module, not
// served on Maven Central), on RxJava 2: the fixes of a location control as an Observable; the
// control starts on subscribe and stops on dispose.
package io.nlopez.smartlocation.rx;

import android.location.Location;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class ObservableFactory {
    private ObservableFactory() {
    }

    public static Observable<Location> from(final SmartLocation.LocationControl locationControl) {
        return Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(final ObservableEmitter<Location> emitter) {
                locationControl.start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        emitter.onNext(location);
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        locationControl.stop();
                    }
                });
            }
        });
    }
}
