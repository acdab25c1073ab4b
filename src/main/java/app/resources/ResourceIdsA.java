/*
 * Holds three public integer constants that other code can reference by name.
 */
package app.resources;

public final class ResourceIdsA {
    public static final int resourceIdA = 2131689476;
    public static final int resourceIdB = 2131689785;
    public static final int resourceIdC = 2131689797;
}
