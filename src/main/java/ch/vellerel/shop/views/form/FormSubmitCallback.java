/*
 * Reports how a form submission ended, each with a message to show the user.
 */
package ch.vellerel.shop.views.form;

public interface FormSubmitCallback {
    public void formSubmitFinished(String msg);

    public void formSubmitFailed(String msg);
}
