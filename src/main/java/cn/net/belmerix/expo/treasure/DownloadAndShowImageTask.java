/*
 * Loads a picture for an ImageView off the UI thread and shows it as the view's background, sized
 * to the screen width. The view's tag carries both the image id and a two-character type suffix.
 * doInBackground reads the cached file for that id first and falls back to ImageUtils downloads
 * only when that file cannot be read. onPostExecute then sets the result, or a bundled placeholder
 * when nothing was obtained, and sizes the view from the drawable's own dimensions.
 */
package cn.net.belmerix.expo.treasure;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MConfig;

public class DownloadAndShowImageTask extends AsyncTask<ImageView, Void, Drawable> {
    // 日志Tag
    private final String TAG = "DownloadAndShowImageTask";
    ImageView imageView = null;
    Drawable drawable = null;
    Context context;
    String imageid;
    String type;
    String tag;

    public DownloadAndShowImageTask(Context context) {
        this.context = context;

    }

    @Override
    protected Drawable doInBackground(ImageView... args) {
        imageView = args[0];
        tag = (String) imageView.getTag();
        // The last two characters are the type code and the rest is the id, so tag "12nn" gives
        // type "nn" and id "12"; a tag shorter than two characters throws here.
        type = tag.substring(tag.length() - 2);
        imageid = tag.substring(0, tag.length() - 2);
        Log.i(TAG, "imageid:" + imageid);
        String path = MConfig.imageDoloadPath + imageid + ".jpg";
        // createFromPath yields null when the cached file is absent or cannot be decoded, and only
        // then is a download tried.
        Drawable drawable = Drawable.createFromPath(path);
        if (drawable == null) {
            drawable = download_Image(imageid);
        }

        return drawable;

    }

    /**
     * 设置图片宽高
     *
     * @param imageView
     * @param width
     * @param height
     */
    private void setImageSize(View imageView, int width, int height) {

        int denWidth = DeviceInfo.screenWidth;

        // The width leaves a margin of 40/480 of the screen, and the height keeps the drawable's
        // aspect ratio, both in integer division: on a 480-pixel screen the width is 480 - 40 =
        // 440, and a 200x100 image then gets 440*100/200 = 220.
        int imageWidth = denWidth - denWidth * 40 / 480;
        int imageHeight = imageWidth * height / width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                imageWidth, imageHeight);
        params.topMargin = 30;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params);
    }

    protected void onPostExecute(Drawable drawable) {

        if (drawable != null) {
            imageView.setBackgroundDrawable(drawable);
            setImageSize(imageView, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            // The placeholder is used when neither the cache nor a download gave an image, and it
            // is sized the same way.
            drawable = context.getResources().getDrawable(
                    R.drawable.product_list_image);
            imageView.setBackgroundDrawable(drawable);
            setImageSize(imageView, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    private Drawable download_Image(String imageid) {

        drawable = null;

        ImageUtils iu = new ImageUtils(context, MConfig.Server, MConfig.imageDoloadPath);

        // The tag text "null" appears when an absent id was concatenated into the tag, and no
        // download is tried then.
        if (!imageid.equals("null")) {
            // "t" is checked first, so a suffix holding it gets the thumbnail; otherwise "n" or
            // "b" get the normal image. The first call returns the drawable and the second stores
            // the file by id; a suffix with none of these letters returns null.
            if (type.contains("t")) {
                Log.i(TAG, "downLoad imageth");
                drawable = iu.downloadAndShowImageth(imageid);
                iu.downloadImageThById(imageid);
            } else if (type.contains("n")) {
                Log.i(TAG, "downLoad image normal");
                drawable = iu.downloadAndShowImage(imageid);
                // 后台下载图片
                iu.downloadImageById(imageid);
            } else if (type.contains("b")) {
                drawable = iu.downloadAndShowImage(imageid);
                // 后台下载图片
                iu.downloadImageById(imageid);
            }

        }
        return drawable;

    }
}
