/*
 * Read-only data of one actor: id, name, summary and picture; being Serializable, it can travel
 * whole in an Intent or Bundle.
 */
package cn.galrilix.youxila.models;

import java.io.Serializable;

public class Actor implements Serializable {
	private String aid;
	private String actor;
	private String summary;
	private String pic;

	public String getAid() {
		return aid;
	}

	public String getActor() {
		return actor;
	}

	public String getSummary() {
		return summary;
	}

	public String getPic() {
		return pic;
	}
}
