/*
 * Pairs one actor with a list of programs, both read only through getters.
 */
package cn.galrilix.youxila.models;

import java.util.List;

public class ActorInfo {
	private Actor actor;
	private List<Program> programs;

	public Actor getActor() {
		return actor;
	}

	public List<Program> getPrograms() {
		return programs;
	}
}
