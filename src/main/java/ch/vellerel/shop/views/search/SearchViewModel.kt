/*
 * Drives the search screen. setQuery stores the typed text and fetches completions for it, and
 * startSearch runs a full search for the last stored query. Each fetch runs in viewModelScope, and
 * its Job is kept so that a later call can cancel it. The outcome of each fetch is published as a
 * status on completions or searchResults. queryInCurrentSearchApiRequest marks which query the
 * current search belongs to, and it lets repeated calls with that query return early.
 */
package ch.vellerel.shop.views.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.vellerel.shop.repositories.Product
import ch.vellerel.shop.repositories.SearchRepository
import ch.vellerel.shop.repositories.SearchRepositoryResponse
import ch.vellerel.shop.search_api.SearchResultSuggestionDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    private val searchRepository: SearchRepository
) : ViewModel() {

    private var query: String = ""
    /**
     * This is null when no search covers the stored query: startSearch sets it, and setQuery
     * clears it for any other text.
     */
    private var queryInCurrentSearchApiRequest: String? = null

    private var completionsApiRequest: Job? = null
    private var searchApiRequest: Job? = null

    private val _searchResults = MutableLiveData<SearchResultsStatus>()
    val searchResults: LiveData<SearchResultsStatus> = _searchResults

    private val _completions = MutableLiveData<CompletionsStatus>()
    val completions: LiveData<CompletionsStatus> = _completions

    fun setQuery(query: String) {
        // The same text as the started search keeps that search and its results, and completions
        // are not fetched again.
        if (queryInCurrentSearchApiRequest == query) return

        searchApiRequest?.cancel()
        completionsApiRequest?.cancel()
        // Any other query leaves the searched one, so typing that one again later searches it anew.
        queryInCurrentSearchApiRequest = null

        // Only a running search is shown as Cancelled, and Loaded or FailedToLoad results stay
        // visible.
        if (_searchResults.value is SearchResultsStatus.Loading) {
            // The search result we're currently talking about is no longer relevant.
            _searchResults.value = SearchResultsStatus.Cancelled()
        }

        this.query = query

        // Blank means empty or whitespace only, so no completions request is made.
        if (query.isBlank()) {
            _completions.value = CompletionsStatus.NotAvailable()
        } else {
            _completions.value = CompletionsStatus.Loading()
            completionsApiRequest = viewModelScope.launch {
                fetchCompletions()
            }
        }
    }

    fun startSearch() {
        // A FailedToLoad result lets the same query search again as a retry, while Loading or
        // Loaded returns here.
        if (queryInCurrentSearchApiRequest == query &&
            !(_searchResults.value is SearchResultsStatus.FailedToLoad)
        ) return

        queryInCurrentSearchApiRequest = query

        searchApiRequest?.cancel()
        completionsApiRequest?.cancel()

        // The completions job was just cancelled, so its status would otherwise stay at Loading.
        _completions.value = CompletionsStatus.Cancelled()

        _searchResults.value = SearchResultsStatus.Loading()
        searchApiRequest = viewModelScope.launch {
            fetchResults()
        }
    }

    private suspend fun fetchCompletions() {
        val response = searchRepository.completeSearchQuery(query)
        // Setting value directly relies on viewModelScope running on the main thread.
        _completions.value = when (response) {
            is SearchRepositoryResponse.NetworkError ->
                CompletionsStatus.FailedToLoad()
            is SearchRepositoryResponse.Success -> {
                val completions = response.data
                // An empty success list is reported like a blank query, as NotAvailable.
                if (completions.isNotEmpty()) {
                    CompletionsStatus.Available(completions)
                } else {
                    CompletionsStatus.NotAvailable()
                }
            }
        }
    }

    private suspend fun fetchResults() {
        val response = searchRepository.executeSearch(query)
        // The results replace the Loading status that startSearch set before launching this fetch.
        _searchResults.value = when (response) {
            is SearchRepositoryResponse.NetworkError -> {
                SearchResultsStatus.FailedToLoad()
            }
            is SearchRepositoryResponse.Success -> {
                SearchResultsStatus.Loaded(response.data)
            }
        }
    }

    sealed class CompletionsStatus {
        class Loading : CompletionsStatus()
        class FailedToLoad : CompletionsStatus()
        class Available(val completions: List<SearchResultSuggestionDoc>) :
            CompletionsStatus()

        class NotAvailable : CompletionsStatus()
        class Cancelled : CompletionsStatus()
    }

    sealed class SearchResultsStatus {
        class Loading : SearchResultsStatus()
        class FailedToLoad : SearchResultsStatus()
        class Loaded(val results: List<Product>) : SearchResultsStatus()
        class Cancelled : SearchResultsStatus()
    }
}
