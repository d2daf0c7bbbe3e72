/*
 * Draws a vertical scroll indicator: a rounded, full-width thumb over a rounded track, both
 * outlined. onSizeChanged sets the geometry and, the first time, a scroll factor.
 * setProgressLength changes the thumb length and rescales that factor, and
 * setProgressTopCoordinate maps a scroll coordinate to the thumb's top through it.
 */
package com.dalralin.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomScrollBar extends View {
    public final Paint thumbPaint;
    public final Paint trackPaint;
    public final Paint borderPaint;

    public float width;
    public float height;

    public final float cornerRadius;
    public float progressLength;
    public float progressTop;
    public float minLengthRatio = 0.5f;

    public final RectF thumbRect;
    public final RectF trackRect;

    /**
     * -1 means no size has been seen yet; the first onSizeChanged replaces it.
     */
    public float initialHeight = -1;
    /**
     * Zero means no scaling is set up, and in that case onSizeChanged resets the thumb to
     * minLengthRatio of the height.
     */
    public float scrollFactor = 0;

    public CustomScrollBar(Context context) {
        this(context, null);
    }

    public CustomScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int thumbColor = Color.parseColor("#B3FFFFFF");
        int trackColor = Color.parseColor("#29FFFFFF");
        int borderColor = Color.parseColor("#29000000");
        cornerRadius = 28.0f;

        //thumb
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbRect = new RectF();

        //track
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        //border
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeWidth(1f);

        trackRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb rect is rebuilt each frame from progressTop and progressLength. Fills are
        // drawn before borders so the outlines stay visible, and the thumb is drawn after the
        // track.
        thumbRect.set(0, progressTop, width, progressTop + progressLength);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, borderPaint);
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // First size only: with height 900 and no thumb yet, tmp is 300 and minLengthRatio is 1/3.
        // scrollFactor becomes 900 / 600 * 0.96 = 1.44, and the thumb becomes 300 long.
        if (initialHeight == -1) {
            float tmp = (height / 3);
            initialHeight = height;
            minLengthRatio = tmp / initialHeight;

            scrollFactor = ((height - progressLength) / (height - tmp)) *
                    0.96f;
            if (progressLength == 0) {
                progressLength = tmp;
            }
            invalidate();
        }

        if (scrollFactor == 0) {
            progressLength = minLengthRatio * height;
        }
        trackRect.set(0, 0, width, height);
    }

    public void setProgressLength(float length) {
        // The factor is the old length over the new one, so going from 300 to 600 gives 0.5. It
        // must be computed before progressLength is overwritten.
        scrollFactor = (progressLength / length);
        progressLength = length;
        invalidate();
    }

    public void setProgressTopCoordinate(int coordinate) {
        // Negative coordinates are ignored. Otherwise the scaled coordinate is capped so the thumb
        // ends at the bottom: with factor 0.5, height 900 and length 600, 1000 maps to 500 and is
        // capped at 300.
        if (coordinate < 0) return;
        float tmp = (coordinate) * scrollFactor;
        progressTop = Math.min(height - progressLength, tmp);
        invalidate();
    }
}
