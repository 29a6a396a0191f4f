/*
 * An ImageView that turns drawing back on in every constructor; its buildDrawingCache only calls
 * the superclass.
 */
package cn.net.belmerix.expo.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	private final String TAG = "MyImageView";

	public MyImageView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void buildDrawingCache() {
		super.buildDrawingCache();
		
	}
}
