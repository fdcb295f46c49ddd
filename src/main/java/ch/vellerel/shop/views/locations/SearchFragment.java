/*
 * Runs a shop or location search in one RecyclerView. The first two rows are a search text field
 * and a spacer, and result rows follow them. Typing feeds the search manager given through
 * setSearchConfig, which answers through the SearchManagerDataCallback methods. Each answer
 * removes the old result rows and inserts new ones after the two fixed rows. Clicks on result rows
 * are turned back into result indexes by subtracting RESULT_LIST_OFFSET and passed to the manager,
 * so setSearchConfig must be called before the user types or taps.
 */
package ch.vellerel.shop.views.locations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.vellerel.shop.R;
import ch.vellerel.shop.databinding.FragmentSearchBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements SearchManagerDataCallback {

  /**
   * Number of fixed rows before the results: the search field at position 0 and the spacer at
   * position 1. So result index = adapter position - 2.
   */
  private static final int RESULT_LIST_OFFSET = 2;

  private BaseSearchManager mSearchConfig;
  private List<SearchBaseViewModel> mViewModelList;
  private SearchAdapter mSearchAdapter;

  RecyclerView mRecycler;

  private Handler searchDebounceHandler = new Handler();

  private View.OnClickListener mItemClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Example: tapping the row at adapter position 5 selects result index 3 in the manager.
      int position = mRecycler.getChildAdapterPosition(v) - RESULT_LIST_OFFSET;
      mSearchConfig.selectItem(position);
    }
  };

  private View.OnClickListener mAddClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // The clicked view is the add button, so its parent is taken as the row. This needs the
      // button to sit directly in the row's root view.
      int position = mRecycler.getChildAdapterPosition((View) v.getParent()) - RESULT_LIST_OFFSET;
      mSearchConfig.addItem(position);
    }
  };

  private TextWatcher mSearchTextWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
      searchDebounceHandler.removeCallbacksAndMessages(null);

      // Only more than two characters start a search. One or two characters stop any running
      // search but leave the shown results; an empty field also removes them.
      if (s.toString().length() > 2) {
        mSearchConfig.searchForContent(s.toString());
        startSearching();

      } else {
        mSearchConfig.stopSearching();

        if (s.toString().length() == 0) {
          removeSearchResults();
        }
        stopSearching();
      }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
  };

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // mRecycler is assigned in onCreateView, which runs before this callback, so it is already set
    // here.
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    mRecycler.setLayoutManager(layoutManager);

    setupRecycler();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Drops any callbacks still queued on the handler so none run after the fragment stops.
    searchDebounceHandler.removeCallbacksAndMessages(null);
  }

  private void setupRecycler() {
    // The list starts with exactly the two fixed rows counted by RESULT_LIST_OFFSET. Later methods
    // edit it in place and notify the adapter by position, so row order here must match those
    // positions.
    mViewModelList = new ArrayList<>();

    mViewModelList.add(new SearchFieldViewModel(mSearchTextWatcher));
    mViewModelList.add((new SearchBaseViewModel(SearchBaseViewModel.Type.Space)));

    mSearchAdapter = new SearchAdapter<>(getActivity(), mViewModelList);

    mRecycler.setAdapter(mSearchAdapter);
  }

  public void setSearchConfig(BaseSearchManager searchConfig) {
    mSearchConfig = searchConfig;
    // Registers this fragment to receive the manager's results and failures through the callback
    // methods below.
    searchConfig.setDataCallback(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    FragmentSearchBinding binding = FragmentSearchBinding.inflate(inflater, container, false);

    mRecycler = binding.recycler;

    return binding.getRoot();
  }


  private void startSearching() {
    // The holder can be null when the field row is not bound; nothing is changed then.
    SearchAdapter.SearchFieldViewHolder searchFieldViewHolder = mSearchAdapter.getSearchFieldViewHolder();
    if (searchFieldViewHolder != null) {
      searchFieldViewHolder.startSearching(getActivity());
    }
  }

  private void stopSearching() {
    SearchAdapter.SearchFieldViewHolder searchFieldViewHolder = mSearchAdapter.getSearchFieldViewHolder();
    if (searchFieldViewHolder != null) {
      searchFieldViewHolder.stopSearching();
    }
  }


  public void showKeyboard() {
    SearchAdapter.SearchFieldViewHolder searchFieldViewHolder = mSearchAdapter.getSearchFieldViewHolder();
    // Needs the fragment attached to an activity and the field row bound, since both results are
    // used without a check.
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(searchFieldViewHolder.getSearchField(), InputMethodManager.SHOW_IMPLICIT);
  }

  public void hideSearchKeyboard() {
    SearchAdapter.SearchFieldViewHolder searchFieldViewHolder = mSearchAdapter.getSearchFieldViewHolder();
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard using the search field's window token, with no extra flags.
    imm.hideSoftInputFromWindow(searchFieldViewHolder.getSearchField().getWindowToken(), 0);
  }

  private void removeSearchResults() {
    // With only the two fixed rows there is nothing to remove. Otherwise row 0 is kept, the spacer
    // is rebuilt and every later row is reported removed; for example, 6 rows give
    // notifyItemRangeRemoved(2, 4).
    if (mViewModelList.size() > RESULT_LIST_OFFSET) {
      int oldSize = mViewModelList.size();
      SearchBaseViewModel searchFieldViewModel = mViewModelList.get(0);
      mViewModelList.clear();
      mViewModelList.add(searchFieldViewModel);
      mViewModelList.add(new SearchBaseViewModel(SearchBaseViewModel.Type.Space));
      mSearchAdapter.notifyItemRangeRemoved(RESULT_LIST_OFFSET, oldSize - RESULT_LIST_OFFSET);
    }
  }

  @Override
  public void searchConfigDidFoundShops(List<ShopItem> searchResults) {
    // Old results are removed first, so new rows always start at RESULT_LIST_OFFSET. Shop rows get
    // only the item click listener. For example, 3 shops become rows 2 to 4 and give
    // notifyItemRangeInserted(2, 3).
    removeSearchResults();

    int firstPosition;
    int itemCount;
    if (searchResults.isEmpty()) {
      mViewModelList.add(new SearchResultViewModel(getString(R.string.locations_search_no_result)));
      firstPosition = RESULT_LIST_OFFSET;
      // One row for the no-result message.
      itemCount = 1;
    } else {
      for (ShopItem searchResult : searchResults) {
        SearchResultViewModel searchResultViewModel = new SearchResultViewModel(searchResult).setItemClickListener(mItemClickListener);
        mViewModelList.add(searchResultViewModel);
      }
      firstPosition = RESULT_LIST_OFFSET;
      itemCount = searchResults.size();
    }
    mSearchAdapter.notifyItemRangeInserted(firstPosition, itemCount);

    // Ends the field's searching state once the rows are shown.
    stopSearching();
  }

  @Override
  public void searchConfigDidFoundLocations(List<LocationSearchResult> searchResults) {
    // Same flow as the shop case, but each location row also gets the add listener.
    removeSearchResults();

    int firstPosition;
    int itemCount;
    if (searchResults.isEmpty()) {
      mViewModelList.add(new SearchResultViewModel(getString(R.string.locations_search_no_result)));
      firstPosition = RESULT_LIST_OFFSET;
      itemCount = 1;
    } else {
      for (LocationSearchResult searchResult : searchResults) {
        SearchResultViewModel searchResultViewModel = new SearchResultViewModel(searchResult).setItemClickListener(mItemClickListener);
        searchResultViewModel.setAddClickListener(mAddClickListener);
        mViewModelList.add(searchResultViewModel);
      }
      firstPosition = RESULT_LIST_OFFSET;
      itemCount = searchResults.size();
    }
    mSearchAdapter.notifyItemRangeInserted(firstPosition, itemCount);

    stopSearching();
  }

  @Override
  public void searchConfigDidFail() {
    removeSearchResults();
    // A failure shows a single error row at position 2.
    mViewModelList.add(new SearchResultViewModel(getString(R.string.locations_search_error)));
    mSearchAdapter.notifyItemRangeInserted(RESULT_LIST_OFFSET, 1);

    stopSearching();
  }
}
