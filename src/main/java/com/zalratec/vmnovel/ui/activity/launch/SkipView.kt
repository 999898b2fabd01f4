/*
 * Draws a round countdown button: a filled oval background, an arc for the part of a full turn not
 * yet passed, and a label split over two centred lines. Text and colours come from the SkipView
 * styleable attributes or from the setters, and setProgress moves the arc and redraws. onLayout
 * computes the square inscribed in the circle that the text is fitted into, so drawing relies on
 * layout having run first.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zalratec.vmnovel.R

/**
 * 倒计时
 *
 */
class SkipView : View {
    private var progressAngle = 0f
    /**
     * Given in pixels, this value serves both as the arc's line width and as the inset that keeps
     * the arc inside the oval.
     */
    private val strokeWidth = 4f
    private var paint: Paint = Paint()

    private var circleSize = 0f
    private var originX = 0f
    private var originY = 0f


    /*控件文字*/
    private var text: String? = null
    /*控件背景色*/
    private var bgColor = 0xFFFFFF
    /*控件字体色*/
    private var textColor: Int = 0
    /*控件线色*/
    private var strokeColor = 0

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint!!.setAntiAlias(true)



        // Attributes are read only when both context and attrs are non-null; otherwise the
        // defaults above stay. The TypedArray is recycled once read.
        if (attrs != null && context != null) {

            val a: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.SkipView)
            if (a != null) {
                if (a.hasValue(R.styleable.SkipView_text)) {
                    text = a.getString(R.styleable.SkipView_text)
                }
                if (a.hasValue(R.styleable.SkipView_bg_color)) {
                    bgColor = a.getColor(R.styleable.SkipView_bg_color, bgColor)
                }
                if (a.hasValue(R.styleable.SkipView_text_color)) {
                    textColor = a.getColor(R.styleable.SkipView_text_color, textColor)
                }
                if (a.hasValue(R.styleable.SkipView_stroke_color)) {
                    strokeColor = a.getColor(R.styleable.SkipView_stroke_color, strokeColor)
                }
                a.recycle()
            }

        }
    }

    override fun onDraw(canvas: Canvas?) {
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        /*
         * 画背景
         */
        paint!!.setStyle(Paint.Style.FILL)
        paint!!.setColor(bgColor)
        canvas?.drawOval(RectF(left, top, right, bottom), paint)

        /*
         * 画进度
         */
        paint!!.setStyle(Paint.Style.STROKE)
        paint!!.setStrokeWidth(strokeWidth)
        paint!!.setColor(strokeColor)
        // The arc is inset by half the stroke so the whole line stays inside the oval. It starts
        // at progressAngle degrees (0 is three o'clock, clockwise) and sweeps the remaining 360 -
        // progressAngle, so progress 0.25 draws 270° starting at 90°, and progress 1 draws
        // nothing.
        canvas?.drawArc(RectF(left + strokeWidth / 2, top + strokeWidth / 2,
                right - strokeWidth / 2, bottom - strokeWidth / 2), progressAngle,
                360 - progressAngle, false, paint)

        /*
         * 画文字
         */
        if (text != null) {
            var startStr: CharSequence = ""
            var endStr: CharSequence = ""
            // Even lengths split in half, while odd lengths put the extra character on the first
            // line; five characters split as 3 and 2.
            if (text!!.length % 2 == 0) {
                startStr = text!!.subSequence(0, text!!.length / 2)
                endStr = text!!.subSequence(text!!.length / 2, text!!.length)
            } else {
                startStr = text!!.subSequence(0, (text!!.length + 1) / 2)
                endStr = text!!.subSequence((text!!.length + 1) / 2, text!!.length)
            }
            paint!!.setTextAlign(Paint.Align.CENTER)
            paint!!.setColor(textColor)

            paint!!.setStrokeWidth(1f)
            paint!!.setStyle(Paint.Style.FILL)
            // Text size is 70% of the inner square divided by the first line's length, so longer
            // labels get smaller; circleSize 100 with a two-character first line gives size 35.
            paint!!.setTextSize(circleSize * 0.7f / startStr.length)
            val metrics = paint!!.getFontMetrics()
            val txtCenterX = originX + circleSize / 2
            // Line one is centred at originY + circleSize/4. Subtracting half of (descent +
            // ascent) moves the baseline so the glyphs' vertical middle lands there, and line two
            // is drawn circleSize/2 lower.
            val txtCenterY = originY + circleSize / 4 - (metrics.descent + metrics.ascent) / 2
            canvas?.drawText(startStr.toString(), txtCenterX, txtCenterY, paint)
            canvas?.drawText(endStr.toString(), txtCenterX, txtCenterY + circleSize / 2, paint)
        }

    }



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // circleSize is the side of the square inscribed in the circle: the inner diameter (width
        // minus padding and two strokes) divided by about √2. With width 100, no padding and
        // stroke 4, that is 92 / 1.414 ≈ 65, and originX and originY centre that square.
        circleSize = (width - paddingLeft - paddingRight - strokeWidth * 2) / 1.414f
        originX = (width - circleSize) / 2
        originY = (height - circleSize) / 2
    }

    /**
     * 设置进度
     * @param progress 0-1之间的值
     */
    fun setProgress(progress: Float) {
        // Progress from 0 to 1 maps to 0 to 360 degrees, and values outside that range are not
        // clamped.
        progressAngle = 360 * progress
        invalidate()
    }

    /**
     * Neither this nor setbgtColor calls invalidate, so the new colour appears only on the next
     * redraw, such as the one after setProgress.
     */
    fun setTextColor(color: Int) {
        this.textColor = color
    }

    fun setbgtColor(color: Int) {
        this.bgColor = color
    }



}
