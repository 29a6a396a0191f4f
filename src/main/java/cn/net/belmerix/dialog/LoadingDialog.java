/*
 * Shows a non-cancellable dialog with a spinning image. It closes through closeLoadingDialog or,
 * after delayedTime, by itself with a failure toast. The timeout is posted on a main-looper
 * handler, and closing removes every pending callback on that handler.
 */
package cn.net.belmerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.net.belmerix.expo.utils.ToastUtils;
import cn.net.belmerix.libs.R;

/**
 * 
 * <pre>
 *  功能：进度对话框 
 * </pre>
 * 
 */
public class LoadingDialog {
	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	// 对话框对象
	private Dialog dialog = null;
	/**
	 * Timeout in milliseconds, 10 seconds, before a dialog still open is closed as a failure.
	 */
	private long delayedTime = 10000;
	/**
	 * 设置上下文参数
	 * 
	 * @param context
	 */
	public LoadingDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框
	 */
	public void showLoadingDialog() {
		// 获取Dialog对象
		dialog = new Dialog(context, R.style.loading_dialog_style);

		// 获取dialog的布局并使用布局加载器转化为View对象
		dialog.setContentView(R.layout.loading_dialog);

		// 初始化控件
		ImageView loading_img = (ImageView) dialog.findViewById(R.id.loading_img);

		// 转转动画set转为Animation对象
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);

		// 设置当前动画
		loading_img.startAnimation(loadingAnimation);

		// 当用户按下返回键，对话框不允许移除
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// 显示对话框
		dialog.show();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// closeLoadingDialog returns true only if a dialog was still open, so the toast
				// appears only when the dialog actually timed out.
				if(LoadingDialog.this.closeLoadingDialog()){
					ToastUtils.showMessageShort(context, context.getResources().getString(R.string.loading_fail));
				}
			}
		}, delayedTime);
	}

	/**
	 * 放弃对话框
	 */
	public boolean closeLoadingDialog() {
		if (dialog != null) {
			// its timeout goes with it, so it cannot close a dialog shown after this one
			handler.removeCallbacksAndMessages(null);
			// 移除并销毁对话框
			dialog.cancel();
			dialog = null;
			return true;
		}
		return false;
	}
}
