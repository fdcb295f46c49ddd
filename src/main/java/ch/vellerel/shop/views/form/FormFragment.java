/*
 * Shows a form built from a configuration and sends its values on. Once the activity exists it
 * creates a NewsletterFormConfiguration, registers itself as that configuration's submit callback,
 * and inflates one view per element into a vertical container, keeping a view model for each
 * interactive row. A button click validates every view model and collects their FormData. When all
 * rows pass, it swaps the form for a loading indicator and hands the data to the configuration.
 * The callback methods later restore the form and show the message in a dialog, clearing the input
 * only after success.
 */
package ch.vellerel.shop.views.form;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.vellerel.shop.R;
import ch.vellerel.shop.databinding.FragmentFormBinding;
import ch.vellerel.shop.utils.SunLoadingIndicator;

import java.util.ArrayList;
import java.util.List;

public class FormFragment extends Fragment implements FormSubmitCallback {
  public static final String EXTRA_FORM_TYPE = "FormFragment.FormType";

  /**
   * Set in onCreateView from the binding; every later method assumes these three views exist.
   */
  LinearLayout mFormCont;
  ScrollView mScrollView;
  SunLoadingIndicator mLoadIndicator;

  private BaseFormConfiguration mFormConfiguration;
  private LayoutInflater mLayoutInflater;
  /**
   * Only input, switch and text switch rows add an entry, in element order, so text, spacer and
   * button rows give no FormData.
   */
  private List<BaseFormViewModel> mViewModelList;

  /**
   * Shared by every Submit and Btn row, so each of them validates and submits the whole form.
   */
  private OnClickListener mSubmitListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      validateForm();
    }
  };

  @Override
  public View onCreateView(
          @NonNull LayoutInflater inflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    FragmentFormBinding binding = FragmentFormBinding.inflate(inflater,container,false);
    mFormCont = binding.formCont;
    mScrollView = binding.scrollView;
    mLoadIndicator = binding.loadIndicator;
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The inflater must be set before setupForm, which inflates every row with it.
    mLayoutInflater = LayoutInflater.from(getActivity());
    mFormCont.requestFocus();

    mFormConfiguration = new NewsletterFormConfiguration(getActivity());
    // The callback is set before any submit can happen, so the configuration can report back to
    // this fragment.
    mFormConfiguration.setSubmitCallback(this);
    setupForm();
  }

  private void showForm() {
    mScrollView.setVisibility(View.VISIBLE);
    mLoadIndicator.setVisibility(View.GONE);
  }

  private void showLoading() {
    mScrollView.setVisibility(View.GONE);
    mLoadIndicator.setVisibility(View.VISIBLE);
  }

  private void setupForm() {
    // Starts a fresh list; rows are appended to the container in the order the configuration lists
    // them.
    mViewModelList = new ArrayList<>();
    for (FormElement formElement : mFormConfiguration.getFormElementList()) {
      switch (formElement.getType()) {
        case Text:
          addTextFormElement(formElement);
          break;
        case Input:
          addInputFormElement(formElement);
          break;
        case Submit:
        case Btn:
          addSubmitFormElement(formElement);
          break;
        case Spacer:
          addSpacerFormElement();
          break;
        case Text_Switch:
          addTextSwitchFormElement(formElement);
          break;
        case Switch:
          addSwitchFormElement(formElement);
          break;
      }
    }
  }

  private void addSwitchFormElement(FormElement formElement)
  {
    Switch v = (Switch) mLayoutInflater.inflate(R.layout.cell_form_switch, mFormCont, false);
    v.setText(formElement.getTitle());
    v.setChecked(formElement.getDefaultChecked());
    v.setEnabled(formElement.isEnabled());
    mFormCont.addView(v);

    mViewModelList.add(
            new FormSwitchViewModel(formElement, v)
    );
  }

  private void addTextSwitchFormElement(FormElement formElement) {
    TextSwitchView v =
            (TextSwitchView) mLayoutInflater.inflate(R.layout.cell_form_text_switch, mFormCont, false);
    v.setLeftButtonText(formElement.getLeftButtonText());
    v.setRightButtonText(formElement.getRightButtonText());
    mFormCont.addView(v);

    mViewModelList.add(
            new FormTextSwitchViewModel(formElement, v)
    );
  }

  private void addTextFormElement(FormElement formElement) {
    TextView tv = (TextView) mLayoutInflater.inflate(R.layout.cell_form_text, mFormCont, false);
    tv.setText(formElement.getTitle());
    if (formElement.isBold()) {
      tv.setTypeface(null, Typeface.BOLD);
    }

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // 15 dp converted to pixels for the current screen density, used as the left and right margin.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
    lp.setMargins(margin, 0, margin, 0);
    tv.setLayoutParams(lp);

    tv.setTextColor(formElement.getTextColor());
    mFormCont.addView(tv);
  }

  private void addInputFormElement(FormElement formElement) {
    EditText input = (EditText) mLayoutInflater.inflate(R.layout.cell_form_input, mFormCont, false);
    // The title becomes the hint rather than a label, so a required field shows its asterisk
    // inside the empty box.
    input.setHint(formElement.getTitle());
    input.setInputType(formElement.getInputType());
    input.setSingleLine(formElement.isSingleLine());
    mFormCont.addView(input);

    mViewModelList.add(
        new FormInputViewModel(formElement, input)
    );
  }

  private void addSubmitFormElement(FormElement formElement) {
    TextView btn = (TextView) mLayoutInflater.inflate(R.layout.cell_form_btn, mFormCont, false);
    btn.setText(formElement.getTitle());
    btn.setOnClickListener(mSubmitListener);
    mFormCont.addView(btn);
  }

  private void addSpacerFormElement() {
    // A blank view 20 dp high that only adds vertical space between rows.
    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    View v = new View(getActivity());
    v.setLayoutParams(rl_params);
    mFormCont.addView(v);
  }

  private void validateForm() {
    boolean valid = true;
    final List<FormData> dataList = new ArrayList<>();
    // Every view model is cleared and validated with no early exit, so all invalid fields show
    // their errors at once rather than only the first.
    for (BaseFormViewModel baseFormViewModel : mViewModelList) {
      baseFormViewModel.clearError();
      if (!baseFormViewModel.validate(getActivity())) {
        valid = false;
      }
      // Data is gathered even from invalid rows but is used only when all rows pass.
      dataList.add(baseFormViewModel.getFormData());
    }

    if (valid) {
      // The form, including its buttons, is hidden before submitForm runs, so it cannot be pressed
      // again while the submission is pending.
      showLoading();
      mFormConfiguration.submitForm(getActivity(), dataList);
    }

  }

  private void clearForm() {
    for (BaseFormViewModel vm : mViewModelList) {
      vm.clearInput();
    }
  }

  @Override
  public void formSubmitFinished(final String msg) {
    // The callback may arrive off the main thread, so view work is posted to the UI thread. When
    // the fragment was left before the answer came, there is nothing to show it on.
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!isAdded()) {
          return;
        }
        // Success clears every input and its error before the form reappears; failure below leaves
        // the input in place so a retry can send it again.
        clearForm();
        showForm();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(mFormConfiguration.getTitle());
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(FormFragment.this.getString(R.string.btn_ok), null);
        alertDialogBuilder.show();
      }
    });
  }

  @Override
  public void formSubmitFailed(final String msg) {
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!isAdded()) {
          return;
        }
        showForm();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(mFormConfiguration.getTitle());
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(FormFragment.this.getString(R.string.btn_ok), null);
        alertDialogBuilder.setNegativeButton(FormFragment.this.getString(R.string.btn_retry), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Retry runs the full validation again on the input still in the fields, which shows
            // the loading view and submits anew if it passes.
            validateForm();
          }
        });

        alertDialogBuilder.show();
      }
    });
  }
}
