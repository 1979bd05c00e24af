/*
 * Holds one mutable static integer ID that any code may reassign.
 */
package app.resource;

public final class ResourceIdsSecondary
{
    public static int idOne = 0x7f060052;
}
