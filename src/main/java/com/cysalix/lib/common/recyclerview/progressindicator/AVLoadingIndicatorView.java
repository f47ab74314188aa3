/*
 * Draws a single 270-degree arc that turns once per second. The angle comes from the uptime clock,
 * and each frame schedules the next while the view is shown. Color is the only setting:
 * setIndicatorId does nothing.
 */
package com.cysalix.lib.common.recyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * 加载指示器：一段转动的圆弧。各种 indicatorId 画的都是它
 */
public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public AVLoadingIndicatorView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp converted to pixels; for example, density 2 gives a 6 px stroke.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xffB5B5B5);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        // 只有一种样式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the whole stroke width, so the stroke and its round caps stay
        // inside the view.
        float inset = mPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // 每秒转一圈
        float start = SystemClock.uptimeMillis() % 1000 * 0.36f;
        canvas.drawArc(mOval, start, 270, false, mPaint);
        if (isShown()) {
            // Redraws continue only while the view is shown; once it is hidden, animation stops
            // until something invalidates it again.
            postInvalidateOnAnimation();
        }
    }
}
