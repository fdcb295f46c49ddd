/*
 * Carries a web page's two required strings, url and pageTitle, through a Bundle between
 * navigation destinations. The Builder refuses null for either value, and build copies its entries
 * into a fresh instance; toBundle writes both strings under their keys. fromBundle reads them back
 * and throws IllegalArgumentException when a key is absent or holds null. Values live in one
 * untyped map keyed like the Bundle, and the getters cast them to String.
 */
package ch.vellerel.shop.views.standard_web_view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the standard web view: the page to load and its title.
 */
public class StandardWebViewArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private StandardWebViewArgs() {
  }

  @NonNull
  public static StandardWebViewArgs fromBundle(@NonNull Bundle bundle) {
    StandardWebViewArgs __result = new StandardWebViewArgs();
    bundle.setClassLoader(StandardWebViewArgs.class.getClassLoader());
    // url is checked first, so a Bundle missing both keys fails with the message about url, not
    // pageTitle.
    if (bundle.containsKey("url")) {
      String url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("pageTitle")) {
      String pageTitle = bundle.getString("pageTitle");
      if (pageTitle == null) {
        throw new IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("pageTitle", pageTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"pageTitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @NonNull
  public String getPageTitle() {
    return (String) arguments.get("pageTitle");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the keys fromBundle reads, so fromBundle(args.toBundle()) gives back the same url and
    // page title.
    __result.putString("url", (String) arguments.get("url"));
    __result.putString("pageTitle", (String) arguments.get("pageTitle"));
    return __result;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String url, @NonNull String pageTitle) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (pageTitle == null) {
        throw new IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("pageTitle", pageTitle);
    }

    @NonNull
    public StandardWebViewArgs build() {
      StandardWebViewArgs result = new StandardWebViewArgs();
      // The instance gets its own copy of the Builder's entries.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
