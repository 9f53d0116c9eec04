/*
 * Draws a track with two round thumbs and turns touches into percents. Each gesture picks one
 * thumb on ACTION_DOWN, moves it on every move event and reports the change through OnDataChanged.
 * first and second hold the thumb percents and are clamped so that first never exceeds second. The
 * listener must be set before the first touch because it is called without a null check.
 */
package com.music.like.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

//双滑块区间条:两个滑块以百分比(0~100)报告位置,互不交叉
public class RangeProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float first = 0;
    private float second = 100;
    private boolean movingFirst;
    private OnDataChanged onDataChanged;

    public RangeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 10 dp in pixels, and the track stroke is a third of it.
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
    }

    public void setOndataChanged(OnDataChanged onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    //百分比 -> 横坐标
    private float toX(float percent) {
        // The track is inset by the radius so the thumbs stay inside the view. For example, with
        // width 220 px and radius 10, 50% maps to 10 + 200 × 0.5 = 110.
        return radius + (getWidth() - 2 * radius) * percent / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(0xFFFF6A3C);
        canvas.drawLine(toX(first), y, toX(second), y, paint);
        canvas.drawCircle(toX(first), y, radius, paint);
        canvas.drawCircle(toX(second), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the inverse of toX, clamped to 0..100, so touches past either end pin the thumb
        // to the edge.
        float percent = Math.max(0, Math.min(100, (event.getX() - radius) * 100 / (getWidth() - 2 * radius)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //拖动离手指近的滑块;两滑块重合时看手指在哪一侧
                float toFirst = Math.abs(percent - first);
                float toSecond = Math.abs(percent - second);
                // Tie example: with both thumbs at 50, a touch at 60 picks second and a touch at
                // 40 picks first.
                movingFirst = toFirst < toSecond || (toFirst == toSecond && percent < first);
            // ACTION_DOWN falls through to here, so a single tap moves the chosen thumb at once.
            case MotionEvent.ACTION_MOVE:
                if (movingFirst) {
                    first = Math.min(percent, second);
                    onDataChanged.onFirstDataChange(first);
                } else {
                    second = Math.max(percent, first);
                    onDataChanged.onSecondDataChange(second);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onDataChanged.onLiftPositionChange();
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    public interface OnDataChanged {
        void onFirstDataChange(float value);

        void onSecondDataChange(float value);

        void onLiftPositionChange();
    }
}
