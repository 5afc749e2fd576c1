/*
 * Lets the user outline a region over a picture. Tapping adds numbered vertices, dragging near a
 * vertex moves that vertex, and dragging inside the shape moves the whole outline. Vertices are
 * kept in mListPoint as view pixels. initPoints and addPoint take PointBean values in per-mille of
 * width and height (0 to 1000), and getAllPoint converts back to per-mille. onTouchEvent edits the
 * list and calls invalidate, and each onDraw rebuilds the path and reruns the edge-crossing test,
 * whose result getAllPoint and isIntersect() report.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.aldevia.trailcamgo.model.Point;
import com.aldevia.trailcamgo.model.PointBean;

import java.util.ArrayList;
import java.util.List;

public class PolugonView extends View {
    private Paint mPointPaint;
    private Paint mLinePaint;
    private Paint mFillPaint;
    private PointNumberLister mPointNumberLister;
    /**
     * Vertices in view pixels, in drawing order; consecutive entries form edges, and the last
     * joins the first once there are three or more.
     */
    private List<Point> mListPoint = new ArrayList<>();
    /**
     * Cap on vertices added by tapping; setMaxPoint changes it without trimming points already
     * present.
     */
    private int MAX_POINT = 4;
    /**
     * Raw screen coordinates of the previous touch event, used as the baseline for the next
     * whole-outline drag delta.
     */
    private int mLastX;
    private int mLastY;
    private Path mPath = new Path();
    /**
     * Index of the vertex nearest the last ACTION_DOWN; it is only used when isMove is set.
     */
    private int selectCount = 0;
    /**
     * True from an ACTION_DOWN within 100 px (Manhattan) of a vertex until the following up or
     * cancel.
     */
    private boolean isMove = false;
    /**
     * Written by drawLine on every draw, so it reflects the shape as last drawn, not as last
     * edited.
     */
    private boolean isIntersect = false;
    /**
     * Per-mille source points; held by reference, so clear() also empties the list the caller
     * passed to initPoints.
     */
    private List<PointBean> mInitPoint;
    private int mvideoWidth = 0;
    private int mVideoHeight = 0;

    public PolugonView(Context context) {
        this(context, null);
    }

    public PolugonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolugonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Runs when the view's size or position changes and queues a fresh conversion of the last
     * stored per-mille points, so a size change rescales them; a layout that changes neither
     * keeps the points as edited. Does nothing while none are stored.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            initPoints(mInitPoint, mvideoWidth, mVideoHeight);
        }
    }

    /**
     * Registers the callback that fires when tap-adding brings the count to MAX_POINT.
     */
    public void setPointNumberLister(PointNumberLister pointNumberLister) {
        this.mPointNumberLister = pointNumberLister;
    }

    /**
     * Creates the three paints once; colours are set later in drawLine and drawPoint on every
     * draw.
     */
    private void initPaint() {
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeWidth(10);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(5);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setStrokeWidth(5);
    }

    public void setMaxPoint(int max) {
        MAX_POINT = max;
    }

    /**
     * Only a non-empty list is stored. Conversion to pixels waits for the next global layout,
     * because getWidth and getHeight are only reliable after layout. For example, with a width of
     * 1080 and PosX 500, the result is x = 540. Each call registers its own one-shot listener,
     * which replaces the whole of mListPoint when it runs.
     */
    public void initPoints(List<PointBean> points, int width, int height) {
        if (points != null && points.size() != 0) {
            mInitPoint = points;
            mVideoHeight = height;
            mvideoWidth = width;
            final ViewTreeObserver observer = this.getViewTreeObserver();
            if (observer != null) {
                //当布局树体系发生变化时，调用传入的这个监听器中的方法
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //在结束时一定要执行这句话，否则这个方法会执行很多次
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The old vertices are discarded, so anything edited by touch is replaced
                        // by the stored per-mille points.
                        mListPoint.clear();
                        for (PointBean point : points) {
                            Point point1 = new Point();
                            point1.x = (float)(getWidth() * (point.PosX * 1.0) / 1000.0);
                            point1.y = (float)(getHeight() * (point.PosY * 1.0) / 1000.0);
                            mListPoint.add(point1);
                        }
                        invalidate();
                    }
                });

            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw screen coordinates are used only for whole-outline drag deltas; vertex positions use
        // getX and getY, which are relative to the view.
        int x2 = (int) event.getRawX();
        int y2 = (int) event.getRawY();

        // Reset on every event so that a stale inside-shape result never starts a drag.
        isClickRegion = false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //选择需要移动的点
                float selectDis = 10000;
                for (int i = 0; i < mListPoint.size(); i++) {
                    Point point = mListPoint.get(i);
                    float offsetX = Math.abs(point.x - event.getX());
                    float offsetY = Math.abs(point.y - event.getY());
                    float off = offsetX + offsetY;
                    if (selectDis > off) {
                        selectCount = i;
                        selectDis = off;
                    }
                }
                if (selectDis < 100) {
                    isMove = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int i = 0;
                if (isMove) {
                    Log.e("TAG", " select count = " + selectCount);
                    if (mListPoint.size() > selectCount) {
                        Point point = mListPoint.get(selectCount);
                        // The dragged vertex is clamped to [0, width] x [0, height], so it cannot
                        // leave the view.
                        float xNum = Math.min(event.getX(), getWidth());
                        float yNum = Math.min(event.getY(), getHeight());
                        float x = xNum < 0 ? 0 : xNum;
                        float y = yNum < 0 ? 0 : yNum;
                        point.setX(x);
                        point.setY(y);
                        invalidate();
                    }
                    mLastX = x2;
                    mLastY = y2;
                } else {
                    if (mListPoint.size() > 0) {
                        // A move that does not drag a vertex drags the whole outline, but only
                        // while the finger is inside the polygon.
                        isClickRegion = PtInPolygon(new Point(event.getX(), event.getY()), mListPoint);
                    }
                    if (isClickRegion) {
                        // Marks this gesture as a drag so that the following ACTION_UP does not
                        // add a vertex.
                        isClickRegionMove = true;
                        //Y轴移动方向
                        boolean topgo = false, buttomgo = false;
                        //X轴移动方向
                        boolean rightgo = false, leftgo = false;
                        //偏移量
                        float tranX = 0, tranY = 0;
                        //X轴最小的值
                        float minX = 100000, maxX = -1;
                        //Y轴最小值
                        float minY = 100000, maxY = -1;

                        // Per-event delta in raw pixels from the previous event; mLastX and mLastY
                        // are refreshed at the end of every event, including ACTION_DOWN.
                        int disX2 = x2 - mLastX;
                        int disY2 = y2 - mLastY;
                        if (disX2 < 0) {
                            leftgo = true;
                        }
                        if (disX2 > 0) {
                            rightgo = true;
                        }
                        if (disY2 < 0) {
                            topgo = true;
                        }
                        if (disY2 > 0) {
                            buttomgo = true;
                        }

                        if (mListPoint.size() > 0) {
                            //获取坐标系中 坐标最小和最大的x、y值
                            for (i = 0; i < mListPoint.size(); i++) {
                                if (mListPoint.get(i).x < minX) {
                                    minX = mListPoint.get(i).x;
                                }
                                if (mListPoint.get(i).x > maxX) {
                                    maxX = mListPoint.get(i).x;
                                }
                                if (mListPoint.get(i).y < minY) {
                                    minY = mListPoint.get(i).y;
                                }
                                if (mListPoint.get(i).y > maxY) {
                                    maxY = mListPoint.get(i).y;
                                }
                            }
                        }
                        // The shift is clamped so the bounding box stays inside the view. For
                        // example, with minX = 30 and a drag of -50, tranX is 30, so every x drops
                        // by 30 and minX lands on 0.
                        if (leftgo) {
                            tranX = Math.abs(disX2) > minX ? minX : Math.abs(disX2);
                        }
                        // Rightward example: with maxX = 1000, a width of 1080 and disX2 = 100,
                        // tranX is cut to 80, which puts maxX on the right edge.
                        if (rightgo) {
                            tranX = disX2;
                            if (tranX > getWidth() - maxX) {
                                tranX = getWidth() - maxX;
                            }
                        }
                        if (topgo) {
                            tranY = Math.abs(disY2) > minY ? minY : Math.abs(disY2);
                        }

                        if (buttomgo) {
                            tranY = disY2;
                            if (tranY > getHeight() - maxY) {
                                tranY = getHeight() - maxY;
                            }
                        }
                        Log.e("tanyi", "tranX ==============" + tranX);
                        // The same offset is applied to every vertex, so the shape keeps its form.
                        if (mListPoint.size() > 0) {
                            for (i = 0; i < mListPoint.size(); i++) {
                                if (leftgo) {
                                    mListPoint.get(i).setX(mListPoint.get(i).x - tranX);
                                }
                                if (rightgo) {
                                    mListPoint.get(i).setX(mListPoint.get(i).x + tranX);
                                }
                                if (topgo) {
                                    mListPoint.get(i).setY(mListPoint.get(i).y - tranY);
                                }
                                if (buttomgo) {
                                    mListPoint.get(i).setY(mListPoint.get(i).y + tranY);
                                }
                            }
                        }

                        invalidate();
                    }
                    mLastX = x2;
                    mLastY = y2;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that did not move a vertex or drag the whole outline, and is not a
                // cancel, adds a vertex while fewer than MAX_POINT exist.
                if (isMove) {
                    isMove = false;
                    invalidate();
                } else if (isClickRegionMove || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isClickRegionMove = false;
                } else {
                    // A new vertex is kept 20 px inside the right and bottom edges. A negative
                    // coordinate is moved to 20, but a value between 0 and 20 is kept as is.
                    if (MAX_POINT > mListPoint.size()) {
                        float cmx = Math.min(event.getX(), getWidth() - 20);
                        float cmy = Math.min(event.getY(), getHeight() - 20);
                        float x = cmx < 0 ? 20 : cmx;
                        float y = cmy < 0 ? 20 : cmy;
                        final Point point = new Point(x, y);
                        mListPoint.add(point);
                        invalidate();
                        // Fires only when the count becomes exactly MAX_POINT through a tap.
                        if (mPointNumberLister != null && mListPoint.size() == MAX_POINT) {
                            mPointNumberLister.onAddMaxPoint(MAX_POINT);
                        }
                    }
                }
                break;

            default:
                break;

        }

        mLastX = x2;
        mLastY = y2;
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no vertices, drawLine must not run, because it reads the first element.
        if (mListPoint.size() == 0) {
            canvas.drawColor(0x00000000);
            return;
        }
        drawLine(canvas);
    }

    /**
     * Empties both the pixel and the per-mille lists, so a later changed layout has nothing to
     * restore.
     */
    public void clear() {
        mListPoint.clear();
        if (mInitPoint != null) {
            mInitPoint.clear();
        }
        invalidate();
    }

    public boolean isIntersect() {
        return isIntersect;
    }

    /**
     * Values are truncated to int and stored only as per-mille source data. mListPoint is not
     * changed; the values are used by the next changed onLayout through initPoints. An empty input
     * leaves mInitPoint empty, which initPoints then ignores.
     */
    public void setListPoint(List<Point> points) {
        if (mInitPoint == null) {
            mInitPoint = new ArrayList<>();
        } else {
            mInitPoint.clear();
        }
        if (points.size() > 0) {
            for (Point p : points) {
                PointBean newpoint = new PointBean();
                newpoint.PosX = (int) p.x;
                newpoint.PosY = (int) p.y;
                mInitPoint.add(newpoint);
            }
        }
    }

    /**
     * Returns null while the last draw found crossing edges. Otherwise it returns new per-mille
     * copies, so for example x = 540 on a width of 1080 gives 500. The view's own points are not
     * handed out.
     */
    public List<Point> getAllPoint() {
        if (isIntersect) {
            return null;
        }
        List<Point> mNewListPoint = new ArrayList<>();
        for (Point point : mListPoint) {
            Point point1 = new Point();
            point1.x = (float)(point.x * 1000.0 / (getWidth()* 1.0));
            point1.y = (float)(point.y * 1000.0 / (getHeight()* 1.0));
            mNewListPoint.add(point1);
        }
        return mNewListPoint;
    }

    /**
     * Unlike initPoints, this converts at once with the current size, so the view must already be
     * laid out. An empty list leaves the current vertices untouched.
     */
    public void addPoint(ArrayList<PointBean> points) {
        if (points.size() > 0) {
            mListPoint.clear();
            for (PointBean p : points) {
                Point newpoint = new Point();
                newpoint.x = (float) (getWidth() * (p.PosX * 1.0) / 1000.0);
                newpoint.y = (float) (getHeight() * (p.PosY * 1.0) / 1000.0);
                mListPoint.add(newpoint);
            }
            invalidate();
        }
    }

    /**
     * Converts in place to per-mille and returns the same object.
     */
    private Point convert(Point p) {
        float width = getWidth();
        float height = getHeight();
        p.x = (float) (p.x * 1000.0 / (width* 1.0));
        p.y = (float) (p.y * 1000.0 / (height* 1.0));
        return p;
    }

    /**
     * Needs at least one vertex; on an empty list remove(-1) throws.
     */
    public void deleteLastPoint() {
        mListPoint.remove(mListPoint.size() - 1);
        invalidate();
    }

    /**
     * Replaces the outline with the four view corners, in order top-left, top-right, bottom-right,
     * bottom-left. The max-point listener is not notified.
     */
    public void selectAll() {
        mListPoint.clear();
        int cmX = getWidth();
        int cmY = getHeight();
        mListPoint.add(new Point(0, 0));
        mListPoint.add(new Point(cmX, 0));
        mListPoint.add(new Point(cmX, cmY));
        mListPoint.add(new Point(0, cmY));
        invalidate();
    }

    /**
     * The path follows list order, so a reordered list draws a different shape. It is closed only
     * with three or more vertices, so one or two points draw as a dot or an open segment.
     */
    private void drawLine(Canvas canvas) {
        //画线
        mPath.reset();
        Point firstPoint = mListPoint.get(0);
        mPath.moveTo(firstPoint.getX(), firstPoint.getY());
        for (int i = 1; i < mListPoint.size(); i++) {
            Point point = mListPoint.get(i);
            mPath.lineTo(point.getX(), point.getY());
        }
        if (mListPoint.size() > 2) {
            mPath.close();
        }
        // The crossing test runs on every draw and picks the colour set; isIntersect is written
        // here for getAllPoint and isIntersect() to read.
        boolean pathIntersect = checkLine();
        if (pathIntersect) {
            isIntersect = true;
            mFillPaint.setColor(0x33FF0000);
            mLinePaint.setColor(0xFFFF0000);
        } else {
            isIntersect = false;
            mFillPaint.setColor(0x335F8ADE);
            mLinePaint.setColor(0xFF5F8ADE);
        }
        canvas.drawPath(mPath, mFillPaint);
        if (isMove) {
            canvas.drawPath(mPath, mLinePaint);
        } else {
            mLinePaint.setPathEffect(null);
            canvas.drawPath(mPath, mLinePaint);
        }
        //画点
        for (int i = 0; i < mListPoint.size(); i++) {
            Point point = mListPoint.get(i);
            drawPoint(canvas, point, i + 1);
        }

    }

    /**
     * Draws a filled circle and an outline circle of radius 20, then the 1-based index in the
     * outline colour. The label is centred horizontally and shifted down by 1.5 times the font's
     * bottom metric.
     */
    private void drawPoint(Canvas canvas, Point point, int i) {
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStrokeWidth(5);
        mPointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point.getX(), point.getY(), 20, mPointPaint);

        mPointPaint.setColor(0xFF5F8ADE);
        mPointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(point.getX(), point.getY(), 20, mPointPaint);

        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextSize(25);
        float w = mPointPaint.measureText(i + "");
        float offset = mPointPaint.getFontMetrics().bottom * 1.5f;
        canvas.drawText(i + "", point.getX() - w / 2, point.getY() + offset, mPointPaint);
    }

    /**
     * Tests every pair of non-adjacent edges, since adjacent edges always meet at their shared
     * vertex. A triangle or smaller cannot cross itself, so it returns false. With four points,
     * the first loop compares edge 0-1 with edge 2-3, and the second compares the closing edge 3-0
     * with edge 1-2.
     */
    private boolean checkLine() {

        if (mListPoint.size() <= 3) {
            return false;
        }

        //检查不相邻的边是否相交
        for (int i = 0; i < mListPoint.size() - 3; i++) {
            for (int j = i + 2; j < mListPoint.size() - 1; j++) {
                if (detectIntersect(mListPoint.get(i), mListPoint.get(i + 1), mListPoint.get(j), mListPoint.get(j + 1))) {
                    return true;
                }
            }
        }

        //检查首尾闭合边与其他边是否相交
        for (int i = 1; i < mListPoint.size() - 2; i++) {
            if (detectIntersect(mListPoint.get(mListPoint.size() - 1), mListPoint.get(0), mListPoint.get(i), mListPoint.get(i + 1))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Treats both edges as lines. Two vertical edges, or edges whose slopes differ by less than
     * 1e-6, count as not crossing. Otherwise it finds where the lines meet and accepts that point
     * only if it lies within both segments' extents.
     */
    private boolean detectIntersect(Point p1, Point p2, Point p3, Point p4) {
        double m1 = 0.0;
        double m2 = 0.0;
        double x = 0.0, y = 0.0;
        if (Math.abs(p1.x - p2.x) < 0.000001 && Math.abs(p3.x - p4.x) < 0.000001) {
            return false;
        } else if (Math.abs(p1.x - p2.x) < 0.000001) {//L1直线斜率不存在;
            // L1 is vertical at x = p1.x: the crossing is valid if that x falls within L2's x
            // range and L2's y at that x falls within L1's y span.
            return between(p1.x, p3.x, p4.x) && between((p4.y - p3.y) / (p4.x - p3.x) * ((double) p1.x - p3.x) + p3.y, p1.y, p2.y);
        } else if (Math.abs(p3.x - p4.x) < 0.000001) {//L2直线斜率不存在;
            return between(p3.x, p1.x, p2.x) && between((p2.y - p1.y) / (p2.x - p1.x) * ((double) p3.x - p2.x) + p2.y, p3.y, p4.y);
        } else {//计算两直线交点;
            m1 = (p2.y - p1.y) / (p2.x - p1.x);
            m2 = (p4.y - p3.y) / (p4.x - p3.x);
            //L1与L2平行;
            if (Math.abs(m1 - m2) < 0.000001) {
                return false;
            }
            // Solves m1(x - p1.x) + p1.y = m2(x - p3.x) + p3.y for x.
            x = (p3.y - p1.y - (m2 * p3.x - m1 * p1.x)) / (m1 - m2);
            y = m1 * (x - p1.x) + p1.y;
            return between(x, p1.x, p2.x) && between(x, p3.x, p4.x);
        }
    }

    /**
     * Ray casting to the right: each edge whose y span holds p.y and whose crossing x lies right
     * of p counts once, and an odd count means inside. The half-open span [min, max) counts a
     * vertex shared by two edges only once. Example: for the square
     * (0,0),(100,0),(100,100),(0,100) and p = (50,50), only the edge at x = 100 counts, so nCross
     * = 1 and p is inside.
     */
    public boolean PtInPolygon(Point p, List<Point> ptPolygon) {
        int nCross = 0;

        for (int i = 0; i < ptPolygon.size(); i++) {
            //p1当前点---p2第二个点
            Point p1 = ptPolygon.get(i);
            Point p2 = ptPolygon.get((i + 1) % ptPolygon.size());
            if (p1.getY() == p2.getY()) // 纯水平不相交...
                continue;

            //点的Y轴在线段内
            if (p.getY() < Math.min(p1.getY(), p2.getY())) // 当前扫描点Y轴的值比两段中较小的Y值还小 不可能相交
                continue;
            if (p.getY() >= Math.max(p1.getY(), p2.getY())) // 当前扫描点Y轴的值比两段中较大的Y值还大 不可能相交
                continue;

            double x = (double) (p.getY() - p1.getY()) * (double) (p2.getX() - p1.getX()) / (double) (p2.getY() - p1.getY()) + p1.getX();
            if (x > p.getX()) {
                nCross++;
                //相交
            }
            // 浮点类型的射线射出去是根本碰不到点的,只能是无限趋近
            //nCross%2==1在内部 否则在外部
            //只判断射线右方是因为一个闭合多边形完全可以由点顺序完全判断

        }
        return (nCross % 2 == 1);
    }

    /**
     * True when num lies between p1 and p2, in either order, within a small tolerance.
     */
    private boolean between(double num, double p1, double p2) {
        double offset1 = num - p1;
        double offset2 = num - p2;
        return offset1 < 0.00000001 && offset2 > -0.00000001 || offset2 < 0.000001 && offset1 > -0.00000001;
    }

    /**
     * Notified with the cap value when tap-adding reaches MAX_POINT.
     */
    public interface PointNumberLister {
        void onAddMaxPoint(int number);
    }
    /**
     * Set by a whole-outline drag and cleared on up or cancel; it stops the release of a drag from
     * adding a vertex.
     */
    boolean isClickRegionMove = false;
    boolean isClickRegion = false;
}
