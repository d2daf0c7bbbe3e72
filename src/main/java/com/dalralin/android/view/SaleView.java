/*
 * Text view that paints a corner sale banner: a triangle over the top-left corner with one or two
 * lines of text along its long side. onAttachedToWindow configures the paints. onSizeChanged
 * rebuilds the triangle and calls updateLayout, which sizes the text and builds the path that
 * onDraw follows. setText1, setText2 and setTriangleColor change the content and redraw.
 */
package com.dalralin.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SaleView extends AppCompatTextView {
    public final TextPaint text1Paint, text2Paint;
    public final Paint trianglePaint;
    public Path textPath;
    /**
     * -1 stands for no colour chosen. onAttachedToWindow then takes the highlight colour, or
     * transparent if that is also -1.
     */
    public int triangleColor = -1;
    public int[] triangleColors;
    public float text1Size = 30f;
    public float text2Size = 30f;
    public String text1, text2;
    public float[] triangleVertices;

    public SaleView(@NonNull Context context) {
        super(context);
        text1Paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        text2Paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        trianglePaint = new Paint();
    }

    public SaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        text1Paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        text2Paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        trianglePaint = new Paint();
    }

    public SaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text1Paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        text2Paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        trianglePaint = new Paint();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (triangleColor == -1)
            triangleColor = getHighlightColor();
        if (triangleColor == -1)
            triangleColor = Color.TRANSPARENT;

        if (triangleColors == null) {
            // Each of the triangle's three vertices takes its colour in order from this array, so
            // the leading triangleColor entries are the ones shown.
            triangleColors = new int[]{
                    triangleColor, triangleColor, triangleColor,
                    Color.BLACK, Color.BLACK, Color.BLACK,
            };
        }


        trianglePaint.setStyle(Paint.Style.FILL);

        text1Paint.setStyle(Paint.Style.FILL_AND_STROKE);
        text1Paint.setStrokeWidth(1f);
        // Text sizes are copied from text1Size and text2Size, which updateLayout keeps in step
        // with the paints.
        text1Paint.setTextSize(text1Size);
        text1Paint.setTextAlign(Paint.Align.CENTER);
        text1Paint.setColor(getCurrentTextColor());
        text1Paint.setFakeBoldText(true);

        text2Paint.setStyle(Paint.Style.FILL_AND_STROKE);
        text2Paint.setStrokeWidth(2f);
        text2Paint.setTextSize(text2Size);
        text2Paint.setTextAlign(Paint.Align.CENTER);
        text2Paint.setColor(getCurrentTextColor());

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text1 != null) {
            // The count is the number of floats, six for three corners. triangleVertices is set in
            // onSizeChanged, so drawing with text1 set needs a size first.
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, triangleVertices.length, triangleVertices, 0, null, 0
                    , triangleColors, 0, null, 0, 0, trianglePaint);
            if (textPath != null) canvas.drawTextOnPath(text1, textPath, 0f, 0, text1Paint);
        }
        if (text2 != null && textPath != null) {
            // The second line follows the same path shifted down by 0.9 of the first line's size,
            // so it sits just below it. It is drawn whenever text2 and a path exist, even if text1
            // is null.
            canvas.drawTextOnPath(text2, textPath, 0f, text1Paint.getTextSize() * 0.9f, text2Paint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With corners (0,0), (w,0) and (0,h), the triangle covers the top-left half of the view.
        triangleVertices = new float[]{
                0, 0,
                w, 0,
                0, h,
        };
        updateLayout();
    }

    public final void updateLayout() {
        // Without text1, the previous textPath and sizes stay as they were.
        if (text1 == null || text1.isEmpty()) return;
        int w = getWidth();
        int h = getHeight();
        int c = 2 * w;
        int d = 2 * h;
        // The expression reduces to sqrt(w² + h²) / 2, half the view's diagonal. A 100 by 100 view
        // gives about 70.7, so a single line is 70.7 * 0.38 ≈ 26.9 px.
        float diagonal = (float) Math.sqrt(c * w + d * h - (w * w + h * h)) / 2f;
        if (text2 == null || text2.isEmpty()) {
            diagonal = diagonal * 0.38f;
            textPath = new Path();
            // The path runs from the left edge to the top edge, parallel to the triangle's long
            // side, 81% of the way along each edge.
            textPath.moveTo(0f, 0.81f * h);
            textPath.lineTo(0.81f * w, 0);
            text1Paint.setTextSize(diagonal);
            this.text1Size = diagonal;
        } else {
            diagonal = diagonal * 0.3f;
            text1Size = diagonal;
            text2Size = text1Size * 0.7f;
            textPath = new Path();
            // For 100 by 100, the first line is 21.2 px and the second 14.8 px. The path runs
            // nearer the corner, from (0, 60.6) to (60.6, 0), leaving room for the second line
            // below it.
            textPath.moveTo(0f, h / 2f + text1Size / 2f);
            textPath.lineTo(w / 2f + text1Size / 2f, 0);
            text1Paint.setTextSize(text1Size);
            text2Paint.setTextSize(text2Size);
            double hl = Math.pow(h * 0.8f, 2);
            double wl = Math.pow(w * 0.8d, 2);
            // text2 is cut with an ellipsis to 0.9 of the diagonal of an 80% box, about 101.8 px
            // for 100 by 100, and the shortened text replaces text2 itself.
            float length = 0.9f * (float) Math.sqrt(hl + wl);
            this.text2 = TextUtils.ellipsize(this.text2, text2Paint, length, TextUtils.TruncateAt.END).toString();
        }
    }

    public void setText1(@Nullable String text) {
        this.text1 = text;
        // Setting the first line clears the second, so call setText2 after setText1 to get two
        // lines.
        this.text2 = null;
        updateLayout();
        invalidate();
    }

    public void setText2(@Nullable String text) {
        this.text1 = this.text1;
        this.text2 = text;
        updateLayout();
        invalidate();
    }

    public void setTriangleColor(int color) {
        this.triangleColor = color;
        // This replaces any earlier palette. A colour set before attach survives, because
        // onAttachedToWindow only fills a null array.
        this.triangleColors = new int[]{
                triangleColor, triangleColor, triangleColor,
                Color.BLACK, Color.BLACK, Color.BLACK,
        };
        invalidate();
    }
}
