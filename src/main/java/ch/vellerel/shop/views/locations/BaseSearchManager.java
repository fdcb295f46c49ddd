package ch.vellerel.shop.views.locations;

/**
 * Runs the searches of the locations drawer and reports their outcome to the data callback.
 */
public abstract class BaseSearchManager {

  protected final String mSearchPath;
  private SearchManagerDataCallback mDataCallback;

  public BaseSearchManager(String searchPath) {
    mSearchPath = searchPath;
  }

  public abstract void searchForContent(String content);

  public abstract void stopSearching();

  public abstract void selectItem(int position);

  /**
   * Only location results can be added; a manager without them has nothing to add.
   */
  public void addItem(int position) {
  }

  public SearchManagerDataCallback getDataCallback() {
    return mDataCallback;
  }

  public void setDataCallback(SearchManagerDataCallback dataCallback) {
    mDataCallback = dataCallback;
  }
}
