/*
 * Three mutable static integer IDs; not final, so reassignable from anywhere.
 */
package app.resource;

public final class ResourceIdsTertiary
{
    public static int idOne = 0x7f080000;
    public static int idThree = 0x7f080002;
    public static int idTwo = 0x7f080001;
}
