/*
 * Describes the newsletter form as an ordered list of elements and sends the collected values.
 * Callers read getFormElementList and later pass the key/value pairs to submitForm. The outcome
 * goes to the submit callback from BaseFormConfiguration, which is read only when the answer
 * arrives, on an OkHttp background thread.
 */
package ch.vellerel.shop.views.form;

import android.content.Context;
import android.text.InputType;

import androidx.annotation.NonNull;

import ch.vellerel.shop.Configuration;
import ch.vellerel.shop.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The newsletter sign-up. The form's values are posted to the shop backend; the answer arrives on
 * a background thread.
 */
public class NewsletterFormConfiguration extends BaseFormConfiguration {

    private final String mTitle;
    /**
     * The messages are resolved once in the constructor, so the background callbacks need no
     * Context, and the texts are in the Context's language.
     */
    private final String mSuccessMessage;
    private final String mFailureMessage;
    /**
     * Elements keep the insertion order below. The Text, Spacer and Submit entries are given no
     * key here.
     */
    private final List<FormElement> mFormElementList = new ArrayList<>();

    public NewsletterFormConfiguration(Context context) {
        mTitle = context.getString(R.string.newsletter_title);
        mSuccessMessage = context.getString(R.string.newsletter_submit_success);
        mFailureMessage = context.getString(R.string.form_submit_failed);

        mFormElementList.add(new FormElement(FormElement.FormType.Text)
                .setTitle(context.getString(R.string.newsletter_header)));
        // One key holds a choice between two labelled buttons.
        mFormElementList.add(new FormElement(FormElement.FormType.Text_Switch)
                .setKey("salutation")
                .setLeftButtonText(context.getString(R.string.newsletter_mr))
                .setRightButtonText(context.getString(R.string.newsletter_mrs)));
        // First name, last name and email are the only required fields. Address, zip and city may
        // stay empty.
        mFormElementList.add(new FormElement(FormElement.FormType.Input)
                .setKey("firstname").setTitle(context.getString(R.string.form_hint_firstname)).setRequired(true));
        mFormElementList.add(new FormElement(FormElement.FormType.Input)
                .setKey("lastname").setTitle(context.getString(R.string.form_hint_lastname)).setRequired(true));
        // The email address type is the one FormInputViewModel checks.
        mFormElementList.add(new FormElement(FormElement.FormType.Input)
                .setKey("email").setTitle(context.getString(R.string.form_hint_email)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).setRequired(true));
        mFormElementList.add(new FormElement(FormElement.FormType.Input)
                .setKey("address").setTitle(context.getString(R.string.form_hint_address)));
        // The number input type only changes the keyboard. The zip is still sent as text, like
        // every other value.
        mFormElementList.add(new FormElement(FormElement.FormType.Input)
                .setKey("zip").setTitle(context.getString(R.string.form_hint_zip)).setInputType(InputType.TYPE_CLASS_NUMBER));
        mFormElementList.add(new FormElement(FormElement.FormType.Input)
                .setKey("city").setTitle(context.getString(R.string.form_hint_city)));
        // The two switches are separate opt-ins, each under its own key.
        mFormElementList.add(new FormElement(FormElement.FormType.Switch)
                .setKey("products_agriculture").setTitle(context.getString(R.string.newsletter_products_agriculture)));
        mFormElementList.add(new FormElement(FormElement.FormType.Switch)
                .setKey("products_topics").setTitle(context.getString(R.string.newsletter_products_topics)));
        mFormElementList.add(new FormElement(FormElement.FormType.Spacer));
        mFormElementList.add(new FormElement(FormElement.FormType.Text)
                .setTitle(context.getString(R.string.newsletter_footer)));
        mFormElementList.add(new FormElement(FormElement.FormType.Submit)
                .setTitle(context.getString(R.string.form_btn_send)));
    }

    @Override
    public List<FormElement> getFormElementList() {
        return mFormElementList;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void submitForm(final Context context, final List<FormData> formDataList) {
        // Each value is form-encoded under its key in list order. A key that appears twice is sent
        // twice, not merged.
        FormBody.Builder body = new FormBody.Builder();
        for (FormData formData : formDataList) {
            body.add(formData.getKey(), formData.getValue());
        }
        Request request = new Request.Builder()
                .url(Configuration.SHOP_API_URL + "newsletter")
                .post(body.build())
                .build();

        // A new client is created for each submission. enqueue returns at once, and one of the two
        // methods below runs later on an OkHttp thread, so any view work in the submit callback
        // has to be posted to the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // This path means no HTTP answer arrived, for example because there was no
                // connection or the request timed out.
                getSubmitCallback().formSubmitFailed(mFailureMessage);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only 2xx codes count as success. Any other status, for example 500, gets the
                // failure message.
                if (response.isSuccessful()) {
                    getSubmitCallback().formSubmitFinished(mSuccessMessage);
                } else {
                    getSubmitCallback().formSubmitFailed(mFailureMessage);
                }
                // The body is never read, and closing the response releases its connection.
                response.close();
            }
        });
    }
}
