package tooltip;

/** Which side of its target view a tooltip is shown on. */
public enum TooltipPosition {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
