/*
 * A refresh header that draws a circular spinner in a single child view and moves it with the pull
 * distance, then either parks it at the refreshing position or animates it back. The RefreshHeader
 * callbacks drive it: onMove adds up the drag and hands it to moveSpinner, which places the circle
 * and sets refreshState to 0 or 1. onRelease calls finishSpinner, which starts refreshing when the
 * state is 1 and otherwise slides the circle back. Every move goes through setOffsetTop, which
 * keeps currentTop equal to the circle's top, because onLayout always lays the circle out at
 * currentTop. The animations share fromOffset as their starting top, and each one replaces
 * whatever animation and listener the circle had before.
 */
package com.pelteno.recyclerview.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.VisibleForTesting;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.pelteno.view.CircularProgressDrawable;

import fd.RefreshHeader;

public class SwipeRefreshHeader extends ViewGroup implements RefreshHeader {

    @VisibleForTesting
    static final int DEFAULT_CIRCLE_SIZE = 40;         // Default background circle size
    private static final int DEFAULT_TRIGGER_DP = 52;         // Default offset in dips to trigger a refresh
    private static final int MAX_ALPHA = 255;                 // Max and min alpha
    private static final int START_ALPHA = 76;
    private static final int ALPHA_ANIMATION_DURATION = 300;
    private static final int SCALE_DOWN_DURATION = 200;
    private static final int SCALE_DOWN_TO_START_DURATION = 150;
    private static final int RETURN_TO_START_DURATION = 200;
    private static final int PROGRESS_BACKGROUND_COLOR = 0xfffafafa; // Background color of the progress circle
    /**
     * 刷新指示器的背景直径大小--默认40dp
     */
    private int circleSizePx;
    /**
     * 初始化指示器的背景直径大小
     */
    private int initialCircleSize;
    /**
     * 指示器绘制的原点：y轴--指示器顶部边界--小于0，不显示在可视范围
     */
    protected int originTop;
    /**
     * 刷新指示器的默认触发距离
     */
    private float triggerDistance = -1.0f;
    /*
     * 最终绘制高度
     */
    protected int targetTop;

    private boolean usingScale;
    /**
     * 当前绘制的位置
     */
    private int currentTop;
    /**
     * 是否使用自定义的触发器top
     */
    private boolean useCustomTarget;

    private float currentDrag = 0;

    private boolean isDragging = false;
    /**
     * 当前是否正在刷新
     */
    private boolean refreshing = false;

    private boolean notifyOnRefresh;

    // 0: 普通, 1: 松手刷新, 2: 刷新中, 3: 刷新完成
    private int refreshState = 0;

    private static final float MAX_PROGRESS_ARC = .8f;

    private static final float PROGRESS_SCALE_FACTOR = 0.50f;

    private int mediumAnimDuration;
    private int touchSlop;

    private final DecelerateInterpolator decelerateInterpolator;

    private static final float DECELERATE_FACTOR = 2f;

    private CircleImageView circleView;

    private CircularProgressDrawable progressDrawable;

    /**
     * Shared end listener for the refresh scale-up and the scale-down: when refreshing it brings
     * the spinner to full alpha, starts it and records the circle's top; otherwise it fully resets
     * the header.
     */
    private Animation.AnimationListener refreshListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (refreshing) {
                // Make sure the progress view is fully visible
                progressDrawable.setAlpha(MAX_ALPHA);
                progressDrawable.start();
                if (notifyOnRefresh) {
                }
                currentTop = circleView.getTop();
            } else {
                reset();
            }
        }
    };


    public SwipeRefreshHeader(Context context) {
        super(context);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_FACTOR);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example at density 2: circle 80px, originTop and currentTop -80, targetTop and
        // triggerDistance 104.
        circleSizePx = (int) (DEFAULT_CIRCLE_SIZE * metrics.density);
        initialCircleSize = circleSizePx;
        originTop = currentTop = -circleSizePx;
        targetTop = (int) (DEFAULT_TRIGGER_DP * metrics.density);
        triggerDistance = targetTop;

        initViews();
        // fromOffset is still 0 here, so a fraction of 1 moves the circle from its unlaid top of 0
        // to originTop.
        setOffsetFraction(1.0f);

        setEnabled(false);
    }

    private void initViews() {
        mediumAnimDuration = getResources().getInteger(
                android.R.integer.config_mediumAnimTime);


        circleView = new CircleImageView(getContext(), PROGRESS_BACKGROUND_COLOR);
        progressDrawable = new CircularProgressDrawable(getContext(), this);
        progressDrawable.setBackgroundColor(PROGRESS_BACKGROUND_COLOR);
        circleView.setImageDrawable(progressDrawable);
        circleView.setVisibility(View.GONE);
        // The circle is the only child; onLayout returns early only when there are no children.
        addView(circleView);
    }

    @Override
    public void reset() {
        circleView.clearAnimation();
        progressDrawable.stop();
        circleView.setVisibility(View.GONE);
        // Return the circle to its start position
        setColorViewAlpha(MAX_ALPHA);
        // Either the circle is scaled to nothing or it is moved back by the distance from
        // currentTop to originTop, e.g. from 102 back to -80 with an offset of -182.
        if (usingScale) {
            setAnimationProgress(0);
        } else {
            setOffsetTop(originTop - currentTop, true);
        }
        // Re-reads the top so that currentTop matches where the circle ended up.
        currentTop = circleView.getTop();
        currentDrag = 0;
    }

    @Override
    public void setTouchXPosition(float x) {
    }

    @Override
    public void setListView(View view) {
    }

    /**
     * Sets the colors used by the progress animation.
     *
     * @param colorResIds the colors to use
     */
    public void setColorSchemeColors(@ColorInt int... colorResIds) {
        progressDrawable.setColorSchemeColors(colorResIds);
    }


    private void setColorViewAlpha(int targetAlpha) {
        circleView.getBackground().setAlpha(targetAlpha);
        progressDrawable.setAlpha(targetAlpha);
    }

    /**
     * Moves the circle from fromOffset towards originTop by the given fraction.
     */
    void setOffsetFraction(final float endingOffset) {
        // Linear interpolation from fromOffset to originTop: with fromOffset 100, originTop -80
        // and a fraction of 0.5, offset = 100 + (int)(-180 * 0.5) = 10.
        final int offset = fromOffset
                + (int) ((originTop - fromOffset) * endingOffset);
        // ViewCompat offsets are relative, so the circle's current top is subtracted to land on
        // the absolute offset.
        setOffsetTop(offset - circleView.getTop(), false);
    }

    void setOffsetTop(int offset, boolean requiresUpdate) {
        ViewCompat.offsetTopAndBottom(circleView, offset);
        currentTop = circleView.getTop();
        // An explicit invalidate is made only below HONEYCOMB and only when the caller asks for
        // it.
        if (requiresUpdate && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    /**
     * Animation played when going from the current alpha to start alpha
     */
    private Animation alphaToStartAnimation;

    /**
     * Animation played when you return from max alpha to start alpha
     */
    private void animateAlphaToStart() {
        alphaToStartAnimation = createAlphaAnimation(progressDrawable.getAlpha(),START_ALPHA);
    }


    /**
     * Animation played when going from the current alpha to max alpha
     */
    private Animation alphaToMaxAnimation;

    /**
     * Animation played when you return from start alpha to   max alpha
     */
    private void animateAlphaToMax() {
        alphaToMaxAnimation = createAlphaAnimation(progressDrawable.getAlpha(),MAX_ALPHA);
    }

    /**
     * Animation played when you return from start alpha to  the target alpha
     * @param startingAlpha
     * @param endingAlpha
     * @return the started animation, or null when scaling is used
     */
    private Animation createAlphaAnimation(final int startingAlpha, final int endingAlpha) {
        Animation alphaAnimation = null;
        // With scaling in use no alpha animation is built and null is returned; isAnimationRunning
        // accepts that null.
        if (! usingScale) {
            alphaAnimation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    final int alpha = (int) (startingAlpha + (endingAlpha - startingAlpha)
                            * interpolatedTime);
                    progressDrawable.setAlpha(alpha);
                }
            };
            alphaAnimation.setDuration(ALPHA_ANIMATION_DURATION);
            // Clear the circle's animation listener
            circleView.setAnimationListener(null);
            circleView.clearAnimation();
            circleView.startAnimation(alphaAnimation);
        }
        return alphaAnimation;
    }

    /**
     * 放大显示指示器
     *
     * @param listener
     */
    private void animateToStartPosition(Animation.AnimationListener listener) {
        circleView.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDrawable.setAlpha(MAX_ALPHA);
        }
        // Scales the circle from 0 to 1 over the platform's medium animation time; the listener
        // passed in receives the end event.
        scaleUpAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                SwipeRefreshHeader.this.setAnimationProgress(interpolatedTime);
            }
        };
        scaleUpAnimation.setDuration(mediumAnimDuration);
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        circleView.startAnimation(scaleUpAnimation);
    }

    private Animation scaleUpAnimation;

    /**
     * You need to return from an overdrawn state
     *
     * @param listener
     */
    void startScaleDown(final Animation.AnimationListener listener) {
        // Scales from 1 down to 0 in SCALE_DOWN_TO_START_DURATION without moving the circle; when
        // refreshListener is passed, its end triggers reset because refreshing is false by then.
        scaleDownAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setAnimationProgress(1 - interpolatedTime);
            }
        };
        scaleDownAnimation.setDuration(SCALE_DOWN_TO_START_DURATION);
        circleView.setAnimationListener(listener);
        circleView.clearAnimation();
        circleView.startAnimation(scaleDownAnimation);
    }

    /**
     * The animation that scales the circle down
     */
    private Animation scaleDownAnimation;

    /**
     * The animation that needs to go from the touched position to the first position
     */
    private Animation scaleDownToPositionAnimation;

    float startScale;

    /**
     * 从目标滑动到开始位置需要缩小
     *
     * @param from
     * @param listener
     */
    private void animateScaleToPosition(int from, final Animation.AnimationListener listener) {
        fromOffset = from;
        startScale = ViewCompat.getScaleX(circleView);

        // Shrinks linearly from the scale captured at the start to 0 while setOffsetFraction
        // carries the circle from fromOffset back up to originTop.
        scaleDownToPositionAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                float targetScale = (startScale + (-startScale * interpolatedTime));
                setAnimationProgress(targetScale);
                setOffsetFraction(interpolatedTime);
            }
        };
        scaleDownToPositionAnimation.setDuration(SCALE_DOWN_TO_START_DURATION);
        if (listener != null) {

            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        circleView.startAnimation(scaleDownToPositionAnimation);
    }

    private final Animation offsetAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Without a custom target the end top is targetTop minus the circle size, e.g. 104 -
            // 80 = 24, which is the same top that setRefreshing(true) jumps to.
            int targetTop = !useCustomTarget ?
                    SwipeRefreshHeader.this.targetTop - Math.abs(originTop) : SwipeRefreshHeader.this.targetTop;
            int endTarget = targetTop;
            int targetOffsetTop = fromOffset + (int) ((endTarget - fromOffset) * interpolatedTime);
            int offset = targetOffsetTop - circleView.getTop();
            setOffsetTop(offset, false /* requires update */);
            // The arrow shrinks from full size to nothing as the circle reaches the refreshing
            // position.
            progressDrawable.setArrowScale(1f - interpolatedTime);
        }
    };

    private final Animation scaleDownAnimationToStart = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            setOffsetFraction(interpolatedTime);
        }
    };

    private void startDragging(float y) {
        // Dragging starts only after the summed drag passes the touch slop; the spinner starts out
        // at START_ALPHA.
        if (y > touchSlop && !isDragging) {
            isDragging = true;
            progressDrawable.setAlpha(START_ALPHA);
        }
    }

    private void moveSpinner(float overScrollTop) {
        progressDrawable.showArrow(true);

        float originalDragPercent = overScrollTop / triggerDistance;

        // The drag percent is clamped to 1, and only the part above 40% feeds the arc:
        // adjustedPercent goes from 0 at 40% to 1 at 100%.
        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
        float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
        float extraOS = Math.abs(overScrollTop) - triggerDistance;
        int targetY;
        float slingshotDist = useCustomTarget ? (targetTop - originTop) : targetTop;
        // Pulling past the trigger adds a rubber-band term that levels off at twice the slingshot
        // distance. Example at density 2 with overScrollTop 208: extraOS = 104,
        // tensionSlingshotPercent = 1, tensionPercent = (0.25 - 0.0625) * 2 = 0.375, extraMove =
        // 78, targetY = 104 + 78 - 80 = 102.
        float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
        float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
        float extraMove = slingshotDist * tensionPercent * 2;

        // Below the trigger there is no tension term: overScrollTop 52 gives dragPercent 0.5 and
        // targetY = 52 - 80 = -28.
        targetY = (int) (slingshotDist * dragPercent + extraMove) + originTop;

        // where 1.0f is a full circle
        if (circleView.getVisibility() != View.VISIBLE) {
            circleView.setVisibility(View.VISIBLE);
        }
        if (!usingScale) {
            ViewCompat.setScaleX(circleView, 1f);
            ViewCompat.setScaleY(circleView, 1f);
        }

        if (usingScale) {
            setAnimationProgress(Math.min(1f, overScrollTop / triggerDistance));
        }

        // Crossing triggerDistance is what switches refreshState between 0 and 1, and the alpha
        // fades toward START_ALPHA or MAX_ALPHA to match.
        if (overScrollTop < triggerDistance) {
            onNormal();
            if (progressDrawable.getAlpha() > START_ALPHA
                    && !isAnimationRunning(alphaToStartAnimation)) {
                // Animate the alpha
                animateAlphaToStart();
            }
        } else {
            onReleaseToRefresh();
            if (progressDrawable.getAlpha() < MAX_ALPHA
                    && !isAnimationRunning(alphaToMaxAnimation)) {
                // Animate the alpha
                animateAlphaToMax();
            }
        }
        float strokeStart = adjustedPercent * MAX_PROGRESS_ARC;
        progressDrawable.setStartEndTrim(0f, Math.min(MAX_PROGRESS_ARC, strokeStart));
        progressDrawable.setArrowScale(Math.min(1f, adjustedPercent));
        float rotation = (-0.25f + adjustedPercent * 0.4f + tensionPercent * 2) * PROGRESS_SCALE_FACTOR;
        progressDrawable.setProgressRotation(rotation);
        // Moves the circle by the difference from currentTop, so the circle ends up exactly at
        // targetY.
        setOffsetTop(targetY - currentTop, true);
    }

    /**
     * 松手后进入刷新或回弹
     */
    private void finishSpinner() {
        // Only a release in state 1 starts a refresh; any other state leaves refreshing false and
        // animates the circle back from currentTop.
        if(refreshState == 1)
        {
            updateRefreshing(true, true);
        }
        else{
            refreshing = false;
            progressDrawable.setStartEndTrim(0, 0);

            Animation.AnimationListener listener = null;
            if (! usingScale) {
                // Without scaling, the return slide is followed by a scale-down to 0 once it ends.
                listener = new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (! usingScale) {
                            startScaleDown(null);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                };
            }
            animateToCorrectPosition(currentTop, listener);
            progressDrawable.showArrow(false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Turning refreshing on from the off state jumps the circle straight to the refreshing
        // top, e.g. 104 + (-80) = 24, and scales it up with notifyOnRefresh cleared. Every other
        // call goes to updateRefreshing, which does nothing when the value has not changed.
        if (refreshing && this.refreshing != refreshing) {
            // scale and show
            this.refreshing = refreshing;
            int endTarget = useCustomTarget ? targetTop : targetTop + originTop;
            setOffsetTop(endTarget - currentTop, true /* requires update */);
            notifyOnRefresh = false;
            animateToStartPosition( refreshListener);
        } else {
            updateRefreshing(refreshing, false /* notify */);
        }
    }


    private void updateRefreshing(boolean refreshing, final boolean notify) {
        // Acts only on a real change: on turns into onRefreshing, which slides the circle into
        // place, and off turns into a scale-down whose end resets the header.
        if (this.refreshing != refreshing) {
            this.notifyOnRefresh = notify;
            this.refreshing = refreshing;
            if (this.refreshing) {
                onRefreshing();
            } else {
                startScaleDown(refreshListener);
            }
        }
    }

    /**
     * Start top shared by setOffsetFraction and all the offset animations; each animation sets it
     * before it starts.
     */
    protected int fromOffset;

    private void animateToStartPosition(int from, Animation.AnimationListener listener) {
        fromOffset = from;
        // offsetAnimation is one reused instance, so it is reset and reconfigured each time before
        // being started again.
        offsetAnimation.reset();
        offsetAnimation.setDuration(RETURN_TO_START_DURATION);
        offsetAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        circleView.startAnimation(offsetAnimation);
    }

    private void animateToCorrectPosition(int from, Animation.AnimationListener listener) {
        // Takes the circle back to originTop, either shrinking while it moves or sliding with
        // deceleration over RETURN_TO_START_DURATION.
        if (usingScale) {
            animateScaleToPosition( from, listener);
        } else {
            fromOffset = from;
            scaleDownAnimationToStart.reset();
            scaleDownAnimationToStart.setDuration(RETURN_TO_START_DURATION);
            scaleDownAnimationToStart.setInterpolator(decelerateInterpolator);
            if (listener != null) {
                circleView.setAnimationListener(listener);
            }
            circleView.clearAnimation();
            circleView.startAnimation(scaleDownAnimationToStart);
        }
    }


    private boolean isAnimationRunning(Animation animation) {
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    void setAnimationProgress(float progress) {
        ViewCompat.setScaleX(circleView, progress);
        ViewCompat.setScaleY(circleView, progress);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The circle is always measured exactly circleSizePx square, whatever constraints this
        // view gets.
        circleView.measure(MeasureSpec.makeMeasureSpec(circleSizePx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleSizePx, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = getMeasuredWidth();
        if (getChildCount() == 0) {
            return;
        }
        int childWidth = circleView.getMeasuredWidth();
        int childHeight = circleView.getMeasuredHeight();
        // Centred horizontally at currentTop; e.g. width 720 and child width 80 give left 320 and
        // right 400.
        circleView.layout((width / 2 - childWidth / 2), currentTop,
                (width / 2 + childWidth / 2), currentTop
                        + childHeight);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spinner and its animations and puts the circle back at rest when the view
        // leaves the window.
        reset();
    }

    @Override
    public void onNormal() {
        refreshState = 0;
    }

    @Override
    public void onReleaseToRefresh() {
        refreshState  = 1;
    }

    @Override
    public void onRefreshing() {
        // Slides from wherever the drag left the circle to the refreshing top; refreshListener
        // then starts the spinner.
        animateToStartPosition(currentTop, refreshListener);
        refreshState  = 2;
    }

    @Override
    public boolean onMove(float fraction, float diffy, boolean isFirstVisibleItem, long pullStartTime) {
        // The sum keeps its fraction, so steps smaller than 1px add up.
        currentDrag = currentDrag + fraction;
        startDragging(currentDrag);

        // A negative summed drag, such as pushing back up past the start, moves nothing and
        // reports the move as not handled.
        if (isDragging && currentDrag > 0) {
            moveSpinner(currentDrag);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRelease() {
        // The state is read before finishSpinner runs, because starting a refresh changes it from
        // 1 to 2.
        boolean result = refreshState == 1;
        // 回弹代码
        if (isDragging) {
            isDragging = false;
            currentDrag = 0;
            finishSpinner();
        }
        return result;
    }

    @Override
    public void onRefreshComplete() {
        // Both completion callbacks behave the same way: they scale the spinner down and record
        // state 3, and the force flag is ignored.
        setRefreshing(false);
        refreshState = 3;
    }

    @Override
    public void finishRefresh(boolean force) {
        setRefreshing(false);
        refreshState = 3;
    }


    // ------------------------------------------------------------------------
    // RefreshHeader
    // ------------------------------------------------------------------------
    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        // 0 at rest (-80 + 80 at density 2), and grows with the circle's top, e.g. 182 when the
        // top is at 102.
        return currentTop + initialCircleSize;
    }


    @Override
    public int getHeaderMeasuredHeight() {
        // One pixel more than the trigger distance, e.g. 105 at density 2.
        return (int) (triggerDistance + 1);
    }

}
