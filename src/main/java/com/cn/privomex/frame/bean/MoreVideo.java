/*
 * Holds a list of videos, each with an id, title and thumbnail as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * A whole list of videos (allcat).
 */
public class MoreVideo {
	/**
	 * This is null until setVal runs, and the accessors pass the list itself.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String id;
		private String title;
		private String thumb;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
	}

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
