/*
 * Holds one choosable element of a setting: an optional icon resource id (null means no icon), a
 * string resource id for its name, and the item id. The item id is compared with, and stored as,
 * the current config value.
 */
package jp.vallenor.freecell.dialogs;

/**
 * 要素選択ダイアログ
 */
public class SettingSelectionBean {

	/**
	 * ResourceId
	 */
	private Integer resourceId;

	/**
	 * アイテム名
	 */
	private Integer itemName;

	/**
	 * アイテムId
	 */
	private int itemId;

	/**
	 * コンストラクタ
	 */
	public SettingSelectionBean(
		Integer						resourceId,
		Integer						itemName,
		int							itemId
		) {
		this.resourceId = resourceId;
		this.itemName = itemName;
		this.itemId = itemId;
	}

	/**
	 * アイテムId。<br>
	 * アイテム識別用
	 * @return
	 */
	public int getItemId() {
		return itemId;
	}

	/**
	 * アイテム名
	 * @return
	 */
	public Integer getItemName() {
		return itemName;
	}

	/**
	 * アイテムのリソースId
	 * @return
	 */
	public Integer getResourceId() {
		return resourceId;
	}
}
