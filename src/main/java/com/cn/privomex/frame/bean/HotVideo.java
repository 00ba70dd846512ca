/*
 * Holds a list of videos. Each carries an id and category id, with its title and thumbnail nested
 * one level down in Data.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

/**
 * The videos with the most views.
 */
public class HotVideo {
	/**
	 * The element type here is Video, not a class named Val, though the accessors are still getVal
	 * and setVal.
	 */
	private ArrayList<Video> val;

	public static class Video {
		private String id;
		private String catid;
		/**
		 * The title and thumbnail live in Data, so reading them needs getData() first, and that is
		 * null until setData runs.
		 */
		private Data data;

		public static class Data {
			private String title;
			private String thumb;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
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

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}
	}

	public ArrayList<Video> getVal() {
		return val;
	}

	public void setVal(ArrayList<Video> val) {
		this.val = val;
	}
}
