/*
 * Wraps a two-button text switch row; it always passes validation, and nothing in it is cleared.
 */
package ch.vellerel.shop.views.form;

import android.content.Context;

public class FormTextSwitchViewModel implements BaseFormViewModel {

    private FormElement mFormElement;
    private TextSwitchView mTextSwitchView;

    public FormTextSwitchViewModel(FormElement formElement, TextSwitchView textSwitchView) {
        this.mFormElement = formElement;
        this.mTextSwitchView = textSwitchView;
    }

    @Override
    public FormElement getFormElement() {
        return mFormElement;
    }

    @Override
    public FormData getFormData() {
        // Reports whatever text the view returns as selected, under the element's key.
        return new FormData(mFormElement.getKey(), mTextSwitchView.getSelectedText());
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
