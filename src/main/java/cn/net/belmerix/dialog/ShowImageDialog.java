/*
 * Shows one drawable in a dialog: the constructor only keeps it, and onCreate sets it as the
 * background of the layout's image view once the content view exists, so it is stretched to that
 * view's bounds.
 */
package cn.net.belmerix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import cn.net.belmerix.libs.R;

/**
 * 
 * <pre>
 *  功能：展示图片  
 * </pre>
 * 
 */
public class ShowImageDialog extends AlertDialog {
	Drawable drawable;
	ImageView imageView;
	Context context;

	public ShowImageDialog(Context context, Drawable drawable) {
		super(context);
		this.drawable = drawable;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_showimage);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setBackgroundDrawable(drawable);
	}
}
