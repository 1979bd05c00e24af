/*
 * Holds one integer resource id in a public static field.
 */
package app.resource;

public final class ExtraResourceIds {
	/**
	 * Not final, so any caller can reassign this shared value.
	 */
	public static int extraResId = 2131887275;
}
