/*
 * Holds a list of editions, each an id with a display name, both strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * The editions a book list is filtered by.
 */
public class BookType {
	/**
	 * This is null until setVal runs. The getter and setter pass the list itself, not a copy.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String typeid;
		private String name;

		public String getTypeid() {
			return typeid;
		}

		public void setTypeid(String typeid) {
			this.typeid = typeid;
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
