/*
 * Describes one form row as plain data built by chained setters: its kind, title, key, input rules
 * and display options. FormFragment picks a view from the type and reads only the fields that view
 * uses, for instance bold and text colour for text rows and the default check and enabled state
 * for switches.
 */
package ch.vellerel.shop.views.form;

import android.graphics.Color;
import android.text.InputType;

public class FormElement {
    private FormType mType;

    private int mInputType;
    private String mTitle;
    /**
     * The key becomes the FormData key that a view model reports for this element.
     */
    private String mKey;
    private boolean mRequired;
    private boolean mSingleLine;
    // TextSwitch
    private String leftButtonText;
    /**
     * Right-hand label of a text switch; both labels are passed straight to the view.
     */
    private String rightButtonText;

    private boolean bold;
    /**
     * These defaults apply when no setter is called: unchecked, black text, enabled.
     */
    private boolean defaultChecked = false;
    private int textColor = Color.BLACK;
    private boolean enabled = true;

    public FormElement(FormType type) {
        mType = type;
        // Default input type. FormInputViewModel applies its email check only when the input type
        // is exactly the email address type, so a field left at this default is never checked.
        mInputType = InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE;
        mRequired = false;
        mSingleLine = true;
    }

    /**
     * Takes android.text.InputType flags as given; the input view receives this exact value.
     */
    public FormElement setInputType(int inputType) {
        mInputType = inputType;
        return this;
    }

    public FormElement setTitle(String title) {
        mTitle = title;
        return this;
    }

    public FormElement setKey(String key) {
        mKey = key;
        return this;
    }

    public FormElement setRequired(boolean required) {
        mRequired = required;
        return this;
    }

    public FormElement setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        return this;
    }

    public FormElement setLeftButtonText(String t) {
        leftButtonText = t;
        return this;
    }

    public FormElement setRightButtonText(String t) {
        rightButtonText = t;
        return this;
    }

    public FormElement setBold(boolean _bold) {
        bold = _bold;
        return this;
    }

    public FormElement setEnabled(boolean _enabled) {
        enabled = _enabled;
        return this;
    }

    public FormElement setTextColor(int _textColor) {
        textColor = _textColor;
        return this;
    }

    public FormElement setDefaultChecked(boolean _defaultChecked)
    {
        defaultChecked = _defaultChecked;
        return this;
    }

    public FormType getType() {
        return mType;
    }

    public int getInputType() {
        return mInputType;
    }

    /**
     * A required element gets an asterisk appended, so "Email" becomes "Email*"; a required
     * element without a title yields "null*".
     */
    public String getTitle() {
        if (isRequired()) {
            return mTitle + "*";
        }
        return mTitle;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public boolean isSingleLine() {
        return mSingleLine;
    }

    public boolean isBold() {
        return bold;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public boolean getDefaultChecked() {
        return defaultChecked;
    }

    public int getTextColor() { return textColor; }

    public boolean isEnabled() { return enabled; }

    /**
     * Submit and Btn both become a button that starts validation in FormFragment.
     */
    public enum FormType {
        Text, Input, Btn, Submit, Spacer, Text_Switch, Switch
    }
}
