/*
 * Read-only play data of one item: int vid and pid, plus codeid, h5url, itemid, itemname, orderid,
 * solution and srctype strings, read only through getters.
 */
package cn.galrilix.youxila.models;

public class PlayInfo {
	private int vid;
	private int pid;
	private String codeid;
	private String h5url;
	private String itemid;
	private String itemname;
	private String orderid;
	private String solution;
	private String srctype;

	public int getVid() {
		return vid;
	}

	public int getPid() {
		return pid;
	}

	public String getCodeid() {
		return codeid;
	}

	public String getH5url() {
		return h5url;
	}

	public String getItemid() {
		return itemid;
	}

	public String getItemname() {
		return itemname;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getSolution() {
		return solution;
	}

	public String getSrctype() {
		return srctype;
	}
}
