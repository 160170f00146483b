/*
 * Turns each SettingParam into a row of the settings list. Each row is inflated from setting_list
 * or reused, then sized and coloured by the item's type id. It is filled with a title that
 * SettingDialog formats and a message read from the item. SettingDialog builds this adapter over
 * every SettingParam value each time the dialog opens.
 */
package jp.vallenor.freecell.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.syrebex.and.MyUtil;
import jp.vallenor.freecell.R;

/**
 * SettingListのArrayAdapter
 */
public class SettingAdapter extends ArrayAdapter<SettingParam> {
	/**
	 * インフレータ
	 */
	private LayoutInflater mInflater;

	/** StringBuilder */
	private static StringBuilder stringBuilder;

	/**
	 * コンストラクタ
	 * @param a
	 * @param results
	 */
	public SettingAdapter(Activity a, List<SettingParam> results) {
		super(a, 0, results);
		mInflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The static builder is replaced whenever an adapter is built, so all instances share the
		// most recent one.
		stringBuilder = new StringBuilder();
	}

	/**
	 * 情報を取得
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.setting_list, null);
		}
		SettingParam item = getItem(position);

		if (item != null) {
			// Row height is a share of the window height: type 0 gets 4% on a gray background,
			// type 1 gets 8%, and types 2 and 3 get 12%. For example, a 1000-pixel window gives
			// 40, 80 or 120. Any other id keeps whatever layout params the reused row already had.
			switch (item.getTypeId()) {
			case 2:
				view.setLayoutParams(new AbsListView.LayoutParams((int) MyUtil.windowWidth, (int)(MyUtil.windowHeight*0.12f)));
				view.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 1:
				view.setLayoutParams(new AbsListView.LayoutParams((int) MyUtil.windowWidth, (int)(MyUtil.windowHeight*0.08f)));
				view.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 3:
				view.setLayoutParams(new AbsListView.LayoutParams((int) MyUtil.windowWidth, (int)(MyUtil.windowHeight*0.12f)));
				view.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 0:
				view.setLayoutParams(new AbsListView.LayoutParams((int) MyUtil.windowWidth, (int)(MyUtil.windowHeight*0.04f)));
				view.setBackgroundColor(Color.GRAY);
				break;
			}

			SettingDialog.setSettingListText((TextView) view.findViewById(R.id.tv_ti), item);
			TextView tv = (TextView) view.findViewById(R.id.tv_ms);
			tv.setText(item.getMessage());
		}

		return view;
	}

}
