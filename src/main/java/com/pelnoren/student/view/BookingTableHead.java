/*
 * Custom view that draws a table header cell: a diagonal divider from top-left to bottom-right,
 * the date label toward the lower left and the period label toward the upper right. onMeasure
 * stores the chosen width and height in fields that onDraw then uses as its drawing bounds, so
 * drawing depends on measurement having run first.
 */
package com.pelnoren.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lib.base.util.DensityUtils;
import com.sde.mdsstudent.R;

public class BookingTableHead extends View {

    private Context context;
    private int width;
    private int height;

    private Paint linePaint;
    private Paint datePaint;
    private Paint periodPaint;

    public BookingTableHead(Context context) {
        this(context, null);
    }

    public BookingTableHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingTableHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }


    /**
     * The paints are created once here and reconfigured on each draw.
     */
    private void initPaints(Context context, AttributeSet attrs) {
        this.context = context;
        linePaint = new Paint();
        datePaint = new Paint();
        periodPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制对角线
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.0F));
        linePaint.setColor(getResources().getColor(R.color.divider_bg_color));
        // The line spans the whole measured box, splitting it into lower-left and upper-right
        // triangles that hold the two labels.
        canvas.drawLine(0, 0, width, height, linePaint);
        // 绘制日期
        datePaint.setColor(Color.parseColor("#515151"));
        datePaint.setTextSize(DensityUtils.dpToPx(context, 13.0F));
        // x uses integer division and y is the text baseline; at the default 200 by 138 px, the
        // date starts at x 20 with its baseline at 115.
        canvas.drawText(context.getString(R.string.booking_date), width / 10, height / 1.2f, datePaint);
        // 绘制时段
        periodPaint.setColor(Color.parseColor("#515151"));
        periodPaint.setTextSize(DensityUtils.dpToPx(context, 13.0F));
        // At 200 by 138 px, the period starts at x 100 with its baseline at 55.2, which places it
        // in the upper-right triangle.
        canvas.drawText(context.getString(R.string.booking_peroid), width / 2, height / 2.5f, periodPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the given size as it is.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without an exact size the width defaults to 200 px, capped by the space offered
            // unless that is unspecified.
            width = widthMode == MeasureSpec.UNSPECIFIED ? 200 : Math.min(200, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Height follows the same rule with a 138 px default; e.g. AT_MOST 100 gives 100, and
            // AT_MOST 300 gives 138.
            height = heightMode == MeasureSpec.UNSPECIFIED ? 138 : Math.min(138, heightSize);
        }
        setMeasuredDimension(width, height);
    }
}
