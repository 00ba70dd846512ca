/*
 * Holds a list of grades, each an id with a display name, both strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * The grades a book list is filtered by.
 */
public class BookGrade {
	/**
	 * This is null until setVal runs. The getter and setter pass the list itself, not a copy.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String gradeid;
		private String name;

		public String getGradeid() {
			return gradeid;
		}

		public void setGradeid(String gradeid) {
			this.gradeid = gradeid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
