// Stand-in for AMap's MyLocationStyle: how the own-location dot is shown; the renderer shows none.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}
