/*
 * Fetches an image over HTTP on a worker thread, then on the UI thread sets it as the view's
 * background and resizes the view to it through ViewSizeTool. Call execute(view, url, localPath)
 * in that order; the local path only gets its parent directory created, and nothing is written
 * there.
 */
package cn.net.belmerix.expo.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import cn.net.belmerix.expo.utils.MyHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

@SuppressLint("NewApi")
public class AsyncImageLoader extends AsyncTask<Object,String,Drawable>{
	
	private final String TAG="AsyncImageLoader";

	View image;
	File file;
	Drawable drawable;

	@Override
	protected Drawable doInBackground(Object... parmas) {
		// Parameters are positional and cast without checks, so a wrong order fails with
		// ClassCastException on the worker thread.
		image = (View) parmas[0];
		String uriString = (String) parmas[1];
		String fileUri = (String) parmas[2];
		Log.i(TAG,uriString);
		file = new File(fileUri);
		// 网络url地址
		HttpClient client = MyHttpClient.getNewHttpClient();
		HttpGet httpRequest = new HttpGet(uriString);
		HttpResponse httpResponse;
		try {
			httpResponse = client.execute(httpRequest);
			// 判断本地文件的父文件是否存在
			File parentUri = file.getParentFile();
			if (parentUri == null || parentUri.exists()) {
			} else {
				parentUri.mkdirs();
			}

			String type=httpResponse.getEntity().getContentType().toString();
			long length=httpResponse.getEntity().getContentLength();
			Log.i(TAG, "type:"+type+" length:"+length);
			// The response body is decoded directly; a body that is not an image gives a null
			// drawable.
			drawable = Drawable.createFromStream(httpResponse.getEntity()
					.getContent(), "src");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After an IOException the field is still null, and onPostExecute applies that null.
		return drawable;
	}
	
	@Override
	protected void onPostExecute(Drawable result) {
		super.onPostExecute(result);
		//等比缩放并且设置
		if (android.os.Build.VERSION.SDK_INT < 16) {
			// setBackground exists only from API 16, so older devices take this branch.
			image.setBackgroundDrawable(result);
		}else{
			image.setBackground(result);
		}
		ViewSizeTool.resetImageViewSize(image, result);
	}

}
