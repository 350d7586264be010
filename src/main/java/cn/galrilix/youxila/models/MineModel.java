/*
 * A mutable record filled through setters, carrying the same nine play fields as PlayInfo plus a
 * row id, the program's icon and actors, create and update times and a source.
 */
package cn.galrilix.youxila.models;

/**
 * One row of the history or favorite table.
 */
public class MineModel {
	private int id;
	/**
	 * vid and pid are ints here, while Program keeps its pid as a string, so moving a Program pid
	 * here needs a conversion.
	 */
	private int vid;
	private int pid;
	private String pIcon;
	private String pActors;
	private String codeid;
	private String h5url;
	private String itemid;
	private String itemname;
	private String orderid;
	private String solution;
	private String srctype;
	/**
	 * Both times are longs that the caller sets; nothing in this class fills them.
	 */
	private long createtime;
	private long updatetime;
	private String source;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * The accessors keep the field's lower-case p, as in getpIcon, not getPIcon.
	 */
	public String getpIcon() {
		return pIcon;
	}

	public void setpIcon(String pIcon) {
		this.pIcon = pIcon;
	}

	public String getpActors() {
		return pActors;
	}

	public void setpActors(String pActors) {
		this.pActors = pActors;
	}

	public void setCodeid(String codeid) {
		this.codeid = codeid;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public void setSrctype(String srctype) {
		this.srctype = srctype;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
