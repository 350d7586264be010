/*
 * A mutable record of one saved search key, its type and two long times, set and read through
 * plain accessors.
 */
package cn.galrilix.youxila.models;

/**
 * One saved search key; type 1 is a program search, 2 an actor search.
 */
public class SearchModel {
	private String key;
	/**
	 * Nothing here checks the type, so values other than 1 and 2 are stored as given.
	 */
	private int type;
	private long createtime;
	private long updatetime;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
}
