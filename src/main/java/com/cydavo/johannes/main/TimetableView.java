package com.cydavo.johannes.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import org.joda.time.LocalDate;

public class TimetableView extends View {
    private static final String TAG = "TimetableView";
    private static final float SCALE_MIN = 1.0f;
    private static final float SCALE_MAX = 1.5f;
    private Context context;
    private float scaleFactor;

    // setup stroke width
    float fineLineWidth;
    float broaderLineWidth;

    // setup text size
    float lessonTimeTextSize;

    float weekdaysLabelHeight;

    // used to scale the size of each unit in the grid
    float rowHeight;
    float columnWidth;

    // the total grid size, used for drawing the lines and for placing the text labels correctly
    float tableWidth;
    float tableHeight;

    // view dimensions
    int width;
    int height;

    // number of grid rows and columns
    int columns;
    int rows;

    LocalDate now;
    int weeksFromNow;

    Resources res;

    Paint fineLinePaint;
    Paint broaderLinePaint;
    Paint textPaint;
    Paint lightgrayBackgroundPaint;

    Rect boundaries;
    Rect canvasRect;
    Rect newCanvasRect;

    DisplayMetrics displayMetrics;

    private float translateX;
    private float translateY;

    String[] weekdays;

    ScaleGestureDetector scaleGestureDetector;
    ZoomListener scaleListener;

    GestureDetectorCompat gestureDetector;
    GestureListener gestureListener;

    public TimetableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        loadResources();
        initPaint();

        // zoomStatus specific
        scaleListener = new ZoomListener();

        // Scroll/Touch specific
        gestureListener = new GestureListener();

        scaleGestureDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor);

        canvas.getClipBounds(canvasRect);
        Log.i(TAG, "canvasRect: " + canvasRect.toShortString());

        drawBackground(canvas);
        drawTimetableGrid(canvas);
        drawLessonTimes(canvas);
        drawWeekdayLabels(canvas, 5);
        drawLessons(canvas);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // determine what type of touch event this is; TODO is getPointerCount ok?
        if (event.getPointerCount() > 1) {
            scaleGestureDetector.onTouchEvent(event);
        } else {
            // single touch event
            gestureDetector.onTouchEvent(event);
        }

        return true;
    }

    // BACKGROUND ===========================
    private void drawBackground(Canvas canvas) {
        // first drawn stuff is drawn on the bottom, i.e. backgrounds first!
        canvas.drawRect(0,0, tableWidth, weekdaysLabelHeight, lightgrayBackgroundPaint); //draw reihe
        canvas.drawRect(0,0, columnWidth, tableHeight, lightgrayBackgroundPaint); //draw spalte
    }

    // TIMETABLEGRID =========================
    private void drawTimetableGrid(Canvas canvas){
        float currentRowY = 0;
        canvas.drawLine(0, currentRowY, tableWidth, currentRowY, fineLinePaint);
        currentRowY += weekdaysLabelHeight;
        canvas.drawLine(0, currentRowY, tableWidth, currentRowY, broaderLinePaint);
        for (int i = 0; i < rows; i++){
            currentRowY += rowHeight;
            canvas.drawLine(0, currentRowY, tableWidth, currentRowY, fineLinePaint);
        }

        // Spalten
        float currentColumnX = columnWidth;
        canvas.drawLine(currentColumnX,0,currentColumnX,tableHeight, broaderLinePaint);

        for (int i = 0; i <= columns; i++){
            currentColumnX = i * columnWidth;
            canvas.drawLine(currentColumnX,0,currentColumnX,tableHeight, fineLinePaint);
        }
    }

    // LESSONTIMES ========================
    private void drawLessonTimes(Canvas canvas){
        Timetable currentTimetable = Storage.getCurrentTimetable();
        float currentTimeY = weekdaysLabelHeight + rowHeight / 3 - (textPaint.descent() + textPaint.ascent()) / 2;
        float currentTimeX = columnWidth / 2;

        for (int i = 0; i < rows; i++){
            TimetableTime timetableTime = currentTimetable.getTime(i, now, weeksFromNow);
            String start = timetableTime.getStart();
            String end = timetableTime.getEnd();

            canvas.drawText(start, currentTimeX, currentTimeY, textPaint);
            canvas.drawText(end, currentTimeX, currentTimeY + rowHeight / 3, textPaint);
        currentTimeY += rowHeight;
        }

    }

    // WEEKDAYSLABELS ======================
    private void drawWeekdayLabels(Canvas canvas, int weekdays){
        float currentLabelX = columnWidth * 1.5f;
        float currentLabelY = (weekdaysLabelHeight / 2) - (textPaint.descent() + textPaint.ascent()) / 2;

        for (int a = 0; a < weekdays; a++) {
            String name = this.weekdays[a];
            canvas.drawText(name, currentLabelX, currentLabelY, textPaint);
            currentLabelX += columnWidth;
        }
    }

    // LESSONS ============================
    private void drawLessons(Canvas canvas){
        float currentLessonY = weekdaysLabelHeight + rowHeight / 3 - (textPaint.descent() + textPaint.ascent()) / 2;
        float currentLessonX = columnWidth * 1.5f;

        // draw lessons one after another
        for (int i = 0; i < rows; i++) {  //um gespeichertes Fach versetzt in kaestchen im "Stundenplan" malen
            currentLessonX = columnWidth * 1.5f;
            for (int a = 0; a < columns - 1; a++) {
                // TODO get lesson
                canvas.drawText("Test", currentLessonX, currentLessonY, textPaint);
                currentLessonX += columnWidth;
            }
            currentLessonY += rowHeight;
        }
    }

    // CALCULATE ================================
    private void calculateMetrics(){
        // ich nutze -3 als offset, weil rowHeight sonst nicht rechtschaffend berechnet wird
        rowHeight = hf2p(1f / rows, -3);
        // mit -1fp als Offset bleibt die Tabelle stets im Bild, bei höherem Offset wird sie teilweise nicht gezeichnet
        columnWidth = wf2p(1f / columns, -1);

        tableWidth = columns * columnWidth;
        tableHeight = rows * rowHeight + weekdaysLabelHeight;

        // set boundaries for Canvas
        boundaries = new Rect(0,0, width, height);
    }

    // ZOOMING =================================
    public void setScaleFactor(float scaleFactor){
        this.scaleFactor = scaleFactor;
        invalidate();
    }

    // LOADING ==================================
    private void loadResources() {
        // TODO get from a shared preference object
        columns = Storage.Einstellungen.columnsOnScreen;
        columns = 6;
        rows = Storage.Einstellungen.numberOfRows;

        now = new LocalDate();
        weeksFromNow = 0;

        res = getResources();

        fineLineWidth = res.getDimension(R.dimen.timetable_fine_line_width);
        broaderLineWidth = res.getDimension(R.dimen.timetable_broader_line_width);
        lessonTimeTextSize = res.getDimension(R.dimen.timetable_lesson_time_text_size);
        weekdaysLabelHeight = res.getDimension(R.dimen.timetable_weedays_label_height);

        weekdays = res.getStringArray(R.array.wochenTage);

        scaleFactor = 1;
        translateY = 0;
        translateX = 0;

        canvasRect = new Rect();
        newCanvasRect = canvasRect;
    }

    // PAINT ===================================
    private void initPaint() {
        fineLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        fineLinePaint.setStrokeWidth(fineLineWidth);
        fineLinePaint.setColor(res.getColor(R.color.black));
        fineLinePaint.setStyle(Paint.Style.STROKE);

        broaderLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        broaderLinePaint.setStrokeWidth(broaderLineWidth);
        broaderLinePaint.setColor(res.getColor(R.color.black));
        broaderLinePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(lessonTimeTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(res.getColor(R.color.black));

        lightgrayBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightgrayBackgroundPaint.setStyle(Paint.Style.FILL);
        lightgrayBackgroundPaint.setColor(res.getColor(R.color.lightgrey));
    }

    // CONVERTING ================================
    private float wf2p(float percent, float offsetInSP) {
        float pixelsOffset = offsetInSP == 0 ? 0 :
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetInSP, displayMetrics);
        // for fixed weekdaysLabelHeight out of the scaled picture:
        // just add this height after scaling or else it gets scaled
        return (width * percent + pixelsOffset) * scaleFactor;
    }

    private float hf2p(float percent, float offsetInSP) {
        float pixelsOffset = offsetInSP == 0 ? 0 :
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetInSP, displayMetrics);

        return (height * percent + pixelsOffset) * scaleFactor;
    }

    // NEEDS TO BE HERE or else displayMetrics will be null
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // some one-time calculations that need sizes that are only available once the view size can be determined
        this.width = w;
        this.height = h;

        displayMetrics = res.getDisplayMetrics();

        calculateMetrics();

    }

    // SIMPLEONSCALEGESTURE ======================
    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            scaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            scaleFactor = Math.max(SCALE_MIN, Math.min(scaleFactor, SCALE_MAX));

            invalidate();
            return true;
        }
    }

    // ON TOUCH STUFF ========================
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //TODO find the clicked TimetableEntry and start TimetableEntryDiaolog
            Log.i(TAG, "single tap up, x=" + e.getX() + " y=" + e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            //TODO find the clicked TimetableEntry and start copy intent
            Log.i(TAG, "long press, x=" + e.getX() + " y=" + e.getY() );
        }

        @Override
        // moves image onScroll

        // TODO when table is out of screen boundaries, disable moving the canvas horizontally or vertically
        // also do not move the whole canvas, just the "table part", so that the weekdayLabels
        // are visible horizontally during scrolling
        // TODO change movement to GestureDetector.OnScrollListener
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleFactor > SCALE_MIN) {
                newCanvasRect = canvasRect;
                newCanvasRect.set((int)(newCanvasRect.left + distanceX),
                        (int)(newCanvasRect.top + distanceY),
                        (int)(newCanvasRect.right + distanceX),
                        (int)(newCanvasRect.bottom + distanceY));
                // do not move the canvas if canvasRect is within the boundaries of
                // either the actual (unscaled) canvas right side or
                // translated/scaled canvas left side, accordingly
                // for y coordinates
                if (boundaries.contains(newCanvasRect)){
                    translateX = translateX - distanceX;
                    translateY = translateY - distanceY;
                } else {
                    if (canvasRect.left < 0) translateX = 0;
                        else if (canvasRect.right > width) translateX = width * (1 - scaleFactor);

                    if (canvasRect.top < 0) translateY = 0;
                        else if (canvasRect.bottom > height) translateY = height * (1 - scaleFactor);
                }
                invalidate();
            }
            Log.i(TAG, "distanceX=" + distanceX + " distanceY=" + distanceY );
            return true;
        }
    }
}
