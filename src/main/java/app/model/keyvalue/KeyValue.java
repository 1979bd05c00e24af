/*
 * Base mutable record of key, value and count, where count starts at 0 and the strings start at
 * null.
 */
package app.model.keyvalue;

public class KeyValue {
    public int count = 0;
    public String value;
    public String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
