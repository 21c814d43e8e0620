package com.taltelin.mobile.home.hero.customcomponent

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.taltelin.mobile.R

/**
 * Custom Component Class for Promo List to support independent corner
 * radius customization
 *
 **/

class CustomRoundCornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var topLeftCornerRadius: Float = 0.0f
        set(radius) {
            field = radius
            invalidate()
        }

    var topRightCornerRadius: Float = 0.0f
        set(radius) {
            field = radius
            invalidate()
        }

    var bottomLeftCornerRadius: Float = 0.0f
        set(radius) {
            field = radius
            invalidate()
        }

    var bottomRightCornerRadius: Float = 0.0f
        set(radius) {
            field = radius
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundCornerView, 0, 0)
        topLeftCornerRadius = a.getDimension(R.styleable.CustomRoundCornerView_topLeftCornerRadius, 0.0f)
        topRightCornerRadius = a.getDimension(R.styleable.CustomRoundCornerView_topRightCornerRadius, 0.0f)
        bottomLeftCornerRadius = a.getDimension(R.styleable.CustomRoundCornerView_bottomLeftCornerRadius, 0.0f)
        bottomRightCornerRadius = a.getDimension(R.styleable.CustomRoundCornerView_bottomRightCornerRadius, 0.0f)
        a.recycle()

        // Software layer so the path clipping in dispatchDraw is applied to the children.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The saved count lets restoreToCount undo both clips after the children draw.
        val count = canvas!!.save()
        val path = Path()

        // Two values per corner (x and y radius), ordered clockwise from top left: top-left,
        // top-right, bottom-right, bottom-left, as addRoundRect expects.
        val radii = FloatArray(8)

        radii[0] = topLeftCornerRadius
        radii[1] = topLeftCornerRadius
        radii[2] = topRightCornerRadius
        radii[3] = topRightCornerRadius
        radii[4] = bottomRightCornerRadius
        radii[5] = bottomRightCornerRadius
        radii[6] = bottomLeftCornerRadius
        radii[7] = bottomLeftCornerRadius
        // The rect covers the whole canvas, so only the corners are cut. A radius of 0 leaves that
        // corner square.
        path.addRoundRect(RectF(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat()), radii, Path.Direction.CW)
        canvas.clipPath(path, Region.Op.INTERSECT)
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }
}
