/*
 * Builds a one-line entry row in code: a label, a dot right after it, a blank stretch and a ">"
 * arrow. The label text comes from the labelText XML attribute; the dot starts hidden, setTextNew
 * shows or hides it and isNewShown reads the same visibility back. Hidden means GONE, not
 * INVISIBLE, so a hidden dot takes no room beside the label.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * 一行入口：左边文字，文字后面一个红点（有新消息时显示），右边箭头
 */
class NewLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val dotView = View(context)
    private val arrowView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        labelView.setTextColor(ContextCompat.getColor(context, R.color.black))
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val dotSize = dp(8f)
        val dotParams = LayoutParams(dotSize, dotSize)
        dotParams.leftMargin = dp(6f)
        // The dot sits at the top of the row rather than centred, like a badge at the label's top
        // edge.
        dotParams.gravity = Gravity.TOP
        dotView.setBackgroundResource(R.drawable.red_dot)
        dotView.visibility = View.GONE
        addView(dotView, dotParams)

        // A zero-size spacer with weight 1 takes all leftover width, pushing the arrow to the
        // right edge while label and dot stay left.
        addView(View(context), LayoutParams(0, 0, 1f))

        arrowView.text = ">"
        arrowView.setTextColor(ContextCompat.getColor(context, R.color.gray))
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        if (attrs != null) {
            // With no labelText set, getString returns null and the label stays empty; the value
            // is read before recycle() releases the array.
            val a = context.obtainStyledAttributes(attrs, R.styleable.NewLabelView)
            labelView.text = a.getString(R.styleable.NewLabelView_labelText)
            a.recycle()
        }
    }

    /** 有新消息时显示红点 */
    fun setTextNew(show: Boolean) {
        dotView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun isNewShown(): Boolean = dotView.visibility == View.VISIBLE

    /**
     * Converts dp to whole pixels, cutting off the fraction, e.g. 8dp at density 2.75 gives 22px.
     */
    private fun dp(v: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics).toInt()
}
