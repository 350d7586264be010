/*
 * Holds only a list of programs, read through a getter.
 */
package cn.galrilix.youxila.models;

import java.util.List;

public class CategoryInfo {
	private List<Program> programs;

	public List<Program> getPrograms() {
		return programs;
	}
}
