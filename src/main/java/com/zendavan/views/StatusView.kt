/*
 * Shows whether a scan has ever been recorded. The inflated layout holds an icon, a status line
 * and a last-scan line, and updateStatus fills all three from the last check time in AppPrefs.
 * Construction fills the views before adding them, and updateStatus can be called again later to
 * refresh them.
 */
package com.zendavan.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.cleaner.AppPrefs
import com.zendavan.R

class StatusView(context: Context,
                 attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var rootView: View? = null
    private var iconView: ImageView? = null
    private var statusText: TextView? = null
    private var lastScannedText: TextView? = null

    init {
        inflateViews()
    }

    private fun inflateViews() {
        // Passing this as the parent with attachToRoot false gives the root layout params from
        // this frame without attaching it. The addView below does the attaching.
        rootView = LayoutInflater.from(context).inflate(R.layout.status_view, this, false)
        iconView = rootView!!.findViewById<View>(R.id.ivStatus) as ImageView
        statusText = rootView!!.findViewById<View>(R.id.tvStatus) as TextView
        lastScannedText = rootView!!.findViewById<View>(R.id.tvLastScanned) as TextView
        updateStatus()
        addView(rootView)
    }

    fun updateStatus() {
        val lastScanned: String
        // An empty or null stored time selects the attention icon and the never-scanned line. Any
        // other value is formatted into the last-scan string.
        if (TextUtils.isEmpty(AppPrefs.instance.getLastCheckTime(context))) {
            iconView!!.setImageDrawable(resources.getDrawable(R.mipmap.ic_alert_outline_grey600_36dp))
            iconView!!.setColorFilter(context.resources.getColor(R.color.colorAttention))
            statusText!!.text = ""
            lastScanned = context.getString(R.string.never_scanned)
        } else {
            iconView!!.setImageDrawable(resources.getDrawable(R.mipmap.ic_checkbox_marked_circle_grey600_36dp))
            iconView!!.setColorFilter(context.resources.getColor(R.color.colorOk))
            statusText!!.setText(R.string.protected_str)
            lastScanned = String.format(context.resources.getString(R.string.last_scan), AppPrefs.instance.getLastCheckTime(context))
        }
        lastScannedText!!.text = lastScanned
    }
}
