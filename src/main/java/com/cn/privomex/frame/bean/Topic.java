/*
 * Holds a list of entries, each an id and a title as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * The videos (topics) of a lesson.
 */
public class Topic {
	/**
	 * This is null until setVal runs, and the accessors pass the list itself.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String id;
		private String title;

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
	}

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
