/*
 * Singleton that starts view animations. It offers rotate, scale-and-fade and translate effects
 * built from view Animation objects, each one-shot or repeating. It also has two looping
 * ObjectAnimator paths that move a view around a circle through translationX and translationY
 * keyframes. Those circle paths share the fields h, k, r and count: each call overwrites them
 * before building its keyframes, and getCircleY reads them, so they describe only the most recent
 * call. Every path uses a linear interpolator, so speed follows keyframe spacing.
 */
package com.games.gp.sdks.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static AnimationUtil instance = null;

    private AnimationUtil() {
    }

    public static AnimationUtil getInstance() {
        if (instance == null)
            instance = new AnimationUtil();
        return instance;
    }

    /**
     * 图片旋转动画
     *
     * @param iv
     * @param startValue
     * @param endValue
     * @param rotateTime
     * @param pivotXValue
     * @param pivotYValue
     * @param isRepeat
     */
    public void rotateView(final View iv, int startValue, int endValue, int rotateTime, int pivotXValue,
                           int pivotYValue, boolean isRepeat) {
        try {
            // The pivot arguments are halved and used as absolute pixel offsets. Passing the
            // view's width and height, say 200 and 100, therefore rotates around its centre at
            // (100, 50).
            RotateAnimation rotateAnimation = new RotateAnimation(startValue, endValue, pivotXValue / 2,
                    pivotYValue / 2);
            rotateAnimation.setDuration(rotateTime);
            if (isRepeat)
                rotateAnimation.setRepeatCount(Animation.INFINITE);
            // AnimationSet(false) lets the rotation keep its own linear interpolator instead of a
            // shared one.
            AnimationSet animationSet = new AnimationSet(false);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            animationSet.addAnimation(rotateAnimation);
            if (iv != null)
                iv.startAnimation(animationSet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void scaleView(final View iv, float toValue, float pivotYValue, long scaleTime, float toAlpha,
                          boolean isLoseEffecacy, boolean isReverse, boolean isRepeat) {
        try {
            // Both pivots use RELATIVE_TO_SELF and both receive pivotYValue.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, toValue, 1f, toValue, ScaleAnimation.RELATIVE_TO_SELF,
                    pivotYValue, ScaleAnimation.RELATIVE_TO_SELF, pivotYValue);
            scaleAnimation.setDuration(scaleTime);
            if (isRepeat)
                scaleAnimation.setRepeatCount(Animation.INFINITE);
            // Reverse mode takes effect only with a repeat count, that is, when isRepeat is also
            // true.
            if (isReverse)
                scaleAnimation.setRepeatMode(Animation.REVERSE);
            LinearInterpolator lin = new LinearInterpolator();
            scaleAnimation.setInterpolator(lin);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, toAlpha);
            // The fade runs twice as long as the scale, so a 500 ms scale pairs with a 1000 ms
            // fade. The fade is added only when isLoseEffecacy is set.
            alphaAnimation.setDuration(scaleTime * 2);
            if (isRepeat)
                alphaAnimation.setRepeatCount(Animation.INFINITE);
            AnimationSet animationSet = new AnimationSet(false);
            // Fill-after holds the view at its final scale and alpha once the set ends.
            animationSet.setFillAfter(true);
            animationSet.setFillBefore(false);
            animationSet.addAnimation(scaleAnimation);
            if (isLoseEffecacy)
                animationSet.addAnimation(alphaAnimation);
            if (iv != null)
                iv.startAnimation(animationSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 平移动画
     */
    public void translateAnimation(View view, float fromXDelta, float toXDelta, float formYDelta,
                                   float toYDelta, int delayTime, boolean isReverse, boolean isRepeat) {
        try {
            TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, formYDelta,
                    toYDelta);
            translateAnimation.setDuration(delayTime);
            // A random start delay of 0 to 999 ms keeps several views started together from moving
            // in step.
            translateAnimation.setStartOffset((long) (Math.random() * 1000));
            if (isReverse) {
                translateAnimation.setRepeatMode(Animation.REVERSE);
            }
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillBefore(false);
            if (isRepeat) {
                translateAnimation.setRepeatCount(Animation.INFINITE);
            }
            AnimationSet animationSet = new AnimationSet(false);
            LinearInterpolator lin = new LinearInterpolator();
            translateAnimation.setInterpolator(lin);
            animationSet.addAnimation(translateAnimation);
            if (view != null)
                view.startAnimation(translateAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selectors for where on the circle startAnimation begins; only these four values fill its
     * keyframes.
     */
    private static final int LOCATION_A = 0;
    private static final int LOCATION_B = 1;
    private static final int LOCATION_C = 2;
    private static final int LOCATION_D = 3;

    private float h = 0, k = 0, r = 0;
    private int count;

    /**
     * 飞行动画
     *
     * @param startLocation 初始位置
     * @param time          用时
     * @param values        图片瞄点x,y 及运动半径
     */
    public void startAnimation(final View view, int startLocation, long time, float[] values) {
        h = values[0]; //图片瞄点x
        k = values[1]; //图片瞄点y
        r = values[2]; //运动半径
        // One keyframe per unit of x travel: the path crosses the circle's width 2r and comes
        // back, so 4r frames. For r = 10 that is 40 frames at fractions 0.025, 0.05 and so on up
        // to 1.
        count = (int)(r * 4); //关键帧数目
        // 准备关键帧
        Keyframe[] frameX;
        Keyframe[] frameY;
        frameX = new Keyframe[count];
        frameY = new Keyframe[count];

        float stepValue = 1f / (float) count;
        float stepValueTemp = stepValue;
        for (int i = 0; i < count; i++) {
            // With r = 10, frames 0-19 step x from h-10 to h+9 with y at k plus the root. Frames
            // 20-39 step x from h+10 back to h-9 with y at k minus the root, which closes the
            // circle.
            if (startLocation == LOCATION_A) {
                if (i < count / 2) {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, i + h - r);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(i + h - r, true));
                } else {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h + r - (i - 2 * r));
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h + r - (i - 2 * r), false));
                }
            } else if (startLocation == LOCATION_B) {
                // Starts at x = h. Frames 0-9 go right to h+9 on the plus side, frames 10-29 come
                // back from h+10 to h-9 on the minus side, and frames 30-39 return from h-10 to
                // h-1 on the plus side.
                if (i < count / 4) {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, i + h);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(i + h, true));
                } else if (i >= count / 4 && i < count * 3 / 4) {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h + 2 * r - i);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h + 2 * r - i, false));
                } else {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h - 4 * r + i);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h - 4 * r + i, true));
                }
            } else if (startLocation == LOCATION_C) {
                // Frames 0-19 run x from h+10 down to h-9 on the minus side, then frames 20-39 run
                // from h-10 up to h+9 on the plus side.
                if (i >= count / 2) {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, i + h - 3 * r);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(i + h - 3 * r, true));
                } else {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h + r - i);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h + r - i, false));
                }
            } else if (startLocation == LOCATION_D) {
                // Mirror of the LOCATION_B case. x goes left from h to h-9 on the minus side, then
                // right from h-10 to h+9 on the plus side, then back from h+10 to h+1 on the minus
                // side.
                if (i < count / 4) {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h - i);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h - i, false));
                } else if (i >= count / 4 && i < count * 3 / 4) {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h + i - 2 * r);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h + i - 2 * r, true));
                } else {
                    frameX[i] = Keyframe.ofFloat(stepValueTemp, h + 4 * r - i);
                    frameY[i] = Keyframe.ofFloat(stepValueTemp, getCircleY(h + 4 * r - i, false));
                }
            }
            stepValueTemp = stepValue + stepValueTemp;
        }

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", frameX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", frameY);

        // Repeats without end at constant speed, and each cycle lasts time milliseconds.
        ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(view, pvhY, pvhX).setDuration(time);
        yxBouncer.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        yxBouncer.setInterpolator(lin);
        yxBouncer.start();
    }

    /**
     * Returns y on the circle with centre (h, k) and radius r at the given x, as k plus or minus
     * the root, picked by the flag. For h = 0, k = 0, r = 10 and X = 6 the root is 8, giving 8 or
     * -8.
     */
    private float getCircleY(float X, boolean addAndSub) {
        if (addAndSub) {
            return (float) (k + Math.sqrt(r * r - (X - h) * (X - h)));
        } else
            return (float) (k - Math.sqrt(r * r - (X - h) * (X - h)));
    }

    /**
     * 匀速旋转动画
     *
     * @param startLocation 初始位置
     * @param time          用时
     * @param values        图片瞄点x,y r距离中心点的半径
     * @param startRotate   起始角度
     */
    public void startAnimationRomate(final View view, int startLocation, long time, float[] values, int startRotate) {
        h = values[0]; //图片瞄点x
        k = values[1]; //图片瞄点y
        r = values[2]; //运动半径
        // One keyframe per degree, so one full turn per cycle.
        count = 360; //关键帧数目
        // 准备关键帧
        Keyframe[] frameX;
        Keyframe[] frameY;
        frameX = new Keyframe[count];
        frameY = new Keyframe[count];

        double cosLength = 0;
        double senLength = 0;
        float stepValue = 1f / (float) count;
        float stepValueTemp = stepValue;
        for (int i = 0; i < count; i++) {
            // The angle is startRotate + i degrees, converted to radians. With startRotate 90 and
            // r = 10, the first frame sits at (h, k + 10).
            cosLength = r * Math.cos((startRotate + i) * (Math.PI / 180));
            senLength = r * Math.sin((startRotate + i) * (Math.PI / 180));
            frameX[i] = Keyframe.ofFloat(stepValueTemp, h + (float) cosLength);
            frameY[i] = Keyframe.ofFloat(stepValueTemp, k + (float) senLength);
            stepValueTemp = stepValue + stepValueTemp;
        }

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", frameX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", frameY);

        ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(view, pvhY, pvhX).setDuration(time);
        yxBouncer.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        yxBouncer.setInterpolator(lin);
        yxBouncer.start();
    }
}
