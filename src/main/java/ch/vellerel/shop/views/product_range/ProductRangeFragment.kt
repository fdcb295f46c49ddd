/*
 * Shows a two-column grid of product categories: the top level, or the children of the category id
 * passed in the navigation arguments. On a fresh creation it asks the view model to load the
 * matching set. It then observes the view model's status to show a loading overlay, a retry dialog
 * on failure, or a new ProductRangeAdapter once data arrives. Tapping a category opens the
 * category screen with its localized name and a URL made from the configured prefix and the id.
 * The options menu offers the pickup and delivery carts, titled from CartInformation.
 */
package ch.vellerel.shop.views.product_range

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.LanguageProvider
import ch.vellerel.shop.Languages
import ch.vellerel.shop.R
import ch.vellerel.shop.repositories.ProductCategory
import ch.vellerel.shop.views.product_category.ProductCategoryFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductRangeFragment : Fragment() {

    private val viewModel: ProductRangeViewModel by viewModel()
    private val args: ProductRangeFragmentArgs by navArgs()
    private val languageProvider: LanguageProvider by inject()
    private val cartInformation: CartInformation by inject()
    private val configuration: Configuration by inject()
    /**
     * Assigned in onCreateOptionsMenu, so updateOptionsMenu must not run before that or the
     * lateinit access throws.
     */
    private lateinit var menu: Menu

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A load is requested only when there is no saved state, so a recreated view does not
        // start another request.
        if (savedInstanceState == null) {
            val parentCategoryId = args.parentCategoryId
            if (parentCategoryId == null) {
                viewModel.noParentCategoryIdProvided()
            } else {
                viewModel.parentCategoryIdProvided(parentCategoryId)
            }
        }

        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.product_range, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.list_view).layoutManager = GridLayoutManager(context, 2)

        // Tying the observer to viewLifecycleOwner stops callbacks when the view is destroyed and
        // lets a new view subscribe again.
        viewModel.productRange.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is ProductRangeViewModel.ProductRangeStatus.Loading -> showLoadingIndicator()
                is ProductRangeViewModel.ProductRangeStatus.FailedToLoad -> showError()
                is ProductRangeViewModel.ProductRangeStatus.Available -> {
                    hideLoadingIndicator()
                    showProductRange(status.categories, status.parentCategory)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cart, menu)

        this.menu = menu

        updateOptionsMenu()
    }

    private fun updateOptionsMenu() {
        // Each cart title includes the stored pickup or delivery value when one is present, and
        // otherwise falls back to the plain label.
        menu.findItem(R.id.pickup_cart).title = when {
            cartInformation.pickup != null -> resources.getString(R.string.cart_pickup_with_placeholder, cartInformation.pickup)
            else -> resources.getString(R.string.cart_pickup)
        }
        menu.findItem(R.id.delivery_cart).title = when {
            cartInformation.delivery != null -> resources.getString(
                R.string.cart_delivery_with_placeholder,
                cartInformation.delivery
            )
            else -> resources.getString(R.string.cart_delivery)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.pickup_cart -> {
                // The menu item id also serves as the navigation destination id.
                findNavController().navigate(R.id.pickup_cart)
                return true
            }
            R.id.delivery_cart -> {
                findNavController().navigate(R.id.delivery_cart)
                return true
            }
            else -> return false
        }
    }

    private fun showProductRange(productRange: List<ProductCategory>, parentCategory: ProductCategory?) {
        // Every Available status builds a new adapter that replaces the old one. Categories with
        // either of these two German names are hidden, but the parent row is never filtered.
        requireView().findViewById<RecyclerView>(R.id.list_view).adapter = ProductRangeAdapter(
            productRange.filterNot { it.nameDe == "**Waiting Sync**"|| it.nameDe=="Betragskategorie" },
            parentCategory,
            languageProvider
        ) { category ->

            val name = when (languageProvider.language) {
                Languages.GERMAN -> category.nameDe
                Languages.FRENCH -> category.nameFr
            }

            // The id is appended directly to the configured URL prefix, with no separator added
            // here.
            val args = ProductCategoryFragmentArgs.Builder(
                name,
                configuration.PRODUCT_CATEGORY_URL + category.id
            ).build()
            findNavController().navigate(R.id.action_product_range_to_productCategoryFragment, args.toBundle())
        }
    }

    private fun showLoadingIndicator() {
        requireView().findViewById<RelativeLayout>(R.id.loading_indicator).visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        requireView().findViewById<RelativeLayout>(R.id.loading_indicator).visibility = View.GONE
    }

    private fun showError() {
        // The dialog cannot be cancelled, so the user must choose. Yes repeats the same load
        // request as onCreateView, and No navigates to the search destination.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.error_while_loading_data)
            .setMessage(R.string.retry_question)
            .setPositiveButton(R.string.btn_yes) { _, _ ->
                val parentCategoryId = args.parentCategoryId
                if (parentCategoryId == null) {
                    viewModel.noParentCategoryIdProvided()
                } else {
                    viewModel.parentCategoryIdProvided(parentCategoryId)
                }
            }
            .setNegativeButton(R.string.btn_no) { _, _ ->
                findNavController().navigate(R.id.search)
            }
            .show()
    }
}
