/*
 * Shows shops as clustered markers on a MapView. The fragment forwards its lifecycle calls to the
 * MapView and asks for the map asynchronously. onMapReady stores the map and calls loadShops.
 * createShopMarkers turns mShopItemList into cluster items and needs a non-null map. A marker tap
 * or a chosen search result both set mSelectedShopItem, fill and show the overlay, and centre the
 * camera on that shop.
 */
package ch.vellerel.shop.views.locations

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import ch.vellerel.shop.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class LocationsFragment : BaseLocationsFragment(), ClusterManager.OnClusterItemClickListener<ShopClusterItem>, ShopSearchManagerCallback, OnMapReadyCallback {

    // MARK: Variables

    private var map: GoogleMap? = null
    /**
     * Null until createShopMarkers runs after a map arrives; onMapReady sets it back to null.
     */
    private var mClusterManager: ClusterManager<ShopClusterItem>? = null
    /**
     * Rebuilt on every createShopMarkers call. didSelectShopResult dereferences it with !!, so
     * markers must exist before a search result is chosen.
     */
    private var mClusterItemList: MutableList<ShopClusterItem>? = null

    // MARK:- Life cycle methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays null when there is no saved state or no bundle under that key; MapView.onCreate
        // accepts null.
        var mapSavedInstanceState: Bundle? = null
        if (savedInstanceState != null) {
            mapSavedInstanceState = savedInstanceState.getBundle("mapViewSaveState")
        }

        // MapView.onCreate has to run before getMapAsync and before the other lifecycle calls
        // forwarded below.
        requireView().findViewById<MapView>(R.id.mapView).onCreate(mapSavedInstanceState)
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView>(R.id.mapView).onStart()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView>(R.id.mapView).onStop()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun didSelectShopResult(searchResult: ShopItem) {
        super.didSelectShopResult(searchResult)

        // Items are matched by uid, and only the first match is acted on. If no item matches, the
        // drawer stays open and nothing is selected.
        for (clusterItem in mClusterItemList!!) {
            if (clusterItem.shopItem.uid != searchResult.uid) {
                continue
            }
            val drawerLayout = view?.findViewById<DrawerLayout>(R.id.drawerLayout)
            drawerLayout!!.closeDrawer(Gravity.RIGHT)

            onClusterItemClick(clusterItem)
            break
        }
    }

    // MARK:- GoogleMap.OnMapReadyCallBack

    override fun onMapReady(googleMap: GoogleMap?) {
        // The parameter is nullable. Later code dereferences map with !!, so a null map would fail
        // there.
        map = googleMap
        // A view made again brings a new map; the old cluster manager draws on the old one.
        mClusterManager = null

        // Hide the map toolbar
        googleMap?.uiSettings?.isMapToolbarEnabled = false

        map?.setOnMapClickListener {
            // Touch on map -> Hide info widget
            hideOverlay()
        }

        loadShops();
    }

    // MARK:- LocationsFragment

    override fun createShopMarkers(pickupOnly: Boolean) {
        // The cluster manager is built once per map and reused. Later calls only clear its items,
        // so the listeners registered on the map stay valid.
        if (mClusterManager == null) {
            // The manager is bound to the map current at this moment.
            mClusterManager = ClusterManager(requireActivity(), map);
            // VellerelRenderer reads mClusterManager in its constructor, so it must be created
            // after the assignment above.
            mClusterManager!!.renderer = VellerelRenderer()
            mClusterManager!!.setOnClusterItemClickListener(this)

            // The map holds one camera-idle listener and one marker-click listener. Giving both to
            // the manager lets it recluster when the camera stops and route marker taps to
            // onClusterItemClick.
            map!!.setOnCameraIdleListener(mClusterManager)
            map!!.setOnMarkerClickListener(mClusterManager)
        } else {
            mClusterManager!!.clearItems();
        }
        mClusterItemList = mutableListOf();

        // With pickupOnly true, only shops whose ladenID is not the empty string are kept; with
        // false, every shop is kept.
        for (shopItem in mShopItemList!!.filter { (!pickupOnly || it.ladenID != "") }) {
            val clusterItem = ShopClusterItem(shopItem.lat, shopItem.lon, shopItem)
            mClusterItemList!!.add(clusterItem)
            mClusterManager!!.addItem(clusterItem)

            // Search selected shop
            if (mLocationStore == null && mSelectedShopItem == null) {
                // This only skips the selection lookup; the item has already been added above.
                continue
            }
            // A shop whose uid equals the stored location's id becomes the selection and replaces
            // any earlier one. If several shops match, the last one wins.
            if (mLocationStore != null && mLocationStore!!.id == shopItem.uid) {
                mSelectedShopItem = shopItem;
            }
        }

        // Either a stored location or an earlier selection reopens the overlay and recentres the
        // camera.
        if (mSelectedShopItem != null) {
            setupCenterInfo();
            showOverlay();
            centerSelectedShop();
        }

        // Clustering is recomputed once, after all items are added, rather than once per item.
        mClusterManager!!.cluster();
    }

    override fun centerSelectedShop() {
        val builder = CameraPosition.builder()
        builder.target(LatLng(mSelectedShopItem!!.lat, mSelectedShopItem!!.lon))

        // The camera zooms in to at least 13 but keeps a closer zoom: 10 becomes 13, while 15
        // stays 15.
        if (map!!.cameraPosition.zoom < 13) {
            builder.zoom(13.0f)
        } else {
            builder.zoom(map!!.cameraPosition.zoom)
        }
        map!!.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
    }

    override fun getLocationsFragment(): LocationsFragment {
        return this;
    }

    // Map cluster item click
    override fun onClusterItemClick(shopClusterItem: ShopClusterItem): Boolean {
        mSelectedShopItem = shopClusterItem.shopItem;
        setupCenterInfo()
        showOverlay();
        centerSelectedShop();
        // Returning true marks the marker tap as handled, so the map's default marker behaviour is
        // skipped.
        return true;
    }

    // MARK:- ClusterRenderer

    inner class VellerelRenderer: DefaultClusterRenderer<ShopClusterItem>(activity, map, mClusterManager) {
        private val mClusterIconGenerator = IconGenerator(activity)
        /**
         * One inflated view serves every cluster icon; its count text is overwritten before each
         * icon is drawn.
         */
        private val view: View = LayoutInflater.from(activity).inflate(R.layout.view_map_cluster, null)

        init {
            mClusterIconGenerator.setContentView(view)
            mClusterIconGenerator.setBackground(null)
        }

        override fun shouldRenderAsCluster(cluster: Cluster<ShopClusterItem>): Boolean {
            // Groups of up to three shops are drawn as separate markers, and groups of four or
            // more as a single cluster icon.
            return cluster.size > 3
        }

        override fun onBeforeClusterItemRendered(shop: ShopClusterItem, markerOptions: MarkerOptions) {
            val shopItem = shop.shopItem
            markerOptions.icon(BitmapDescriptorFactory.fromResource(
                if (shopItem?.ladenID.isNullOrEmpty()) R.drawable.ic_map_marker else R.drawable.ic_marker_pickup
            ))
        }

        override fun onBeforeClusterRendered(cluster: Cluster<ShopClusterItem>, markerOptions: MarkerOptions) {
            // The count must be set before makeIcon, because the generator draws the view as it
            // stands at that moment.
            view.findViewById<TextView>(R.id.countTV).text = cluster.size.toString()
            val icon: Bitmap = mClusterIconGenerator.makeIcon()
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        }
    }

}
