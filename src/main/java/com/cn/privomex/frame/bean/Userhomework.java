/*
 * Holds a list of books, each with a category id, a name and an image as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.List;

/**
 * The books a user has studied.
 */
public class Userhomework {
	/**
	 * This is declared as a List and stays null until setVal runs. getVal returns the same list.
	 */
	private List<homeworkinfo> val;

	/**
	 * The nested class name starts with a lowercase letter. Its fields are plain strings, null
	 * until set.
	 */
	public static class homeworkinfo {
		private String catid;
		private String catname;
		private String image;

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public String getCatname() {
			return catname;
		}

		public void setCatname(String catname) {
			this.catname = catname;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

	public List<homeworkinfo> getVal() {
		return val;
	}

	public void setVal(List<homeworkinfo> val) {
		this.val = val;
	}
}
