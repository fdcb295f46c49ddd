/*
 * Binds the scanner_fragment layout, which holds a CameraX PreviewView, three ConstraintLayouts, a
 * LinearLayout, four ImageViews, five TextViews and a plain View. Both inflate overloads create
 * the view tree and pass its root to bind. bind looks up the fifteen child IDs one after another
 * and builds the binding only if every lookup succeeds. The first absent ID stops the search and
 * is reported by name in a NullPointerException. The root's type is checked last, by the cast in
 * the return.
 */
package ch.vellerel.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.vellerel.shop.R;

public final class ScannerFragmentBinding implements ViewBinding {
  /**
   * Root layout; getRoot returns it typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * One of three ConstraintLayout containers bound from this layout; bind resolves them in the
   * order noConnectionPopup, notFoundPopup, scannerResultPopup.
   */
  @NonNull
  public final ConstraintLayout noConnectionPopup;

  @NonNull
  public final ImageView notFoundCloseButton;

  @NonNull
  public final ConstraintLayout notFoundPopup;

  /**
   * CameraX view that displays the camera preview; it is located like every other child and gets
   * no extra setup here.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView scannerResultCloseButton;

  /**
   * Typed as LinearLayout, so a view with this ID of any other type fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final LinearLayout scannerResultItemWrapper;

  @NonNull
  public final ConstraintLayout scannerResultPopup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Declared as plain View, so its lookup accepts any widget carrying the view ID.
   */
  @NonNull
  public final View view;

  /**
   * Receives the root plus the fifteen resolved children and only stores them; bind is its only
   * caller, so no argument is null.
   */
  private ScannerFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ConstraintLayout noConnectionPopup,
      @NonNull ImageView notFoundCloseButton, @NonNull ConstraintLayout notFoundPopup,
      @NonNull PreviewView previewView, @NonNull ImageView scannerResultCloseButton,
      @NonNull LinearLayout scannerResultItemWrapper, @NonNull ConstraintLayout scannerResultPopup,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull View view) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.noConnectionPopup = noConnectionPopup;
    this.notFoundCloseButton = notFoundCloseButton;
    this.notFoundPopup = notFoundPopup;
    this.previewView = previewView;
    this.scannerResultCloseButton = scannerResultCloseButton;
    this.scannerResultItemWrapper = scannerResultItemWrapper;
    this.scannerResultPopup = scannerResultPopup;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns this layout's root rather than parent, which bind
    // needs; attaching, if requested, happens through addView.
    View root = inflater.inflate(R.layout.scanner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step below sets id and breaks out of this labelled block when its child is missing.
    // Order matters only for which ID the message names: with textView3 and view both missing, it
    // names textView3.
    missingId: {
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        id = R.id.imageView2;
        break missingId;
      }

      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (imageView3 == null) {
        id = R.id.imageView3;
        break missingId;
      }

      ConstraintLayout noConnectionPopup = ViewBindings.findChildViewById(rootView, R.id.no_connection_popup);
      if (noConnectionPopup == null) {
        id = R.id.no_connection_popup;
        break missingId;
      }

      ImageView notFoundCloseButton = ViewBindings.findChildViewById(rootView, R.id.not_found_close_button);
      if (notFoundCloseButton == null) {
        id = R.id.not_found_close_button;
        break missingId;
      }

      ConstraintLayout notFoundPopup = ViewBindings.findChildViewById(rootView, R.id.not_found_popup);
      if (notFoundPopup == null) {
        id = R.id.not_found_popup;
        break missingId;
      }

      // The generic lookup casts to PreviewView at this assignment, so a view of another type with
      // this ID throws ClassCastException instead of being reported as missing.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, R.id.previewView);
      if (previewView == null) {
        id = R.id.previewView;
        break missingId;
      }

      ImageView scannerResultCloseButton = ViewBindings.findChildViewById(rootView, R.id.scanner_result_close_button);
      if (scannerResultCloseButton == null) {
        id = R.id.scanner_result_close_button;
        break missingId;
      }

      LinearLayout scannerResultItemWrapper = ViewBindings.findChildViewById(rootView, R.id.scannerResultItemWrapper);
      if (scannerResultItemWrapper == null) {
        id = R.id.scannerResultItemWrapper;
        break missingId;
      }

      ConstraintLayout scannerResultPopup = ViewBindings.findChildViewById(rootView, R.id.scanner_result_popup);
      if (scannerResultPopup == null) {
        id = R.id.scanner_result_popup;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }

      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }

      TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);
      if (textView4 == null) {
        id = R.id.textView4;
        break missingId;
      }

      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);
      if (textView5 == null) {
        id = R.id.textView5;
        break missingId;
      }

      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      // All fifteen lookups passed; the root cast can still throw ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ScannerFragmentBinding((ConstraintLayout) rootView, imageView2, imageView3,
          noConnectionPopup, notFoundCloseButton, notFoundPopup, previewView,
          scannerResultCloseButton, scannerResultItemWrapper, scannerResultPopup, textView,
          textView2, textView3, textView4, textView5, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry form, so a missing preview gives
    // "Missing required view with ID: ch.vellerel.shop:id/previewView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
