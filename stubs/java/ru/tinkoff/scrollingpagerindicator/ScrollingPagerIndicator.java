/*
 * A stand-in for ScrollingPagerIndicator (ru.tinkoff.scrollingpagerindicator), written for this
 * project because the only version served takes androidx's RecyclerView, while the app passes the
 * support library's. It draws one dot per adapter item and highlights the first visible one,
 * following the RecyclerView's scrolling.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot = 8 * getResources().getDisplayMetrics().density;
    private RecyclerView recyclerView;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the given list (its adapter set and a LinearLayoutManager). */
    public void attachToRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = recyclerView == null ? 0 : recyclerView.getAdapter().getItemCount();
        setMeasuredDimension(resolveSize((int) (dot * (2 * count + 1)), widthMeasureSpec),
                resolveSize((int) (dot * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        int current = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        float x = (getWidth() - dot * (2 * count - 1)) / 2f + dot / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.rgb(34, 168, 158) : Color.rgb(200, 200, 200));
            canvas.drawCircle(x + i * 2 * dot, getHeight() / 2f, dot / 2, paint);
        }
    }
}
