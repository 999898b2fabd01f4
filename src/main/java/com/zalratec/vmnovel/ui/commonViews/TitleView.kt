/*
 * Builds a title bar in code from three TextViews stacked in a FrameLayout: "<" at the left, a
 * title in the centre and a text button at the right. Text comes from the titleText and rightText
 * XML attributes or from setTitle; clicks reach callers through the two single-method listener
 * interfaces, which as fun interfaces also take Kotlin lambdas, as WebsiteAt passes. Because the
 * views overlap in a FrameLayout, the title's side margins are what keep it clear of the buttons.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * 标题栏：左边返回"<"，中间标题，右边文字按钮
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnClickLeftListener {
        fun onClick()
    }

    fun interface OnClickRightListener {
        fun onClick()
    }

    private val leftView = TextView(context)
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    init {
        // 16dp in pixels, used as the buttons' side padding and, times three, as the title's
        // margins; at density 3 that is 48px padding and 144px margins.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

        leftView.text = "<"
        leftView.gravity = Gravity.CENTER
        leftView.setPadding(pad, 0, pad, 0)
        leftView.setTextColor(ContextCompat.getColor(context, R.color.black))
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        // Full height, so the tap area covers the bar's whole height and not just the glyph.
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.gravity = Gravity.CENTER
        // One line with an ellipsis at the end, so a long title is cut short instead of wrapping
        // under the buttons.
        titleView.setSingleLine()
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            // Margins of 3 × 16dp = 48dp on each side keep the centred title off the left and
            // right buttons.
            leftMargin = pad * 3
            rightMargin = pad * 3
        })

        rightView.gravity = Gravity.CENTER
        rightView.setPadding(pad, 0, pad, 0)
        rightView.setTextColor(ContextCompat.getColor(context, R.color.blue))
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TitleView)
            titleView.text = a.getString(R.styleable.TitleView_titleText)
            // With no rightText the right view has no text and is only as wide as its padding.
            rightView.text = a.getString(R.styleable.TitleView_rightText)
            a.recycle()
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setOnClickLeftListener(listener: OnClickLeftListener?) {
        // Each call replaces the previous click listener; passing null leaves the view clickable
        // but doing nothing, as the lambda checks for null on each click.
        leftView.setOnClickListener { listener?.onClick() }
    }

    fun setOnClickRightListener(listener: OnClickRightListener?) {
        rightView.setOnClickListener { listener?.onClick() }
    }
}
