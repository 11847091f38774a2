/*
 * A drawing canvas that records each touch gesture as a DrawInfo (freehand path, line, rectangle
 * or circle) and repaints the whole list from scratch in onDraw. onTouchEvent creates an entry on
 * ACTION_DOWN, extends it on ACTION_MOVE and closes it on ACTION_UP. The setters change the tool,
 * color, size, opacity and erase mode that later strokes use. Undo and redo move entries between
 * drawInfos and drawInfoUndos, and starting a new stroke clears the redo list.
 */
package com.alsalor.quickdraw.gun.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alsalor.quickdraw.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GunDrawDrawingView extends View {
    private Path drawPath;
    private Paint drawPaint;
    private int paintColor = Color.BLACK; //black
    private boolean erase = false;
    private float brushSize;
    private onDrawingViewListener listener;
    /**
     * The stroke being drawn; MOVE and UP update it, so they assume a DOWN has already set it.
     */
    DrawInfo drawInfo;
    private boolean isDrawAble = true;
    private int typePolygon = DrawInfo.TYPE_PEN;

    /**
     * Committed strokes in drawing order; undo pops the last one into drawInfoUndos and redo
     * pushes it back.
     */
    public List<DrawInfo> drawInfos = new ArrayList<>();
    public List<DrawInfo> drawInfoUndos = new ArrayList<>();

    public interface onDrawingViewListener {
        void onDraw();
    }

    /**
     * One recorded stroke: start and end are the first and latest touch points, and path is drawn
     * only for TYPE_PEN.
     */
    class DrawInfo {
        static final int TYPE_PEN = 0;
        static final int TYPE_LINE = 1;
        static final int TYPE_SQUARE = 2;
        static final int TYPE_CIRCLE = 3;
        public Path path;
        GPoint start;
        GPoint end;
        Paint paint;

        int type;
        int opacity;

        /**
         * Midpoint of the drag: start (0,0) and end (60,80) give (30,40).
         */
        GPoint getCenter() {
            return new GPoint((start.x + end.x) / 2, (start.y + end.y) / 2);
        }

        /**
         * Half the drag length, so the diameter spans start to end: for those same points the
         * distance is 100 and the radius 50.
         */
        float getRadius() {
            return (float) (Math.sqrt((start.x - end.x) * (start.x - end.x) + (start.y - end.y) * (start.y - end.y)) / 2);
        }
    }

    public class GPoint {
        float x, y;

        GPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Alpha from 0 to 255 given to new non-erase strokes and applied in onDraw through
     * Paint.setAlpha.
     */
    int opacity = 255;

    public GunDrawDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDrawing();
    }

    //setup drawing
    private void setupDrawing() {
        brushSize = 20;
        drawPath = new Path();
        newPaint(paintColor, brushSize);
    }

    private void newPaint(int color, float strokeWidth) {
        drawPaint = new Paint();
        drawPaint.setColor(color);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawInfo drawInfo : drawInfos) {
            // Applied on every repaint so each stroke shows its own stored opacity.
            drawInfo.paint.setAlpha(drawInfo.opacity);
            switch (drawInfo.type) {
                case DrawInfo.TYPE_PEN:
                    canvas.drawPath(drawInfo.path, drawInfo.paint);
                    break;
                case DrawInfo.TYPE_LINE:
                    canvas.drawLine(drawInfo.start.x, drawInfo.start.y, drawInfo.end.x, drawInfo.end.y, drawInfo.paint);
                    break;
                case DrawInfo.TYPE_SQUARE:
                    float startX = drawInfo.start.x, startY = drawInfo.start.y, endX = drawInfo.end.x, endY = drawInfo.end.y;
                    // Sorts the corners so drawRect gets left <= right and top <= bottom: start
                    // (100,50) and end (20,80) become 20,50 to 100,80.
                    if (startX > endX) {
                        startX = drawInfo.end.x;
                        endX = drawInfo.start.x;
                    }
                    if (startY > endY) {
                        startY = drawInfo.end.y;
                        endY = drawInfo.start.y;
                    }
                    canvas.drawRect(startX, startY, endX, endY, drawInfo.paint);
                    break;
                case DrawInfo.TYPE_CIRCLE:
                    canvas.drawCircle(drawInfo.getCenter().x, drawInfo.getCenter().y, drawInfo.getRadius(), drawInfo.paint);
                    break;
            }
        }
        // Called after every repaint with no null check, so registerDrawingViewListener must run
        // before the view is first drawn.
        listener.onDraw();
    }

    //respond to touch interaction
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // When drawing is disabled the event is still consumed and true is returned.
        if (isDrawAble) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Starting a new stroke ends the redo history.
                    drawInfoUndos.clear();
                    drawPath.reset();
                    drawPath.moveTo(touchX, touchY);
                    drawInfo = new DrawInfo();
                    // The entry holds the view's own Path and Paint objects; ACTION_UP replaces
                    // the view's ones, so later setter calls leave this finished stroke unchanged.
                    drawInfo.path = drawPath;
                    drawInfo.paint = drawPaint;
                    if (!erase) {
                        drawInfo.opacity = this.opacity;
                        drawInfo.type = typePolygon;
                    } else {
                        drawInfo.opacity = 255;
                        drawInfo.type = DrawInfo.TYPE_PEN;
                    }
                    drawInfo.start = new GPoint(touchX, touchY);
                    drawInfo.end = new GPoint(touchX, touchY);
                    drawInfos.add(drawInfo);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Fresh Path and Paint for the next stroke, built from the current color and
                    // brush size with only stroke settings, so no transfer mode is set on it.
                    drawPath = new Path();
                    newPaint(paintColor, brushSize);
                    drawInfo.path.lineTo(touchX, touchY);
                    drawInfo.end = new GPoint(touchX, touchY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    drawInfo.path.lineTo(touchX, touchY);
                    drawInfo.end = new GPoint(touchX, touchY);
                    invalidate();
                    break;
                default:
                    // Other actions, such as ACTION_CANCEL, are not consumed.
                    return false;
            }
        }

        invalidate();
        return true;
    }

    public boolean onClickUndo() {
        // With nothing drawn this does nothing; the method returns true either way.
        if (drawInfos.size() > 0) {
            drawInfoUndos.add(drawInfos.remove(drawInfos.size() - 1));
            invalidate();
        }
        return true;
    }

    public void onClickRedo() {
        if (drawInfoUndos.size() > 0) {
            drawInfos.add(drawInfoUndos.remove(drawInfoUndos.size() - 1));
            invalidate();
        }
    }

    public boolean checkHideUndo() {
        // True when drawInfos is empty.
        return drawInfos.size() <= 0;
    }

    public boolean checkHideRedo() {
        return drawInfoUndos.size() <= 0;
    }

    public void setTypePolygon(int typePolygon) {
        this.typePolygon = typePolygon;
    }

    public void setColor(String newColor) {
        invalidate();
        // Color.parseColor throws IllegalArgumentException for an unparsable string, after
        // invalidate has already been requested.
        paintColor = Color.parseColor(newColor);
        drawPaint.setColor(paintColor);
    }

    //set brush size
    public void setBrushSize(float newSize) {
        // Converts dp to pixels: 10 dp on a display with density 2 gives 20 px, which later
        // strokes also get through newPaint.
        float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize,
                getResources().getDisplayMetrics());
        brushSize = pixelAmount;
        drawPaint.setStrokeWidth(brushSize);
    }

    public void setLastBrushSize() {
    }

    //set erase
    public void setErase(boolean isErase) {
        erase = isErase;
        if (erase) {
            // The context must be a MainActivity; its posColorSelected indexes
            // GunDrawColorConstant.listBackground.
            int posColorSelected = ((MainActivity) getContext()).posColorSelected;
            // Index 0 is the transparent background, so erasing clears pixels with CLEAR; any
            // other background is painted over in its own color.
            if (posColorSelected == 0) {
                drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                drawPaint.setXfermode(null);
                drawPaint.setColor(GunDrawColorConstant.listBackground.get(posColorSelected));
            }
        } else {
            drawPaint.setXfermode(null);
        }
    }


    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setDrawAble(boolean drawAble) {
        isDrawAble = drawAble;
    }

    public void registerDrawingViewListener(onDrawingViewListener listener) {
        this.listener = listener;
    }


}
