package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sizes views from the 540-pixel-wide design to the screen, in the LayoutParams of their parent.
 */
public class ViewSizeTool {

	private static final String TAG = "ViewSizeTool";
	/** Width of the screen the layouts were designed on. */
	static final int DESIGN_WIDTH = 540;
	Context context;

	public ViewSizeTool(Context context) {
		this.context = context;
	}

	private int screenWidth() {
		// DeviceInfo.screenWidth is used when it has been set; otherwise the display's width in
		// pixels.
		if (DeviceInfo.screenWidth > 0) {
			return DeviceInfo.screenWidth;
		}
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Sets the size in the view's own LayoutParams, or in new ones of the given parent type. */
	private static void setSize(View view, int width, int height, int parent) {
		// parent 0 creates FrameLayout params and any other value creates LinearLayout params.
		// Existing params keep their type and are only resized.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			if (parent == 0) {
				params = new FrameLayout.LayoutParams(width, height);
			} else {
				params = new LinearLayout.LayoutParams(width, height);
			}
		}
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/** Width and height, with the margin on every side, in a FrameLayout. */
	public void setViewSizeParentisFrameLayout(View view, int width, int height, int margin) {
		setSize(view, width, height, 0);
		// Margins are set only when the params are MarginLayoutParams, which both types created by
		// setSize are.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin, margin, margin, margin);
		}
	}

	/** Full screen width; the height keeps the design's proportion. */
	public void resetViewSizeFillScreenWidthParentisFrameLayout(View view, int designWidth, int designHeight) {
		int width = screenWidth();
		// For example, a 1080-pixel screen and a 540x300 design give 1080x600.
		setSize(view, width, width * designHeight / designWidth, 0);
	}

	public void resetViewSizeFillScreenWidthParentisLinearLayout(View view, int designWidth, int designHeight) {
		int width = screenWidth();
		setSize(view, width, width * designHeight / designWidth, 1);
	}

	/** Half the screen width for a 270-wide design tile; the height scales alike. */
	public void resetViewSizeHalfScreenWidthParentisLinearLayout(View view, int designWidth, int designHeight) {
		// Both sides scale against DESIGN_WIDTH rather than designWidth. On a 1080-pixel screen, a
		// 270x200 tile becomes 540x400.
		int width = screenWidth() * designWidth / DESIGN_WIDTH;
		setSize(view, width, screenWidth() * designHeight / DESIGN_WIDTH, 1);
	}

	/** The logo's frame before its image is known: the design size scaled to the screen. */
	public void resetInitCompanyLogoViewSize(View view, int designWidth, int designHeight) {
		setSize(view, screenWidth() * designWidth / DESIGN_WIDTH,
				screenWidth() * designHeight / DESIGN_WIDTH, 1);
	}

	/** The logo inside its 127-pixel design box, keeping the image's proportion. */
	public void resetCompanyLogoViewSize(View view, int imageWidth, int imageHeight) {
		// Zero or negative sizes leave the view unchanged and avoid dividing by zero.
		if (imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		// For example, on a 1080-pixel screen the box is 254. A 400x200 image then gets 254x127,
		// and a 200x400 image gets 127x254.
		int box = screenWidth() * 127 / DESIGN_WIDTH;
		if (imageWidth >= imageHeight) {
			setSize(view, box, box * imageHeight / imageWidth, 1);
		} else {
			setSize(view, box * imageWidth / imageHeight, box, 1);
		}
	}

	/** A width x height rectangle in the centre of its parent. */
	public void setViewRectinCenterParentisLayout(View view, int width, int height) {
		setSize(view, width, height, 0);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only FrameLayout, RelativeLayout and LinearLayout params are centred. Other types keep
		// the size without centring.
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
		} else if (params instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
		} else if (params instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
		}
		view.setLayoutParams(params);
	}

	/** Keeps the view's width and gives it the height of the drawable's proportion. */
	public static void resetImageViewSize(View image, Drawable drawable) {
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		ViewGroup.LayoutParams params = image.getLayoutParams();
		int width = image.getWidth();
		// Before layout, getWidth() is 0, so a fixed width in the params is used instead.
		// MATCH_PARENT (-1) falls through to the drawable's own width.
		if (width <= 0 && params != null && params.width > 0) {
			width = params.width;
		}
		if (width <= 0) {
			width = drawable.getIntrinsicWidth();
		}
		// For example, a width of 300 with a 600x400 drawable gives a height of 300*400/600 = 200.
		setSize(image, width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth(), 1);
	}
}
