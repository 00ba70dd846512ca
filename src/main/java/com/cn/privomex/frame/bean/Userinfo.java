/*
 * Holds one user profile, not a list: id, login name, nickname, sex, grade name, school, city,
 * thumbnail and amount, all kept as strings.
 */
package com.cn.privomex.frame.bean;

/**
 * The logged-in user's profile, as the myinfo, login and regist replies give it.
 */
public class Userinfo {
	/**
	 * This is a single Val that stays null until setVal runs, so check getVal() before reading any
	 * profile field.
	 */
	private Val val;

	public static class Val {
		/**
		 * The user id is a string, not a number, so compare it with equals rather than ==.
		 */
		private String userid;
		private String username;
		private String nickname;
		private String sex;
		private String gradename;
		private String school;
		private String city;
		private String thumb;
		/**
		 * The amount is text like every other field; parse it before any arithmetic.
		 */
		private String amount;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getGradename() {
			return gradename;
		}

		public void setGradename(String gradename) {
			this.gradename = gradename;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String school) {
			this.school = school;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}

	public Val getVal() {
		return val;
	}

	public void setVal(Val val) {
		this.val = val;
	}
}
