package ch.vellerel.shop.views.locations

import android.util.Log

class ShopSearchFetcher(val fragment: LocationsFragment) {
    companion object {
        private val TAG = "ShopSearchFetcher"
    }

    private var mCallback: ShopSearchCallback? = null

    fun setCallback(callback: ShopSearchCallback?) {
        mCallback = callback
    }

    fun searchForShop(searchStr: String) {
        Log.i(TAG, "Searching for shop $searchStr")
        // Searches the fragment's already loaded list. Before shops are loaded it is null, and
        // failure is reported.
        val results = fragment.mShopItemList?.filter {
            // Name and location match ignoring case, zip (which a shop may lack) as a plain
            // substring. An empty search string matches every shop.
            it.name.toLowerCase().contains(searchStr.toLowerCase()) || it.location.toLowerCase()
                .contains(searchStr.toLowerCase()) || it.zip?.contains(searchStr) == true
        }
        if (results != null) {
            mCallback?.shopSearchFetcherFoundShops(results)
        } else {
            mCallback?.shopSearchFetcherFailed()
        }
    }

}
