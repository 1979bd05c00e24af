/*
 * Extends KeyValue with maps keyed by Field for texts, counts and int arrays, plus two single
 * texts and three indexes. Every map starts null. Each per-Field getter returns null both when its
 * map is unset and when the Field has no entry, so callers can't tell those cases apart.
 */
package app.model.keyvalue;

import java.util.Map;

import keyvalue.KeyValueSchema.Field;

public final class DetailedKeyValue extends KeyValue {
    public Map<Field, String> primaryTexts = null;
    public Map<Field, String> secondaryTexts = null;
    public Map<Field, String> tertiaryTexts = null;
    public String primaryText;
    public String secondaryText;
    public Map<Field, Integer> counts = null;
    public Map<Field, int[]> indexArrays = null;
    /**
     * The indexes default to -1, and the getters return that value until a caller assigns them.
     * tertiaryIndex has no getter, so it can only be read through the field.
     */
    public int primaryIndex = -1;
    public int secondaryIndex = -1;
    public int tertiaryIndex = -1;

    public DetailedKeyValue() {
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getPrimaryTextFor(Field field) {
        if (primaryTexts == null) {
            return null;
        }
        return primaryTexts.get(field);
    }

    public Integer getCountFor(Field field) {
        if (counts == null) {
            return null;
        }
        return counts.get(field);
    }

    public int[] getIndexArrayFor(Field field) {
        if (indexArrays == null) {
            return null;
        }
        // Returns the stored array itself, so a caller's changes to its elements show up in this
        // object.
        return indexArrays.get(field);
    }

    public String getSecondaryTextFor(Field field) {
        if (secondaryTexts == null) {
            return null;
        }
        return secondaryTexts.get(field);
    }

    public String getTertiaryTextFor(Field field) {
        if (tertiaryTexts == null) {
            return null;
        }
        return tertiaryTexts.get(field);
    }

    public int getPrimaryIndex() {
        return primaryIndex;
    }

    public int getSecondaryIndex() {
        return secondaryIndex;
    }
}
