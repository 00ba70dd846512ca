/*
 * Holds one book header, not a list: its name, grade, description and image, all as strings.
 */
package com.cn.privomex.frame.bean;

/**
 * A book's header.
 */
public class CateInfo {
	/**
	 * This is a single Val, not a list. It stays null until setVal runs, so check getVal() before
	 * reading its fields.
	 */
	private Val val;

	/**
	 * Every field is a plain string that stays null until its setter runs.
	 */
	public static class Val {
		private String catname;
		private String grade;
		private String description;
		private String image;

		public String getCatname() {
			return catname;
		}

		public void setCatname(String catname) {
			this.catname = catname;
		}

		public String getGrade() {
			return grade;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

	public Val getVal() {
		return val;
	}

	public void setVal(Val val) {
		this.val = val;
	}
}
