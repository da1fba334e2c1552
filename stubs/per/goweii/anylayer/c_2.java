/*
 * Stand-in for AnyLayer's horizontal popup alignment (per.goweii.anylayer, shortened name c_2).
 */
package per.goweii.anylayer;

/**
 * Only ALIGN_RIGHT here; AnyLayer has more alignments.
 */
public enum c_2 {
    /** The popup's right edge lines up with the target's right edge. */
    ALIGN_RIGHT
}
