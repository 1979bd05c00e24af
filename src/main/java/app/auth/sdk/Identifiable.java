package app.auth.sdk;

/**
 * An object identified by an ID, with a LOW, MEDIUM or HIGH level
 */
public interface Identifiable {

    /**
     * Declaration order fixes ordinal() and compareTo: LOW, then MEDIUM, then HIGH.
     */
    enum Level {
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * Return the ID
     *
     * @return the ID string
     */
    String getID();


}
