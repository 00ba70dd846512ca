/*
 * Holds a two-level category list: val holds top categories, each with an id, a name and its own
 * list of Lession entries that carry an id, a name and num, all as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

public class BookCate {
	
	/**
	 * Null until set; getVal returns this same list, so callers share it and can change it.
	 */
	private ArrayList<Val> val;

	public static class Val{
		private String catid;
		private String catname;
		
		public static class Lession{
			
			private String catid;
			/**
			 * catname is public as well as having accessors, so it can be read or written
			 * directly.
			 */
			public String catname;
			private String num;
			public String getCatid() {
				return catid;
			}
			public void setCatid(String catid) {
				this.catid = catid;
			}
			public String getNum() {
				return num;
			}
			public void setNum(String num) {
				this.num = num;
			}
			public String getCatname() {
				return catname;
			}
			public void setCatname(String catname) {
				this.catname = catname;
			}
			
		}
		private ArrayList<Lession> lession;
		
		public String getCatid() {
			return catid;
		}
		public void setCatid(String catid) {
			this.catid = catid;
		}
		public ArrayList<Lession> getLession() {
			return lession;
		}
		public void setLession(ArrayList<Lession> lession) {
			this.lession = lession;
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
