/*
 * Holds a list of posts, three levels deep. Each post nests its own list of replies. Each reply
 * nests the replying user's nickname and thumbnail. Every level is a plain holder whose getters
 * return the stored object itself. Nothing is filled in by default, so each level may be null.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * Posts, each with its replies.
 */
public class FriendDynamics {
	/**
	 * This is null until setVal runs, and getVal returns this same list.
	 */
	private ArrayList<Val> val;

	public static class Val {
		private String id;
		private String uid;
		private String aid;
		private String nickname;
		private String thumb;
		private String content;
		private String pic;
		private String addtime;
		/**
		 * A post's replies sit here, so a post with no replies may hold null or an empty list.
		 * Check for null before looping.
		 */
		private ArrayList<Huifu> huifu;

		/**
		 * A reply carries its text and time, and the author's details one level down in User.
		 */
		public static class Huifu {
			private String huifu;
			private String addtime;
			/**
			 * This is null until setUser runs, so reading the nickname needs a null check on
			 * getUser() first.
			 */
			private User user;

			/**
			 * Holds only the replying user's nickname and thumbnail, as strings.
			 */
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

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public ArrayList<Huifu> getHuifu() {
			return huifu;
		}

		public void setHuifu(ArrayList<Huifu> huifu) {
			this.huifu = huifu;
		}
	}

	public ArrayList<Val> getVal() {
		return val;
	}

	public void setVal(ArrayList<Val> val) {
		this.val = val;
	}
}
