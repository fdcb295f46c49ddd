/*
 * Shows SearchBaseViewModel items in a RecyclerView and picks each row's layout from the ordinal
 * of the item's Type. The list is kept by reference, so the owner's changes show after the usual
 * notify calls. The field row's holder is kept so the owner can start and stop the searching
 * animation and reach the text field.
 */
package ch.vellerel.shop.views.locations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.vellerel.shop.R;
import ch.vellerel.shop.databinding.CellSearchErrorBinding;
import ch.vellerel.shop.databinding.CellSearchFieldBinding;
import ch.vellerel.shop.databinding.CellSearchResultBinding;
import ch.vellerel.shop.databinding.CellSpaceBinding;

import java.util.List;

/**
 * Rows of the locations drawer: the search field, a spacer, then results or a message. Row clicks
 * go to the root view of a result row.
 */
public class SearchAdapter<T extends SearchBaseViewModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Activity mActivity;
  private final List<T> mViewModelList;
  /**
   * Null until the field row is first created, and replaced by the newest holder if that row is
   * created again.
   */
  private SearchFieldViewHolder mSearchFieldViewHolder;

  public SearchAdapter(Activity activity, List<T> viewModelList) {
    mActivity = activity;
    mViewModelList = viewModelList;
  }

  public SearchFieldViewHolder getSearchFieldViewHolder() {
    return mSearchFieldViewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // The ordinal is turned back into the Type in onCreateViewHolder, so the enum's order defines
    // the view type numbers.
    return mViewModelList.get(position).getType().ordinal();
  }

  @Override
  public int getItemCount() {
    return mViewModelList.size();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    // values()[viewType] reverses the ordinal from getItemViewType. Any Type not listed here gets
    // a result row.
    switch (SearchBaseViewModel.Type.values()[viewType]) {
      case SearchField:
        mSearchFieldViewHolder = new SearchFieldViewHolder(CellSearchFieldBinding.inflate(inflater, parent, false));
        return mSearchFieldViewHolder;
      case Space:
        // A spacer row carries no data, so a plain anonymous holder is enough and onBindViewHolder
        // binds nothing for it.
        return new RecyclerView.ViewHolder(CellSpaceBinding.inflate(inflater, parent, false).getRoot()) {};
      case Error:
        return new ErrorViewHolder(CellSearchErrorBinding.inflate(inflater, parent, false));
      default:
        return new ResultViewHolder(CellSearchResultBinding.inflate(inflater, parent, false));
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    SearchBaseViewModel viewModel = mViewModelList.get(position);
    // The holder class decides the cast below. The field row needs a SearchFieldViewModel, and
    // result and error rows need a SearchResultViewModel; any other pairing throws
    // ClassCastException.
    if (holder instanceof SearchFieldViewHolder) {
      ((SearchFieldViewHolder) holder).bind((SearchFieldViewModel) viewModel);
    } else if (holder instanceof ResultViewHolder) {
      SearchResultViewModel resultViewModel = (SearchResultViewModel) viewModel;
      ((ResultViewHolder) holder).mBinding.titleTV.setText(resultViewModel.getTitle());
      ((ResultViewHolder) holder).mBinding.subtitleTV.setText(resultViewModel.getSubtitle());
      // The listener is set on every bind because holders are recycled between rows, and a reused
      // row must not keep the previous result's click.
      holder.itemView.setOnClickListener(resultViewModel.getItemClickListener());
    } else if (holder instanceof ErrorViewHolder) {
      ((ErrorViewHolder) holder).mBinding.titleTV.setText(((SearchResultViewModel) viewModel).getTitle());
    }
  }

  /**
   * Holds the search field row and keeps exactly one view model's text watcher attached at a time.
   */
  public static class SearchFieldViewHolder extends RecyclerView.ViewHolder {
    private final CellSearchFieldBinding mBinding;
    private SearchFieldViewModel mViewModel;

    SearchFieldViewHolder(CellSearchFieldBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
      // setText("") reaches the attached text watcher like typing does, so clearing the field also
      // starts a new search input.
      mBinding.clearBtn.setOnClickListener(v -> mBinding.searchET.setText(""));
    }

    void bind(SearchFieldViewModel viewModel) {
      // Without removing the previous watcher, each rebind would add another one, and a single
      // edit would be reported several times.
      if (mViewModel != null) {
        mBinding.searchET.removeTextChangedListener(mViewModel.getTextWatcher());
      }
      mViewModel = viewModel;
      mBinding.searchET.addTextChangedListener(viewModel.getTextWatcher());
    }

    /**
     * Shows the turning sun in place of the search icon.
     */
    public void startSearching(Activity activity) {
      // INVISIBLE keeps the icon's space in the layout, so the row does not change size while the
      // sun turns.
      mBinding.searchIV.setVisibility(View.INVISIBLE);
      mBinding.sunIV.setVisibility(View.VISIBLE);
      mBinding.sunIV.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_forever));
    }

    public void stopSearching() {
      // Calling this without an earlier startSearching only leaves the search icon visible.
      mBinding.sunIV.clearAnimation();
      mBinding.sunIV.setVisibility(View.INVISIBLE);
      mBinding.searchIV.setVisibility(View.VISIBLE);
    }

    public View getSearchField() {
      return mBinding.searchET;
    }
  }

  /**
   * The result and error holders expose their bindings so that onBindViewHolder can fill in the
   * texts.
   */
  static class ResultViewHolder extends RecyclerView.ViewHolder {
    final CellSearchResultBinding mBinding;

    ResultViewHolder(CellSearchResultBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }
  }

  static class ErrorViewHolder extends RecyclerView.ViewHolder {
    final CellSearchErrorBinding mBinding;

    ErrorViewHolder(CellSearchErrorBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }
  }
}
