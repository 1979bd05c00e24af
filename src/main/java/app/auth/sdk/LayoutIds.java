package app.auth.sdk;

/**
 * This class is used to define layout ids
 */
public final class LayoutIds {
    /**
     * Non-final fields: readers see any reassignment, and nothing inlines these values.
     */
    public static int layoutIdA = 2131492893;

    public static int layoutIdB = 2131492894;

    public static int layoutIdC = 2131492977;

    public static int layoutIdD = 2131492978;

    public static int layoutIdE = 2131492979;

}
