/*
 * Holds only a list of actors, under the field actor, read through a getter.
 */
package cn.galrilix.youxila.models;

import java.util.List;

public class SearchActor {
	private List<Actor> actor;

	public List<Actor> getActor() {
		return actor;
	}
}
