// Stand-in for AMap services' DriveStep: one step of a driving route, its line, instruction and traffic.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline = new ArrayList<>();
    private final List<TMC> tmcs = new ArrayList<>();
    private String instruction = "";

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }
}
