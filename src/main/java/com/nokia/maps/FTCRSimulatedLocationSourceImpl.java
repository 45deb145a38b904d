/*
 * Simulates travel along a route by asking native code for successive positions and feeding each
 * one to the positioning manager as an injected location. start creates a scheduler and begins a
 * loop in which advancePosition passes the elapsed seconds to native code and reschedules itself
 * every 500 ms. onNewSimulatedPosition turns each generated position into an Android Location, and
 * onDestinationReached ends the loop through stop. The running flag is the shared switch: start
 * and stop return early when it already has the wanted value, and a tick still pending after stop
 * does nothing.
 */
package com.nokia.maps;

import android.location.Location;

import com.here.android.mpa.common.PositioningManager;

class FTCRSimulatedLocationSourceImpl extends BaseNativeObject
{

    private native void createNative(FTCRRouteImpl route, int idx);
    private native void destroyNative();
    private native void startNative();
    private native void stopNative();
    private native void generateNextPositionNative(double deltasec);

    private PositioningManagerImpl positioningManager;
    private boolean running;
    private long callbackptr;
    private long lastUpdateMillis;
    private DelayedTaskScheduler scheduler;
    private Location location;

    FTCRSimulatedLocationSourceImpl(FTCRRouteImpl route, int idx) {
        createNative(route, idx);
        positioningManager = PositioningManagerImpl.get(PositioningManager.getInstance());
    }

    private void advancePosition() {
        if (!running) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // The elapsed milliseconds since the last tick are converted to seconds, so 520 ms gives
        // 0.52.
        double deltasec = currentTime - lastUpdateMillis;
        deltasec /= 1000;
        lastUpdateMillis = currentTime;

        generateNextPositionNative(deltasec);

        scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                advancePosition();
            }
        }, 500);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroyNative();
    }

    public Location getLocation() {
        return location;
    }

    public boolean isRunning() {
        return running;
    }

    void onDestinationReached() {
        stop();
    }

    void onNewSimulatedPosition(GeoPositionImpl pos) {
        location = new Location("FTCR Simulated");
        location.setLatitude(pos.getCoordinate().getLatitude());
        location.setLongitude(pos.getCoordinate().getLongitude());
        location.setSpeed((float)pos.getSpeed());
        // Accuracy is the mean of the latitude and longitude accuracies, so 4 and 6 give 5.
        location.setAccuracy((float)((pos.getLatitudeAccuracy() + pos.getLongitudeAccuracy()) / 2.0));
        location.setTime(pos.getTimestamp().getTime());

        // 2^30 marks a heading without a usable value
        if (pos.getHeading() != 1.073741824E9) {
            location.setBearing((float)pos.getHeading());
        }

        positioningManager.injectLocation(PositioningManager.LocationMethod.GPS_NETWORK, location);
    }

    public void start() {
        if (running) {
            return;
        }

        running = true;
        scheduler = new DelayedTaskScheduler("FTCR PosSimulator");
        // This is set before the first tick so that tick's delta covers only the time since start.
        lastUpdateMillis = System.currentTimeMillis();

        startNative();
        advancePosition();
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        scheduler.shutdown();
        stopNative();
    }
}
