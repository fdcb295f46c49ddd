/*
 * Builds the navigation actions that leave the account screen: two actions with no arguments, to
 * the pickup and delivery carts, and one to a product category that carries a category name and a
 * URL. Each factory returns a NavDirections whose action id and argument Bundle the navigation
 * controller reads. The category action keeps its arguments in a map, checks them for null on
 * every write, and turns them into a Bundle only when getArguments is called.
 */
package ch.vellerel.shop.views.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ch.vellerel.shop.R;

import java.util.HashMap;

public class AccountFragmentDirections {
  private AccountFragmentDirections() {
  }

  /**
   * Both arguments are required, so a null for either one throws IllegalArgumentException before
   * any direction object exists.
   */
  public static ActionAccountToProductCategory actionAccountToProductCategory(
      @NonNull String categoryName, @NonNull String url) {
    return new ActionAccountToProductCategory(categoryName, url);
  }

  /**
   * Carries no arguments; only the action id travels.
   */
  public static NavDirections actionAccountToPickupCart() {
    return new ActionOnlyNavDirections(R.id.action_account_to_pickup_cart);
  }

  public static NavDirections actionAccountToDeliveryCart() {
    return new ActionOnlyNavDirections(R.id.action_account_to_delivery_cart);
  }

  public static class ActionAccountToProductCategory implements NavDirections {
    /**
     * Raw map keyed by the Bundle argument names; values come back out with a cast to String.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The name is checked and stored before the URL is looked at, so a call with both null reports
     * the category name.
     */
    private ActionAccountToProductCategory(@NonNull String categoryName, @NonNull String url) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"category_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_name", categoryName);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    /**
     * Setters return this so calls can be chained; a later call replaces the stored value.
     */
    public ActionAccountToProductCategory setCategoryName(@NonNull String categoryName) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"category_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_name", categoryName);
      return this;
    }

    public ActionAccountToProductCategory setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The constructor always stores both keys, so both containsKey checks hold and the Bundle
      // always carries two strings.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("category_name")) {
        String categoryName = (String) arguments.get("category_name");
        __outArguments.putString("category_name", categoryName);
      }
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outArguments.putString("url", url);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_account_to_product_category;
    }

    @SuppressWarnings("unchecked")
    public String getCategoryName() {
      return (String) arguments.get("category_name");
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountToProductCategory that = (ActionAccountToProductCategory) object;
      // Key presence is compared before each value, so two actions match only with the same keys,
      // equal strings and the same action id.
      if (arguments.containsKey("category_name") != that.arguments.containsKey("category_name")) {
        return false;
      }
      if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
        return false;
      }
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: with category hash a, URL hash b and action id c the result is 29791 + 961a + 31b
      // + c, wrapping on int overflow; a null string counts as 0.
      int result = 1;
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountToProductCategory(actionId=" + getActionId() + "){"
          + "categoryName=" + getCategoryName()
          + ", url=" + getUrl()
          + "}";
    }
  }
}
