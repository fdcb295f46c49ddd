/*
 * Moves one required string, url, through a Bundle to the scanned product's destination. The
 * Builder checks the value, build copies it into a new instance, toBundle writes it out, and
 * fromBundle reads it back and checks it again. ScannerFragment builds it from a result's link and
 * hands the Bundle to navigation.
 */
package ch.vellerel.shop.views.scanner;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of a scanned product's page.
 */
public class ScannerResultArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ScannerResultArgs() {
  }

  @NonNull
  public static ScannerResultArgs fromBundle(@NonNull Bundle bundle) {
    ScannerResultArgs __result = new ScannerResultArgs();
    bundle.setClassLoader(ScannerResultArgs.class.getClassLoader());
    // An absent key and a key holding null both throw IllegalArgumentException, so any instance
    // from here has a url and getUrl can promise non-null.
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
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the one key fromBundle reads, so the two are inverse to each other.
    __result.putString("url", (String) arguments.get("url"));
    return __result;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ScannerResultArgs build() {
      ScannerResultArgs result = new ScannerResultArgs();
      // Copies the Builder's entry into the new instance's own map.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
