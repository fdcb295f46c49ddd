/*
 * A two-button text toggle. It inflates its own layout and remembers the chosen side in one
 * boolean. A click on the unselected button flips that boolean and swaps both buttons' background
 * drawables. getSelectedText returns the label of whichever side is chosen.
 */
package ch.vellerel.shop.views.form

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import ch.vellerel.shop.R

class TextSwitchView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Starts true, so getSelectedText returns the left label until the right button is tapped.
     */
    private var left_is_selected: Boolean = true;

    init {
        inflate(context, R.layout.text_switch_view, this)

        findViewById<Button>(R.id.left_button).setOnClickListener {
            // Tapping the side that is already selected does nothing; only a change of side swaps
            // both backgrounds.
            if (!left_is_selected) {
                left_is_selected = true
                findViewById<Button>(R.id.left_button).setBackground(resources.getDrawable(R.drawable.text_switch_left_button_background_selected))
                findViewById<Button>(R.id.right_button).setBackground(resources.getDrawable(R.drawable.text_switch_right_button_background_unselected))
            }
        }

        findViewById<Button>(R.id.right_button).setOnClickListener {
            if (left_is_selected) {
                left_is_selected = false
                findViewById<Button>(R.id.left_button).setBackground(resources.getDrawable(R.drawable.text_switch_left_button_background_unselected))
                findViewById<Button>(R.id.right_button).setBackground(resources.getDrawable(R.drawable.text_switch_right_button_background_selected))
            }
        }
    }

    fun setLeftButtonText(s: String) {
        findViewById<Button>(R.id.left_button).text = s
    }

    fun setRightButtonText(s: String) {
        findViewById<Button>(R.id.right_button).text = s
    }

    fun getSelectedText() : String {
        // The text is read at call time, so labels changed later through the setters are
        // reflected.
        return if (left_is_selected) findViewById<Button>(R.id.left_button).text.toString() else findViewById<Button>(R.id.right_button).text.toString()
    }

}
