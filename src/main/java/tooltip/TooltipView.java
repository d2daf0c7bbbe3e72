/*
 * Draws a speech-bubble background with a triangular arrow and hosts one TextView as its content.
 * The setters hold style and placement, and updatePadding reserves room for the arrow so the text
 * is not placed under it. onLayout moves the whole view next to the target using window
 * coordinates, and onDraw fills the bubble shape. start and close run the enter and exit
 * animations, and a single close task drives the timed dismissal.
 */
package tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anim.TooltipAnimation;

/**
 * A bubble with a text and an arrow pointing at its target view. It places itself over the
 * target when laid out, and closes itself after {@link #setDuration(long)} milliseconds.
 */
public final class TooltipView extends FrameLayout {
    public final View target;
    public final View textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private TooltipAlign align = TooltipAlign.CENTER;
    private TooltipPosition position = TooltipPosition.TOP;
    private TooltipAnimation animation = new TooltipAnimation(0);
    private int arrowWidth = 15;
    private int arrowHeight = 15;
    private int corner = 30;
    private long duration = 0L;
    /**
     * Kept as one Runnable instance so that removeCallbacks matches exactly the task posted by
     * start.
     */
    private final Runnable closeTask = this::close;

    public TooltipView(Context context, View target) {
        super(context);
        this.target = target;
        // FrameLayout skips onDraw by default; without this call the bubble would not be painted.
        setWillNotDraw(false);
        TextView text = new TextView(context);
        textView = text;
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        paint.setColor(0xff1e88e5);
        updatePadding();
    }

    public void setAlign(TooltipAlign align) { this.align = align; }

    public void setPosition(TooltipPosition position) { this.position = position; updatePadding(); }

    public void setText(String text) { ((TextView) textView).setText(text); }

    public void setTextColor(int color) { ((TextView) textView).setTextColor(color); }

    public void setTextGravity(int gravity) { ((TextView) textView).setGravity(gravity); }

    public void setColor(int color) { paint.setColor(color); invalidate(); }

    public void setTooltipAnimation(TooltipAnimation animation) { this.animation = animation; }

    public void setArrowWidth(int width) { arrowWidth = width; }

    public void setArrowHeight(int height) { arrowHeight = height; updatePadding(); }

    public void setCorner(int corner) { this.corner = corner; invalidate(); }

    public void setDuration(long duration) { this.duration = duration; }

    /**
     * Each side gets 20 px, plus arrowHeight on the side facing the target. For example, TOP with
     * arrowHeight 15 gives left 20, top 20, right 20 and bottom 35. Only position and arrowHeight
     * affect the padding, which is why setArrowWidth does not call this method.
     */
    private void updatePadding() {
        int pad = 20;
        setPadding(pad + (position == TooltipPosition.RIGHT ? arrowHeight : 0),
                pad + (position == TooltipPosition.BOTTOM ? arrowHeight : 0),
                pad + (position == TooltipPosition.LEFT ? arrowHeight : 0),
                pad + (position == TooltipPosition.TOP ? arrowHeight : 0));
    }

    /** Called by TooltipBuilder.show once the view is attached. */
    void start() {
        setVisibility(VISIBLE);
        animation.animateEnter(this);
        // A duration of 0 or less leaves the tooltip up until close is called. Any pending close
        // is dropped first, so repeated starts keep a single timer.
        if (duration > 0) {
            removeCallbacks(closeTask);
            postDelayed(closeTask, duration);
        }
    }

    /** Fades the tooltip out and removes it from its parent. */
    public void close() {
        // Cancels the timer so a manual close is not followed by a second one. The parent check
        // makes the removal a no-op if the view is already detached.
        removeCallbacks(closeTask);
        animation.animateExit(this, () -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] targetLoc = new int[2];
        int[] parentLoc = new int[2];
        target.getLocationInWindow(targetLoc);
        if (getParent() instanceof View) ((View) getParent()).getLocationInWindow(parentLoc);
        // Window positions are made relative to the parent, so setX and setY place the tooltip in
        // the parent's coordinates.
        float tx = targetLoc[0] - parentLoc[0];
        float ty = targetLoc[1] - parentLoc[1];
        float x;
        // Align applies only to TOP and BOTTOM. For a target at tx 100 with width 200 and a
        // tooltip 120 wide, START gives x 100, CENTER gives 140 and END gives 180. LEFT and the
        // default RIGHT center the tooltip vertically instead.
        if (align == TooltipAlign.START) x = tx;
        else if (align == TooltipAlign.END) x = tx + target.getWidth() - getWidth();
        else x = tx + (target.getWidth() - getWidth()) / 2f;
        switch (position) {
            case TOP: setX(x); setY(ty - getHeight()); break;
            case BOTTOM: setX(x); setY(ty + target.getHeight()); break;
            case LEFT: setX(tx - getWidth()); setY(ty + (target.getHeight() - getHeight()) / 2f); break;
            default: setX(tx + target.getWidth()); setY(ty + (target.getHeight() - getHeight()) / 2f); break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The body rectangle is cut back by arrowHeight on the side facing the target, leaving the
        // strip that the padding reserved for the arrow.
        float top = position == TooltipPosition.BOTTOM ? arrowHeight : 0;
        float bottom = position == TooltipPosition.TOP ? h - arrowHeight : h;
        float left = position == TooltipPosition.RIGHT ? arrowHeight : 0;
        float right = position == TooltipPosition.LEFT ? w - arrowHeight : w;
        path.reset();
        path.addRoundRect(new RectF(left, top, right, bottom), corner, corner, Path.Direction.CW);
        // The arrow sits at the middle of the bubble's side whatever the align. Its base is
        // arrowWidth long on the body edge and its tip touches the view edge.
        float cx = w / 2f;
        if (position == TooltipPosition.TOP) {
            path.moveTo(cx - arrowWidth / 2f, bottom);
            path.lineTo(cx, h);
            path.lineTo(cx + arrowWidth / 2f, bottom);
        } else if (position == TooltipPosition.BOTTOM) {
            path.moveTo(cx - arrowWidth / 2f, top);
            path.lineTo(cx, 0);
            path.lineTo(cx + arrowWidth / 2f, top);
        } else if (position == TooltipPosition.LEFT) {
            float cy = h / 2f;
            path.moveTo(right, cy - arrowWidth / 2f);
            path.lineTo(w, cy);
            path.lineTo(right, cy + arrowWidth / 2f);
        } else {
            float cy = h / 2f;
            path.moveTo(left, cy - arrowWidth / 2f);
            path.lineTo(0, cy);
            path.lineTo(left, cy + arrowWidth / 2f);
        }
        path.close();
        canvas.drawPath(path, paint);
        // Children are drawn after this, so the text appears over the filled shape.
        super.onDraw(canvas);
    }
}
