/*
 * Carries two required strings, category_name and url, through a Bundle between navigation
 * destinations. On the sending side the Builder checks and collects the values and toBundle writes
 * them out; on the receiving side fromBundle reads them back and checks them again. Both values
 * sit in one untyped map keyed like the Bundle, from which the getters cast to String. Either path
 * rejects a missing or null value with IllegalArgumentException, so any instance that exists holds
 * both strings and the getters' non-null promise holds.
 */
package ch.vellerel.shop.views.product_category;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of a product category page: its name and the page to load.
 */
public class ProductCategoryFragmentArgs implements NavArgs {
  /**
   * Keyed by the same strings as the Bundle, so toBundle and fromBundle copy values one for one.
   */
  private final HashMap arguments = new HashMap();

  private ProductCategoryFragmentArgs() {
  }

  @NonNull
  public static ProductCategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductCategoryFragmentArgs __result = new ProductCategoryFragmentArgs();
    // Sets the loader used to unparcel values before any value is read from the Bundle.
    bundle.setClassLoader(ProductCategoryFragmentArgs.class.getClassLoader());
    // Both an absent key and a key holding null throw, with different messages; category_name is
    // checked first, so a Bundle missing both keys fails on it.
    if (bundle.containsKey("category_name")) {
      String categoryName = bundle.getString("category_name");
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"category_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("category_name", categoryName);
    } else {
      throw new IllegalArgumentException("Required argument \"category_name\" is missing and does not have an android:defaultValue");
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
  public String getCategoryName() {
    return (String) arguments.get("category_name");
  }

  @NonNull
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("category_name", (String) arguments.get("category_name"));
    __result.putString("url", (String) arguments.get("url"));
    return __result;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String categoryName, @NonNull String url) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"category_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_name", categoryName);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ProductCategoryFragmentArgs build() {
      ProductCategoryFragmentArgs result = new ProductCategoryFragmentArgs();
      // The new instance gets a copy of the Builder's entries, so each build call yields an
      // instance with its own map.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
