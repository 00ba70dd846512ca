/*
 * Holds a list of user search results. Each has the profile fields (id, nickname, school, grade
 * name, sex, thumbnail) plus a follow flag.
 */
package com.cn.privomex.frame.bean;

import java.util.List;

/**
 * Users found by nickname or school; is_guanzhu is "1" when followed.
 */
public class Searchfriend {
	/**
	 * This is declared as a List and stays null until setVal runs. getVal returns it as is.
	 */
	private List<Search> val;

	public static class Search {
		private String userid;
		private String nickname;
		private String school;
		private String gradename;
		private String sex;
		private String thumb;
		/**
		 * The flag is held as text, so a test for following compares it with "1" as a string. Null
		 * or any other value does not match.
		 */
		private String is_guanzhu;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String school) {
			this.school = school;
		}

		public String getGradename() {
			return gradename;
		}

		public void setGradename(String gradename) {
			this.gradename = gradename;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getIs_guanzhu() {
			return is_guanzhu;
		}

		public void setIs_guanzhu(String is_guanzhu) {
			this.is_guanzhu = is_guanzhu;
		}
	}

	public List<Search> getVal() {
		return val;
	}

	public void setVal(List<Search> val) {
		this.val = val;
	}
}
