/*
 * Holds focus data as a header list plus per-category program groups, with getters and setters
 * only and nothing validated.
 */
package cn.galrilix.youxila.models;

import java.util.List;

public class FocusInfo {
	private List<FocusHeader> header;
	private List<FocusProgram> program_list;

	public List<FocusHeader> getHeader() {
		return header;
	}

	public void setHeader(List<FocusHeader> header) {
		this.header = header;
	}

	public List<FocusProgram> getProgram_list() {
		return program_list;
	}

	public void setProgram_list(List<FocusProgram> program_list) {
		this.program_list = program_list;
	}

	/**
	 * Pairs one Category with its list of Programs; both stay null until set.
	 */
	public static class FocusProgram {
		private Category cate;
		private List<Program> program;

		public Category getCate() {
			return cate;
		}

		public void setCate(Category cate) {
			this.cate = cate;
		}

		public List<Program> getProgram() {
			return program;
		}

		public void setProgram(List<Program> program) {
			this.program = program;
		}
	}

}
