/*
 * Typed binding for the cell_form_text_switch layout, whose root is a TextSwitchView returned as
 * is by getRoot; the binding holds no other views.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.vellerel.shop.R;
import ch.vellerel.shop.views.form.TextSwitchView;

public final class CellFormTextSwitchBinding implements ViewBinding {
  @NonNull
  private final TextSwitchView rootView;

  private CellFormTextSwitchBinding(@NonNull TextSwitchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextSwitchView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFormTextSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFormTextSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides layout parameters; attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.cell_form_text_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFormTextSwitchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast straight to TextSwitchView; any other root type throws ClassCastException.
    return new CellFormTextSwitchBinding((TextSwitchView) rootView);
  }
}
