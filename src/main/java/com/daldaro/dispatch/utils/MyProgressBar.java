/*
 * Plain view that fills a blue bar from the left in proportion to progress over max; each setter
 * stores its value and invalidates so onDraw repaints.
 */
package com.daldaro.dispatch.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressBar extends View {

    public float max = 100f;
    public float progress;
    public final Paint paint = new Paint();

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2196F3);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fraction is clamped to 0..1 and is 0 when max is not positive; with max 100 and
        // progress 40 on a 200-px width, the bar is 80 px wide.
        float fraction = max > 0 ? Math.max(0f, Math.min(progress / max, 1f)) : 0f;
        canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), paint);
    }
}
