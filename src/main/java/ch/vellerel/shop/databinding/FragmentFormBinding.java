/*
 * Holds typed references to the views of fragment_form: a RelativeLayout root with a LinearLayout
 * form container, a SunLoadingIndicator and a ScrollView, all required. inflate builds the
 * hierarchy and passes it to bind. bind finds each child by id in a fixed order and returns a
 * holder only when all three are found; otherwise it throws a NullPointerException naming the
 * first absent id. The fields are final, so a holder keeps pointing at the same views for as long
 * as it lives.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;
import ch.vellerel.shop.utils.SunLoadingIndicator;

public final class FragmentFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout formCont;

  @NonNull
  public final SunLoadingIndicator loadIndicator;

  @NonNull
  public final ScrollView scrollView;

  private FragmentFormBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout formCont,
      @NonNull SunLoadingIndicator loadIndicator, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.formCont = formCont;
    this.loadIndicator = loadIndicator;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed. For
    // instance, if formCont is found but loadIndicator is not, the message names loadIndicator's
    // resource and scrollView is never searched.
    int id;
    missingId: {
      id = R.id.formCont;
      LinearLayout formCont = ViewBindings.findChildViewById(rootView, id);
      if (formCont == null) {
        break missingId;
      }

      id = R.id.loadIndicator;
      SunLoadingIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentFormBinding((RelativeLayout) rootView, formCont, loadIndicator,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
