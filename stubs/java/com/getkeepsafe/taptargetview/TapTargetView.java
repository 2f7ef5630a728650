/*
 * A stand-in for TapTargetView (com.getkeepsafe.taptargetview), written for this project because
 * the library is built on androidx AppCompat 1.3.0, which no registry here serves. An overlay over the whole
 * activity: a dimmed screen, an outer circle around the target, the target circle with the
 * target view drawn in it, and the title and description. A tap on the target circle calls
 * onTargetClick, on the outer circle onOuterCircleClick, and elsewhere dismisses the tour when
 * the target is cancelable.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TapTargetView extends View {

    /** What the app hears from the overlay; by default a tap on the target dismisses it. */
    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onOuterCircleClick(TapTargetView view) {
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    private final TapTarget target;
    private final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private final int[] targetAt = new int[2];
    private final int[] ownAt = new int[2];

    private TapTargetView(Activity activity, TapTarget target, Listener listener) {
        super(activity);
        this.target = target;
        this.listener = listener;
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        TapTargetView view = new TapTargetView(activity, target, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Removes the overlay and tells the listener. */
    public void dismiss(boolean userInitiated) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            listener.onTargetDismissed(this, userInitiated);
        }
    }

    /** Finds where the target is on this overlay, as it may have moved since the last call. */
    private void locate() {
        target.view.getLocationOnScreen(targetAt);
        getLocationOnScreen(ownAt);
    }

    private float centerX() {
        return targetAt[0] - ownAt[0] + target.view.getWidth() / 2f;
    }

    private float centerY() {
        return targetAt[1] - ownAt[1] + target.view.getHeight() / 2f;
    }

    private float targetRadius() {
        return 44 * dp;
    }

    private float outerRadius() {
        return Math.max(getWidth(), getHeight()) / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        locate();
        float cx = centerX(), cy = centerY();
        canvas.drawColor(Color.argb(160, 0, 0, 0));
        paint.setColor(getContext().getColor(target.outerCircleColor));
        canvas.drawCircle(cx, cy, outerRadius(), paint);
        paint.setColor(getContext().getColor(target.targetCircleColor));
        canvas.drawCircle(cx, cy, targetRadius(), paint);
        canvas.save();
        canvas.translate(cx - target.view.getWidth() / 2f, cy - target.view.getHeight() / 2f);
        target.view.draw(canvas);
        canvas.restore();

        // The texts go below the target in the upper half of the screen, above it otherwise.
        int width = (int) (getWidth() - 32 * dp);
        StaticLayout title = layout(target.title, target.titleTextSize, width);
        StaticLayout desc = layout(target.description, 16, width);
        float height = title.getHeight() + 8 * dp + desc.getHeight();
        float top = cy < getHeight() / 2f ? cy + targetRadius() + 16 * dp : cy - targetRadius() - 16 * dp - height;
        drawLayout(canvas, title, top);
        drawLayout(canvas, desc, top + title.getHeight() + 8 * dp);
    }

    private StaticLayout layout(CharSequence text, int sp, int width) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).build();
    }

    private void drawLayout(Canvas canvas, Layout layout, float top) {
        canvas.save();
        canvas.translate(16 * dp, top);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            locate();
            double distance = Math.hypot(event.getX() - centerX(), event.getY() - centerY());
            if (distance <= targetRadius()) {
                listener.onTargetClick(this);
            } else if (distance <= outerRadius()) {
                listener.onOuterCircleClick(this);
            } else if (target.cancelable) {
                dismiss(true);
            }
        }
        return true;
    }
}
