package com.cydavo.johannes.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the timetable's columns as its one child at their own size, zooms them between the
 * minimum and maximum zoom by pinching and pans them by dragging. The child is scaled and moved
 * with its own scale and translation, so touches still reach the cells; this view only takes over
 * a touch once it becomes a drag or a second finger comes down.
 */
public class MyZoomView extends FrameLayout {
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float zoom = 1;
    private float minZoom = 1;
    private float maxZoom = 1;
    /** Offset of the child, 0 or less. */
    private float posX;
    private float posY;
    private float lastX;
    private float lastY;

    public MyZoomView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }
        });
        // only a pinch zooms; a double tap and drag stays a tap and a drag
        scaleDetector.setQuickScaleEnabled(false);
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Part of the 8-column grid that the shown columns leave empty. The child holds only the shown
     * columns, so its own size already leaves this part out.
     */
    public void setCutX(float cutX) {
    }

    /**
     * Part of the 20-row grid that the shown rows leave empty. The child holds only the shown rows,
     * so its own size already leaves this part out.
     */
    public void setCutY(float cutY) {
    }

    /** Sets the zoom, kept between minimum and maximum, so that the point x, y stays in place. */
    public void zoomTo(float zoom, int x, int y) {
        float newZoom = Math.max(minZoom, Math.min(zoom, maxZoom));
        float factor = newZoom / this.zoom;
        this.zoom = newZoom;
        moveTo(x - (x - posX) * factor, y - (y - posY) * factor);
    }

    /** Moves the child to x, y, as far as it still covers this view, and scales it. */
    private void moveTo(float x, float y) {
        View child = getChildAt(0);
        if (child == null)
            return;
        float contentWidth = child.getWidth() * zoom;
        float contentHeight = child.getHeight() * zoom;
        posX = Math.min(0, Math.max(x, getWidth() - contentWidth));
        posY = Math.min(0, Math.max(y, getHeight() - contentHeight));
        child.setPivotX(0);
        child.setPivotY(0);
        child.setScaleX(zoom);
        child.setScaleY(zoom);
        child.setTranslationX(posX);
        child.setTranslationY(posY);
    }

    /** Lets the child take its whole size, so that no row or column is cut off. */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(posX, posY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                return Math.hypot(event.getX() - lastX, event.getY() - lastY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1)
            moveTo(posX + event.getX() - lastX, posY + event.getY() - lastY);
        // the finger that stays becomes the first one when the first one goes up
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }
}
