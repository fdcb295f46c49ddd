/*
 * Wraps an on/off switch row; it never fails validation and has no error or input to reset.
 */
package ch.vellerel.shop.views.form;

import android.content.Context;
import android.widget.Switch;

public class FormSwitchViewModel implements BaseFormViewModel {

    private FormElement mFormElement;
    private Switch mSwitch;

    public FormSwitchViewModel(FormElement formElement, Switch _switch) {
        this.mFormElement = formElement;
        this.mSwitch = _switch;
    }

    @Override
    public FormElement getFormElement() {
        return mFormElement;
    }

    @Override
    public FormData getFormData() {
        // The value is the string "true" or "false" from the switch's current state.
        return new FormData(mFormElement.getKey(), Boolean.toString(mSwitch.isChecked()));
    }

    @Override
    public void clearError() {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public boolean validate(Context context) {
        return true;
    }

}
