/*
 * Holds a list of book entries, each with a category id, a name and an image, all as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * A list of textbooks.
 */
public class Book {
	/**
	 * This is null until setVal runs. getVal returns the same list, not a copy.
	 */
	private ArrayList<Val> val;

	/**
	 * Its fields are null until set, and the setters accept any string, including null.
	 */
	public static class Val {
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

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
