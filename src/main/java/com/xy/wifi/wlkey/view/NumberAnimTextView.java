/*
 * setRange parses both ends as BigDecimal, cancels any earlier count and shows the start at once.
 * A linear 0→1 animator then interpolates between the ends over duration, rounding each frame
 * half-up to a shared scale. shown keeps the last number without the postfix, so the postfix can
 * change in mid-count. Detaching from the window stops the count.
 */
package com.xy.wifi.wlkey.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Counts from the range's start to its end over the duration, showing the number with the postfix appended. */
public class NumberAnimTextView extends AppCompatTextView {
    /**
     * Read only when setRange builds its animator, so a later change affects only the next range.
     */
    private long duration = 1000;
    private String postfixString = "";
    private String shown = "";
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPostfixString() {
        return postfixString;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString == null ? "" : postfixString;
        // Redraws at once with the last number, so a postfix set after setRange, as
        // TimedRunActivity does, appears on the current value.
        setText(shown + this.postfixString);
    }

    /** Starts counting from start to end (decimal strings; the result keeps the larger scale of the two). */
    public void setRange(String start, String end) {
        // A non-numeric string throws NumberFormatException here, before any running count is
        // cancelled.
        final BigDecimal from = new BigDecimal(start);
        final BigDecimal to = new BigDecimal(end);
        // "0" and "100" both have scale 0, so only whole numbers show; "0" and "2.50" would give
        // two decimals, such as "1.25" halfway.
        final int scale = Math.max(from.scale(), to.scale());
        if (animator != null) animator.cancel();
        // The start value is shown before the first frame, so no old text remains while the
        // animator starts.
        show(from.setScale(scale, RoundingMode.HALF_UP));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // At fraction 1 the end is used as given. Before that, 0 to 100 at fraction 0.5 gives
            // 50.
            BigDecimal value = a.getAnimatedFraction() >= 1f ? to
                    : from.add(to.subtract(from).multiply(new BigDecimal(a.getAnimatedFraction())));
            show(value.setScale(scale, RoundingMode.HALF_UP));
        });
        animator.start();
    }

    private void show(BigDecimal value) {
        shown = value.toPlainString();
        setText(shown + postfixString);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the updates once the view leaves the window.
        if (animator != null) animator.cancel();
    }
}
