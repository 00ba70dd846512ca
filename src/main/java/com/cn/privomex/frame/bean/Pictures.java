/*
 * Wraps a list of image URL holders; val and imageurl are public fields that also have accessors,
 * so either path reads the same value.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

public class Pictures {
	public ArrayList<ImageUrl> val;
	public static class ImageUrl{
		public String imageurl;
		public String getImageurl() {
			return imageurl;
		}
		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}
	}
	public ArrayList<ImageUrl> getVal() {
		return val;
	}
	public void setVal(ArrayList<ImageUrl> val) {
		this.val = val;
	}
}
