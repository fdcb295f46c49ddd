// Stand-in for maps-utils' DefaultClusterRenderer: decides how ClusterManager shows each group and lets
// subclasses style the markers. The three protected hooks are the ones subclasses override.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> {

    // ClusterManager draws the markers itself, so the renderer needs none of its arguments.
    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= 4;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    // Without an icon the cluster marker is drawn as a plain dot.
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    // Bridges through which ClusterManager, in another package, calls the protected hooks.
    public final boolean rendersAsCluster(Cluster<T> cluster) {
        return shouldRenderAsCluster(cluster);
    }

    public final void prepareItem(T item, MarkerOptions markerOptions) {
        onBeforeClusterItemRendered(item, markerOptions);
    }

    public final void prepareCluster(Cluster<T> cluster, MarkerOptions markerOptions) {
        onBeforeClusterRendered(cluster, markerOptions);
    }
}
