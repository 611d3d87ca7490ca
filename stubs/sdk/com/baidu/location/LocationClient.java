// Stand-in for the Baidu location SDK (com.baidu.location): there is no positioning device, so start() reads
// the fix from the system property "mdsstudent.location" ("latitude,longitude[,city]") and hands it to the
// registered listeners on the main thread; stop() drops them. Without the setting the fix is a failed one
// (TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    /**
     * The context is unused in this stub, unlike the SDK, whose client needs it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        final BDLocation location = new BDLocation();
        String setting = System.getProperty("mdsstudent.location", "");
        String[] parts = setting.split(",", 3);
        if (parts.length >= 2) {
            try {
                location.latitude = Double.parseDouble(parts[0].trim());
                location.longitude = Double.parseDouble(parts[1].trim());
                location.locType = BDLocation.TypeNetWorkLocation;
                if (option.needAddress && parts.length == 3) {
                    location.city = parts[2].trim();
                }
            } catch (NumberFormatException ignored) {
                location.locType = BDLocation.TypeServerError;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        listeners.clear();
    }
}
