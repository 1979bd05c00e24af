// Stand-in for the string helper that an obfuscator put into the 3-D Secure SDK (nts.u11f6): it decodes
// nothing and answers a placeholder naming the requested slice.
package nts;

public final class u11f6 {
    private u11f6() {
    }

    public static String ᇖ(int offset, int length, int key) {
        return "hidden-string-" + offset + "-" + length;
    }
}
