/*
 * Draws a track with two round thumbs. radius(), toX and toValue map between values in [0,
 * maxValue] and x positions, and all three derive from the view's current size. setMaxValue resets
 * the selection to the whole range, and setGap then widens the selection if it is too narrow, so
 * call setMaxValue before setGap. Each touch-down or move changes one thumb, redraws and reports
 * both values to the listener.
 */
package elvotor.swagvideo.effectmaster.libCode.crystalrangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import elvotor.swagvideo.effectmaster.libCode.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A range seekbar: two thumbs select [min, max] within [0, maxValue], kept at least gap apart.
 * Dragging moves the thumb nearest the touch.
 */
public class CrystalRangeSeekbar extends View {
    private float maxValue = 100f, gap = 0f, selectedMin = 0f, selectedMax = 100f;
    /**
     * 0 when no thumb is held, 1 for the min thumb, 2 for the max thumb; set on ACTION_DOWN and
     * cleared on up or cancel.
     */
    private int dragging = 0;
    private OnRangeSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        // A negative maximum clamps to 0, and at 0 toX places both thumbs at the left inset. The
        // selection is reset but gap is not, so the gap can end up wider than the new range.
        this.maxValue = Math.max(0f, maxValue);
        selectedMin = 0f;
        selectedMax = this.maxValue;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        // The gap is clamped into [0, maxValue]. A narrower selection pushes max right, capped at
        // maxValue, and then puts min exactly gap below it. Example: maxValue 100, selection
        // 95..98, gap 10 gives selectedMax min(100, 105) = 100 and selectedMin 90.
        this.gap = Math.min(Math.max(0f, gap), maxValue);
        if (selectedMax - selectedMin < this.gap) {
            selectedMax = Math.min(maxValue, selectedMin + this.gap);
            selectedMin = selectedMax - this.gap;
        }
        invalidate();
        return this;
    }

    /**
     * Both getters return the float boxed as a Number.
     */
    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // A thumb is half the view's height across. The track is inset by r on both sides so that
        // thumbs at either end stay fully visible.
        return getHeight() / 4f;
    }

    private float toX(float value) {
        float r = radius();
        // A linear map across the inset track. Example: width 400 and height 40 give r 10 and a
        // 380 px track, so value 50 of 100 lands at 10 + 0.5 * 380 = 200.
        return maxValue <= 0 ? r : r + value / maxValue * (getWidth() - 2 * r);
    }

    private float toValue(float x) {
        float r = radius(), w = getWidth() - 2 * r;
        // The inverse of toX, clamped to [0, maxValue]. A track with no width, as before layout,
        // yields 0. Example: with r 10 and width 400, x 105 gives 95 / 380 * 100 = 25.
        return w <= 0 ? 0 : Math.min(maxValue, Math.max(0f, (x - r) / w * maxValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp of height; resolveSize lets an exact or smaller parent spec win. The
        // width takes what the spec offers.
        int h = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = radius();
        // The track and the selected segment are drawn r/2 thick. The min thumb shares the
        // segment's colour and the max thumb uses a second one.
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(Color.rgb(255, 87, 34));
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        canvas.drawCircle(toX(selectedMin), cy, r, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawCircle(toX(selectedMax), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is grabbed. On a tie, including when both thumbs sit at the
                // same value, the min thumb wins. Parent scroll containers are then told not to
                // steal the drag.
                dragging = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through to here, so the grabbed thumb jumps to the touch point at
            // once.
            case MotionEvent.ACTION_MOVE:
                // min is clamped to [0, selectedMax - gap] and max to [selectedMin + gap,
                // maxValue]. The listener hears every down and move, even when neither value
                // changed.
                if (dragging == 1) selectedMin = Math.max(0f, Math.min(value, selectedMax - gap));
                else if (dragging == 2) selectedMax = Math.min(maxValue, Math.max(value, selectedMin + gap));
                invalidate();
                if (listener != null) listener.valueChanged(selectedMin, selectedMax);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only ends the drag and does not notify, so the last move's values are
                // the final ones.
                dragging = 0;
                return true;
        }
        // Reached only for actions not handled above, such as extra pointers.
        return super.onTouchEvent(event);
    }
}
