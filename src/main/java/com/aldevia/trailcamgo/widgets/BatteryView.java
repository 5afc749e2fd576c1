/*
 * Draws a battery icon on a canvas, either horizontally or vertically, depending on an orientation
 * read from styled attributes. The constructor reads the colour, orientation and power from
 * `R.styleable.BatteryView` by index, and `onMeasure` caches the view size that both draw paths
 * scale from. The setters store the new state and call `invalidate()`, so the next `onDraw`
 * repaints. Power at or below 10 switches to the `#ffcc0000` colour. Power above 100 overlays the
 * `icon_power_x` bitmap, and the charging bitmap appears only when power is at most 100.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.aldevia.trailcamgo.R;

public class BatteryView extends View {
    private int mColor;
    private int mPower = 100; //默认满电
    private int width;
    private int height;
    private int orientation; //横屏还是竖屏绘制  默认是横屏
    /**
     * 是否在充电中
     */
    private boolean isChargeIng = false;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        mColor = typedArray.getColor(0, Color.WHITE);
        orientation = typedArray.getInt(1, 0);
        mPower = typedArray.getInt(2, 100);
        // Before the first measure pass these read 0; `onMeasure` replaces them before drawing.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        typedArray.recycle();
    }

    /**
     * With this constructor, orientation stays 0 (horizontal), power stays 100 and the colour
     * stays 0.
     */
    public BatteryView(Context context) {
        super(context);
    }


    public void setChargeIng(boolean chargeIng) {
        isChargeIng = chargeIng;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orientation 0 means horizontal; every other value takes the vertical path.
        if (orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    //绘制横向电池
    private void drawHorizontalBattery(Canvas canvas) {
        Paint paintIcon = new Paint();
        paintIcon.setColor(Color.RED);
        paintIcon.setAntiAlias(true);

        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        // All sizes scale from the view width. For example, width 200 gives a 10-pixel stroke and
        // a 5-pixel margin.
        float barWidth = width / 20.0f;//电池外框宽度
        float margin = barWidth / 2;
        paint.setStrokeWidth(barWidth);
        float mArcWidth = width - barWidth;
        float mArcHeight = height;
        // The stroke is centred on the rectangle's edge, so insetting by half the stroke keeps the
        // frame inside the view. The right side stops `barWidth` short to leave room for the
        // terminal cap.
        RectF oval1 = new RectF(margin, margin, mArcWidth - margin, mArcHeight - margin);
        if(mPower <= 10) {
            paint.setColor(Color.parseColor("#ffcc0000"));
        }
        else{
            paint.setColor(Color.GRAY);
        }
        canvas.drawRect(oval1, paint);

        float leftMargin = barWidth;
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        // This is the right edge of the fill, not its width. For width 200 and barWidth 10, power
        // 50 gives 10 + 170 * 50 / 100 = 95. At 0 the right edge equals the start, so no fill
        // shows.
        float percent = leftMargin + ((float) (width - 3f * barWidth) * mPower) / 100;
        RectF oval2 = new RectF(leftMargin, leftMargin, percent, height - barWidth);

        // Above 100, only the icon is drawn and the level fill is skipped.
        if(mPower > 100){
            paint.setColor(Color.RED);
            canvas.drawBitmap(getBitmap(getContext(), R.drawable.icon_power_x, barWidth), 0, 0, paintIcon);
        }
        else{
            if (mPower > 10) {
                paint.setColor(Color.GREEN);
            } else {
                paint.setColor(Color.parseColor("#ffcc0000"));
            }
            canvas.drawRect(oval2, paint);
            if (isChargeIng) {
                canvas.drawBitmap(getBitmap(getContext(), R.drawable.ic_battery_charging_gre, barWidth), 0, margin, paintIcon);
            }
        }

        // The terminal cap fills the last `barWidth` of the width and the middle half of the
        // height. For example, height 40 gives y from 10 to 30.
        RectF oval3 = new RectF(width - barWidth, height*0.25f, width, height*0.75f);
        if(mPower <= 10) {
            paint.setColor(Color.parseColor("#ffcc0000"));
        }
        else{
            paint.setColor(Color.GRAY);
        }
        canvas.drawRect(oval3, paint);


    }

    /**
     * 绘制竖向电池
     */
    private void drawVerticalBattery(Canvas canvas) {

        Paint paintIcon = new Paint();
        paintIcon.setColor(Color.RED);
        paintIcon.setAntiAlias(true);

        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        // The vertical layout scales from height instead. For example, height 200 gives `barWidth`
        // 10, and `toTop` rounds it to 10.
        float barWidth = height / 20.0f;//电池外框宽度
        float margin = barWidth / 2;
        paint.setStrokeWidth(barWidth);
        float mArcWidth = width;
        float mArcHeight = height;
        int toTop = (int) (barWidth + 0.5f);
        // The frame starts `toTop` pixels down to leave room for the cap at the top.
        RectF oval = new RectF(margin, toTop + margin, mArcWidth - margin, mArcHeight - margin);
        canvas.drawRect(oval, paint);

        float topMargin = barWidth;
        paint.setStrokeWidth(0);
        // This is the empty part above the fill, not the fill itself. With height 200 and power
        // 50, it is 180 * 50 / 100 = 90, so the fill runs from y 110 to 190. The paint still
        // carries `mColor` from the frame.
        float percent = (float) (height - toTop - barWidth) * (100 - mPower) / 100;
        RectF oval1 = new RectF(topMargin, toTop + barWidth + percent, width - barWidth, mArcHeight - barWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(oval1, paint);

        // The cap sits above the frame across the middle half of the width, using the same fill
        // paint.
        RectF oval2 = new RectF(width / 4f, 0, width * 0.75f, toTop);
        canvas.drawRect(oval2, paint);

        if(mPower > 100){
            canvas.drawBitmap(getBitmap(getContext(), R.drawable.icon_power_x, barWidth), 0, 0, paintIcon);
        }
        else{
            if (isChargeIng) {
                canvas.drawBitmap(getBitmap(getContext(), R.drawable.ic_battery_charging_gre, barWidth), 0, 0, paintIcon);
            }
        }
    }

    /**
     * 设置电量
     */
    public void setPower(int power){
        // A negative power is stored as 100. Values above 100 are kept, and the draw methods then
        // show the `icon_power_x` overlay.
        mPower = power;
        if(power < 0){
            mPower = 100;
        }
        invalidate();
    }

    /**
     * 设置绘制颜色
     */
    public void setColor(int color){
        mColor = color;
        invalidate();
    }

    public int getPower() {
        return mPower;
    }

    //将图标资源绘制成与控件尺寸相符的位图
    private Bitmap getBitmap(Context context, int vectorDrawableId, float barWidth) {
        // A new bitmap is created on each call. Horizontal uses the full view size, and vertical
        // uses the width minus two `barWidth`s. The drawable is stretched to those bounds.
        Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
        Bitmap bitmap;
        if (orientation == 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap((int) (width - barWidth*2), height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }
}
