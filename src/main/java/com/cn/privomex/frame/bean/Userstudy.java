/*
 * Holds a list of study records. Each has an id, the fields shuben, zhangjie and lession, a title
 * and an added time, all as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.List;

/**
 * A user's study records.
 */
public class Userstudy {
	/**
	 * This is declared as a List and stays null until setVal runs. getVal hands out this same
	 * list.
	 */
	private List<study> val;

	/**
	 * The class name starts with a lowercase letter. Every field is a string that stays null until
	 * set.
	 */
	public static class study {
		private String id;
		private String shuben;
		private String zhangjie;
		private String lession;
		private String title;
		private String addtime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getShuben() {
			return shuben;
		}

		public void setShuben(String shuben) {
			this.shuben = shuben;
		}

		public String getZhangjie() {
			return zhangjie;
		}

		public void setZhangjie(String zhangjie) {
			this.zhangjie = zhangjie;
		}

		public String getLession() {
			return lession;
		}

		public void setLession(String lession) {
			this.lession = lession;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}
	}

	public List<study> getVal() {
		return val;
	}

	public void setVal(List<study> val) {
		this.val = val;
	}
}
