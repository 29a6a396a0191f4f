/*
 * Adapter that shows each treasure as a square tile two-fifths of the screen wide, with a found
 * marker shown when its fined flag is 1. The image comes from the cached file named after the
 * image id and is decoded at a reduced size. When that file is missing, the tile is cleared and an
 * ImageAsyncDownload is started for that id.
 */
package cn.net.belmerix.expo.treasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.db.TreasureBean;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.ImageAsyncDownload;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ViewSizeTool;

import java.util.ArrayList;
import java.util.List;

public class MyTreasureGalleryAdapter extends BaseAdapter {

    TreasureBean bean;
    List<TreasureBean> treasureBeans = new ArrayList<TreasureBean>();
    private LayoutInflater layoutInflater;
    Context context;
    TranslateTool translateTool;
    ViewSizeTool viewSizeTool;

    public MyTreasureGalleryAdapter(Context context, List<TreasureBean> beans) {
        this.context = context;
        treasureBeans = beans;
        translateTool = new TranslateTool(context);
        layoutInflater = LayoutInflater.from(context);
        viewSizeTool = new ViewSizeTool(context);
    }

    @Override
    public int getCount() {
        return treasureBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, so callers index treasureBeans themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made on each call and never stored on the view, so both findViewById
        // lookups run on every bind.
        ViewHolder vh = new ViewHolder();
        // Views are built only when convertView is null; a recycled view is filled again with
        // this position's image and marker.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gallery, null);
        }
        vh.image = (ImageView) convertView.findViewById(R.id.image);
        vh.findView = convertView.findViewById(R.id.finded);
        // Any value other than 1 hides the marker.
        if (treasureBeans.get(position).getFined() == 1) {
            vh.findView.setVisibility(View.VISIBLE);
        } else {
            vh.findView.setVisibility(View.GONE);
        }
        vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // On a 1080-pixel-wide screen, both the marker and the image become 432x432 (1080*2/5).
        viewSizeTool.setViewSizeParentisFrameLayout(vh.findView, DeviceInfo.screenWidth * 2 / 5, DeviceInfo.screenWidth * 2 / 5, 0);
        viewSizeTool.setViewSizeParentisFrameLayout(vh.image, DeviceInfo.screenWidth * 2 / 5, DeviceInfo.screenWidth * 2 / 5, 0);
        String imagePath = MConfig.imageDoloadPath + treasureBeans.get(position).getImageid() + ".jpg";
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The image is decoded at one third of its width and height, about a ninth of the pixels,
        // which keeps gallery memory down.
        opt.inSampleSize = 3;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
        if (bitmap != null) {
            vh.image.setImageBitmap(bitmap);
        } else {
            // Clearing first stops a recycled view from showing another row's picture while the
            // download runs.
            vh.image.setImageBitmap(null);
            // A null image id becomes the string "null" here.
            ImageAsyncDownload ad = new ImageAsyncDownload(context, "n", treasureBeans.get(position).getImageid() + "", MConfig.Server, MConfig.imageDoloadPath);
            ad.execute(vh.image);
        }
        return convertView;
    }

    class ViewHolder {
        View findView;
        ImageView image;

    }
}
