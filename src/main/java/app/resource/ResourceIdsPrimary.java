/*
 * Holds integer resource IDs as mutable static fields, some read from R.
 */
package app.resource;

public final class ResourceIdsPrimary
{
    public static int idOne = 0x7f050324;
    public static int disclaimerTitleColor = R.color.disclaimer_title_color;
}
