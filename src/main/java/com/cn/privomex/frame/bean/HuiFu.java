/*
 * Holds a list of replies. Each has an id, the reply text and a time, plus the replying user's
 * nickname and thumbnail nested in User.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * The replies to a post.
 */
public class HuiFu {
	/**
	 * This is null until setVal runs. getVal returns the list itself, not a copy.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String id;
		private String huifu;
		private String addtime;
		/**
		 * This is null until setUser runs. Reach the nickname and thumbnail through getUser() only
		 * after checking it.
		 */
		private User user;

		public static class User {
			private String nickname;
			private String thumb;

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getThumb() {
				return thumb;
			}

			public void setThumb(String thumb) {
				this.thumb = thumb;
			}
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getHuifu() {
			return huifu;
		}

		public void setHuifu(String huifu) {
			this.huifu = huifu;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}
	}

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
