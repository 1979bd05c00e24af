/*
 * Holds two style id numbers as public static int fields that are not final.
 */
package app.auth.sdk;

public final  class StyleIds {

    public static int styleIdA = 2130903045;

    public static int styleIdB = 2130903333;

}
