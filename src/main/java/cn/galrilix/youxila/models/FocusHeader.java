/*
 * Read-only data of one focus entry: a title, an item id and an image string.
 */
package cn.galrilix.youxila.models;

public class FocusHeader {
	private String title;
	private String itemid;
	private String image;

	public String getTitle() {
		return title;
	}

	public String getItemid() {
		return itemid;
	}

	public String getImage() {
		return image;
	}
}
