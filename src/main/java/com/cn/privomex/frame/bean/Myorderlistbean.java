/*
 * Holds an order list: val carries orderlist records, each a flat set of string fields about one
 * order, such as ids, times, book details, address and contact, payment, delivery and order
 * status, with a getter and setter per field. No field is parsed or checked here, so numbers such
 * as price, num and book_money stay text and callers must convert them.
 */
package com.cn.privomex.frame.bean;

import java.util.ArrayList;

public class Myorderlistbean {

	/**
	 * Null until setVal is called; the getter returns the same list, not a copy.
	 */
	private ArrayList<orderlist> val;

	public ArrayList<orderlist> getVal() {
		return val;
	}

	public void setVal(ArrayList<orderlist> val) {
		this.val = val;
	}

	/**
	 * Not static, so each orderlist is an inner instance tied to an enclosing Myorderlistbean and
	 * cannot be created without one.
	 */
	public class orderlist {
		private String id;
		/**
		 * addtime and add_time are two separate fields; filling one leaves the other unchanged,
		 * and either may be null.
		 */
		private String addtime;
		private String xhxf;
		private String book_name;
		private String shen;
		private String qu;
		private String shi;
		private String shr;
		private String lm;
		private String description;
		/**
		 * num is text; parse it before any arithmetic, and expect a format error on empty or
		 * non-numeric input.
		 */
		private String num;
		private String book_attribute;
		private String ps_status;
		private String book_money;// 书套价格
		private String wlh;
		private String book_hover;
		private String book_id;
		private String gradeid;
		/**
		 * order_sn, goods_sn, id, book_id and userid are plain strings with no format enforced
		 * here.
		 */
		private String order_sn;
		private String address;
		private String add_time;
		/**
		 * price and book_money are distinct fields, each kept as the raw string; nothing here
		 * links or compares them.
		 */
		private String price;
		private String goods_sn;
		private String remarks;// 订单内容,评论
		private String youbian;
		private String tel;
		private String userid;
		private String cbs;
		/**
		 * pay_status, ps_status and order_status are separate status strings; this class defines
		 * no allowed values or relation between them.
		 */
		private String pay_status;
		private String pay_fs;
		private String order_status;
		private String book_type;

		/**
		 * Accessors follow no field order; each getter returns the stored reference and each
		 * setter replaces it with no checks, so null is accepted.
		 */
		public String getLm() {
			return lm;
		}

		public void setLm(String lm) {
			this.lm = lm;
		}

		public String getYoubian() {
			return youbian;
		}

		public void setYoubian(String youbian) {
			this.youbian = youbian;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getPay_fs() {
			return pay_fs;
		}

		public void setPay_fs(String pay_fs) {
			this.pay_fs = pay_fs;
		}

		public String getBook_type() {
			return book_type;
		}

		public void setBook_type(String book_type) {
			this.book_type = book_type;
		}

		public String getPay_status() {
			return pay_status;
		}

		public void setPay_status(String pay_status) {
			this.pay_status = pay_status;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getBook_name() {
			return book_name;
		}

		public void setBook_name(String book_name) {
			this.book_name = book_name;
		}

		public String getShr() {
			return shr;
		}

		public void setShr(String shr) {
			this.shr = shr;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getPs_status() {
			return ps_status;
		}

		public void setPs_status(String ps_status) {
			this.ps_status = ps_status;
		}

		public String getBook_money() {
			return book_money;
		}

		public void setBook_money(String book_money) {
			this.book_money = book_money;
		}

		public String getQu() {
			return qu;
		}

		public void setQu(String qu) {
			this.qu = qu;
		}

		public String getGradeid() {
			return gradeid;
		}

		public void setGradeid(String gradeid) {
			this.gradeid = gradeid;
		}

		public String getShi() {
			return shi;
		}

		public void setShi(String shi) {
			this.shi = shi;
		}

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

		public String getCbs() {
			return cbs;
		}

		public void setCbs(String cbs) {
			this.cbs = cbs;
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

		public String getOrder_status() {
			return order_status;
		}

		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getWlh() {
			return wlh;
		}

		public void setWlh(String wlh) {
			this.wlh = wlh;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public String getAdd_time() {
			return add_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public String getShen() {
			return shen;
		}

		public void setShen(String shen) {
			this.shen = shen;
		}

		public String getXhxf() {
			return xhxf;
		}

		public void setXhxf(String xhxf) {
			this.xhxf = xhxf;
		}

	}

}
