/*
 * Holds a list of users. Each entry wraps one profile (user id, nickname, school, grade name, sex
 * and thumbnail) inside a memberinfo object.
 */
package com.cn.privomex.frame.bean;

import java.util.List;

/**
 * Whom a user follows, or who follows the user.
 */
public class MyFocusfriend {
	/**
	 * This is declared as a List, not an ArrayList, so setVal takes any List implementation. It
	 * stays null until set.
	 */
	private List<Myfriend> val;

	public static class Myfriend {
		/**
		 * Each entry has only this one field, so every profile value is read as
		 * getMemberinfo().getX(). The field is null until setMemberinfo runs.
		 */
		private focusfriend memberinfo;

		/**
		 * The nested class name starts with a lowercase letter. Its fields are plain strings, null
		 * until set.
		 */
		public static class focusfriend {
			private String userid;
			private String nickname;
			private String school;
			private String gradename;
			private String sex;
			private String thumb;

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
		}

		public focusfriend getMemberinfo() {
			return memberinfo;
		}

		public void setMemberinfo(focusfriend memberinfo) {
			this.memberinfo = memberinfo;
		}
	}

	public List<Myfriend> getVal() {
		return val;
	}

	public void setVal(List<Myfriend> val) {
		this.val = val;
	}
}
