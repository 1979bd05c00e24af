/*
 * Holds twenty-seven view id numbers as public static int fields, named viewIdA through viewIdZ
 * and then viewIdUpperA. The values rise in the same order as the declarations. The fields are not
 * final, so any code with access can reassign them, and readers see the latest value.
 */
package app.auth.sdk;

/**
 * This class is used to define view ids
 */
public final class ViewIds {
    public static int viewIdA = 2131296325;
    public static int viewIdB = 2131296368;
    public static int viewIdC = 2131296383;
    public static int viewIdD = 2131296384;
    public static int viewIdE = 2131296388;
    public static int viewIdF = 2131296411;
    public static int viewIdG = 2131296453;
    public static int viewIdH = 2131296474;
    public static int viewIdI = 2131296475;
    public static int viewIdJ = 2131296523;
    public static int viewIdK = 2131296549;
    public static int viewIdL = 2131296550;
    public static int viewIdM = 2131296551;
    public static int viewIdN = 2131296552;
    public static int viewIdO = 2131296557;
    public static int viewIdP = 2131296729;
    public static int viewIdQ = 2131296735;
    public static int viewIdR = 2131296743;
    public static int viewIdS = 2131296764;
    public static int viewIdT = 2131296823;
    public static int viewIdU = 2131296864;
    public static int viewIdV = 2131296865;
    public static int viewIdW = 2131296895;
    public static int viewIdX = 2131296896;
    public static int viewIdY = 2131296897;
    public static int viewIdZ = 2131296898;
    /**
     * viewIdUpperA follows viewIdZ once the single letters run out, and it holds the largest
     * value.
     */
    public static int viewIdUpperA = 2131296899;
}
