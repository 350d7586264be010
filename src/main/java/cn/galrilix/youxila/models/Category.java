/*
 * Read-only data of one category: an int id, a name and an icon string.
 */
package cn.galrilix.youxila.models;

public class Category {
	private int cid;
	private String category;
	private String icon;

	public int getCid() {
		return cid;
	}

	public String getCategory() {
		return category;
	}

	public String getIcon() {
		return icon;
	}
}
