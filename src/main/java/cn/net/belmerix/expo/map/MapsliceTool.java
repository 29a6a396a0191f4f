/*
 * Chooses which map slices to show at a zoom level from MyFrameLayout's current matrix.
 * Translation is divided by the scale to get map units, then by the slice width of that level to
 * get the first row and column. The number of rows and columns comes from the screen size, and
 * SearchTool returns the matching slices. Slice width and beanScale both halve for each level
 * below the frame's maximum level. rootMatrix, scaleMatrix and beanScale are overwritten on every
 * call.
 */
package cn.net.belmerix.expo.map;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MapSliceBean;
import cn.net.belmerix.expo.db.SearchTool;
import cn.net.belmerix.expo.utils.DeviceInfo;
import cn.net.belmerix.expo.utils.MConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapsliceTool {
	final String TAG = "MapsliceTool";
	MyFrameLayout myFrameLayout;
	SearchTool searchTool;
	boolean zoomOut = true;
	Context context;
	Matrix scaleMatrix;// 仅含缩放信息的矩阵
	Matrix savedMatrix; // 手势操作之前的矩阵备份
	float beanScale = 1.0f;// mapslicebean缩放的倍数,值为0.5的幂
	public MapsliceTool(Context context,MyFrameLayout myFrameLayout,int selected_expo_id,int currentMapid){
		this.context = context;
		this.myFrameLayout = myFrameLayout;
		this.searchTool = new SearchTool(context, selected_expo_id, currentMapid);
		
	}
	Matrix rootMatrix;

	/**
	 * 获得当前显示区域下的mapslices集合
	 * 
	 * @param level
	 * @return
	 */
	public List<MapSliceBean> getShowMapSliceBean(int level) {
		
		List<MapSliceBean> slices = new ArrayList<MapSliceBean>();
		Log.i(TAG, "get totalBean size:"+slices.size());
		
		
		rootMatrix = myFrameLayout.matrix;
		float values[] = new float[9];
		rootMatrix.getValues(values);
		scaleMatrix = new Matrix();
		float scale = values[0];
		float tx = values[2] / scale;
		float ty = values[5] / scale;

		float times = levelToTimes(level, scale);
		float bean_width = levelToBeanWidth(level);
		Log.i(TAG, "times:" + times);

		int min_col;
		int min_row;
		// A positive translation, where the map is shifted right or down, makes the index
		// negative. It is clamped to 0 below.
		min_col = (int) (-tx / bean_width);
		min_row = (int) (-ty / bean_width);
		if (min_col < 0)
			min_col = 0;
		if (min_row < 0)
			min_row = 0;
		beanScale = getBeanScale(level, scale);
		Log.i(TAG, "beanScale:" + beanScale);
		// maxNum 最大宽度和高度上的图片数量
		int max_col_num = (int) (DeviceInfo.screenWidth * 1.0 / 400.0) + 1;
		int max_row_num = (int) (DeviceInfo.screenHeight * 1.0 / 400.0) + 1;
		if (max_col_num > 4)
			max_col_num = 4;
		if (max_row_num > 4)
			max_row_num = 4;
		int max_row = min_row + (max_row_num);
		int max_col = min_col + (max_col_num);
		Log.i(TAG, "level:" + level);
		// 如果某个级别下的图片数量较少，则直接显示该级别所有图片
		if (searchTool.getMapsliceSize(level) <= 9) {
			slices = searchTool.getMapslices(level);
		} else {
			if (level == myFrameLayout.getMaxLevel()) {
				slices = searchTool.searchFromMapslice(level);
			} else {
				slices = searchTool.searchFromMapslice(min_row, min_col,
						max_row, max_col, level);
			}
		}
		return slices;
	}
	
	/**
	 * 获得当前显示区域下的mapslices集合
	 * 使用事先得到的所有图片集合来进行搜索
	 * @param totalMapSlices 总的图片集合
	 * @param level	级别
	 * @return
	 */
	public List<MapSliceBean> getShowMapSliceBean(List<MapSliceBean> totalMapSlices,int level) {
		
		List<MapSliceBean> slices = new ArrayList<MapSliceBean>();
		Log.i(TAG, "get showMapSliceBean");
		
		rootMatrix = myFrameLayout.matrix;
		float values[] = new float[9];
		rootMatrix.getValues(values);
		scaleMatrix = new Matrix();
		float scale = values[0];
		float tx = values[2] / scale;
		float ty = values[5] / scale;

		float bean_width = levelToBeanWidth(level);

		int min_col;
		int min_row;
		min_col = (int) (-tx / bean_width);
		min_row = (int) (-ty / bean_width);
		if (min_col < 0)
			min_col = 0;
		if (min_row < 0)
			min_row = 0;
		beanScale = getBeanScale(level, scale);
		Log.i(TAG, "beanScale:" + beanScale);
		// maxNum 最大宽度和高度上的图片数量
		int max_col_num = (int) (DeviceInfo.screenWidth * 1.0/beanScale / 400.0) + 1;
		int max_row_num = (int) (DeviceInfo.screenHeight * 1.0/beanScale / 400.0) + 1;
		int max_row = min_row + (max_row_num);
		int max_col = min_col + (max_col_num);
		Log.i(TAG, "level:" + level);
		slices = searchTool.searchFromMapslice(totalMapSlices, min_row, min_col,
				max_row, max_col, level);
		return slices;
	}
	

	/**
	 * 判断图片是否已存在于本地
	 */
	public boolean imageExits(String imageid) {
		String filePath = MConfig.imageDoloadPath + imageid + ".jpg";
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * totalScale is ignored. The result is 0.5^(max - level); for example, max 4 and level 2 give
	 * 0.25. A level above max gives a value above 1.
	 */
	public float getBeanScale(int level, float totalScale) {
		float scale = (float) Math.pow(0.5, myFrameLayout.getMaxLevel()
				- level);
		return scale;
	}

	/**
	 * 矩阵缩放的比例
	 * 
	 * @param level
	 *            传入的级别，1,2,3,4
	 * @param current_scale
	 * @return
	 */
	public float levelToTimes(int level, float current_scale) {
		float times = 0.0f;
		// 最大比例的缩放
		int maxlevel = myFrameLayout.getMaxLevel();
		times = (float) Math.pow(0.5, maxlevel - level);
		return times;
	}


	/**
	 * 文本显示对应的缩放比例
	 * 
	 * @param level
	 * @return
	 */
	public float levelToTextViewScale(int level) {
		float scale = (float) Math.pow(0.5, level);
		return (scale);
	}

	/**
	 * 通过level返回mapslice bean对应的image 的宽度
	 * 
	 * @param level
	 * @return
	 */
	public int levelToBeanWidth(int level) {
		int width = (int) (400 * Math.pow(0.5, myFrameLayout.getMaxLevel()
				- level));
		return width;
	}
}
