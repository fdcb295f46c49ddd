/*
 * Runs shop searches over the fragment's list. Each search creates a new ShopSearchFetcher and
 * first detaches the previous fetcher from this manager. Results are kept for selectItem and
 * forwarded to dataCallback.
 */
package ch.vellerel.shop.views.locations

class ShopSearchManager(searchPath: String, val fragment: LocationsFragment) : BaseSearchManager(searchPath), ShopSearchCallback {

    private var mCallback: ShopSearchManagerCallback? = null
    private var mSearchFetcher: ShopSearchFetcher? = null
    private var mSearchResults: List<ShopItem>? = null


    fun setCallback(callback: ShopSearchManagerCallback) {
     mCallback = callback
    }

    override fun searchForContent(content: String) {
        // Once detached, the old fetcher can no longer report back to this manager.
        mSearchFetcher?.setCallback(null)
        mSearchFetcher = ShopSearchFetcher(fragment)
        mSearchFetcher!!.setCallback(this)
        mSearchFetcher!!.searchForShop(content)
    }

    override fun stopSearching() {
        mSearchFetcher?.setCallback(null)
    }

    override fun selectItem(position: Int) {
        if (mCallback != null && mSearchResults != null) {
            // position indexes the results of the latest successful search.
            mCallback!!.didSelectShopResult(mSearchResults!![position])
        }
    }

    override fun shopSearchFetcherFoundShops(searchResults: List<ShopItem>) {
        mSearchResults = searchResults
        if (dataCallback != null) {
            dataCallback!!.searchConfigDidFoundShops(searchResults)
        }
    }

    override fun shopSearchFetcherFailed() {
        // After a failed search, clearing the results makes selectItem do nothing.
        mSearchResults = null
        if (dataCallback != null) {
            dataCallback!!.searchConfigDidFail()
        }
    }
}
