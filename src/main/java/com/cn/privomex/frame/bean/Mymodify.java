/*
 * Holds a list of regions, each a linkage id with a name, both strings.
 */
package com.cn.privomex.frame.bean;

import java.util.List;

/**
 * Regions (cities or districts).
 */
public class Mymodify {
	/**
	 * This is declared as a List and stays null until setVal runs. getVal returns the same list.
	 */
	private List<modifyinfo> val;

	public static class modifyinfo {
		private String linkageid;
		private String name;

		public String getLinkageid() {
			return linkageid;
		}

		public void setLinkageid(String linkageid) {
			this.linkageid = linkageid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public List<modifyinfo> getVal() {
		return val;
	}

	public void setVal(List<modifyinfo> val) {
		this.val = val;
	}
}
