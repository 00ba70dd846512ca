/*
 * Holds a book list: val carries booklist entries, each with thirteen string fields for one book,
 * the detail bean's fields minus gradename and cbsname, each with a getter and setter.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

public class Shopbooklistbean {

	/**
	 * Null until set, and getVal hands back the same list rather than a copy, so changes made
	 * through it show here.
	 */
	private ArrayList<booklist> val;

	public ArrayList<booklist> getVal() {
		return val;
	}

	public void setVal(ArrayList<booklist> val) {
		this.val = val;
	}

	/**
	 * Non-static inner class: creating a booklist needs an enclosing Shopbooklistbean instance.
	 */
	public class booklist {
		private String add_time;
		private String book_id;
		private String book_name;
		private String description;
		private String book_hover;// 书图地址
		/**
		 * The price is kept as text; parse it before arithmetic and handle empty or non-numeric
		 * values, which parsing would reject.
		 */
		private String book_money;
		private String remarks;
		private String book_type;// 书的类型
		private String gradeid;
		private String cbs;
		private String book_attribute;
		private String lm;
		private String goods_sn;

		/**
		 * Each accessor reads or replaces its field with no checks, so null and empty strings pass
		 * through.
		 */
		public String getGoods_sn() {
			return goods_sn;
		}

		public void setGoods_sn(String goods_sn) {
			this.goods_sn = goods_sn;
		}

		public String getBook_attribute() {
			return book_attribute;
		}

		public void setBook_attribute(String book_attribute) {
			this.book_attribute = book_attribute;
		}

		public String getLm() {
			return lm;
		}

		public void setLm(String lm) {
			this.lm = lm;
		}

		public String getCbs() {
			return cbs;
		}

		public void setCbs(String cbs) {
			this.cbs = cbs;
		}

		public String getBook_name() {
			return book_name;
		}

		public void setBook_name(String book_name) {
			this.book_name = book_name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getBook_hover() {
			return book_hover;
		}

		public void setBook_hover(String book_hover) {
			this.book_hover = book_hover;
		}

		public String getBook_id() {
			return book_id;
		}

		public void setBook_id(String book_id) {
			this.book_id = book_id;
		}

		public String getBook_money() {
			return book_money;
		}

		public void setBook_money(String book_money) {
			this.book_money = book_money;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getGradeid() {
			return gradeid;
		}

		public void setGradeid(String gradeid) {
			this.gradeid = gradeid;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getBook_type() {
			return book_type;
		}

		public void setBook_type(String book_type) {
			this.book_type = book_type;
		}

	}

}
