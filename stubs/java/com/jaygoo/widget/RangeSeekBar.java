/*
 * Stand-in for the jaygoo RangeSeekBar library's view (the library is not served): a bar with two
 * thumbs over [min, max]. A drag moves the nearer thumb; every change, dragged or set with
 * setProgress(), is reported to the listener's onRangeChanged(this), a drag also with
 * onStartTrackingTouch() at its start and onStopTrackingTouch() at its end.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import rangeseekbar.OnRangeChangedListener;

public class RangeSeekBar extends View {
    /** Smallest distance kept between the two thumbs, in the bar's units. */
    public float minInterval;
    private float min, max = 100;
    private int steps;
    private final SeekBar leftSeekBar = new SeekBar(), rightSeekBar = new SeekBar();
    private SeekBar dragged;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        rightSeekBar.value = max;
    }

    /** Sets the range and the smallest interval; the thumbs are kept inside it. */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        leftSeekBar.value = Math.max(min, Math.min(leftSeekBar.value, max));
        rightSeekBar.value = Math.max(leftSeekBar.value, Math.min(rightSeekBar.value, max));
        invalidate();
    }

    /** Places both thumbs (kept inside the range, in order) and reports the change. */
    public void setProgress(float left, float right) {
        leftSeekBar.value = Math.max(min, Math.min(left, max));
        rightSeekBar.value = Math.max(leftSeekBar.value, Math.min(right, max));
        changed();
    }

    /** Number of equal steps the range is divided into; dragged thumbs snap to them (0: none). */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.onRangeChanged(this);
    }

    /** Value under x, snapped to the steps. */
    private float valueAt(float x) {
        float start = getPaddingLeft() + radius, length = getWidth() - getPaddingRight() - radius - start;
        float value = length <= 0 ? min : min + (x - start) / length * (max - min);
        if (steps > 0) {
            float step = (max - min) / steps;
            value = min + Math.round((value - min) / step) * step;
        }
        return Math.max(min, Math.min(value, max));
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius, length = getWidth() - getPaddingRight() - radius - start;
        return max > min ? start + (value - min) / (max - min) * length : start;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event.getX());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The nearer thumb follows the finger; on a tie, the side the finger is on.
            float toLeft = Math.abs(value - leftSeekBar.value), toRight = Math.abs(value - rightSeekBar.value);
            dragged = toLeft < toRight || (toLeft == toRight && value < leftSeekBar.value) ? leftSeekBar : rightSeekBar;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onStartTrackingTouch();
        }
        if (dragged == null) return false;
        // A thumb stays on its own side of the other, at least minInterval apart.
        float moved = dragged == leftSeekBar
                ? Math.max(min, Math.min(value, rightSeekBar.value - minInterval))
                : Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
        if (moved != dragged.value) {
            dragged.value = moved;
            changed();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            if (listener != null) listener.onStopTrackingTouch();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(leftSeekBar.value), right = xOf(rightSeekBar.value);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, radius, paint);
        canvas.drawCircle(right, y, radius, paint);
    }
}
