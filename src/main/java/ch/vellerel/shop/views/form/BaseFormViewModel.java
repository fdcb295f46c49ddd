/*
 * Binds one interactive form element to its view so FormFragment can validate, read and reset it.
 */
package ch.vellerel.shop.views.form;

import android.content.Context;

public interface BaseFormViewModel {
    public FormElement getFormElement();

    public FormData getFormData();

    public void clearInput();

    public void clearError();

    public boolean validate(Context context);
}
