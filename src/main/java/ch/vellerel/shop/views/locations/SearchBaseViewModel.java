package ch.vellerel.shop.views.locations;

/**
 * One row of the search list; the type decides the row's layout.
 */
public class SearchBaseViewModel {

  public enum Type {
    SearchField, Space, Shop, Location, Error
  }

  private final Type mType;

  public SearchBaseViewModel(Type type) {
    mType = type;
  }

  public Type getType() {
    return mType;
  }
}
