// Stand-in for AMap services' DrivePath: one driving route, in metres, seconds and yuan.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private float distance;
    private long duration;
    private float tolls;
    private final List<DriveStep> steps = new ArrayList<>();

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public float getTolls() {
        return tolls;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
