// Stand-in for maps-utils' ClusterManager: groups items that lie close together at the current zoom
// and puts one marker per group or per item on the map, as its renderer decides.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    // Items closer than this on screen (in dp) share a group.
    private static final double GROUP_DP = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> itemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;
    private float clusteredZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(T item) {
        items.add(item);
    }

    /** Replaces the markers drawn before with markers for the items grouped at the current zoom. */
    public void cluster() {
        for (Marker marker : itemMarkers.keySet()) marker.remove();
        for (Marker marker : clusterMarkers.keySet()) marker.remove();
        itemMarkers.clear();
        clusterMarkers.clear();
        clusteredZoom = map.getCameraPosition().zoom;
        for (Group<T> group : group(clusteredZoom)) {
            if (renderer.rendersAsCluster(group)) {
                MarkerOptions options = new MarkerOptions().position(group.getPosition());
                renderer.prepareCluster(group, options);
                clusterMarkers.put(map.addMarker(options), group);
            } else {
                for (T item : group.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    renderer.prepareItem(item, options);
                    itemMarkers.put(map.addMarker(options), item);
                }
            }
        }
    }

    // Greedy: each item not yet grouped starts a group and takes in the ungrouped items near it.
    private List<Group<T>> group(float zoom) {
        double world = 256 * Math.pow(2, zoom);
        List<Group<T>> groups = new ArrayList<>();
        boolean[] grouped = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (grouped[i]) continue;
            T first = items.get(i);
            Group<T> group = new Group<>(first.getPosition());
            group.items.add(first);
            for (int j = i + 1; j < items.size(); j++) {
                T other = items.get(j);
                if (!grouped[j] && distance(first.getPosition(), other.getPosition(), world) <= GROUP_DP) {
                    grouped[j] = true;
                    group.items.add(other);
                }
            }
            groups.add(group);
        }
        return groups;
    }

    // Distance between two points on the Web Mercator world, which is world units wide.
    private static double distance(LatLng a, LatLng b, double world) {
        double dx = (mercatorX(a) - mercatorX(b)) * world;
        double dy = (mercatorY(a) - mercatorY(b)) * world;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static double mercatorX(LatLng point) {
        return point.longitude / 360 + 0.5;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) cluster();
    }

    /** An item's marker asks the item click listener; a cluster's marker is left to the map. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = itemMarkers.get(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {

        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        Group(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
