/*
 * A RelativeLayout that inflates the sun layout into itself and rotates the sun only while isShown
 * is true. isShown checks this view and all its ancestors, and visibility changes of ancestors
 * also reach onVisibilityChanged, so hiding a parent also stops the rotation.
 */
package ch.vellerel.shop.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import ch.vellerel.shop.R

/**
 * The turning sun shown while something loads, tinted by app:indicatorTint.
 */
class SunLoadingIndicator(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_sun_loader, this)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SunLoadingIndicator)
        // Without the attribute, the sun keeps its drawable's own colours. The 0 fallback is never
        // applied, because hasValue has already ruled that case out.
        if (attributes.hasValue(R.styleable.SunLoadingIndicator_indicatorTint)) {
            findViewById<ImageView>(R.id.sunIV)
                .setColorFilter(attributes.getColor(R.styleable.SunLoadingIndicator_indicatorTint, 0))
        }
        // Styled attributes must be recycled once they have been read.
        attributes.recycle()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Also called while the view is being built, before the sun is inflated.
        val sun = findViewById<ImageView>(R.id.sunIV) ?: return
        if (isShown) {
            sun.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_forever))
        } else {
            sun.clearAnimation()
        }
    }
}
