/*
 * Holds one video record, not a list. It has the video and daan strings, a list of picture holders
 * each carrying one file URL, and a list of comments each with a nickname, thumbnail, score and
 * text.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * A video with its answer, the answer's pictures and the comments.
 */
public class Vidioinfobean {
	/**
	 * This is a single info object, null until setVal runs, so check it before reading the nested
	 * lists.
	 */
	private info val;

	public static class info {
		private String video;
		private String daan;
		/**
		 * Each element wraps just one URL, so a list of plain URLs needs getFileurl() called on
		 * every element. The list may be null.
		 */
		private ArrayList<Daanpic> daanpic;
		/**
		 * This list may be null when no comments were set. Check it before looping.
		 */
		private ArrayList<didioinfo3> comment;

		/**
		 * Wraps a single file URL string.
		 */
		public static class Daanpic {
			private String fileurl;

			public String getFileurl() {
				return fileurl;
			}

			public void setFileurl(String fileurl) {
				this.fileurl = fileurl;
			}
		}

		/**
		 * The score is a string like the other fields, so parse it before any numeric use.
		 */
		public static class didioinfo3 {
			private String nickname;
			private String thumb;
			private String score;
			private String content;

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

			public String getScore() {
				return score;
			}

			public void setScore(String score) {
				this.score = score;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}
		}

		public String getVideo() {
			return video;
		}

		public void setVideo(String video) {
			this.video = video;
		}

		public String getDaan() {
			return daan;
		}

		public void setDaan(String daan) {
			this.daan = daan;
		}

		public ArrayList<Daanpic> getDaanpic() {
			return daanpic;
		}

		public void setDaanpic(ArrayList<Daanpic> daanpic) {
			this.daanpic = daanpic;
		}

		public ArrayList<didioinfo3> getComment() {
			return comment;
		}

		public void setComment(ArrayList<didioinfo3> comment) {
			this.comment = comment;
		}
	}

	public info getVal() {
		return val;
	}

	public void setVal(info val) {
		this.val = val;
	}
}
