/*
 * Holds the title, subtitle, click listeners and add-button flag for one result row. The row is
 * built from a shop, a location or a message string, and the constructor used fixes the row type.
 */
package ch.vellerel.shop.views.locations;

import android.view.View;

public class SearchResultViewModel extends SearchBaseViewModel {

  private String mTitle;
  private String mSubtitle;
  private View.OnClickListener mItemClickListener;
  private View.OnClickListener mAddClickListener;

  private boolean mAddBtnEnabled;

  public SearchResultViewModel(ShopItem searchResult) {
    super(Type.Shop);
    mTitle = searchResult.getName();
    // A shop with a null zip shows only its location. For example, zip "1234" and location "Town"
    // give "1234 Town".
    if (searchResult.getZip() != null) {
      mSubtitle = searchResult.getZip() + " " + searchResult.getLocation();
    } else {
      mSubtitle = searchResult.getLocation();
    }
    mAddBtnEnabled = false;
  }

  public SearchResultViewModel(LocationSearchResult searchResult) {
    super(Type.Location);
    // Location fields are tested with length(), so an empty zip or subdivision, rather than a null
    // one, drops that part of the text.
    if (searchResult.getZip().length() > 0) {
      mTitle = searchResult.getZip() + " " + searchResult.getName();
    } else {
      mTitle = searchResult.getName();
    }

    if (searchResult.getSubdivisionName().length() > 0) {
      mSubtitle = searchResult.getSubdivisionName() + ", " + searchResult.getCountry();
    } else {
      mSubtitle = searchResult.getCountry();
    }

    // Only location rows enable the add button.
    mAddBtnEnabled = true;
  }

  public SearchResultViewModel(String errorMsg) {
    super(Type.Error);
    // Error rows carry only a title; the subtitle stays null and the add button stays false.
    mTitle = errorMsg;
  }

  /**
   * Both setters return this so they can be chained after the constructor.
   */
  public SearchResultViewModel setItemClickListener(View.OnClickListener itemClickListener) {
    mItemClickListener = itemClickListener;
    return this;
  }

  public SearchResultViewModel setAddClickListener(View.OnClickListener addClickListener) {
    mAddClickListener = addClickListener;
    return this;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getSubtitle() {
    return mSubtitle;
  }

  public View.OnClickListener getItemClickListener() { return mItemClickListener; }

  public View.OnClickListener getAddClickListener() { return mAddClickListener; }

  public boolean isAddBtnEnabled() {
    return mAddBtnEnabled;
  }
}
