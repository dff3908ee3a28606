/*
 * Static helpers that put an image into a view, either fetched from a url or taken from a drawable
 * resource looked up by name. The loadImage overloads choose the path: text that splits on "/"
 * into more than one piece counts as a url, and anything else counts as a drawable name. Urls for
 * an ImageView go through Universal Image Loader with memory and disk caching, while a ViewGroup
 * gets the url stored as its tag before an AsyncViewGroupBackground is started on it. Drawable
 * names that match nothing fall back to the caller's default resource id.
 */
package za.co.cyvivik.loyalty.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import za.co.cyvivik.loyalty.dagger.Injector;

public class ImageMenager {

    /**
     * Loads the image at the given url into the given image view.
     */
    public static void loadFromUrl(String url, ImageView dstImage){


        // Keeps the view's current image until the new one arrives instead of blanking it, waits
        // 10 ms before starting, and caches the result both in memory and on disk so repeat loads
        // of the same url can be served from cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(10)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // A null url loads nothing, so the view keeps showing whatever it had.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, dstImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    public static void loadFromUrl(String strUrl, ViewGroup viewGroup){
        // The url is put on the view's tag before the task starts, so it is already in place when
        // the task runs.
        viewGroup.setTag(strUrl);
        new AsyncViewGroupBackground(viewGroup).execute();
    }

    public static void loadFromAsset(String resName, View dstView, int defaultRes){
        Context context = Injector.get().getContext();
        // getIdentifier returns 0 when no drawable of that name exists in the app's package, which
        // triggers the fallback below.
        int res = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if(res == 0){
            res = defaultRes;
        }

        // A ViewGroup gets the drawable as its background and an ImageView gets it as its image;
        // any other view type is left unchanged.
        if(dstView instanceof ViewGroup){
            dstView.setBackgroundResource(res);
        } else if (dstView instanceof ImageView){
            ((ImageView) dstView).setImageResource(res);
        }
    }

    public static void loadImage(String image, ImageView imageView, int defaultRes){
        if (!TextUtils.isEmpty(image)) {
            if (image.split("/").length > 1) {
                //this is a url
                ImageMenager.loadFromUrl(image, imageView);
            } else {
                //load asset file
                ImageMenager.loadFromAsset(image, imageView, defaultRes);
            }
        }
    }

    public static void loadImage(String image, ViewGroup viewGroup, int defaultRes){
        if (!TextUtils.isEmpty(image)) {
            // Uses the same url-or-drawable test as the ImageView overload; only the url path
            // differs, going through the tag-and-task loader.
            if (image.split("/").length > 1) {
                //this is a url
                ImageMenager.loadFromUrl(image, viewGroup);
            } else {
                //load asset file
                ImageMenager.loadFromAsset(image, viewGroup, defaultRes);
            }
        }
    }

}
