/*
 * Describes one form for FormFragment: subclasses supply the element list, the dialog title and
 * the submission, and the callback set by the fragment is where submitForm implementations can
 * report success or failure.
 */
package ch.vellerel.shop.views.form;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public abstract class BaseFormConfiguration implements Serializable {

    private FormSubmitCallback mSubmitCallback;

    public FormSubmitCallback getSubmitCallback() {
        return mSubmitCallback;
    }

    public void setSubmitCallback(FormSubmitCallback mSubmitCallback) {
        this.mSubmitCallback = mSubmitCallback;
    }

    public abstract List<FormElement> getFormElementList();

    public abstract String getTitle();

    public abstract void submitForm(final Context context, final List<FormData> formDataList);
}
