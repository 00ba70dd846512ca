/*
 * Holds a list of users, each with a nickname, an amount and a thumbnail, all as strings.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * Users ranked by credits.
 */
public class Credit {
	/**
	 * This is null until setVal runs. The getter and setter pass the list itself.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String nickname;
		/**
		 * The amount is kept as text, so parse it before any arithmetic or numeric comparison.
		 */
		private String amount;
		private String thumb;

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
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
