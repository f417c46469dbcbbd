/*
 * Inflates a layout into this frame and exposes setters that put a drawable into its first child
 * and text into its second.
 */
package com.zendavan.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendavan.R

class ImageScroller(context: Context,
                    attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var logoView: ImageView? = null
    private var nameView: TextView? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        // The layout is inflated with no parent and attached by the next addView. The casts
        // require a LinearLayout whose child 0 is an ImageView and child 1 a TextView, or
        // construction throws.
        val root: ViewGroup = LayoutInflater.from(context).inflate(R.layout.scroller_layout, null, false) as LinearLayout
        addView(root)
        logoView = root.getChildAt(0) as ImageView
        nameView = root.getChildAt(1) as TextView
        resetName()
    }

    fun resetName() {
        nameView!!.text = ""
    }

    fun setLogo(drawable: Drawable) {
        logoView!!.setImageDrawable(drawable)
    }

    fun setName(text: String) {
        nameView!!.text = text
    }
}
