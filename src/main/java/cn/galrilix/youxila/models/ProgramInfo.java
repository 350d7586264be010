/*
 * Holds the data for one program: the Program itself, its Category, a list of PlayInfo items, a
 * separate target PlayInfo, a list of string ids and a map of actors. Only getters and setters are
 * present, with no validation or copying, so every field stays null until set.
 */
package cn.galrilix.youxila.models;

import java.util.List;
import java.util.Map;

public class ProgramInfo {

	/**
	 * The map is keyed by strings, and nothing here ties those keys to the aids list.
	 */
	private Map<String, Actor> actor_index_all; // 演员列表
	private List<String> aids;
	private Category cates;
	private List<PlayInfo> items;
	private Program program;
	/**
	 * Nothing here links targetitem to any entry of items; it is just a separate reference.
	 */
	private PlayInfo targetitem;

	public Map<String, Actor> getActor_index_all() {
		return actor_index_all;
	}

	public void setActor_index_all(Map<String, Actor> actor_index_all) {
		this.actor_index_all = actor_index_all;
	}

	public List<String> getAids() {
		return aids;
	}

	public void setAids(List<String> aids) {
		this.aids = aids;
	}

	public Category getCates() {
		return cates;
	}

	public void setCates(Category cates) {
		this.cates = cates;
	}

	public List<PlayInfo> getItems() {
		return items;
	}

	public void setItems(List<PlayInfo> items) {
		this.items = items;
	}

	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public PlayInfo getTargetitem() {
		return targetitem;
	}

	public void setTargetitem(PlayInfo targetitem) {
		this.targetitem = targetitem;
	}

}
