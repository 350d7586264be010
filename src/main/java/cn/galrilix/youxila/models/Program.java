package cn.galrilix.youxila.models;

import cn.galrilix.youxila.R;

public class Program {
	private String pid;
	private String program;
	private String pic;
	private String ctime;
	private String source;

	public String getPid() {
		return pid;
	}

	public String getProgram() {
		return program;
	}

	public String getPic() {
		return pic;
	}

	public String getCtime() {
		return ctime;
	}

	public String getSource() {
		return source;
	}

	/**
	 * The icon of the site the program's videos come from, shown in the program header.
	 */
	public int getResIconFromSource() {
		if ("youku".equals(source)) {
			return R.mipmap.source_youku;
		} else if ("tudou".equals(source)) {
			return R.mipmap.source_tudou;
		}
		return R.mipmap.source_other;
	}
}
