/*
 * Mutable state for one adjust choice: type, name and icon are fixed at construction, while
 * selection and progress change as the user works. Progress is kept on each item, so every choice
 * holds its own seek bar value.
 */
package com.renvemex.neo.module.ImageEdit.adjust;

/**
 * One choice in the adjust grid: its type, label and icon, whether it is selected, and the seek
 * bar value last set for it (-100 to 100, 0 means unchanged).
 */
public class AdjustItem {

    private AdjustType type;
    private String name;
    private int iconResId;
    private boolean isSelected;
    /**
     * A float, while TwoWaysSeekBar reports a double; storing a bar value here narrows it, which
     * loses nothing for whole steps from -100 to 100.
     */
    private float progress;

    public AdjustItem(AdjustType type, String name, int iconResId, boolean isSelected, float progress) {
        this.type = type;
        this.name = name;
        this.iconResId = iconResId;
        this.isSelected = isSelected;
        this.progress = progress;
    }

    public AdjustType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changing this does not redraw the cell by itself; the adapter has to rebind the item.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Not clamped: the -100 to 100 range holds only if callers pass values inside it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
