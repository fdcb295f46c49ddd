/*
 * Ties a text input element to its EditText: it checks the text, shows errors on the field, and
 * reports the text under the element's key.
 */
package ch.vellerel.shop.views.form;

import android.content.Context;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

import ch.vellerel.shop.R;

public class FormInputViewModel implements BaseFormViewModel {
    private FormElement mFormElement;
    private EditText mEditText;

    public FormInputViewModel(FormElement mFormElement, EditText mEditText) {
        this.mFormElement = mFormElement;
        this.mEditText = mEditText;
    }

    @Override
    public FormElement getFormElement() {
        return mFormElement;
    }

    @Override
    public boolean validate(Context context) {
        if (mFormElement.isRequired()) {
            if (mEditText.getText().toString().length() == 0) {
                mEditText.setError(context.getString(R.string.form_error_required));
                return false;
            } else if (mEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
                if (!Patterns.EMAIL_ADDRESS.matcher(mEditText.getText().toString()).matches()) {
                    mEditText.setError(context.getString(R.string.form_error_email_invalid));
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void clearError() {
        mEditText.setError(null);
    }

    @Override
    public void clearInput() {
        mEditText.setError(null);
        // Setting null text empties the field.
        mEditText.setText(null);
    }

    @Override
    public FormData getFormData() {
        // Empty input is reported as an empty string, not null.
        return new FormData(mFormElement.getKey(), mEditText.getText().toString());
    }
}
