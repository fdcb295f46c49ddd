/*
 * Shows shop locations on a map, with a search drawer and a bottom info panel that slides over the
 * map. Subclasses supply the map through the abstract methods, and set mSelectedShopItem before
 * calling setupCenterInfo or showing the panel. onViewCreated wires the views, the search, the
 * filter buttons and the route button. loadShops first draws markers from a file cache, then asks
 * the view model for fresh data. A selected search result or a filter button redraws the markers.
 * handleBackPress lets the host close the drawer or the panel before leaving.
 */
package ch.vellerel.shop.views.locations

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ch.vellerel.shop.Configuration
import ch.vellerel.shop.FileStorageHandler
import ch.vellerel.shop.R
import ch.vellerel.shop.repositories.LocationsRepositoryResponse

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseLocationsFragment : Fragment(), ShopSearchManagerCallback {

    /**
     * Supplies loadAllFromRepository, which loadShops calls for fresh shop data.
     */
    private val viewModel: LocationsViewModel by viewModel()
    /**
     * Read only for the locations API suffix, which is appended to the search base URL in
     * onViewCreated.
     */
    private val configuration: Configuration by inject()
    /**
     * pickupSelection switches the screen to choosing a location. The car icon is hidden, the
     * label changes, and the route button does nothing.
     */
    protected val locationsArgs: LocationsFragmentArgs by navArgs()

    /**
     * Filled in onActivityCreated from the EXTRA_SELECTED_SHOP extra of the host activity's
     * intent, when that extra is present. Otherwise it stays null.
     */
    protected var mLocationStore: LocationStore? = null
    /**
     * The shop shown in the info panel. The route button, setupCenterInfo and the email, phone and
     * web listeners all use it with !!, so a subclass must set it before any of them runs.
     */
    protected var mSelectedShopItem: ShopItem? = null

    /**
     * Tracks whether the panel is up, so handleBackPress knows whether to consume Back by hiding
     * it.
     */
    private var mOverlayVisible: Boolean = false
    /**
     * Null until shops come from the cache or the first successful response. loadShops uses the
     * null check to decide whether fresh data still has to be drawn.
     */
    var mShopItemList: List<ShopItem>? = null
    /**
     * Height of the transparent spacer above the panel content, set after layout in onViewCreated.
     * Example: a 1600 px map and a 400 px closed height give 1200.
     */
    protected var mTopSpacerHeight = 0
    private var mSearchFragment: SearchFragment? = null

    /**
     * Passed to ShopSearchManager so search can act on the locations screen.
     */
    abstract fun getLocationsFragment(): LocationsFragment

    /**
     * Called with pickupOnly = true only by the "only with pickup" button. Every other caller
     * draws all shops.
     */
    abstract fun createShopMarkers(pickupOnly: Boolean = false)

    abstract fun centerSelectedShop()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.locations, container, false)
    }

    /**
     * Order matters here: the search config and the listeners must exist before the user can
     * interact, and the spacer size needs a finished layout, so it is deferred with post.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (locationsArgs.pickupSelection) {
            requireView().findViewById<ImageView>(R.id.carIcon).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.route_planning_text).text = getString(R.string.select_location)
        }

        val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
        // Starts the panel far below the screen so it is hidden until showOverlay animates it to
        // 0.
        scrollView.translationY = 2000f

        // Search calls the backend locations endpoint built from the configured suffix. Results
        // come back through didSelectShopResult, because this fragment registers itself as the
        // callback.
        val config = ShopSearchManager(
            "https://api.shop-backend.example/shop/" + configuration.LOCATIONS_API_SUFFIX,
            getLocationsFragment()
        )
        config.setCallback(this)
        mSearchFragment =
            childFragmentManager.findFragmentById(R.id.searchFragment) as SearchFragment
        mSearchFragment!!.setSearchConfig(config)

        val drawerLayout = requireView().findViewById<DrawerLayout>(R.id.drawerLayout)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                // Closing the search drawer also dismisses the soft keyboard, so the keyboard does
                // not stay over the map.
                mSearchFragment!!.hideSearchKeyboard()
            }
        })

        val spacerView = requireView().findViewById<FrameLayout>(R.id.shopSpacerView)
        spacerView.setOnTouchListener { v, event -> // DECOUPLE THE EVENT AND SEND TO MAPVIEW
            v.parent.requestDisallowInterceptTouchEvent(true)
            val view =
                requireView().findViewById<View>(R.id.mapView)
            view.dispatchTouchEvent(event)
        }
        // Tapping the visible map strip above the panel collapses the panel.
        requireView().findViewById<FrameLayout>(R.id.shopSpacerView).setOnClickListener { view: View -> hideOverlay() }

        // Posted so it runs after layout. Before that, measuredHeight is 0, which would give a
        // negative spacer height.
        view.post {
            mTopSpacerHeight = requireView().findViewById<View>(R.id.mapView).measuredHeight - resources.getDimensionPixelSize(
                            R.dimen.shops_content_closed_height)
            val spacerView = requireView().findViewById<FrameLayout>(R.id.shopSpacerView)
            spacerView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mTopSpacerHeight)
        }

        // The two filter buttons act as a toggle. The tapped button gets white text on the primary
        // color, the other is inverted, and then the markers are redrawn with the matching filter.
        requireView().findViewById<Button>(R.id.all_stores).setOnClickListener {
            requireView().findViewById<Button>(R.id.all_stores).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            requireView().findViewById<Button>(R.id.all_stores).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            requireView().findViewById<Button>(R.id.only_with_pickup).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            requireView().findViewById<Button>(R.id.only_with_pickup).setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            createShopMarkers(pickupOnly = false)
        }

        requireView().findViewById<Button>(R.id.only_with_pickup).setOnClickListener {
            requireView().findViewById<Button>(R.id.only_with_pickup).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            requireView().findViewById<Button>(R.id.only_with_pickup).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

            requireView().findViewById<Button>(R.id.all_stores).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            requireView().findViewById<Button>(R.id.all_stores).setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            createShopMarkers(pickupOnly = true)
        }

        // The destination is the selected shop's lat and lon. If no installed activity can handle
        // the built URI, the web maps URL with the same coordinates is opened instead.
        requireView().findViewById<RelativeLayout>(R.id.routeBtn).setOnClickListener {
            if (!locationsArgs.pickupSelection) {
                val routeUrl = when ("google".lowercase().contains("huawei")) {
                    true -> "mapapp://navigation?daddr=${mSelectedShopItem!!.lat},${mSelectedShopItem!!.lon}"
                    else -> "https://maps.google.com/maps?f=d&daddr=${mSelectedShopItem!!.lat},${mSelectedShopItem!!.lon}&dirflg=d&layer=t"
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(routeUrl))
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?f=d&daddr=${mSelectedShopItem!!.lat},${mSelectedShopItem!!.lon}&dirflg=d&layer=t")))
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)
        // Reads the preselected store only when the activity was started with extras. Without the
        // key, mLocationStore keeps its previous value.
        if (requireActivity().intent.extras != null) {
            if (requireActivity().intent.hasExtra(EXTRA_SELECTED_SHOP)) {
                mLocationStore = requireActivity().intent.getSerializableExtra(EXTRA_SELECTED_SHOP) as LocationStore
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_locations, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search action opens the right-hand drawer that holds the search fragment.
        if (item.itemId == R.id.action_search) {
            val drawer = requireView().findViewById<DrawerLayout>(R.id.drawerLayout)
            drawer.openDrawer(Gravity.RIGHT)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true when Back was consumed. The drawer is checked first, then the panel, so one
     * press closes only the topmost layer. Returns false when neither is open, so the host can
     * handle Back itself.
     */
    fun handleBackPress(): Boolean {
        if (requireView().findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.RIGHT)) {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.RIGHT)
            return true
        } else if (mOverlayVisible) {
            hideOverlay()
            return true
        }
        return false
    }

    protected open fun showOverlay() {
        // Scrolls the panel to its top first, so it always opens at the shop title.
        requireView().findViewById<ScrollView>(R.id.scrollView).fullScroll(View.FOCUS_UP)
        val animator = requireView().findViewById<ScrollView>(R.id.scrollView).animate()
        animator.translationY(0f)
        animator.duration = ANIMATION_DURATION.toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.start()

        mOverlayVisible = true
        // Pads the map bottom by the visible panel height so map content centers above the panel.
        // Example: a 1600 px map with a 1200 px spacer gives 400 px of padding.
        val mapBottomPadding = requireView().findViewById<View>(R.id.mapView).measuredHeight - mTopSpacerHeight
        requireView().findViewById<View>(R.id.mapView).setPadding(0, 0, 0, mapBottomPadding)
    }

    protected open fun hideOverlay() {
        val animator = requireView().findViewById<ScrollView>(R.id.scrollView).animate()
        // Moves the panel down by the full fragment height, which puts it fully off screen
        // whatever its content height.
        animator.translationY(requireView().height.toFloat())
        animator.duration = ANIMATION_DURATION.toLong()
        animator.interpolator = AccelerateInterpolator()
        animator.start()

        mOverlayVisible = false
        // Clears the padding set by showOverlay so the map uses its full height again.
        requireView().findViewById<View>(R.id.mapView).setPadding(0, 0, 0, 0)
    }

    /**
     * The cached list, if any, is drawn at once. The repository result is then always written back
     * to the cache, but it is drawn only when nothing was cached. Fresh data therefore shows on
     * the next call, not on this one.
     */
    protected fun loadShops() {
        mShopItemList = FileStorageHandler.loadObject(activity, FILENAME_SHOPS)
        if (mShopItemList != null) {
            createShopMarkers()
            requireView().findViewById<RelativeLayout>(R.id.loading_indicator).visibility = View.GONE
        }
        // The callback may run after the view is gone; there is nothing left to show then.
        viewModel.loadAllFromRepository { response ->
            if (view == null) return@loadAllFromRepository
            if (response is LocationsRepositoryResponse.Success) {
                FileStorageHandler.saveObject(activity, FILENAME_SHOPS, response.data)
                if (mShopItemList == null) {
                    mShopItemList = response.data

                    createShopMarkers()
                    requireView().findViewById<RelativeLayout>(R.id.loading_indicator).visibility = View.GONE
                }
            } else if (response is LocationsRepositoryResponse.NetworkError && mShopItemList == null) {
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setTitle(R.string.error_while_loading_data)
                    .setMessage(R.string.retry_question)
                    .setNegativeButton(R.string.btn_no) { _, _ ->
                        try {
                            // "No" leaves the screen. Any exception from navigation is swallowed,
                            // so the dialog still closes.
                            findNavController().navigateUp()
                        } catch (_: Exception) {
                        }
                    }
                    .setPositiveButton(R.string.btn_yes) { _, _ ->
                        try {
                            // "Yes" starts the whole load again, cache read included. If that
                            // throws, the screen navigates up instead.
                            loadShops()
                        } catch (_: Exception) {
                            try {
                                findNavController().navigateUp()
                            } catch (_: Exception) {
                            }
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * A chosen search result resets the filter to all stores, matching the button styling used in
     * onViewCreated, and redraws every marker.
     */
    override fun didSelectShopResult(searchResult: ShopItem) {
        requireView().findViewById<Button>(R.id.all_stores).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        requireView().findViewById<Button>(R.id.all_stores).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        requireView().findViewById<Button>(R.id.only_with_pickup).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        requireView().findViewById<Button>(R.id.only_with_pickup).setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        createShopMarkers(pickupOnly = false)
    }

    /**
     * Rebuilds the info list from scratch on each call. Old rows are removed, and one row each is
     * added for opening hours, email, phone and web, only when that value is non-null and
     * non-empty.
     */
    protected fun setupCenterInfo() {
        requireView().findViewById<TextView>(R.id.titleTV).text = mSelectedShopItem!!.name
        requireView().findViewById<TextView>(R.id.addressTV).text = mSelectedShopItem!!.address
        requireView().findViewById<TextView>(R.id.town).text =
            mSelectedShopItem!!.zip + " " + mSelectedShopItem!!.location
        requireView().findViewById<LinearLayout>(R.id.shopInfoCont).removeAllViews()
        val inflater = LayoutInflater.from(activity)
        if (mSelectedShopItem!!.openingHours != null && mSelectedShopItem!!.openingHours!!.isNotEmpty()) {
            val infoContainer = inflater.inflate(R.layout.cell_shop_info, requireView().findViewById<LinearLayout>(R.id.shopInfoCont), false)
            infoContainer.findViewById<TextView>(R.id.titleTV).text =
                getString(R.string.shops_title_opening_hours)
            var openingTimes = ""
            // Groups entries by weekday 1 to 7. Days without entries are left out, and entries
            // with any other weekday value are never shown. Example: weekday 1 with 08:00–12:00
            // and 13:30–18:00 becomes the day-1 label, then "08:00 - 12:00 / 13:30 - 18:00".
            for (i in 1..7) {
                val list: ArrayList<ShopHours> = ArrayList()
                for (openingHours in mSelectedShopItem!!.openingHours!!) {
                    if (openingHours.weekday == i) list.add(openingHours)
                }
                if (list.size == 1) {
                    val openingHours = list[0]
                    openingTimes += getWeekdayStr(i) + ": " + openingHours.begin + " - " + openingHours.end + "\n"
                } else if (list.size > 1) {
                    openingTimes += getWeekdayStr(i)!! + ": "
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val openingHours = iterator.next()
                        openingTimes += openingHours.begin + " - " + openingHours.end
                        if (iterator.hasNext()) {
                            openingTimes += " / "
                        }
                    }
                    openingTimes += "\n"
                }
            }
            // Drops the newline after the last listed day so the text view has no empty last line.
            openingTimes = openingTimes.removeSuffix("\n")
            infoContainer.findViewById<TextView>(R.id.descTV).text = openingTimes
            requireView().findViewById<LinearLayout>(R.id.shopInfoCont).addView(infoContainer)
        }
        if (mSelectedShopItem!!.email != null && mSelectedShopItem!!.email!!.isNotEmpty()) {
            val infoContainer = inflater.inflate(R.layout.cell_shop_info,
                requireView().findViewById<LinearLayout>(R.id.shopInfoCont), false)
            infoContainer.findViewById<TextView>(R.id.titleTV).text =
                getString(R.string.shops_title_email)
            infoContainer.findViewById<TextView>(R.id.descTV).text = mSelectedShopItem!!.email
            // Tapping the row, not just the text, starts the matching intent. The same holds for
            // the phone and web rows.
            infoContainer.findViewById<RelativeLayout>(R.id.descCont).setOnClickListener(mEmailListener)
            requireView().findViewById<LinearLayout>(R.id.shopInfoCont).addView(infoContainer)
        }
        if (mSelectedShopItem!!.phone != null && mSelectedShopItem!!.phone!!.isNotEmpty()) {
            val infoContainer = inflater.inflate(R.layout.cell_shop_info,
                requireView().findViewById<LinearLayout>(R.id.shopInfoCont), false)
            infoContainer.findViewById<TextView>(R.id.titleTV).text =
                getString(R.string.shops_title_phone)
            infoContainer.findViewById<TextView>(R.id.descTV).text = mSelectedShopItem!!.phone
            infoContainer.findViewById<RelativeLayout>(R.id.descCont).setOnClickListener(mPhoneListener)
            requireView().findViewById<LinearLayout>(R.id.shopInfoCont).addView(infoContainer)
        }
        if (mSelectedShopItem!!.web != null && mSelectedShopItem!!.web!!.isNotEmpty()) {
            val infoContainer = inflater.inflate(R.layout.cell_shop_info,
                requireView().findViewById<LinearLayout>(R.id.shopInfoCont), false)
            infoContainer.findViewById<TextView>(R.id.titleTV).text =
                getString(R.string.shops_title_web)
            infoContainer.findViewById<TextView>(R.id.descTV).text = mSelectedShopItem!!.web
            infoContainer.findViewById<RelativeLayout>(R.id.descCont).setOnClickListener(mWebListener)
            requireView().findViewById<LinearLayout>(R.id.shopInfoCont).addView(infoContainer)
        }
    }

    /**
     * Maps weekday numbers 1 to 7 to localized labels. It returns null for anything else, which
     * the loop above never passes.
     */
    private fun getWeekdayStr(weekday: Int): String? {
        return when (weekday) {
            1 -> getString(R.string.shops_desc_weekday_1)
            2 -> getString(R.string.shops_desc_weekday_2)
            3 -> getString(R.string.shops_desc_weekday_3)
            4 -> getString(R.string.shops_desc_weekday_4)
            5 -> getString(R.string.shops_desc_weekday_5)
            6 -> getString(R.string.shops_desc_weekday_6)
            7 -> getString(R.string.shops_desc_weekday_7)
            else -> null
        }
    }

    /**
     * Sends an email with the shop's address as the only recipient. The message/rfc822 type limits
     * the chooser to mail apps.
     */
    private val mEmailListener = View.OnClickListener {
        val to = arrayOf(mSelectedShopItem!!.email)
        val email = Intent(Intent.ACTION_SEND)
        email.type = "message/rfc822"
        email.putExtra(Intent.EXTRA_EMAIL, to)
        startActivity(email)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. It does not place the call itself.
     */
    private val mPhoneListener = View.OnClickListener {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:" + mSelectedShopItem!!.phone)
        startActivity(callIntent)
    }

    private val mWebListener = View.OnClickListener {
        val i = Intent(Intent.ACTION_VIEW)
        // The web field is parsed as given, so it needs a scheme for a browser to handle it.
        i.data = Uri.parse(mSelectedShopItem!!.web)
        startActivity(i)
    }


    companion object {
        /**
         * Intent extra key for a serialized LocationStore, read in onActivityCreated.
         */
        val EXTRA_SELECTED_SHOP = "ShopFragment.Location"

        /**
         * Key under which FileStorageHandler caches the shop list between loads.
         */
        private val FILENAME_SHOPS = "ShopFragment.ShopItems"
        /**
         * Panel slide time in milliseconds, used by both showOverlay and hideOverlay.
         */
        private val ANIMATION_DURATION = 450
    }
}
