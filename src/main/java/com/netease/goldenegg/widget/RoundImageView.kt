/*
 * An AppCompatImageView that clips its drawing to a rounded rectangle and can derive its height
 * from a width-to-height ratio. Attributes read in init fill the radius and ratio fields. onDraw
 * rebuilds the clip path from those fields on every pass, and onMeasure applies the ratio after
 * the normal measure. The save and restore pair carries the same fields through a Bundle.
 */
package com.netease.goldenegg.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.netease.goldenegg.R

import kotlin.math.roundToInt

class RoundImageView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {

    /**
     * -1 means no uniform radius was given, which lets the per-corner radii below take effect in
     * onDraw.
     */
    private var radius = 0f // 圆角
    /**
     * -1 disables the ratio in onMeasure; any other value is width divided by height.
     */
    private var aspectRatio = -1f // 宽高比
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    private var tintColor: ColorStateList? = null

    private var paint = Paint()

    /**
     * Set on the canvas in each onDraw so scaled bitmaps are filtered and drawing is anti-aliased.
     */
    private val drawFilter =
        PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    private val clipRect = RectF()
    private val clipPath = Path()

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.round_ImageView)
        radius = array.getDimension(R.styleable.round_ImageView_riv_radius, -1f)
        aspectRatio = array.getFloat(R.styleable.round_ImageView_riv_aspect_ratio, -1f)
        topLeftRadius = array.getDimension(R.styleable.round_ImageView_riv_top_left_radius, 0f)
        topRightRadius = array.getDimension(R.styleable.round_ImageView_riv_top_right_radius, 0f)
        bottomLeftRadius=
            array.getDimension(R.styleable.round_ImageView_riv_bottom_left_radius, 0f)

        bottomRightRadius=
            array.getDimension(R.styleable.round_ImageView_riv_bottom_right_radius, 0f)

        tintColor = array.getColorStateList(R.styleable.round_ImageView_riv_tint_color)
        array.recycle()

        paint.color = Color.RED
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = drawFilter
        clipPath.reset()
        // A uniform radius wins over per-corner radii: with radius 12, all four corners get 12
        // even if a corner attribute was set.
        if (radius != -1f) {
            // Sets the rectangle to the full view bounds (0, 0, width, height).
            clipRect[0f, 0f, width.toFloat()] = height.toFloat()
            clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW)
        } else if (topLeftRadius != 0f || topRightRadius != 0f || bottomLeftRadius != 0f || bottomRightRadius != 0f) {
            clipRect[0f, 0f, width.toFloat()] = height.toFloat()
            // The array holds an x and a y radius for each corner, clockwise from top-left.
            clipPath.addRoundRect(
                clipRect,
                floatArrayOf( // left top
                    topLeftRadius,
                    topLeftRadius,  // right top
                    topRightRadius,
                    topRightRadius,  // right bottom
                    bottomRightRadius,
                    bottomRightRadius,  // left bottom
                    bottomLeftRadius,
                    bottomLeftRadius
                ),
                Path.Direction.CW
            )
        }

        // An empty path means no radius applies, so the image draws unclipped.
        if (clipPath.isEmpty) {
            super.onDraw(canvas)
        } else {
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
        }
    }

    // 按宽高比计算高度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio != -1f) {
            // With a measured width of 300 and a ratio of 1.5, the height becomes 200; the width
            // is kept and only the height is replaced.
            val heightSize = (measuredWidth / aspectRatio).roundToInt()
            setMeasuredDimension(measuredWidth, heightSize)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Reads the Bundle built by onSaveInstanceState and hands the parent's nested state to
        // super last.
        val bundle = state as Bundle
        val superData: Parcelable? = bundle.getParcelable("super_data")
        tintColor = bundle.getParcelable("tint_color")
        radius = bundle.getFloat("radius", 0f)
        aspectRatio = bundle.getFloat("ratio", -1f)
        topLeftRadius = bundle.getFloat("top_left_radius", 0f)
        topRightRadius = bundle.getFloat("top_right_radius", 0f)
        bottomLeftRadius = bundle.getFloat("bottom_left_radius", 0f)
        bottomRightRadius = bundle.getFloat("bottom_right_radius", 0f)
        super.onRestoreInstanceState(superData)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.apply {
            putFloat("radius", radius)
            putFloat("ratio", aspectRatio)
            putFloat("top_left_radius", topLeftRadius)
            putFloat("top_right_radius", topRightRadius)
            putFloat("bottom_left_radius", bottomLeftRadius)
            putFloat("bottom_right_radius", bottomRightRadius)
            tintColor?.let {
                putParcelable("tint_color", it)
            }
            // The parent's state is nested under its own key so that restore can pass it back
            // unchanged.
            putParcelable("super_data", super.onSaveInstanceState())
        }
        return bundle
    }

    /**
     * Wraps one color into a state list used for every state, then redraws.
     */
    fun setTintColor(color: Int) {
        tintColor = ColorStateList.valueOf(color)
        invalidate()
    }

    /**
     * Requests layout rather than a redraw because the ratio changes the measured height.
     */
    fun setWhRatio(ratio: Float) {
        aspectRatio = ratio
        requestLayout()
    }
}
