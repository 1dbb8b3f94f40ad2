/*
 * Flies a temporary image from startView to endView along a quadratic Bezier curve inside layout,
 * then bounces endView by scaling it from 0.8 to 1. Each call reads the window positions of all
 * three views and makes the y values relative to layout. It then adds an ImageView to layout,
 * moves it with a ValueAnimator through BezierTypeEvaluator, and removes it when that animator
 * ends. The views should already be laid out, because their positions and endView's width are read
 * at call time.
 */
package com.bralemex.canteen.shopcar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

/**
 * 贝塞尔曲线移除动画
 */

public class BezierShopCarModule {

    private ViewGroup layout;
    private View startView;  //开始位置的view
    private View endView;    //结束位置的view

    public BezierShopCarModule(ViewGroup layout, View startView, View endView) {
        this.startView = startView;
        this.endView = endView;
        this.layout = layout;
    }

    /**
     * imageWidth and imageHeight set the size of the flying image. The return value is always
     * true.
     */
    public boolean bezierCurveAnimation(Context context, int animatorDuration, int animatorImg, int imageWidth, int imageHeight) {
        int[] startLocation = new int[2];// 动画开始位置
        int[] endLocation = new int[2];// 动画结束位置
        int[] layoutLocation = new int[2];// 布局块的位置

        layout.getLocationInWindow(layoutLocation);
        startView.getLocationInWindow(startLocation); //获取开始view的屏幕坐标
        endView.getLocationInWindow(endLocation); //获取结束view的屏幕坐标

        PointF startPointF = new PointF();// 起点
        PointF endPointF = new PointF();// 终点
        PointF pointF = new PointF();// 控制点

        startPointF.x = startLocation[0]; //起始坐标x
        // x is used as the window x unchanged, while y is made relative to layout by subtracting
        // the layout's window y.
        startPointF.y = startLocation[1] - layoutLocation[1]; //起始y坐标
        // Integer division centres the image over endView: with an endView width of 100 and an
        // image width of 40, 30 is added to endView's x.
        endPointF.x = endLocation[0] + (endView.getWidth() - imageWidth) / 2; //目标view的x坐标 + 目标view宽的一半 - 动画view宽的一半，即动画view的最终x坐标

        endPointF.y = endLocation[1] - layoutLocation[1];

        // The control point sits at the end's x and the start's y, so the image leaves the start
        // moving sideways and reaches the end moving vertically.
        pointF.x = endPointF.x;
        pointF.y = startPointF.y;

        final ImageView imageView = new ImageView(context);
        // The view is added before its size is set because a new view has no layout params until
        // addView supplies them.
        layout.addView(imageView);
        imageView.setImageResource(animatorImg);
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageHeight;
        imageView.setVisibility(View.VISIBLE);
        imageView.setX(startPointF.x);
        imageView.setY(startPointF.y);
        // 计算曲线
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(pointF), startPointF, endPointF);
        valueAnimator.addUpdateListener(animation -> {
            // 监听动画的进行
            PointF currentPoint = (PointF) animation.getAnimatedValue();
            imageView.setX(currentPoint.x);
            imageView.setY(currentPoint.y);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the image here means each call leaves no extra child in layout once its
                // flight ends.
                layout.removeView(imageView);
            }
        });
        //x轴上的缩放
        ObjectAnimator scaleAtX = ObjectAnimator.ofFloat(endView, "scaleX", 0.8f, 1f);
        //y轴上的缩放
        ObjectAnimator scaleAtY = ObjectAnimator.ofFloat(endView, "scaleY", 0.8f, 1f);
        scaleAtX.setInterpolator(new AccelerateInterpolator());
        scaleAtY.setInterpolator(new AccelerateInterpolator());
        //组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        // endView's bounce plays only after the path animation ends. setDuration applies to each
        // child, so the whole run takes twice animatorDuration.
        animatorSet.play(scaleAtX).with(scaleAtY).after(valueAnimator);
        animatorSet.setDuration(animatorDuration);
        animatorSet.start();
        return true;
    }

    // 定义塞贝尔曲线的运算方式
    public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
        private PointF controlPoint;

        public BezierTypeEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }

        @SuppressWarnings("SuspiciousNameCombination")
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF pointF = new PointF();
            // Quadratic Bezier on each axis: (1-t)²·start + 2t(1-t)·control + t²·end. With start
            // (0,100), control (200,100), end (200,400) and fraction 0.5, the point is (150,175).
            // A new PointF is returned on every call.
            pointF.x = startValue.x * (1 - fraction) * (1 - fraction) + 2 * this.controlPoint.x * fraction * (1 - fraction) + endValue.x * fraction * fraction;
            pointF.y = startValue.y * (1 - fraction) * (1 - fraction) + 2 * this.controlPoint.y * fraction * (1 - fraction) + endValue.y * fraction * fraction;
            return pointF;
        }
    }


}
