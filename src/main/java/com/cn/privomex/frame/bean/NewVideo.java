/*
 * Holds a list of videos, each with an id, category id, title and thumbnail as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * The newest videos.
 */
public class NewVideo {
	/**
	 * This is null until setVal runs. The getter and setter pass the list itself, not a copy.
	 */
	private ArrayList<Val> val;

	/**
	 * The title and thumbnail sit directly here, with no nested holder.
	 */
	public static class Val {
		private String id;
		private String catid;
		private String title;
		private String thumb;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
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
