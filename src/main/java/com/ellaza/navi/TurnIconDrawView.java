/*
 * Draws a vector turn arrow on a square canvas: either a junction turn (model type 1) or a
 * roundabout (type 2), with grey stubs for the other exits and a white route path that ends in an
 * arrowhead. Directions are indices in 22.5° steps: 8 points straight up, 12 right, 4 left and 0
 * back down. updateTurnIconModel fills the shared geometry fields from the model and from the size
 * taken in onMeasure, then invalidates. onDraw reads those fields, and for junctions it recomputes
 * the second-line and arrowhead points on every draw. Left junction turns are computed as the
 * matching right turn and then reflected across the vertical middle of the square.
 */
package com.ellaza.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TurnIconDrawView extends View {


    private static final String TAG = "[TurnIconDrawView]";

    private Context mContext;

    /**
     * White line and filled arrowhead for the route; a white stroke for curves; a grey, thinner
     * stroke for the exits that are not taken.
     */
    private Paint mLinePaint;
    private Paint mTrianglePaint;
    private Paint mArcPaint;
    private Paint mOtherRoadPaint;


    /**
     * Side of the square drawing area, anchored at the view's top-left. Every size below is a
     * fraction of it.
     */
    private float mRootWidth;
    private float mRootHeight;
    /**
     * Junction: the point where the vertical entry line meets the arc. Roundabout: the bottom
     * point of the circle.
     */
    private float mBaseX;
    private float mBaseY;


    private float mFirstLineHeight;             // 第一条直线的长度
    private float mMainRoadIconWidth;           // 主路图标的宽度
    private float mNormalCircleArcRadius;       // 弧线的半径
    private float mNormalCircleArcCenterX;      // 弧线中心点的X坐标
    private float mNormalCircleArcCenterY;      // 弧线中心点的Y坐标
    private float mSweepAngle;                  // 终点与起点, 圆心的夹角
    private float mSecondLineStartX;            // 第二条直线起点的X坐标
    private float mSecondLineStartY;            // 第二条直线起点的Y坐标
    private float mSecondLineEndX;              // 第二条直线末点的X坐标
    private float mSecondLineEndY;
    private float mTriangleLeftX;
    private float mTriangleLeftY;
    private float mTriangleRightX;
    private float mTriangleRightY;
    private float mTriangleTopX;
    private float mTriangleTopY;

    /**
     * Set only by updateJunctionModel. When false, calculateEverPoint mirrors the X coordinates it
     * computed in the right-turn frame.
     */
    private boolean mIsTurnRight;
    private boolean mIsBigAngleTurn;

    /**
     * Roundabout geometry, computed once per model in updateRotaryModel rather than on each draw.
     */
    private float mRotaryRadius;
    private float mRotaryCenterX;
    private float mRotaryCenterY;
    private float mRotarySweepAngle;
    private float mRotaryStartAngle;
    private float mRotaryLinesHeight;
    private float mRotaryAllExitLineHeight;
    private float mRotaryMainRoadIconWidth;


    private TurnIconModel mTurnIconModel;


    public TurnIconDrawView(Context context) {
        this(context, null);
    }

    public TurnIconDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnIconDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initDrawPaint();
    }


    public void initDrawPaint() {

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setAntiAlias(true);

        // Copies the white FILL paint; CornerPathEffect rounds the arrowhead's corners by 3dp.
        mTrianglePaint = new Paint(mLinePaint);
        mTrianglePaint.setPathEffect(new CornerPathEffect(dp2Px(3)));

        mArcPaint = new Paint();
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setAntiAlias(true);


        mOtherRoadPaint = new Paint();
        mOtherRoadPaint.setColor(Color.GRAY);
        mOtherRoadPaint.setStyle(Paint.Style.STROKE);
        mOtherRoadPaint.setAntiAlias(true);

    }


    /**
     * Only the drawing size is recorded here. The geometry is rebuilt only by updateTurnIconModel,
     * so a model set before the first measure is laid out with zero size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRootWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mRootHeight = mRootWidth;
    }


    /**
     * The exit stubs are two thirds as thick as the route, e.g. 12px for the route gives 8px for
     * the exits.
     */
    private void setPaintWidth(float width) {
        mLinePaint.setStrokeWidth(width);
        mArcPaint.setStrokeWidth(width);
        mOtherRoadPaint.setStrokeWidth(width * 2 / 3);
    }


    /**
     * Nothing is drawn until a model is set, or for any type other than 1 or 2.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTurnIconModel == null) {
            return;
        }

        if (mTurnIconModel.type == 1) {
            if (mIsTurnRight) {
                drawTurnRightIcon(canvas);
            } else {
                drawTurnLeftIcon(canvas);
            }
        } else if (mTurnIconModel.type == 2) {
            drawRotaryIcon(canvas);
        }

    }


    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dp2Px(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Order matters: calculateEverPoint must run before drawAllRouteExits, which uses the fresh
     * second-line start, and the grey exits are drawn first so the white route covers them.
     */
    private void drawTurnRightIcon(Canvas canvas) {
        calculateEverPoint();
        drawAllRouteExits(canvas);
        float length;
        // Big-angle turns move the base up to a third of the height, so adding a sixth ends the
        // line at half height plus mFirstLineHeight, the same as other turns. The line starts 2px
        // above the base so it overlaps the arc.
        if (mIsBigAngleTurn) {
            length = mBaseY + mFirstLineHeight + mRootHeight / 6;
        } else {
            length = mBaseY + mFirstLineHeight;
        }
        canvas.drawLine(mBaseX, mBaseY - 2, mBaseX, length, mLinePaint);        // 画第一条直线

        // The bounding box is a circle centred at (mBaseX + r, mBaseY). Starting at 180° begins
        // the arc at the base point and sweeps clockwise toward the second line. The extra 5°
        // overshoots so the arc and the line join without a gap; e.g. direction 12 sweeps 95°.
        drawArc(canvas, 180, mSweepAngle + 5, mBaseX, mBaseY - mNormalCircleArcRadius, mBaseX + 2 * mNormalCircleArcRadius, mBaseY - mNormalCircleArcRadius + 2 * mNormalCircleArcRadius);
        drawSecondLine(canvas);
        drawTriangle(canvas);
    }

    private void drawTurnLeftIcon(Canvas canvas) {
        calculateEverPoint();
        drawAllRouteExits(canvas);
        float length;
        if (mIsBigAngleTurn) {
            length = mBaseY + mFirstLineHeight + mRootHeight / 6;
        } else {
            length = mBaseY + mFirstLineHeight;
        }
        canvas.drawLine(mBaseX, mBaseY - 2, mBaseX, length, mLinePaint);        // 画第一条直线
        float angle;
        // The arc must end at 0°, the base point, so the start is the negative sweep. The extra 5°
        // goes before the start for turns, and after the base for direction 0.
        if (mTurnIconModel.toDirection == 0) {
            angle = -mSweepAngle;
        } else {
            angle = -mSweepAngle - 5;
        }
        // The circle is centred at (mBaseX - r, mBaseY), the mirror of the right-turn circle.
        drawArc(canvas, angle, mSweepAngle + 5, mBaseX - 2 * mNormalCircleArcRadius, mBaseY - mNormalCircleArcRadius, mBaseX,
                mBaseY + mNormalCircleArcRadius);
        drawSecondLine(canvas);
        drawTriangle(canvas);
    }


    /**
     * The grey ring and spokes are drawn first; the entry line, the route arc, the exit line and
     * the arrowhead are painted over them.
     */
    private void drawRotaryIcon(Canvas canvas) {
        drawAllRotaryExits(canvas);
        // Starts half a stroke inside the circle so the entry line merges with the ring.
        canvas.drawLine(mBaseX, mBaseY - mRotaryMainRoadIconWidth / 2, mBaseX, mBaseY + mRotaryLinesHeight, mLinePaint);
        RectF rectF = new RectF(mBaseX - mRotaryRadius, mBaseY - mRotaryRadius * 2, mBaseX + mRotaryRadius, mBaseY);
        // Widened by 0.5° before the start and 1.5° past the end to close the seams with the
        // straight lines.
        canvas.drawArc(rectF, mRotaryStartAngle - 0.5f, mRotarySweepAngle + 2f, false, mArcPaint);
        drawSecondLine(canvas);
        drawTriangle(canvas);

    }


    /**
     * The model must be non-null, and the view must already be measured for sizes to be nonzero.
     * Any type other than 1 or 2 keeps the previous geometry.
     */
    public void updateTurnIconModel(TurnIconModel turnIconModel) {
        mTurnIconModel = turnIconModel;
        if (turnIconModel.type == 2) {
            updateRotaryModel();
        } else if (turnIconModel.type == 1) {
            updateJunctionModel();
        }
    }


    /**
     * 环岛图标
     */
    private void updateRotaryModel() {
        // e.g. a width of 180 gives an entry line of 80 and a stroke of 18.
        mFirstLineHeight = mRootWidth * 4 / 9;
        mRotaryMainRoadIconWidth = mRootWidth / 10;
        setPaintWidth(mRotaryMainRoadIconWidth);
        // angle is the compass-style direction. Subtracting 270 turns it into a canvas angle (0° =
        // right, clockwise), so direction 8 gives -90°, straight up.
        float angle = mTurnIconModel.toDirection * 22.5f;
        float angle2 = mTurnIconModel.toDirection * 22.5f - 270;
        mRotaryRadius = mRootWidth / 5;
        float offsetY = (mRootHeight * 2 / 3 - mRotaryRadius);
        float offsetYS = (mRootHeight * 3 / 4 - mRotaryRadius);
        // Left and right exits (4, 12) shift the circle away from the turn by a twelfth of the
        // width. Exits 5–11 lower the circle. The rest keep it centred higher.
        if (mTurnIconModel.toDirection < 4 || mTurnIconModel.toDirection > 12) {
            mRotaryCenterX = mRootWidth / 2;
            mRotaryCenterY = offsetY;
        } else if (mTurnIconModel.toDirection == 4) {
            mRotaryCenterX = mRootWidth / 2 + mRootWidth / 12;
            mRotaryCenterY = offsetY;
        } else if (mTurnIconModel.toDirection >= 5 && mTurnIconModel.toDirection <= 11) {
            mRotaryCenterX = mRootWidth / 2;
            mRotaryCenterY = offsetYS;
        } else if (mTurnIconModel.toDirection == 12) {
            mRotaryCenterX = mRootWidth / 2 - mRootWidth / 12;
            mRotaryCenterY = offsetY;
        }
        mBaseX = mRotaryCenterX;
        // The base is the bottom of the circle, where the entry line arrives.
        mBaseY = mRotaryCenterY + mRotaryRadius;
        mRotaryLinesHeight = mFirstLineHeight * 1 / 2;
        mRotaryAllExitLineHeight = mRotaryLinesHeight * 3 / 4;
        float length = mFirstLineHeight / 3;
        // The exit line starts on the circle at the exit's angle and runs outward for a third of
        // mFirstLineHeight.
        mSecondLineStartX = (float) (mRotaryCenterX + Math.cos(Math.toRadians(angle2)) * mRotaryRadius);
        mSecondLineStartY = (float) (mRotaryCenterY + Math.sin(Math.toRadians(angle2)) * mRotaryRadius);
        mSecondLineEndX = (float) (mSecondLineStartX + Math.cos(Math.toRadians(angle2)) * length);
        mSecondLineEndY = (float) (mSecondLineStartY + Math.sin(Math.toRadians(angle2)) * length);
        // The arrowhead is placed before calculateOffsetPoint moves the line end, so only the
        // path's middle vertex follows that later shift.
        calculateTrianglePoint(angle2, mRotaryMainRoadIconWidth * 3, mRotaryMainRoadIconWidth * 2);
        // The route runs clockwise from the exit point to 90°, the bottom. e.g. direction 8: start
        // -90°, sweep 180°; direction 12: start 0°, sweep 90°.
        mRotaryStartAngle = angle - 270;
        mRotarySweepAngle = 90 - mRotaryStartAngle;
        calculateOffsetPoint(angle);
        invalidate();
    }


    /**
     * Pulls the exit line's start half a stroke toward the centre so it overlaps the ring, and
     * pushes its end a quarter stroke outward.
     */
    private void calculateOffsetPoint(float angle) {
        mSecondLineStartX = (float) (mSecondLineStartX - Math.cos(Math.toRadians(angle - 270)) * (mRotaryMainRoadIconWidth / 2));
        mSecondLineStartY = (float) (mSecondLineStartY - Math.sin(Math.toRadians(angle - 270)) * (mRotaryMainRoadIconWidth / 2));
        mSecondLineEndX = (float) (mSecondLineEndX + Math.cos(Math.toRadians(angle - 270)) * (mRotaryMainRoadIconWidth / 4));
        mSecondLineEndY = (float) (mSecondLineEndY + Math.sin(Math.toRadians(angle - 270)) * (mRotaryMainRoadIconWidth / 4));

    }


    /**
     * 路口转弯图标
     */
    private void updateJunctionModel() {
        // Junction strokes are thicker than roundabout ones: an eighth of the width against a
        // tenth.
        mFirstLineHeight = mRootWidth * 4 / 9;
        mMainRoadIconWidth = mRootWidth / 8;
        setPaintWidth(mMainRoadIconWidth);
        float angle = mTurnIconModel.toDirection * 22.5F;
        float value = mMainRoadIconWidth / 4;
        // Directions 8–15 are drawn directly; 0–7 are drawn as their mirror and reflected.
        mIsTurnRight = mTurnIconModel.toDirection >= 8;
        mIsBigAngleTurn = mTurnIconModel.toDirection == 1 || mTurnIconModel.toDirection == 2 || mTurnIconModel.toDirection == 3 ||
                mTurnIconModel.toDirection == 13 || mTurnIconModel.toDirection == 14 || mTurnIconModel.toDirection == 15;

        // Near-straight directions 7–9 start from the centre. Other turns start a third in from
        // the side opposite the turn, and big-angle turns also start higher.
        if (mTurnIconModel.toDirection == 7 || mTurnIconModel.toDirection == 8 || mTurnIconModel.toDirection == 9) {
            mBaseX = mRootWidth / 2;
            mBaseY = mRootHeight / 2;
        } else if (mIsTurnRight) {
            mBaseX = mRootWidth / 3;
            mBaseY = mIsBigAngleTurn ? mRootHeight / 3 : mRootHeight / 2;
        } else {
            mBaseX = mRootWidth * 2 / 3;
            mBaseY = mIsBigAngleTurn ? mRootHeight / 3 : mRootHeight / 2;
        }
        // Degrees of arc from straight ahead, e.g. direction 12: |180 − 270| = 90; direction 0:
        // 180.
        mSweepAngle = Math.abs(180 - angle);
        // Directions 4–12 and 0 use a full stroke width as radius, and direction 0 one and a half.
        // Sharp turns 1–3 and 13–15 use a quarter so the bend is tight. Direction 8 has no arc.
        if (mTurnIconModel.toDirection <= 12 && (mTurnIconModel.toDirection >= 4 || mTurnIconModel.toDirection == 0)) {
            if (mTurnIconModel.toDirection == 8) {
                mNormalCircleArcRadius = 0;         // 只有8 是直行
            } else if (mTurnIconModel.toDirection == 0) {
                mNormalCircleArcRadius = mMainRoadIconWidth + mMainRoadIconWidth / 2;
            } else {
                mNormalCircleArcRadius = mMainRoadIconWidth;
            }
        } else {
            mNormalCircleArcRadius = value;
        }

        // The centre is always in the right-turn frame (base at a third of the width); the
        // left-turn arc is placed by drawTurnLeftIcon from mBaseX directly.
        if (mTurnIconModel.toDirection == 7 || mTurnIconModel.toDirection == 8 || mTurnIconModel.toDirection == 9) {
            mNormalCircleArcCenterX = mBaseX + mNormalCircleArcRadius;
        } else {
            mNormalCircleArcCenterX = mRootWidth / 3 + mNormalCircleArcRadius;
        }
        mNormalCircleArcCenterY = mBaseY;
        invalidate();
    }


    /**
     * Reflects an X across the vertical middle of the square, e.g. 60 in a 180-wide square becomes
     * 120.
     */
    private float calculateSymmetryPoint(float point) {
        return mRootWidth - point;
    }

    /**
     * Direction 0 has no second line, so the arrowhead sits right at the arc's end.
     */
    private void calculateEverPoint() {
        float secondLineLength;
        if (mTurnIconModel.toDirection == 0) {
            secondLineLength = 0;
        } else {
            secondLineLength = mFirstLineHeight / 2;
        }
        int num = mTurnIconModel.toDirection;
        // Maps a left direction to its right-turn mirror, e.g. 4 → 12 and 0 → 16.
        if (mTurnIconModel.toDirection < 8) {
            num = 16 - num;
        }

        // Canvas heading of the second line, e.g. 12 → 0° (right), 8 → -90° (up), 16 → 90° (down).
        // The start is the point on the arc circle reached from the base after sweeping that
        // heading.
        float angle = num * 22.5F - 270;
        mSecondLineStartX = (float) (mNormalCircleArcCenterX + Math.sin(Math.toRadians(angle)) * mNormalCircleArcRadius);
        mSecondLineStartY = (float) (mNormalCircleArcCenterY - Math.cos(Math.toRadians(angle)) * mNormalCircleArcRadius);
        mSecondLineEndX = (float) (mSecondLineStartX + Math.cos(Math.toRadians(angle)) * secondLineLength);
        mSecondLineEndY = (float) (mSecondLineStartY + Math.sin(Math.toRadians(angle)) * secondLineLength);
        calculateTrianglePoint(angle, mMainRoadIconWidth * 3, mMainRoadIconWidth * 2);

        // The Y values stay the same; only the X values flip for left turns.
        if (!mIsTurnRight) {
            mSecondLineStartX = calculateSymmetryPoint(mSecondLineStartX);
            mSecondLineEndX = calculateSymmetryPoint(mSecondLineEndX);
            mTriangleLeftX = calculateSymmetryPoint(mTriangleLeftX);
            mTriangleRightX = calculateSymmetryPoint(mTriangleRightX);
            mTriangleTopX = calculateSymmetryPoint(mTriangleTopX);
        }

        // Runs after the arrowhead is placed: the straight line overlaps the entry line by 2px,
        // and its end moves 2px up into the arrowhead.
        if (mTurnIconModel.toDirection == 8) {
            mSecondLineStartY += 2;         // 只有8 是直行
            mSecondLineEndY -= 2;
        }
    }

    /**
     * Left and right are the base corners, half the base away on each side perpendicular to the
     * heading. The tip lies the full height ahead of the line end.
     */
    private void calculateTrianglePoint(float angle, float base, float height) {
        mTriangleLeftX = (float) (mSecondLineEndX + Math.sin(Math.toRadians(angle)) * (base / 2));
        mTriangleLeftY = (float) (mSecondLineEndY - Math.cos(Math.toRadians(angle)) * (base / 2));

        mTriangleRightX = (float) (mSecondLineEndX - Math.sin(Math.toRadians(angle)) * (base / 2));
        mTriangleRightY = (float) (mSecondLineEndY + Math.cos(Math.toRadians(angle)) * (base / 2));

        mTriangleTopX = (float) (mSecondLineEndX + Math.cos(Math.toRadians(angle)) * height);
        mTriangleTopY = (float) (mSecondLineEndY + Math.sin(Math.toRadians(angle)) * height);

        // Pulling the base corners back behind the line end gives the arrowhead a notched back:
        // 8px for junctions, 4px otherwise.
        float offset;
        if (mTurnIconModel.type == 1) {
            offset = 8;
        } else {
            offset = 4;
        }
        // 将三角形底边两点向后移动一部分距离
        mTriangleLeftX = (float) (mTriangleLeftX - Math.cos(Math.toRadians(angle)) * offset);
        mTriangleLeftY = (float) (mTriangleLeftY - Math.sin(Math.toRadians(angle)) * offset);

        mTriangleRightX = (float) (mTriangleRightX - Math.cos(Math.toRadians(angle)) * offset);
        mTriangleRightY = (float) (mTriangleRightY - Math.sin(Math.toRadians(angle)) * offset);

    }


    /**
     * Outline only (useCenter false), so no wedge is filled back to the centre.
     */
    private void drawArc(Canvas canvas, float start, float sweep, float left, float top, float right, float bottom) {
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawArc(rectF, start, sweep, false, mArcPaint);
    }


    /**
     * Extends the end by 1px along the heading so the line reaches under the arrowhead's middle
     * vertex.
     */
    private void drawSecondLine(Canvas canvas) {
        float lineLength = 1;
        float angle = mTurnIconModel.toDirection * 22.5f - 270;
        float endX = (float) (mSecondLineEndX + Math.cos(Math.toRadians(angle)) * lineLength);
        float endY = (float) (mSecondLineEndY + Math.sin(Math.toRadians(angle)) * lineLength);
        canvas.drawLine(mSecondLineStartX, mSecondLineStartY, endX, endY, mLinePaint);
    }

    /**
     * The path passes through the line end between the two base corners, which forms the notch.
     */
    private void drawTriangle(Canvas canvas) {

        Path path = new Path();
        path.moveTo(mTriangleTopX, mTriangleTopY);
        path.lineTo(mTriangleLeftX, mTriangleLeftY);
        path.lineTo(mSecondLineEndX, mSecondLineEndY);
        path.lineTo(mTriangleRightX, mTriangleRightY);
        path.lineTo(mTriangleTopX, mTriangleTopY);
        path.close();
        canvas.drawPath(path, mTrianglePaint);
    }

    /**
     * Each exit stub is three quarters of the entry line long.
     */
    private void drawAllRouteExits(Canvas canvas) {
        float allRoadExitIconLineHeight;
        float x = Math.abs(mSecondLineStartX - mBaseX);
        allRoadExitIconLineHeight = mFirstLineHeight * 3 / 4;
        byte[] exits = mTurnIconModel.allExits;
        float startX, startY;
        // For directions with a wide arc, the start is found by running the second line back to
        // the vertical through mBaseX, e.g. a sweep of 90 gives tan 0, so startY equals the second
        // line's start. Sharp turns and direction 0 start at the base.
        if (mTurnIconModel.toDirection <= 12 && mTurnIconModel.toDirection >= 4) {
            startX = mBaseX;
            startY = (float) (mSecondLineStartY - x * Math.tan(Math.toRadians(mSweepAngle - 90)));
        } else {
            startX = mBaseX;
            startY = mBaseY;
        }

        // The chosen exit is skipped because the white route already draws it. Each stub points
        // the way its direction does, e.g. 12 → right.
        for (int i = 0; i < exits.length; i++) {
            if (exits[i] == mTurnIconModel.toDirection) {
                continue;
            }
            float angle = exits[i] * 22.5f;
            float endX = (float) (startX + Math.cos(Math.toRadians(-angle + 270)) * allRoadExitIconLineHeight);
            float endY = (float) (startY + Math.sin(Math.toRadians(angle - 270)) * allRoadExitIconLineHeight);
            canvas.drawLine(startX, startY, endX, endY, mOtherRoadPaint);
        }
    }

    /**
     * Each other exit is a spoke that starts on the circle and points outward. The whole grey ring
     * is drawn under the white route arc.
     */
    private void drawAllRotaryExits(Canvas canvas) {
        byte[] exits = mTurnIconModel.allExits;
        for (int i = 0; i < exits.length; i++) {
            if (exits[i] == mTurnIconModel.toDirection) {
                continue;
            }
            float angle = exits[i] * 22.5f;
            float startX = (float) (mRotaryCenterX + Math.cos(Math.toRadians(-angle + 270)) * mRotaryRadius);
            float startY = (float) (mRotaryCenterY + Math.sin(Math.toRadians(angle - 270)) * mRotaryRadius);
            float endX = (float) (startX + Math.cos(Math.toRadians(-angle + 270)) * mRotaryAllExitLineHeight);
            float endY = (float) (startY + Math.sin(Math.toRadians(angle - 270)) * mRotaryAllExitLineHeight);
            canvas.drawLine(startX, startY, endX, endY, mOtherRoadPaint);
        }
        RectF rectF = new RectF(mBaseX - mRotaryRadius, mBaseY - mRotaryRadius * 2, mBaseX + mRotaryRadius, mBaseY);
        canvas.drawArc(rectF, 0, 360, false, mOtherRoadPaint);
    }


}
