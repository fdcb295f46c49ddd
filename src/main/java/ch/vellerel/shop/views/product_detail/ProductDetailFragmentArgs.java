/*
 * Carries a product page's two required strings, title and url, through a Bundle between
 * navigation destinations. The Builder refuses null for either, and build copies its entries into
 * a fresh instance; toBundle writes both strings under their keys, and fromBundle reads them back.
 * fromBundle fails at once with IllegalArgumentException when a key is absent or holds null.
 * Values live in one untyped map keyed like the Bundle, and the getters cast them to String.
 */
package ch.vellerel.shop.views.product_detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of a product page: its title and the page to load.
 */
public class ProductDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ProductDetailFragmentArgs() {
  }

  @NonNull
  public static ProductDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductDetailFragmentArgs __result = new ProductDetailFragmentArgs();
    // Sets the loader used to unparcel values before the first key is looked up.
    bundle.setClassLoader(ProductDetailFragmentArgs.class.getClassLoader());
    // title is checked before url, so a Bundle with neither key fails with the message about
    // title.
    if (bundle.containsKey("title")) {
      String title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("url")) {
      String url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes exactly the keys fromBundle reads, so fromBundle(args.toBundle()) gives back the same
    // title and url.
    __result.putString("title", (String) arguments.get("title"));
    __result.putString("url", (String) arguments.get("url"));
    return __result;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String title, @NonNull String url) {
      // The checks run in parameter order; when url is null the constructor throws after title is
      // stored, and no Builder is returned.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ProductDetailFragmentArgs build() {
      ProductDetailFragmentArgs result = new ProductDetailFragmentArgs();
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
