/*
 * Draws a circular progress ring inside the largest square that fits within the padding. It paints
 * a full background ring, then an arc from the top that sweeps in proportion to percent, then the
 * percent as centred text. setTargetPercent stores the value and invalidates the view, so the next
 * onDraw repaints from it. One Paint and one RectF are reused on every draw.
 */
package com.zalratec.vmnovel.ui.activity.baidudown

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 下载进度圆环：灰色底环，蓝色进度弧，中间显示百分比
 */
class PercentCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private var percent = 0
    private val ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** 进度 0..100 */
    fun setTargetPercent(target: Int) {
        percent = target
        invalidate()
    }

    fun getPercent(): Int = percent

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0) return
        // The stroke is centred on the rectangle's edge, so the rect is inset by half the ring
        // width on each side to keep the whole stroke inside the square; e.g. size 100 and
        // ringWidth 8 give a rect 92 wide, starting 4 in from the square.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + ringWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + ringWidth / 2
        rect.set(left, top, left + size - ringWidth, top + size - ringWidth)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        paint.color = Color.parseColor("#EEEEEE")
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#2F80ED")
        // Starting at -90 begins the arc at the top; percent 25 sweeps 360 * 25 / 100 = 90 degrees
        // clockwise, with the multiplication done before the integer division.
        canvas.drawArc(rect, -90f, 360f * percent / 100, false, paint)

        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = size / 4
        paint.color = Color.parseColor("#222222")
        val metrics = paint.fontMetrics
        // drawText takes a baseline, so subtracting half of ascent + descent puts the text's
        // vertical middle on the ring's centre.
        canvas.drawText("$percent%", rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, paint)
    }
}
