/*
 * Mutable static integer IDs; the two animation fields read their values from R.raw entries when
 * the class initializes.
 */
package app.resource;

public final class ResourceIdsQuinary
{
    public static int idFour = 0x7f10000d;
    public static int idOne = 0x7f100008;
    public static int idThree = 0x7f10000b;
    public static int idTwo = 0x7f10000a;
    public static int loaderAnimation = R.raw.loader_animation;
    public static int loadingAnimation = R.raw.loading_animation;
}
