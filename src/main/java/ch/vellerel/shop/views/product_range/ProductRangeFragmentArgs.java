/*
 * Reads the single optional navigation argument, parentCategoryId, from a Bundle into a map that
 * getParentCategoryId reads back. Unlike the other argument holders, it has no Builder and no
 * toBundle, and fromBundle throws for no input.
 */
package ch.vellerel.shop.views.product_range;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the product range; without a parent category id it shows the top level.
 */
public class ProductRangeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ProductRangeFragmentArgs() {
  }

  @NonNull
  public static ProductRangeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductRangeFragmentArgs __result = new ProductRangeFragmentArgs();
    bundle.setClassLoader(ProductRangeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("parentCategoryId")) {
      String parentCategoryId = bundle.getString("parentCategoryId");
      __result.arguments.put("parentCategoryId", parentCategoryId);
    } else {
      // A missing key and a key holding null both end as null, which the getter returns as is.
      __result.arguments.put("parentCategoryId", null);
    }
    return __result;
  }

  @Nullable
  public String getParentCategoryId() {
    return (String) arguments.get("parentCategoryId");
  }
}
