package ch.vellerel.shop.views.locations;

/**
 * A place found by a location search; all values are non-null, possibly empty.
 */
public interface LocationSearchResult {
  String getZip();

  String getName();

  String getSubdivisionName();

  String getCountry();
}
