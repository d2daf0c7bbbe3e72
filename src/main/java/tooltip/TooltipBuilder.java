/*
 * Pairs a target view with a new TooltipView made from the target's context. Callers set up the
 * bubble through view; show then attaches it to the activity's decor view and starts it.
 */
package tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a tooltip for a target view: configure {@link #view}, then {@link #show()} adds it over
 * the activity's content, next to the target.
 */
public final class TooltipBuilder {
    public final View target;
    public final TooltipView view;

    private TooltipBuilder(View target) {
        this.target = target;
        this.view = new TooltipView(target.getContext(), target);
    }

    public static TooltipBuilder on(View target) {
        return new TooltipBuilder(target);
    }

    public TooltipView show() {
        // Walks the context's wrappers to find its Activity. When none is found, the tooltip is
        // neither attached nor started, but it is still returned.
        Activity activity = findActivity(target.getContext());
        if (activity != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // An already attached view is not added twice, so a second show only restarts the
            // enter animation and the close timer.
            if (view.getParent() == null) {
                decor.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.start();
        }
        return view;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
