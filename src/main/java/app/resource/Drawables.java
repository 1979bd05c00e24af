package app.resource;

/**
 * Drawable resource ids of the card entry sheet.
 */
public final class Drawables
{
    public static int guestCvvIcon = R.drawable.ic_cvv;
}
