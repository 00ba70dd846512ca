/*
 * Reads type and borderRadius from the RoundImageView attributes. Type defaults to circle and the
 * radius to 10dp. On each draw it builds a clip path the size of the view, either a rounded
 * rectangle or a circle, and lets ImageView draw inside it.
 */
package com.cn.privomex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.cn.privomex.R;

/**
 * An ImageView whose picture is clipped to a circle (type circle) or to a rectangle with rounded
 * corners of borderRadius (type round).
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type;
    private float borderRadius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        borderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // Any value other than TYPE_ROUND draws as a circle.
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            clip.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
        } else {
            // The circle is centred, with a radius of half the shorter side. For example, a 100x60
            // view is clipped to a circle of radius 30.
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // save and restore limit the clip to this picture, so later drawing on the canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
