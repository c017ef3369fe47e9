/*
 * Callback that receives both selected values on every thumb touch-down and move, not only on
 * release.
 */
package elvotor.swagvideo.effectmaster.libCode.crystalrangeseekbar.interfaces;

/** Told the selected range of a CrystalRangeSeekbar each time a thumb moves. */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
