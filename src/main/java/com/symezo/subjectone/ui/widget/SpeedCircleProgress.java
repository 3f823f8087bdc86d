/*
 * Draws a speed gauge made of two rings of radial tick marks with a gap at the bottom, a progress
 * arc swept from a start angle, and hint and unit text at the centre. Attributes are read once at
 * construction into fields, and those fields are then turned into paints. onSizeChanged derives
 * the centre, radius, arc rectangle, text baselines, tick radii and arc shader from the view size,
 * and onDraw only reads them. setValue and reset feed a ValueAnimator whose updates write mPercent
 * and mValue and invalidate, so each frame redraws the arc at the current fraction.
 */
package com.symezo.subjectone.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalnotra.subjectone.R;

/**
 * 环形速度进度
 */

public class SpeedCircleProgress extends View {
    /**
     * 日志的tag
     */
    private static final String TAG = SpeedCircleProgress.class.getSimpleName();

    /**
     * 是否开启抗锯齿
     */
    private boolean antiAlias;

    /**
     * 进度的颜色
     */
    private int mArcColor;

    /**
     * 进度圆弧画笔
     */
    private Paint mArcPaint;

    /**
     * 粗细
     */
    private float mArcWidth;

    /**
     * 起始角度
     */
    private float mStartAngle;

    /**
     * 所占比例
     */
    private float mSweepAngle;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 默认的宽高
     */
    private int mDefaultSize;

    /**
     * 动画
     */
    private ValueAnimator mAnimator;

    /**
     * 动画时间
     */
    private long mAnimTime;

    /**
     * 背景数字颜色
     */
    private int mBgUnitColor;

    /**
     * 进度的背景色
     */
    private int mBgArcColor;

    /**
     * 背景绘制画笔
     */
    private Paint mBgArcPaint;

    /**
     * 背景圆线宽
     */
    private float mBgArcWidth;

    /**
     * 速度的文本颜色颜色
     */
    private int mHintColor;

    /**
     * 速度的文本内容
     */
    private CharSequence mHint;

    /**
     * 速度的文本画笔
     */
    private TextPaint mHintPaint;

    /**
     * 速度的文本大小
     */
    private float mHintSize;

    /**
     * 绘制速度的中心点的Y坐标
     */
    private float mHintOffset;

    /**
     * 绘制百分号的中心点的Y坐标
     */
    private float mUnitOffset;
    /**
     * 绘制数字的中心点的Y坐标
     */
    private float mValueOffset;

    /**
     * 控件的中心坐标
     */
    private Point mCenterPoint;

    /**
     * 点阵圆心的横坐标（取控件宽度的一半）
     */
    private int mArcCenterX;

    /**
     * 圆的半径
     */
    private float mRadius;

    /**
     * 圆的外接矩形
     */
    private RectF mRectF;

    /**
     * 当前的百分比
     */
    private float mPercent;

    /**
     * 数值的颜色
     */
    private int mValueColor;

    /**
     * 进度的文本内容以及画笔
     */
    private TextPaint mValuePaint;

    /**
     * 进度的文本画笔
     */
    private TextPaint mUnitPaint;

    /**
     * 百分号的文本颜色
     */
    private int mUnitColor;

    /**
     * 百分号的背景画笔
     */
    private Paint mUnitBgPaint;

    /**
     * 进度的文本大小
     */
    private float mValueSize;

    /**
     * 当前的值
     */
    private float mValue;

    /**
     * 进度的文本单位
     */
    private CharSequence mUnit;

    /**
     * 文字距离圆心的偏移量占半径的比例
     */
    private float mTextOffsetPercentInRadius;

    /**
     * 百分号的文本大小
     */
    private float mUnitSize;

    /**
     　* 显示的最大值;用来控制比例
     　*/
    private float mMaxValue;

    /**
     * 精确位数，格式化字符串
     */
    private String mPrecisionFormat;

    /**
     * 精确位数
     */
    private int mPrecision;

    /**
     * 外表面的点数的个数，
     */
    private int mDottedLineCount = 150;
    /**
     * 里表面的点数的个数，
     */
    private int mDottedLineCountInner = 30;

    /**
     * 内外表面的间距
     */
    private int mLineDistance = 20;

    /**
     * 外侧内表面点大小
     */
    private float mDottedLineWidth = 40;

    /**
     * 外侧的外表面的大小
     */
    private float mDottedLineWidth2 = 40;

    /**
     * 里侧内表面点大小，如果小于等于零就不绘制里侧的点
     */
    private float mDottedLineWidthInner = 20;

    /**
     * 里侧的外表面的大小
     */
    private float mDottedLineWidthInner2 = 20;

    /**
     * 外侧点阵的外半径
     */
    private float mExternalDottedLineRadius;

    /**
     * 外侧点阵的内半径
     */
    private float mInsideDottedLineRadius;

    /**
     * 外侧点阵每隔5个点使用的内半径
     */
    private float mInsideDottedLineRadius2;

    /**
     * 里侧点阵的外半径
     */
    private float mExternalDottedLineRadiusInner;

    /**
     * 里侧点阵的内半径
     */
    private float mInsideDottedLineRadiusInner;

    /**
     * 里侧点阵每隔2个点使用的内半径
     */
    private float mInsideDottedLineRadiusInner2;

    /**
     * 测量得到的整体宽度
     */
    protected int mWidth;

    /**
     * 测量得到的整体高度
     */
    protected int mHeight;

    /**
     * 是否使用渐变色
     */
    protected boolean useGradient = true;

    /**
     * 渐变结束颜色
     */
    private int foreEndColcor;

    /**
     * 渐变开始颜色
     */
    private int foreStartColor;

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public SpeedCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * dp2px 的单位转换工具
     *
     * @param context 上下文
     * @param dpValue dp的值
     * @return px的值
     */
    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 160 dp at density 3 gives 480 + 0.5, truncated to 480. For a
        // negative dp, 0.5 is subtracted so that truncation toward zero still rounds.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 绘制圆弧
     *
     * @param canvas 画布
     */
    private void drawArc(Canvas canvas) {
        canvas.save();
        //绘制外侧的点
        float dottedLineAngle = (float) (Math.PI * 2 / mDottedLineCount);

        // Angle i·(2π/count) is measured clockwise from 12 o'clock, because x adds sin and y
        // subtracts cos. With the default 150 ticks each step is 2.4°.
        for (int i = 0; i < mDottedLineCount; i++) {
            float angle = i * dottedLineAngle;
            // Ticks strictly between 2π/3 and 4π/3 radians (120° to 240°, centred on 6 o'clock)
            // are skipped, which leaves the gauge open at the bottom for about a third of the
            // ring.
            if (angle > 2.0943952F && angle < 4.1887903F) {
                //在半圆底部形成的缺口范围内不绘制
            } else {
                // The tick rings share the progress arc's centre: half the width across and half
                // the height down.
                float x = mArcCenterX, y = mCenterPoint.y;
                // Each tick is a line from an inner radius out to mExternalDottedLineRadius, so
                // mDottedLineWidth sets its length.
                x += (float) Math.sin(angle) * mInsideDottedLineRadius;
                y -= (float) Math.cos(angle) * mInsideDottedLineRadius;
                // Every fifth tick (i = 0, 5, 10…) starts from mInsideDottedLineRadius2 instead,
                // so its length is mDottedLineWidth2; with both widths at their default 40, major
                // and minor ticks look the same.
                if (i % 5 == 0) {
                    x = mArcCenterX;
                    y = mCenterPoint.y;
                    x += (float) Math.sin(angle) * mInsideDottedLineRadius2;
                    y -= (float) Math.cos(angle) * mInsideDottedLineRadius2;
                }
                // Ticks use the background paint, so they take mBgArcColor, mBgArcWidth and round
                // caps, not the progress colour or shader.
                canvas.drawLine(x, y,
                        mArcCenterX + (float) Math.sin(angle) * mExternalDottedLineRadius,
                        mCenterPoint.y - (float) Math.cos(angle) * mExternalDottedLineRadius,
                        mBgArcPaint);
            }

        }

        //如果需要绘制内侧的点
        if (mDottedLineWidthInner > 0) {
            // The inner ring repeats the outer loop with its own count (default 30, so 12° steps)
            // and the same bottom gap, and gives every second index the alternate length. It is
            // skipped entirely when mDottedLineWidthInner is 0 or less.
            dottedLineAngle = (float) (Math.PI * 2 / mDottedLineCountInner);

            for (int i = 0; i < mDottedLineCountInner; i++) {
                float angle = i * dottedLineAngle;
                if (angle > 2.0943952F && angle < 4.1887903F) {
                    //在半圆底部形成的缺口范围内不绘制
                } else {
                    float x = mArcCenterX, y = mCenterPoint.y;
                    x += (float) Math.sin(angle) * mInsideDottedLineRadiusInner;
                    y -= (float) Math.cos(angle) * mInsideDottedLineRadiusInner;
                    if (i % 2 == 0) {
                        x = mArcCenterX;
                        y = mCenterPoint.y;
                        x += (float) Math.sin(angle) * mInsideDottedLineRadiusInner2;
                        y -= (float) Math.cos(angle) * mInsideDottedLineRadiusInner2;
                    }
                    canvas.drawLine(x, y,
                            mArcCenterX + (float) Math.sin(angle) * mExternalDottedLineRadiusInner,
                            mCenterPoint.y - (float) Math.cos(angle) * mExternalDottedLineRadiusInner,
                            mBgArcPaint);
                }

            }
        }
        //再绘制内部的进度条
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);

        // The canvas is rotated by mStartAngle about the centre, so the arc can start at 0 in the
        // rotated frame. Android angles run clockwise from 3 o'clock, so the default 270 starts at
        // 12 o'clock. With the default 360° sweep and mPercent 0.5, the arc covers 180°, from the
        // top round the right side to the bottom.
        float arcSweep = mSweepAngle * mPercent;

        canvas.drawArc(mRectF, 0, arcSweep, false, mArcPaint);
        // Matches the save at the top, undoing the rotation so later drawing on this canvas is not
        // turned.
        canvas.restore();
    }


    /**
     * 绘制文本
     *
     * @param canvas 画布
     */
    private void drawText(Canvas canvas) {
        // 绘制速度数值
        if (mHint != null) {
            // The hint's baseline sits on the centre line, so its glyphs rise above the centre;
            // the unit's offset, by contrast, includes a baseline correction.
            canvas.drawText(mHint.toString(), mCenterPoint.x, mHintOffset, mHintPaint);
        }
        if (mUnit != null) {
            canvas.drawText(mUnit.toString(), mCenterPoint.x, mUnitOffset, mUnitPaint);

            //动态宽度
            Paint.FontMetrics fontMetrics = mUnitPaint.getFontMetrics();
            // The box extends max(half the text width + 10, mRadius / 2) on each side of centre. A
            // 60 px wide unit with a 225 px radius gives max(40, 112.5), so the box is 225 px
            // wide; only long units widen it.
            float textWidth = mUnitPaint.measureText(mUnit.toString()) / 2 + 10;
            float width = Math.max(textWidth, mRadius / 2);
            RectF rectAbt = new RectF();
            rectAbt.left = mCenterPoint.x - width;
            // Vertically the box spans the unit's ascent to descent around its baseline, padded by
            // 6 px above and below.
            rectAbt.top = mUnitOffset + fontMetrics.ascent - 6;
            rectAbt.right = mCenterPoint.x + width;
            rectAbt.bottom = mUnitOffset + fontMetrics.descent + 6;

            // The box is filled with mBgUnitColor, with 10 px corner radii.
            canvas.drawRoundRect(rectAbt, 10, 10, mUnitBgPaint);
            // The unit is drawn again after the box so that the text lies on top of the fill.
            canvas.drawText(mUnit.toString(), mCenterPoint.x, mUnitOffset, mUnitPaint);
        }

    }

    /**
     * 获取绘制文本时的Y轴偏移量
     *
     * @param paint 文本画笔
     * @return 偏移量
     */
    private float getBaselineOffsetFromY(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so (|ascent| − descent)/2 is how far below a y
        // the baseline must sit to centre the glyph box on that y. For example, ascent −40 and
        // descent 10 give 15, and drawing at centre + 15 spans centre − 25 to centre + 25.
        return (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2.0f;
    }

    /**
     * 获取精确位数，格式化字符串
     *
     * @param precision 精确位数
     * @return 格式化字符串
     */
    public static String getPrecisionFormat(int precision) {
        // Builds a String.format pattern: precision 2 gives "%.2f" and 0 gives "%.0f".
        return "%." + precision + "f";
    }

    /**
     * 初始构造
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        // 将dp转换为px
        mDefaultSize = dipToPx(context, 160);
        //在绘图的时候创建对象，会引起卡顿。
        mAnimator = new ValueAnimator();
        // The rectangle and point are allocated once and mutated in onSizeChanged, so layout and
        // drawing reuse them.
        mRectF = new RectF();
        mCenterPoint = new Point();

        // initAttrs must run before initPaint, which copies the colours, sizes and widths into
        // paints. setValue runs last, so a newly built view animates from 0 to value/maxValue,
        // which is full with the defaults of 50 of 50.
        initAttrs(attrs);
        initPaint();
        setValue(mValue, mUnit);
    }

    /**
     * 初始化自定义属性参数
     *
     * @param attrs 属性集
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        antiAlias = typedArray.getBoolean(R.styleable.CircleProgressBar_antiAlias, true);

        mHint = typedArray.getString(R.styleable.CircleProgressBar_hint);
        mHintColor = typedArray.getColor(R.styleable.CircleProgressBar_hintColor, Color.BLACK);
        // When an attribute is absent, the fallback passed to getDimension is used as raw pixels,
        // not dp.
        mHintSize = typedArray.getDimension(R.styleable.CircleProgressBar_hintSize, 15);

        mValue = typedArray.getFloat(R.styleable.CircleProgressBar_value, 50);
        mMaxValue = typedArray.getFloat(R.styleable.CircleProgressBar_maxValue, 50);
        mPrecision = typedArray.getInt(R.styleable.CircleProgressBar_precision, 0);
        mPrecisionFormat = getPrecisionFormat(mPrecision);

        mValueColor = typedArray.getColor(R.styleable.CircleProgressBar_valueColor, Color.BLACK);
        mValueSize = typedArray.getDimension(R.styleable.CircleProgressBar_valueSize, 15);

        mUnit = typedArray.getString(R.styleable.CircleProgressBar_unit);
        mUnitColor = typedArray.getColor(R.styleable.CircleProgressBar_unitColor,
                Color.BLACK);
        mUnitSize = typedArray.getDimension(R.styleable.CircleProgressBar_unitSize, 30);

        mArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_arcWidth, 15);
        // Start and sweep are degrees in the canvas convention; 270 and 360 give a full clockwise
        // circle starting at the top.
        mStartAngle = typedArray.getFloat(R.styleable.CircleProgressBar_startAngle, 270);
        mSweepAngle = typedArray.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360);

        mBgArcColor = typedArray.getColor(R.styleable.CircleProgressBar_bgArcColor, Color.WHITE);
        mBgUnitColor = typedArray.getColor(R.styleable.CircleProgressBar_bgUnitColor, Color.WHITE);

        mArcColor = typedArray.getColor(R.styleable.CircleProgressBar_arcColor, Color.RED);
        mBgArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15);

        mTextOffsetPercentInRadius = typedArray
                .getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.33f);

        // This duration, 1000 ms by default, is what setValue passes to the animator.
        mAnimTime = typedArray.getInt(R.styleable.CircleProgressBar_animTime, 1000);

        // These reads default to the field initialisers, so without the attributes those values
        // stand: 150 and 30 ticks, and widths of 40 and 20.
        mDottedLineCount = typedArray.getInteger(R.styleable.CircleProgressBar_dottedLineCount, mDottedLineCount);
        mDottedLineCountInner = typedArray.getInteger(R.styleable.CircleProgressBar_dottedLineCountInner, mDottedLineCountInner);
        mLineDistance = typedArray.getInteger(R.styleable.CircleProgressBar_lineDistance, mLineDistance);
        mDottedLineWidth = typedArray.getDimension(R.styleable.CircleProgressBar_dottedLineWidth, mDottedLineWidth);
        mDottedLineWidth2 = typedArray.getDimension(R.styleable.CircleProgressBar_dottedLineWidth2, mDottedLineWidth2);
        mDottedLineWidthInner = typedArray.getDimension(R.styleable.CircleProgressBar_dottedLineWidthInner, mDottedLineWidthInner);
        mDottedLineWidthInner2 = typedArray.getDimension(R.styleable.CircleProgressBar_dottedLineWidthInner2, mDottedLineWidthInner2);

        // Both colours feed the diagonal gradient that onSizeChanged builds for the progress arc.
        foreStartColor = typedArray.getColor(R.styleable.CircleProgressBar_foreStartColor, Color.BLUE);
        foreEndColcor = typedArray.getColor(R.styleable.CircleProgressBar_foreEndColor, Color.BLUE);
        // The array is recycled here, so every read must come before this line.
        typedArray.recycle();

    }

    /**
     * 初始化绘制画笔
     */
    private void initPaint() {

        // 初始化速度文本绘制画笔
        mHintPaint = new TextPaint();
        mHintPaint.setAntiAlias(antiAlias);
        mHintPaint.setTextSize(mHintSize);
        mHintPaint.setColor(mHintColor);
        mHintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // CENTER alignment makes the x passed to drawText the middle of the string, which is why
        // drawText passes mCenterPoint.x.
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        //初始化数值文本画笔
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(antiAlias);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        // 初始化百分比文本绘制画笔
        mUnitPaint = new TextPaint();
        mUnitPaint.setAntiAlias(antiAlias);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        //百分比背景绘制画笔
        mUnitBgPaint = new Paint();
        mUnitBgPaint.setAntiAlias(antiAlias);
        mUnitBgPaint.setColor(mBgUnitColor);
        mUnitBgPaint.setStyle(Paint.Style.FILL);

        // 初始化圆弧绘制画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        // No colour is set on the progress paint here; onSizeChanged gives it either a gradient
        // shader or mArcColor.
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化圆背景绘制画笔
        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        // Round caps on this paint also round both ends of every tick line.
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 测量控件的宽高
     *
     * @param measureSpec 控件宽或者高的测量规则
     * @return 测量后的控件宽汉高
     */
    private static int measureView(int measureSpec, int defaultSize) {
        int result;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the given size. AT_MOST caps the 160 dp default at the available space, so
        // a 480 px default with 300 px available gives 300. Any other mode takes the default.
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        } else {
            result = defaultSize;
        }
        return result;
    }

    /**
     * 开始执行动画
     *
     * @param start    开始百分比
     * @param end      结束百分比
     * @param animTime 动画执行的时间
     */
    private void startAnimator(float start, float end, long animTime) {
        // An earlier animation still running is stopped where it is, so only this one moves the
        // arc.
        mAnimator.cancel();
        // A new animator is created per call. Its listener writes mPercent, which becomes both the
        // start of the next call and the fraction drawArc sweeps.
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                // mValue follows the animated fraction scaled by mMaxValue: a fraction of 0.25
                // with a max of 120 gives 30.
                mValue = (mPercent) * mMaxValue;
                // Schedules onDraw, so the arc is redrawn once per animation frame.
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 获取动画时间
     *
     * @return 动画执行时间
     */
    public long getAnimTime() {
        return mAnimTime;
    }

    /**
     * 获取文本内容
     *
     * @return 文本内容
     */
    public CharSequence getHint() {
        return mHint;
    }

    /**
     * 获取最大的数值
     *
     * @return 进度的最大值
     */
    public float getMaxValue() {
        return mMaxValue;
    }

    /**
     * 获取精确位数
     *
     * @return 精确位数
     */
    public int getPrecision() {
        return mPrecision;
    }

    /**
     * 获取文本单位
     *
     * @return 文本单位
     */
    public CharSequence getUnit() {
        return mUnit;
    }

    /**
     * 获取数值
     *
     * @return 数值
     */
    public float getValue() {
        return mValue;
    }

    /**
     * 是否开启抗锯齿
     *
     * @return true 开启抗锯齿
     */
    public boolean isAntiAlias() {
        return antiAlias;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running animation jumps to its end, so it stops holding the view and the arc is final.
        mAnimator.end();
    }

    /**
     * 画布
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn first and the ticks and arc after, so the arc is on top wherever they
        // overlap.
        drawText(canvas);
        drawArc(canvas);
    }

    /**
     * 测量控件内容的的宽高
     *
     * @param widthMeasureSpec  宽的测量规则
     * @param heightMeasureSpec 高的测量规则
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureView(widthMeasureSpec, mDefaultSize);
        int height = measureView(heightMeasureSpec, mDefaultSize);
        // Replaces the size chosen by super, applying the default-size rule to both axes
        // independently.
        setMeasuredDimension(width, height);
    }

    /**
     * 控件的大小发生变化
     *
     * @param w    控件宽
     * @param h    控件高
     * @param oldw 原本的宽
     * @param oldh 原本的高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The tick rings use this integer half-width; for a non-negative width it equals
        // mCenterPoint.x below.
        mArcCenterX = (int) (w / 2f);

        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

        // The wider of the two strokes is reserved on every side so that strokes stay inside the
        // view.
        float maxArcCircleWidth = Math.max(mArcWidth, mBgArcWidth);

        // 控件宽度 剔除左右内边距 再剔除圆弧的占用的空间
        int viewInWidth = w - getPaddingLeft() - getPaddingRight() - ((int) maxArcCircleWidth) * 2;
        // For a 480×480 view with no padding and both widths 15, each inner side is 450 and the
        // integer division below gives a radius of 225; an odd side such as 451 also gives 225.
        int viewInHeight = h - getPaddingTop() - getPaddingBottom() - ((int) maxArcCircleWidth) * 2;
        // 取内部区域宽高最小值, 换算出圆的半径
        mRadius = Math.min(viewInWidth, viewInHeight) / 2;

        // 设置圆的圆心坐标
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;

        // 设置圆的外接矩形
        mRectF.left = mCenterPoint.x - mRadius - maxArcCircleWidth / 2;
        // The arc rectangle reaches half a stroke past the radius: 225 + 7.5 on either side of 240
        // gives 7.5 to 472.5, so a 15 px stroke centred on its edge spans 0 to 15 and just meets
        // the view's border.
        mRectF.top = mCenterPoint.y - mRadius - maxArcCircleWidth / 2;

        mRectF.right = mCenterPoint.x + mRadius + maxArcCircleWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + maxArcCircleWidth / 2;

        // 计算 速度 文本的绘制中心点的Y轴值mHintOffset
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint);
        // The hint is drawn with its baseline on the centre, and the unit sits a fraction of the
        // radius below it: 225 × 0.33 = 74.25 px, plus its baseline correction.
        mHintOffset = mCenterPoint.y;
        mUnitOffset = mCenterPoint.y + mRadius * mTextOffsetPercentInRadius + getBaselineOffsetFromY(mUnitPaint);

        if (useGradient) {
            //渐变
            LinearGradient linearGradient = new LinearGradient(0, 0, w, h, foreEndColcor, foreStartColor, Shader.TileMode.CLAMP);
            mArcPaint.setShader(linearGradient);

        } else {
            // 设置圆进度条的颜色
            mArcPaint.setColor(mArcColor);

        }
        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" +
                "圆心坐标 = " + mCenterPoint.toString() + ";" +
                "圆半径 = " + mRadius + ";" +
                "圆的外接矩形 = " + mRectF.toString());

        //绘制点阵的点大小。
        //外侧内表面圆点的外接矩形
        mExternalDottedLineRadius = (int) (mRectF.width() / 2f);
        // The outer ring's outer radius is half the arc rectangle's width, truncated: 465 / 2 =
        // 232.5 becomes 232, and the default 40 px ticks start at 192.
        mInsideDottedLineRadius = mExternalDottedLineRadius - mDottedLineWidth;
        mInsideDottedLineRadius2 = mExternalDottedLineRadius - mDottedLineWidth2;
        //内侧内表面圆点的外接矩形
        mExternalDottedLineRadiusInner = (int) (mRectF.width() / 3f);
        // The inner ring uses a third of that width: 465 / 3 = 155, with the default 20 px ticks
        // starting at 135.
        mInsideDottedLineRadiusInner = mExternalDottedLineRadiusInner - mDottedLineWidthInner;
        mInsideDottedLineRadiusInner2 = mExternalDottedLineRadiusInner - mDottedLineWidthInner2;

    }

    /**
     * 重置进度开始执行动画,重置到零点
     */
    public void reset() {
        // Animates from the current fraction down to 0 over a fixed 1000 ms, regardless of
        // mAnimTime.
        startAnimator(mPercent, 0, 1000L);
    }

    /**
     * 设置进度动画的执行时间
     *
     * @param animTime 动画的执行时间
     */
    public void setAnimTime(long animTime) {
        // Only later setValue calls use the new duration; an animation already running keeps its
        // own.
        mAnimTime = animTime;
    }

    /**
     * 设置进度的文本内容
     *
     * @param mHint 文本的内容
     */
    public void setHint(CharSequence mHint) {
        // There is no invalidate here, so the new hint appears on the next redraw.
        this.mHint = mHint;
    }

    /**
     * 设置进度的最大值
     *
     * @param mMaxValue 进度的最大值
     */
    public void setMaxValue(float mMaxValue) {
        // A new maximum does not move the arc until the next setValue, but running animation
        // frames immediately scale mValue by it.
        this.mMaxValue = mMaxValue;
    }

    /**
     * 设置精准的位数
     *
     * @param precision 精准的位数
     */
    public void setPrecision(int precision) {
        this.mPrecision = precision;
        // The pattern is rebuilt together with the precision so the two stay in step.
        this.mPrecisionFormat = getPrecisionFormat(precision);
    }

    /**
     * 设置进度的文本单位
     *
     * @param unit 文本单位
     */
    public void setUnit(String unit) {
        // The new unit shows on the next redraw, and the next setValue call replaces it again.
        this.mUnit = unit;
    }

    /**
     * 设置进度数值
     *
     * @param curValue 设置进度的数值
     */
    public void setValue(float curValue, CharSequence mUnit) {
        // Values above mMaxValue are clamped, but values below 0 are not. With a max of 120, a
        // value of 60 animates the arc to 0.5 from wherever mPercent stands.
        if (curValue > mMaxValue) {
            // 最大值限制
            curValue = mMaxValue;
        }
        float start = mPercent;
        // mMaxValue must be non-zero for this to give a fraction.
        float end = curValue / mMaxValue;
        // The unit is replaced on every call, so passing null removes both the unit text and its
        // box.
        this.mUnit = mUnit;
        startAnimator(start, end, mAnimTime);
    }

}
