/*
 * Copies R.drawable ids into static fields when the class loads, so callers read them by these
 * names; the fields are not final, so any reassignment reaches every reader.
 */
package app.resource;

/**
 * Drawable ids read by name from the screens and dialogs.
 */
public final class DrawableIds
{
    public static int close = R.drawable.close;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int addressIcon = R.drawable.address_icon;
    public static int cancel_order_illustration = R.drawable.cancel_order_illustration;
    public static int ic_cancel_order_dialog = R.drawable.ic_cancel_order_dialog;
    public static int specialityPlaceholder = R.drawable.speciality_placeholder;
}
