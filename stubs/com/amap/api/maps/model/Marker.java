// Stand-in for AMap's Marker: a marker placed on the map, by position or fixed at a screen pixel.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> onMap;
    private int pixelX = -1;
    private int pixelY = -1;

    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }
}
