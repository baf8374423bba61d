// Stand-in for StepView (com.shuhart.stepview; not served by any registry here): only the members this app calls.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of step labels; the current step is bold, steps not reached yet are faded.
 */
public class StepView extends LinearLayout {
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the steps with these labels and goes back to the first one. */
    public void setSteps(List<String> steps) {
        removeAllViews();
        for (String step : steps) {
            TextView label = new TextView(getContext());
            label.setText(step);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        currentStep = 0;
        updateLabels();
    }

    /** Moves to the given step (0-based); steps outside the list are ignored. Nothing is animated here. */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < getChildCount()) {
            currentStep = step;
            updateLabels();
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    private void updateLabels() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setTypeface(null, i == currentStep ? Typeface.BOLD : Typeface.NORMAL);
            label.setAlpha(i <= currentStep ? 1f : 0.5f);
        }
    }
}
