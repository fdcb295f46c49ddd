package ch.vellerel.shop.views.locations;

import android.text.TextWatcher;

/**
 * The search field row; its text changes go to the text watcher.
 */
public class SearchFieldViewModel extends SearchBaseViewModel {

  private final TextWatcher mTextWatcher;

  public SearchFieldViewModel(TextWatcher textWatcher) {
    super(Type.SearchField);
    mTextWatcher = textWatcher;
  }

  public TextWatcher getTextWatcher() {
    return mTextWatcher;
  }
}
