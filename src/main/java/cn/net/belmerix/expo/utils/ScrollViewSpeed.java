package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose fling runs at a third of its speed, so that the home page does not fly past
 * its tiles.
 */
public class ScrollViewSpeed extends ScrollView {

	public ScrollViewSpeed(Context context) {
		super(context);
	}

	public ScrollViewSpeed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void fling(int velocityY) {
		// Integer division truncates toward zero: 1000 becomes 333, and -5 becomes -1.
		super.fling(velocityY / 3);
	}
}
