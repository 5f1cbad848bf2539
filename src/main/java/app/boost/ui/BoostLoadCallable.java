/*
 * Callable wrapper whose call() returns RunningApp.getRunningApps for the held BoostActivity,
 * typed as Object, on whichever thread invokes it.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BoostActivity;

import java.util.concurrent.Callable;

public final class BoostLoadCallable implements Callable<Object> {
    public final BoostActivity boostActivity;

    public BoostLoadCallable(BoostActivity boostActivity) {
        this.boostActivity = boostActivity;
    }

    @Override
    public final Object call() {
        return RunningApp.getRunningApps(boostActivity);
    }
}
