/*
 * Shows a full-screen settings dialog, built in code as a centred frame with a list of every
 * SettingParam above a bottom bar that holds a back button. Tapping a row either flips a two-state
 * option at once or opens a second dialog listing the item's elements. A choice made there is
 * written to the matching config class, the row's title is rewritten and the list is refreshed.
 * All state is static, so open, close and dispose act on one shared dialog. Closing drops the
 * dialog so the next open rebuilds the layout, and dismissal restores the navigation state and
 * calls onSettingEnd on the activity.
 */
package jp.vallenor.freecell.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.syrebex.and.MyDisplay;
import jp.syrebex.and.MyUtil;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.game.FreeCellConfig;
import jp.vallenor.freecell.graphics.CardsConfig;

/**
 * 設定ダイアログ
 */
public class SettingDialog {

	/** AppActivity */
	private static MainActivity mAct;

	/** パタンダイアログ */
	private static Dialog dialog;

	/** ListView */
	private static ListView itemLayout;

	/**
	 * Back button in the bottom bar. The click listener matches it by reference, so it must be the
	 * instance created by the latest layout build.
	 */
	private static ImageView backButton;

	/**
	 * Button clickListener
	 */
	private static OnClickListener mBtOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The click sound plays for any view using this listener, but only the back button
			// leads to an action.
			MainAssets.playSound(MainAssets.se_click_up);

			if (v == backButton) {
				close();
			}
		}
	};

	/**
	 * 選択したアイテムの加工
	 */
	static ArrayAdapter<SettingParam> adapter;

	/**
	 * ListViewのアイテムをクリック
	 */
	private static OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ListView listView = (ListView) parent;
			SettingParam item = (SettingParam)listView.getItemAtPosition(position);
			if (item != null) {
				// The row's TextView is passed along so a change can rewrite that title at once,
				// without waiting for the list to redraw.
				TextView view_1 = (TextView) view.findViewById(R.id.tv_ti);
				onSettingListItem(view_1, item);
			}
		}
	};

	/**
	 * DialogInterface.OnDismissListener
	 */
	private static OnDismissListener mOnDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Runs on every dismissal, whether it comes from close or elsewhere, so the navigation
			// state is reset and the activity is notified either way.
			MyDisplay.setNavigationState();
			mAct.onSettingEnd();
		}
	};

	/**
	 * Dialog表示<br>
	 * すでに表示している場合、Dialog表示しない。
	 * @param	act
	 */
	public static void open(MainActivity act) {
		// MainActivity保持
		if (mAct == null) {
			// Only the first activity passed is kept until dispose clears it; later calls with
			// another activity leave it unchanged.
			mAct = act;
		}

		if (dialog == null) {
			// The dialog is built on MyUtil.mAct rather than on the act argument. It uses a
			// full-screen translucent theme so the frame's own background shows over the game.
			dialog = new Dialog(MyUtil.mAct, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(createDialogLayout());
			dialog.setOnDismissListener(mOnDismissListener);

		} else if (dialog.isShowing()) {
			// A second open while the dialog is showing returns early, so the list is not rebuilt.
			return;

		}

		// Dialog表示
		dialog.show();

		// The adapter is made afresh on each open, so the rows show the config values current at
		// that moment.
		loadData();
	}

	/**
	 * Dialog消去
	 */
	public static void close() {
		// Nulling the field after dismiss makes the next open build a new dialog and layout.
		dialog.dismiss();
		dialog = null;
	}

	/**
	 * このDialogのVieGroupを作成
	 */
	private static LinearLayout createDialogLayout() {

		RelativeLayout relativeLayout;
		RelativeLayout.LayoutParams relativeLayoutRule;
		LinearLayout linearLayout;
		RelativeLayout.LayoutParams linearLayoutRule;

		// RelativeLayout(MainFram)
		relativeLayout = new RelativeLayout(MyUtil.mAct);
		// Ids are the small integers 0 to 4 (n << 0 is just n). Only the bottom bar's id is read,
		// by the ABOVE rule further down.
		relativeLayout.setId(0 << 0);
		// The frame takes 95% of the window width and 85% of its height; for example, 1080 by 1920
		// gives 1026 by 1632.
		relativeLayoutRule = new RelativeLayout.LayoutParams(
							(int)(MyUtil.windowWidth*0.95f),
							(int)(MyUtil.windowHeight*0.85f));
				relativeLayoutRule.addRule(RelativeLayout.CENTER_VERTICAL);
				relativeLayoutRule.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeLayout.setLayoutParams(relativeLayoutRule);
			relativeLayout.setBackgroundResource(R.drawable.bg_option);

			relativeLayout.setPadding(15, 15, 15, 15);



			//
			// LinearLayout(LEFT BUTTON)
			//
			linearLayout = new LinearLayout(MyUtil.mAct);
			linearLayout.setId(1 << 0);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayoutRule = new RelativeLayout.LayoutParams(
				(int) MyUtil.windowWidth,
				(int)(MyUtil.windowHeight*0.08f));
				linearLayoutRule.addRule(RelativeLayout.CENTER_VERTICAL);
				linearLayoutRule.addRule(RelativeLayout.CENTER_HORIZONTAL);
				linearLayoutRule.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			linearLayout.setLayoutParams(linearLayoutRule);
					LinearLayout ll_para;
					ll_para = new LinearLayout(MyUtil.mAct);
					ll_para.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams lr;

							//
							// ImageView(Left button)
							//
							backButton = new ImageView(MyUtil.mAct);
							backButton.setId(2 << 0);
							lr = new LinearLayout.LayoutParams(
								(int)(MyUtil.windowHeight*0.08f),
								(int)(MyUtil.windowHeight*0.08f));
							backButton.setLayoutParams(lr);
							backButton.setScaleType(ScaleType.FIT_CENTER);
							backButton.setImageResource(R.drawable.cus_bt_back);
							backButton.setOnClickListener(mBtOnClickListener);
							ll_para.addView(backButton);

						linearLayout.addView(ll_para);

			relativeLayout.addView(linearLayout);


			//
			// RelativeLayout
			//
			RelativeLayout relativeLayout_2 = new RelativeLayout(MyUtil.mAct);
			relativeLayout_2.setId(3 << 0);
			RelativeLayout.LayoutParams rl_paras_2 = new RelativeLayout.LayoutParams(
										(int) MyUtil.windowWidth,
										(int)(MyUtil.windowHeight*0.88f));
					// The list container sits above the bottom bar, so the bar's id must be set
					// before this rule reads it.
					rl_paras_2.addRule(RelativeLayout.ABOVE, linearLayout.getId());

				relativeLayout_2.setLayoutParams(rl_paras_2);


					//
					// Listview (Master list)
					//
					itemLayout = new ListView(MyUtil.mAct);

					itemLayout.setId(4 << 0);
					rl_paras_2 = new RelativeLayout.LayoutParams((int) MyUtil.windowWidth, (int)(MyUtil.windowHeight*0.92f));
							rl_paras_2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					itemLayout.setLayoutParams(rl_paras_2);
					itemLayout.setOnItemClickListener(mOnItemClickListener);

					itemLayout.setBackgroundColor(Color.TRANSPARENT);
					itemLayout.setCacheColorHint(Color.TRANSPARENT);
					itemLayout.setDrawingCacheEnabled(true);

				relativeLayout_2.addView(itemLayout);

			relativeLayout.addView(relativeLayout_2);


		// LinearLayout setup
		linearLayout = new LinearLayout(MyUtil.mAct);
		// This outer LinearLayout centres the frame and is what the dialog shows as its content.
		linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		linearLayout.addView(relativeLayout);

		return linearLayout;
	}

	/**
	 * リストアイテムを選択した場合<br>
	 * そのアイテムによるダイアログを表示する
	 */
	private static void onSettingListItem(TextView tv, SettingParam item) {
		// SETTING_08 and SETTING_13 toggle their value in place and refresh the title. The other
		// handled items open a chooser seeded with the current id so that entry can be marked.
		// Unlisted items do nothing.
		switch (item) {

		case SETTING_06:
			openSelectElementDialog(tv, item, KlondikeConfig.getCurrentBackgroundConfigId());
			break;
		case SETTING_07:
			openSelectElementDialog(tv, item, CardsConfig.getCurrentCardBackConfigId());
			break;
		case SETTING_08:
			CardsConfig.switchCurrentKikiude();
			setSettingListText(tv, item);
			break;

		case SETTING_13:
			KlondikeConfig.switchCurrentAcompId();
			setSettingListText(tv, item);
			break;

		case SETTING_14:
			openSelectElementDialog(tv, item, KlondikeConfig.getCurrentAuMoId());
			break;


		case SETTING_18:
			openSelectElementDialog(tv, item, FreeCellConfig.getCurrentNanidoId());
			break;
		default:
			break;
		}
	}

	/**
	 * 設定画面に表示するテキストの設定
	 */
	public static void setSettingListText(TextView tv, SettingParam item) {
		switch (item) {

		case SETTING_06:
			// The title is the item name, a colon, then the name of the element whose array index
			// equals the current config id. Each stored id must therefore be a valid index into
			// getElements().
			tv.setText(MyUtil.aCnt.getString(item.getName()) + ": " + MyUtil.aCnt.getString(item.getElements()[KlondikeConfig.getCurrentBackgroundConfigId()].getItemName()));
			break;
		case SETTING_07:
			tv.setText(MyUtil.aCnt.getString(item.getName()) + ": " + MyUtil.aCnt.getString(item.getElements()[CardsConfig.getCurrentCardBackConfigId()].getItemName()));
			break;
		case SETTING_08:
			tv.setText(MyUtil.aCnt.getString(item.getName()) + ": " + MyUtil.aCnt.getString(item.getElements()[CardsConfig.getCurrentKikiudeConfigId()].getItemName()));
			break;

		case SETTING_13:
			tv.setText(MyUtil.aCnt.getString(item.getName()) + ": " + MyUtil.aCnt.getString(item.getElements()[KlondikeConfig.getCurrentAcompId()].getItemName()));
			break;

		case SETTING_14:
			tv.setText(MyUtil.aCnt.getString(item.getName()) + ": " + MyUtil.aCnt.getString(item.getElements()[KlondikeConfig.getCurrentAuMoId()].getItemName()));
			break;



		case SETTING_18:
			tv.setText(MyUtil.aCnt.getString(item.getName()) + ": " + MyUtil.aCnt.getString(item.getElements()[FreeCellConfig.getCurrentNanidoId()].getItemName()));
			break;
		default:
			// Items without a listed case show only their name.
			tv.setText(MyUtil.aCnt.getString(item.getName()));
			break;
		}
	}

	/**
	 * 選択ダイアログで選択したアイテムのId
	 * @param item
	 * @param sBean
	 */
	private static void onSelectedSettingElement(TextView tv, SettingParam item, SettingSelectionBean sBean) {
		// Only the items that open a chooser are handled here; the toggled items never reach this
		// method.
		switch (item) {

		case SETTING_06:
			KlondikeConfig.setCurrentBackgroundTexturePattern(sBean.getItemId());
			setSettingListText(tv, item);
			// notifyDataSetChanged makes the list redraw its rows through the adapter, which keeps
			// the other rows in step with the stored values.
			adapter.notifyDataSetChanged();
			break;
		case SETTING_07:
			CardsConfig.setCurrentCardbackTexturePattern(sBean.getItemId());
			setSettingListText(tv, item);
			adapter.notifyDataSetChanged();
			break;

		case SETTING_14:
			KlondikeConfig.setCurrentAuMoId(sBean.getItemId());
			setSettingListText(tv, item);
			adapter.notifyDataSetChanged();
			break;



		case SETTING_18:
			FreeCellConfig.setCurrentNanidoId(sBean.getItemId());
			setSettingListText(tv, item);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 要素を選択したダイアログを表示
	 * @param tv リストアイテムのTextView
	 * @param item 選択した項目
	 * @param cId 現在の要素ID
	 */
	private static void openSelectElementDialog(final TextView tv, final SettingParam item, final int cId) {
		// This local dialog is separate from the static settings dialog, which stays open
		// underneath it.
		final Dialog dialog = new Dialog(MyUtil.mAct);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.listview_layout);

		RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.ll_main);
		// The chooser is 70% of the window height tall, and its footer is 8%.
		relativeLayout.getLayoutParams().height = (int)(MyUtil.windowHeight*0.7f);

		LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_ft);
		linearLayout.getLayoutParams().height = (int)(MyUtil.windowHeight*0.08f);

		TextView textView = (TextView) dialog.findViewById(R.id.tv_tv);
		textView.setText(item.getTitle());

		SettingSelectionBean[] beans;

		List<SettingSelectionBean> items = new ArrayList<SettingSelectionBean>();
		beans = item.getElements();
		// Elements keep their array order, so a list position matches the element's index.
		for (int i = 0; i < beans.length; i++) {
			items.add(beans[i]);
		}

		// cId tells the adapter which row to show as the current choice.
		SettingSelectionAdapter adapter = new SettingSelectionAdapter(MyUtil.mAct, items, cId);
		ListView listView = (ListView) dialog.findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				SettingSelectionBean bean = (SettingSelectionBean)listView.getItemAtPosition(position);
				if (bean != null) {

					// The choice is applied and the title refreshed before the chooser closes. The
					// cancel button below closes the chooser without storing anything.
					onSelectedSettingElement(tv, item, bean);
					dialog.dismiss();
				}
			}
		});

		ImageView imageView_1 = (ImageView) dialog.findViewById(R.id.bt_ng);
		imageView_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainAssets.playSound(MainAssets.se_click_up);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * データをロード
	 */
	private static void loadData() {
		// There is one row per constant, in the declaration order of SettingParam.
		List<SettingParam> item = new ArrayList<SettingParam>();
		for (SettingParam items : SettingParam.values() ) {
			item.add(items);
		}

		adapter = new SettingAdapter(MyUtil.mAct, item);
		itemLayout.setAdapter(adapter);
	}

	/**
	 * dispose
	 */
	public static void dispose() {

		// Clears the static references without dismissing the dialog, and leaves adapter as it is.
		mAct = null;
		dialog = null;
		itemLayout = null;
		backButton = null;
	}

}
