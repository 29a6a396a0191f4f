/*
 * Stand-in for the GifView of the com.ant.liao GIF library, which no registry serves: a view that
 * plays the GIF resource it is given, with only the members that this app calls.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {

	private static final String TAG = "GifView";
	private Movie movie;
	/** The first frame, for when the platform can't decode the animation. */
	private Bitmap still;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the GIF of the given resource, scaled to the view, playing in a loop. */
	public void setGifImage(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} catch (RuntimeException e) {
			movie = null;
		}
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			movie = null;
			still = BitmapFactory.decodeResource(getResources(), resId);
		}
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			movie.setTime((int) ((now - movieStart) % duration));
			canvas.save();
			canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
			movie.draw(canvas, 0, 0);
			canvas.restore();
			if (movie.duration() > 0) {
				postInvalidateDelayed(100);
			}
		} else if (still != null) {
			canvas.save();
			canvas.scale((float) getWidth() / still.getWidth(), (float) getHeight() / still.getHeight());
			canvas.drawBitmap(still, 0, 0, null);
			canvas.restore();
		}
	}
}
