/*
 * Describes each settings row: its name, dialog title and help text as string resource ids, its
 * row kind, and the choices it offers. Each choice pairs a label string id with the config value
 * it stands for. SettingDialogTest relies on the declaration order: the hand row (SETTING_08) is
 * row 2 and the difficulty row (SETTING_18) is row 5. Inserting or reordering constants therefore
 * moves rows, and, by the rule above, changes which stored id selects which row.
 */
package jp.vallenor.freecell.dialogs;

import jp.vallenor.freecell.R;
import jp.vallenor.freecell.game.FreeCellConfig;
import jp.vallenor.freecell.graphics.CardsConfig;

/**
 * 設定項目<br>
 * One settings row per constant, listed in declaration order. Each element's position in
 * getElements() equals its item id, because SettingDialog indexes the array by the stored id.
 */
public enum SettingParam {

	/** 背景 */
	SETTING_06(R.string.set_bg_name, R.string.set_bg_title, R.string.set_bg_mssg, 2, new SettingSelectionBean[] {
		new SettingSelectionBean(null, R.string.set_bg_01, KlondikeConfig.BG_PATTERN_01),
		new SettingSelectionBean(null, R.string.set_bg_02, KlondikeConfig.BG_PATTERN_02),
		new SettingSelectionBean(null, R.string.set_bg_03, KlondikeConfig.BG_PATTERN_03),
		new SettingSelectionBean(null, R.string.set_bg_04, KlondikeConfig.BG_PATTERN_04),
	}),

	/** カード裏面 */
	SETTING_07(R.string.set_cb_name, R.string.set_cb_title, R.string.set_cb_mssg, 2, new SettingSelectionBean[] {
		new SettingSelectionBean(null, R.string.set_cb_01, CardsConfig.TB_TYPE01),
		new SettingSelectionBean(null, R.string.set_cb_02, CardsConfig.TB_TYPE02),
		new SettingSelectionBean(null, R.string.set_cb_03, CardsConfig.TB_TYPE03),
		new SettingSelectionBean(null, R.string.set_cb_04, CardsConfig.TB_TYPE04),
		new SettingSelectionBean(null, R.string.set_cb_05, CardsConfig.TB_TYPE05),
		new SettingSelectionBean(null, R.string.set_cb_06, CardsConfig.TB_TYPE06),
	}),

	/** 利き腕 */
	SETTING_08(R.string.set_hd_name, R.string.set_hd_title, R.string.set_hd_mssg, 2, new SettingSelectionBean[] {
		new SettingSelectionBean(null, R.string.set_hd_right, CardsConfig.DA_RIGHT),
		new SettingSelectionBean(null, R.string.set_hd_left, CardsConfig.DA_LEFT),
	}),

	/** 自動クリア */
	SETTING_13(R.string.set_ac_name, R.string.set_ac_title, R.string.set_ac_mssg, 2, new SettingSelectionBean[] {
		new SettingSelectionBean(null, R.string.set_ac_on, KlondikeConfig.ACOMP_ON),
		new SettingSelectionBean(null, R.string.set_ac_off, KlondikeConfig.ACOMP_OFF),
	}),

	/** オートムーブ */
	SETTING_14(R.string.set_am_name, R.string.set_am_title, R.string.set_am_mssg, 2, new SettingSelectionBean[] {
		new SettingSelectionBean(null, R.string.set_am_off, KlondikeConfig.AUT_MOV_OFF),
		new SettingSelectionBean(null, R.string.set_am_dt, KlondikeConfig.AUT_MOV_DT),
		new SettingSelectionBean(null, R.string.set_am_lp, KlondikeConfig.AUT_MOV_LP),
	}),

	/** 難易度 */
	SETTING_18(R.string.set_df_name, R.string.set_df_title, R.string.set_df_mssg, 2, new SettingSelectionBean[] {
		new SettingSelectionBean(null, R.string.set_df_01, FreeCellConfig.NANIDO_01),
		new SettingSelectionBean(null, R.string.set_df_02, FreeCellConfig.NANIDO_02),
	});

	/**
	 * Resource ids from R.string, resolved to text only when the row is shown.
	 */
	private final int name;
	private final int title;
	private final int message;
	/**
	 * Every constant here passes 2, a large row.
	 */
	private final int typeId;
	private final SettingSelectionBean[] elements;

	/**
	 * The array is kept as passed, and getElements returns that same array, so a change made by a
	 * caller changes the choices for every later use of the constant.
	 */
	SettingParam(int name, int title, int message, int typeId, SettingSelectionBean[] elements) {
		this.name = name;
		this.title = title;
		this.message = message;
		this.typeId = typeId;
		this.elements = elements;
	}

	/** 項目名の文字列Id */
	public int getName() {
		return name;
	}

	/** 選択ダイアログのタイトルの文字列Id */
	public int getTitle() {
		return title;
	}

	/** 説明文の文字列Id */
	public int getMessage() {
		return message;
	}

	/** 行の高さの種類 (SettingAdapter: 0 header, 1 small, 2 and 3 large) */
	public int getTypeId() {
		return typeId;
	}

	/** 選択できる要素 */
	public SettingSelectionBean[] getElements() {
		// For SETTING_18 this has two entries, the count SettingDialogTest expects in the
		// selection list.
		return elements;
	}
}
