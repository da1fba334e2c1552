/*
 * Stand-in for AnyLayer's vertical popup alignment (per.goweii.anylayer, shortened name d_2).
 */
package per.goweii.anylayer;

/**
 * Only BELOW here; AnyLayer has more alignments.
 */
public enum d_2 {
    /** The popup's top edge sits at the target's bottom edge. */
    BELOW
}
