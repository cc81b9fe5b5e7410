package com.lanteria.app.activity.carpool;

import android.content.Intent;

/**
 * The broadcast that asks the background LocationService of a car trip to stop.
 */
public class Utils {
    public static final String CLOSE_BRODECAST_INTENT_ACTION_NAME = "com.lanteria.app.carpool.CloseService";

    public static Intent getCloseBrodecastIntent() {
        return new Intent(CLOSE_BRODECAST_INTENT_ACTION_NAME);
    }
}
