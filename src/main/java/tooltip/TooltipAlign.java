package tooltip;

/** Where a tooltip lines up along the side of its target view. */
public enum TooltipAlign {
    START,
    CENTER,
    END
}
