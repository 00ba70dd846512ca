/*
 * Holds a list of subjects, each a category id and name. A single entry can be serialized on its
 * own.
 */
package com.cn.privomex.frame.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The subjects; a Val is passed in an intent.
 */
public class Subject {
	/**
	 * This is null until setVal runs. Subject itself is not Serializable; only Val is.
	 */
	private ArrayList<Val> val;

	/**
	 * Both fields are Strings, which are serializable, so a Val serializes with no extra code. No
	 * serialVersionUID is declared, so adding or changing fields changes the computed one.
	 */
	public static class Val implements Serializable {
		private String catid;
		private String catname;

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
	}

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
