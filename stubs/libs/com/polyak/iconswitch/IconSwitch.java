// Stand-in for IconSwitch (com.polyak.iconswitch; not served by any registry here): only the members this app calls.
package com.polyak.iconswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-position switch (LEFT / RIGHT) drawn as a track with a thumb; a click moves the thumb to the
 * other side and tells the listener.
 */
public class IconSwitch extends View {

    public enum Checked {
        LEFT, RIGHT
    }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public Checked getChecked() {
        return checked;
    }

    public void setChecked(Checked checked) {
        if (checked != null && checked != this.checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckChanged(checked);
            }
        }
    }

    @Override
    public boolean performClick() {
        setChecked(checked == Checked.LEFT ? Checked.RIGHT : Checked.LEFT);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(80 * density), widthMeasureSpec),
                resolveSize(Math.round(36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float centerX = checked == Checked.LEFT ? radius : width - radius;
        canvas.drawCircle(centerX, radius, radius * 0.8f, paint);
    }
}
