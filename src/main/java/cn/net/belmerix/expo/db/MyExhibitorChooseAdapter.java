package cn.net.belmerix.expo.db;

import android.content.Context;

import cn.net.belmerix.expo.randt.R;

import java.util.List;

/**
 * Rows of the exhibitors at a booth to choose one to open: name and booth.
 */
public class MyExhibitorChooseAdapter extends MyBoothChooseAdapter {

	public MyExhibitorChooseAdapter(Context context, List<ExhibitorBean> beans) {
		super(context, beans);
	}

	/**
	 * Swaps the roles of the two views: the name goes on top and the booth below. A stored
	 * translated name is used before translating again.
	 */
	@Override
	void bind(ViewHolder holder, ExhibitorBean bean) {
		String name = bean.getTranslatedExhibitorName() != null ? bean.getTranslatedExhibitorName()
				: translateTool.translate(bean.getExhibitorName());
		holder.title.setText(name);
		holder.booth.setText(context.getString(R.string.Booth) + " " + (bean.getBooth() == null ? "" : bean.getBooth()));
	}
}
