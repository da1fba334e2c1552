/*
 * Stand-in for AnyLayer's popup direction (per.goweii.anylayer, shortened name b_2): on which
 * axis the popup sits next to its target.
 */
package per.goweii.anylayer;

/**
 * Only VERTICAL here; AnyLayer also has HORIZONTAL.
 */
public enum b_2 {
    /** Above or below the target. */
    VERTICAL
}
