package app.auth.sdk;

/**
 *  This class is used to define color ids
 *
 */
public final class ColorIds {
    /**
     * These ids are mutable statics, not constants, so callers read them at runtime.
     */
    public static  int colorIdA = 2131165561;

    public static  int colorIdB = 2131165906;
   
    public static  int colorIdC = 2131165907;

}
