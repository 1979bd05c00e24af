/*
 * Mutable static integer IDs; seats takes its value from R.plurals at class initialization.
 */
package app.resource;

public final class ResourceIdsQuaternary
{
    public static int idOne = 0x7f0f0000;
    public static int idThree = 0x7f0f0003;
    public static int idTwo = 0x7f0f0002;
    public static int seats = R.plurals.seats;
}
