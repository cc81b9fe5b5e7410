/*
 * Turns one DrivePath into map overlays and keeps every polyline and marker it adds, so
 * removeFromMap can clear them. addToMap walks the steps in order. It collects one point list from
 * the start, through each step's polyline, to the end, while drawing per-step or per-traffic
 * lines. zoomToSpan fits the camera to the same points. The two setters are read only while
 * drawing, so they must be called before addToMap.
 */
package com.lanteria.app.activity.carpool;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: the path's line (one colour, or coloured by traffic), start
 * and end markers, the through points, and a marker at each step when node icons are shown.
 */
public class DrivingRouteOverlay {
    private static final int ROUTE_COLOR = Color.parseColor("#537edc");
    private static final float ROUTE_WIDTH = 18f;
    private static final int SPAN_PADDING = 100;

    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLng mStartPoint;
    private final LatLng mEndPoint;
    /**
     * May be null, in which case no through-point markers are added and zoomToSpan ignores them.
     */
    private final List<LatLonPoint> mThroughPoints;
    /**
     * Everything this overlay has put on the map. addToMap only appends, so calling it twice
     * without removeFromMap draws the route twice, and removeFromMap still removes both copies.
     */
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private boolean mNodeIconVisible = true;
    /**
     * When true, each step is drawn as its own segments (traffic-coloured when TMC data exists),
     * plus connector segments to the start and end. When false, one single-colour line covers the
     * whole route.
     */
    private boolean mIsColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        mAMap = amap;
        mDrivePath = path;
        // Converted once here, so start and end must not be null; toLatLng would throw a
        // NullPointerException on them.
        mStartPoint = toLatLng(start);
        mEndPoint = toLatLng(end);
        mThroughPoints = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        mIsColorfulline = iscolorfulline;
    }

    public void addToMap() {
        if (mDrivePath == null || mDrivePath.getSteps() == null) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        // line collects the start, every step point and the end in route order; it feeds the
        // single-colour line and the two connector segments.
        line.add(mStartPoint);
        for (DriveStep step : mDrivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // The step marker sits on the step's first point and carries its instruction as its
            // title; steps without points get no marker.
            if (mNodeIconVisible && points != null && !points.isEmpty()) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(points.get(0)))
                        .title(step.getInstruction())));
            }
            // Traffic data splits a step into TMC segments, each coloured by trafficColor from its
            // status.
            if (mIsColorfulline && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    List<LatLng> part = toLatLngs(tmc.getPolyline());
                    mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(part)
                            .color(trafficColor(tmc.getStatus())).width(ROUTE_WIDTH)));
                }
            } else if (mIsColorfulline) {
                // Without TMC data the step is drawn whole in ROUTE_COLOR; a step with no points
                // gives an empty polyline, which still counts as added.
                mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(toLatLngs(points))
                        .color(ROUTE_COLOR).width(ROUTE_WIDTH)));
            }
            line.addAll(toLatLngs(points));
        }
        line.add(mEndPoint);
        // Fallback for single-colour mode, or for colourful mode when no polyline was added
        // because the steps list is empty. For example, zero steps gives line = [start, end],
        // drawn as one straight segment.
        if (!mIsColorfulline || mPolylines.isEmpty()) {
            mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(line).color(ROUTE_COLOR).width(ROUTE_WIDTH)));
        }
        // Step lines begin and end at the first and last step points, so two extra segments join
        // the start to line.get(1) and line.get(line.size() - 2) to the end. With no step points,
        // line holds only the start and end, and these segments are skipped.
        if (mIsColorfulline && line.size() > 2) {
            mPolylines.add(mAMap.addPolyline(new PolylineOptions().add(mStartPoint, line.get(1))
                    .color(ROUTE_COLOR).width(ROUTE_WIDTH)));
            mPolylines.add(mAMap.addPolyline(new PolylineOptions().add(line.get(line.size() - 2), mEndPoint)
                    .color(ROUTE_COLOR).width(ROUTE_WIDTH)));
        }
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStartPoint).title("起点")));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEndPoint).title("终点")));
        if (mThroughPoints != null) {
            for (LatLonPoint point : mThroughPoints) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")));
            }
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        mPolylines.clear();
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /** Moves the camera so that the whole route shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(mStartPoint);
        builder.include(mEndPoint);
        if (mDrivePath != null && mDrivePath.getSteps() != null) {
            for (DriveStep step : mDrivePath.getSteps()) {
                for (LatLng latLng : toLatLngs(step.getPolyline())) {
                    builder.include(latLng);
                }
            }
        }
        if (mThroughPoints != null) {
            for (LatLonPoint point : mThroughPoints) {
                builder.include(toLatLng(point));
            }
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    /** Green for free flow, yellow for slow, red for jammed, dark red for badly jammed. */
    private int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.parseColor("#1ea24a");
        } else if ("缓行".equals(status)) {
            return Color.parseColor("#f5c400");
        } else if ("拥堵".equals(status)) {
            return Color.parseColor("#e0393e");
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#8e1a1e");
        }
        // Any other status, null included, falls back to the plain route colour.
        return ROUTE_COLOR;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * A null list gives an empty list, so callers can add the result to a polyline or to bounds
     * without a check.
     */
    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(toLatLng(point));
            }
        }
        return list;
    }
}
