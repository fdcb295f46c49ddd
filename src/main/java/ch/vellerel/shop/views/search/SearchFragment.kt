/*
 * Runs the shop's search screen, which switches between an embedded web page showing the homepage,
 * a list of typed completions and a product result list with a category filter. Typing forwards
 * each query change to SearchViewModel, and submitting starts a search. The fragment observes the
 * completions and searchResults streams, and every emission sets the visibility of the web,
 * completion and result containers, so the last emission decides what is on screen. Tapping a
 * completion or a result opens the product detail destination with a title and a link. A
 * remote-config value can show a localized warning banner. Back presses and saved instance state
 * use the same containers and WebView to clear the query, leave the screen or restore page
 * history.
 */
package ch.vellerel.shop.views.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.AnalyticsHelper
import ch.vellerel.shop.CartInformation
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.MessagingHelper
import ch.vellerel.shop.PreferencesHelper
import ch.vellerel.shop.R
import ch.vellerel.shop.repositories.Product
import ch.vellerel.shop.search_api.SearchResultSuggestionDoc
import ch.vellerel.shop.utils.MyDownloadListener
import ch.vellerel.shop.utils.StandardWebViewClient
import ch.vellerel.shop.views.product_detail.ProductDetailFragmentArgs
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps no screen state in fields: which part is showing is read back from view visibility, mostly
 * the web_view_container, so visibility changes here also change back-press behaviour.
 */
class SearchFragment : Fragment() {
    /**
     * The view model is obtained through Koin's viewModel delegate, and the other services through
     * inject; each is resolved lazily on first use.
     */
    private val viewModel: SearchViewModel by viewModel()
    private val configuration: Configuration by inject()
    private val preferencesHelper: PreferencesHelper by inject()
    private val cartInformation: CartInformation by inject()
    private val analyticsHelper: AnalyticsHelper by inject()
    private val messagingHelper: MessagingHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this flag onCreateOptionsMenu is never called, and the account item would not
        // appear.
        super.setHasOptionsMenu(true)

        return inflater.inflate(R.layout.search, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
    }

    /**
     * Returning false for other items leaves them for the activity or other fragments to handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.account -> {
                findNavController().navigate(R.id.account)
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A RecyclerView draws nothing without a layout manager, so both lists get a vertical one
        // here, before showCompletions and showProducts attach adapters.
        requireView().findViewById<RecyclerView>(R.id.completion_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.results_view).layoutManager = LinearLayoutManager(context)

        val remoteConfig = Firebase.remoteConfig
        // The fetch is asynchronous and its listener runs later. A failed fetch leaves the banner
        // hidden, as it is in the layout. The value is read as a JSON object keyed by language, so
        // a key for another language shows nothing here.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val warningsJson = Firebase.remoteConfig["start_info"].asString()
                    val warnings = JSONObject(warningsJson)

                    val languageKey = configuration.LANGUAGE_KEY

                    if (!warnings.has(languageKey)) {
                        return@addOnCompleteListener
                    }

                    // Stop when the view is already gone (the fetch can outlast it) or the layout
                    // has no warning container, before calling apply on it.
                    if (this@SearchFragment.view?.findViewById<ConstraintLayout>(R.id.warning_container) == null) {
                        return@addOnCompleteListener
                    }

                    // The string for the current language becomes the banner text, and the
                    // container is made visible for it.
                    val warningContent = warnings.getString(languageKey)

                    requireView().findViewById<ConstraintLayout>(R.id.warning_container).apply {
                        visibility = View.VISIBLE
                    }

                    requireView().findViewById<TextView>(R.id.warning_label).apply {
                        text = warningContent
                    }
                }
            }

        requireView().findViewById<ImageView>(R.id.scanner_icon).setOnClickListener {
            findNavController().navigate(R.id.action_search_to_scannerFragment)
        }

        // Both callbacks return true to mark the event as handled. Submitting clears focus so the
        // SearchView gives up input focus after the search starts.
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.startSearch()
                requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke, including deleting to an empty field, goes to setQuery; a null
                // text is sent as an empty string.
                viewModel.setQuery(newText ?: "")
                return true
            }
        })

        // Each completion emission hides the category filter first. Available shows only the
        // completion list. Loading hides only the web page and leaves the other containers as they
        // were. Any other status hides the completions, then shows an empty result list if the
        // field has text, or the homepage otherwise.
        viewModel.completions.observe(viewLifecycleOwner, Observer { status ->
            requireView().findViewById<LinearLayout>(R.id.category_spinner_wrapper).visibility = View.GONE

            when (status) {
                is SearchViewModel.CompletionsStatus.Available -> {
                    requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.GONE
                    requireView().findViewById<View>(R.id.web_view_container).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.completion_view).visibility = View.VISIBLE

                    showCompletions(status.completions)
                }
                is SearchViewModel.CompletionsStatus.Loading -> {
                    requireView().findViewById<View>(R.id.web_view_container).visibility = View.GONE
                }
                else -> {
                    requireView().findViewById<RecyclerView>(R.id.completion_view).visibility = View.GONE

                    val searchQuery = requireView().findViewById<SearchView>(R.id.search_view).query

                    if (searchQuery.isNotEmpty()) {
                        requireView().findViewById<View>(R.id.web_view_container).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.VISIBLE

                        // Show empty state
                        this.showProducts(emptyList())
                    } else {
                        requireView().findViewById<View>(R.id.web_view_container).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.GONE
                    }
                }
            }
        })

        // In Loading, Cancelled and Loaded the result and web containers are toggled against each
        // other. FailedToLoad changes no container and only opens the retry dialog.
        viewModel.searchResults.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is SearchViewModel.SearchResultsStatus.Loading -> {
                    requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.web_view_container).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.category_spinner_wrapper).visibility = View.GONE

                    this.showLoadingIndicator()
                }
                is SearchViewModel.SearchResultsStatus.FailedToLoad -> {
                    this.showLoadingError()
                }
                is SearchViewModel.SearchResultsStatus.Cancelled -> {
                    requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.GONE
                    requireView().findViewById<View>(R.id.web_view_container).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.category_spinner_wrapper).visibility =
                        View.GONE
                }
                is SearchViewModel.SearchResultsStatus.Loaded -> {
                    requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.web_view_container).visibility = View.GONE

                    this.hideLoadingIndicator()

                    this.showProducts(status.results)

                    // Category Filter Implementation

                    val categories = status.results
                        .mapNotNull { product ->
                            product.productType
                        }
                        .distinct()

                    val categoryListItems = listOf(
                        requireContext().getString(R.string.search_categories_all)
                    ) + categories

                    val spinner = requireView().findViewById<Spinner>(R.id.category_spinner)

                    // A fresh adapter is set on every Loaded emission, so the choices always match
                    // the latest results.
                    spinner.adapter = ArrayAdapter(
                        requireContext(),
                        R.layout.category_spinner_item,
                        categoryListItems
                    )

                    // Hide the filter right away and show it again 400ms later
                    requireView().findViewById<LinearLayout>(R.id.category_spinner_wrapper).visibility =
                        View.INVISIBLE

                    val handler = Handler(Looper.getMainLooper())

                    // The wrapper was set INVISIBLE rather than GONE, so it keeps its space and
                    // reappears 400 ms later, unless the view is gone by then.
                    handler.postDelayed({
                        if (this@SearchFragment.view == null) return@postDelayed
                        requireActivity().runOnUiThread {
                            requireView().findViewById<LinearLayout>(R.id.category_spinner_wrapper).visibility =
                                View.VISIBLE
                        }
                    }, 400)

                    // The listener captures this emission's results and categories, and the next
                    // Loaded emission replaces it. Each selection recolours the spinner's
                    // displayed view white.
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            (parent?.getChildAt(0) as? TextView)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

                            when (position) {
                                0 -> {
                                    // Choosing the first entry shows every result again and
                                    // replaces the spinner's displayed text with the empty-filter
                                    // string.
                                    this@SearchFragment.showProducts(status.results)

                                    (parent?.getChildAt(0) as? TextView)?.setText(R.string.search_categories_empty_filter)
                                }
                                else -> {
                                    // Spinner position is offset by one because index 0 is the
                                    // "all" entry. For example, position 2 maps to categories[1].
                                    val selectedCategory = categories.getOrNull(position - 1)

                                    // Only products whose productType equals the selected category
                                    // stay in the list.
                                    this@SearchFragment.showProducts(status.results.filter { product ->
                                        product.productType == selectedCategory
                                    })
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                }
            }
        })

        // JavaScript and DOM storage are switched on before any page is loaded, so they apply to
        // the homepage as well.
        val webView = requireView().findViewById<WebView>(R.id.web_view)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // The same loading_indicator used by the search results is handed to the web client, so
        // both may change its visibility.
        webView.webViewClient = StandardWebViewClient(
            this,
            configuration,
            preferencesHelper,
            cartInformation,
            analyticsHelper,
            messagingHelper,
            view.findViewById(R.id.loading_indicator),
            null
        )

        requireView().findViewById<WebView>(R.id.web_view).setDownloadListener(MyDownloadListener(this))

        // Load the homepage only on a fresh creation, or when the saved state holds no page
        // history to restore, as when it was saved while the view was gone.
        if (savedInstanceState?.let { webView.restoreState(it) } == null) {
            // Load homepage
            requireView()
                .findViewById<WebView>(R.id.web_view)
                .loadUrl(
                    configuration.LOCALIZED_HOMEPAGE,
                    configuration.additionalHttpHeaders
                )
        }
    }

    /**
     * The title counts the given list: 0 gives "Keine Suchergebnisse", 1 gives "1 Produkt", and 3
     * gives "3 Produkte". A new adapter is built on every call, including calls from the category
     * filter.
     */
    fun showProducts(products: List<Product>) {
        requireView().findViewById<TextView>(R.id.results_title).text =
            when (products.size) {
                0 -> {
                    "Keine Suchergebnisse"
                }
                1 -> {
                    "1 Produkt"
                }
                else -> {
                    products.size.toString() + " Produkte"
                }
            }

        // Tapping a result passes the product's own title and productLink to the detail
        // destination.
        requireView().findViewById<RecyclerView>(R.id.results_view).adapter = ResultsAdapter(products) { product ->
            val args = ProductDetailFragmentArgs.Builder(
                product.title,
                product.productLink
            ).build()

            findNavController().navigate(R.id.product_detail, args.toBundle())
        }

        requireView().findViewById<RecyclerView>(R.id.results_view).scrollY = 0
    }

    /**
     * A completion carries its data as named attributes. The title and link are the values of the
     * first attributes named "title" and "link", and first throws if either is missing.
     */
    private fun showCompletions(completionData: List<SearchResultSuggestionDoc>) {
        requireView().findViewById<RecyclerView>(R.id.completion_view).adapter = CompletionAdapter(completionData) { data ->
            val title = data.attributes.first { attribute ->
                attribute.name == "title"
            }

            // The link attribute is appended to Configuration.HOMEPAGE as it is, so a value such
            // as /item/5 becomes the homepage address followed by /item/5.
            val link = Configuration.HOMEPAGE + data.attributes.first { attribute ->
                attribute.name == "link"
            }.value

            val args = ProductDetailFragmentArgs.Builder(
                title.value,
                link
            ).build()

            findNavController().navigate(R.id.product_detail, args.toBundle())
        }
    }

    /**
     * A hidden web container means completions or results own the screen, so back clears the
     * query. Passing false to setQuery does not submit, but it does fire onQueryTextChange, which
     * sends an empty query to the view model. Otherwise back pops the navigation stack, or
     * finishes the activity when nothing is left to pop.
     */
    private fun handleBackPress() {
        if (requireView().findViewById<View>(R.id.web_view_container).visibility == View.GONE) {
            requireView()
                .findViewById<SearchView>(R.id.search_view)
                .setQuery("", false)
        } else if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    private fun showLoadingIndicator() {
        requireView().findViewById<RelativeLayout>(R.id.loading_indicator).visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the indicator's layout space, unlike GONE.
     */
    private fun hideLoadingIndicator() {
        requireView().findViewById<RelativeLayout>(R.id.loading_indicator).visibility = View.INVISIBLE
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose. OK starts the
     * search again with the query the view model already holds. No goes back to the web page and
     * hides the indicator.
     */
    private fun showLoadingError() {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.error_while_loading_data)
            .setMessage(R.string.retry_question)
            .setPositiveButton(R.string.btn_ok) { _, _ ->
                // Simply restart the search
                viewModel.startSearch()
            }
            .setNegativeButton(R.string.btn_no) { _, _ ->
                requireView().findViewById<ConstraintLayout>(R.id.results_container).visibility = View.GONE
                requireView().findViewById<View>(R.id.web_view_container).visibility = View.VISIBLE

                this.hideLoadingIndicator()
            }
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's page history into the bundle that onViewCreated passes to
        // restoreState. If the view is already gone, nothing is written.
        view?.findViewById<WebView>(R.id.web_view)?.saveState(outState)
    }
}
