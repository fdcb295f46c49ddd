package ch.vellerel.shop.views.form;

/**
 * One submitted form value under its element's key.
 */
public class FormData {
    private final String mKey;
    private final String mValue;

    public FormData(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
