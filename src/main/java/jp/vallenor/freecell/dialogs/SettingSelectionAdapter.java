/*
 * Lists the elements of one setting in the chooser dialog, one icon-and-text row per element,
 * inflated from icontext_list. The element whose item id equals the id given at construction is
 * drawn bold and red, with an extra label after its name. The others are drawn plain and white.
 */
package jp.vallenor.freecell.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.syrebex.and.MyUtil;
import jp.vallenor.freecell.R;

/**
 * SettingListのArrayAdapter
 */
public class SettingSelectionAdapter extends ArrayAdapter<SettingSelectionBean> {
	/**
	 * インフレータ
	 */
	private LayoutInflater mInflater;

	/**
	 * 選択しているアイテムのId
	 */
	private int cId;

	/**
	 * コンストラクタ
	 * @param a
	 * @param results
	 */
	public SettingSelectionAdapter(Activity a, List<SettingSelectionBean> results, int currentId) {
		super(a, 0, results);
		mInflater = (LayoutInflater) a
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This id is fixed for the adapter's life. The chooser builds a new adapter each time it
		// opens, so the id reflects the value stored at that moment.
		this.cId = currentId;
	}

	/**
	 * 情報を取得
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.icontext_list, null);
		}
		SettingSelectionBean item = getItem(position);

		if (item != null) {
			StringBuilder stringBuilder;

			// An icon is set only when a resource id is present; otherwise a reused row's icon is cleared.
			if (item.getResourceId() != null) {
				ImageView imageView_1 = (ImageView) view.findViewById(R.id.iv_ic);
				imageView_1.setImageResource(item.getResourceId());
			} else {
				((ImageView) view.findViewById(R.id.iv_ic)).setImageDrawable(null);
			}

			// Both branches set typeface, colour and text because a reused row may still carry the
			// other style.
			if (item.getItemId() == cId) {

				TextView textView = (TextView) view.findViewById(R.id.tv_in);
				textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				textView.setTextColor(Color.RED);

				stringBuilder = new StringBuilder();
				stringBuilder.setLength(0);
				// The current row reads as the element name, a space, then the lbl_ext00 string.
				stringBuilder.append(MyUtil.aCnt.getString(item.getItemName())).append(" ").append(MyUtil.aCnt.getString(R.string.lbl_ext00));

				textView.setText(stringBuilder.toString());
			} else {
				TextView textView = (TextView) view.findViewById(R.id.tv_in);
				textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				textView.setTextColor(Color.WHITE);

				// getItemName returns an Integer, so it unboxes to setText(int) and is shown as a
				// string resource.
				textView.setText(item.getItemName());
			}
		}

		return view;
	}

}
