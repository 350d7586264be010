/*
 * Holds only a list of programs, under the field program, read through a getter.
 */
package cn.galrilix.youxila.models;

import java.util.List;

public class SearchProgram {
	private List<Program> program;

	public List<Program> getProgram() {
		return program;
	}
}
