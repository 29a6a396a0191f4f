/*
 * A dialog without a title that shows one treasure's cached image in a square 90% of the screen
 * width. It uses the bundled placeholder when the cached file is missing or cannot be decoded, and
 * nothing is downloaded here.
 */
package cn.net.belmerix.expo.treasure;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import cn.net.belmerix.expo.db.TreasureBean;
import cn.net.belmerix.expo.randt.R;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;
import cn.net.belmerix.expo.utils.ViewSizeTool;

public class ShowImageDialog extends AlertDialog {

    TreasureBean bean;
    ImageView imageView;
    Context context;
    ViewSizeTool viewSizeTool;

    protected ShowImageDialog(Context context, TreasureBean bean) {
        super(context);
        this.bean = bean;
        this.context = context;
        viewSizeTool = new ViewSizeTool(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_image);
        imageView = (ImageView) findViewById(R.id.imageView);

        String imagePath = MConfig.imageDoloadPath + bean.getImageid() + ".jpg";
        Drawable drawable = Drawable.createFromPath(imagePath);
        // A 720-pixel-wide screen gives a 648x648 view.
        viewSizeTool.setViewSizeParentisFrameLayout(imageView, DeviceInfo.screenWidth * 9 / 10, DeviceInfo.screenWidth * 9 / 10, 0);
        if (drawable == null) {
            imageView.setBackgroundResource(R.drawable.product_list_image);
        } else {
            imageView.setBackgroundDrawable(drawable);
        }
    }

}
