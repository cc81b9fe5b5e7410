// Stand-in for AMap services' TMC: the traffic on one stretch of a step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class TMC {
    private final List<LatLonPoint> polyline = new ArrayList<>();
    private String status = "";

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getStatus() {
        return status;
    }
}
