/*
 * Thin Glide wrappers. Each starts a load tied to the given context and puts the result into the
 * ImageView. They differ only in transformation: circle crop, none, or center crop. The store and
 * food loaders run identical code.
 */
package com.bralemex.canteen.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loaders; the path may be a URL or a local file.
 */
public class PicUtil {
    public static void loadCirclePic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadHttpPicNoCorner(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadStorePicByGlide(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadFoodPicByGlide(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
