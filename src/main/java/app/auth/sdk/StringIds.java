package app.auth.sdk;

/**
 * This class is used to define string ids.
 *
 */
public final class StringIds {
    /**
     * These are public, non-final ints; any class may overwrite them at runtime.
     */
    public static int stringIdA = 2131820768;
    public static int stringIdB = 2131822170;
}
