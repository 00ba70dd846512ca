/*
 * Builds the HTTP endpoint URLs of the app's API by appending a fixed action name to one base URL.
 * The host comes from the system property privomex.api.host when it is set, and from a built-in
 * default otherwise. It is read once when the class initializes, so setting the property later has
 * no effect. Each getter concatenates getHttpUrl() with its private action constant. The public
 * head fields give base paths for content and uploaded pictures.
 */
package com.cn.privomex.frame.app.net;

public class HttpUrlManage {

	/**
	 * Placed between the scheme and the path, so the value must be a bare host, optionally with a
	 * port, with no scheme or slashes.
	 */
	private static final String HTTP_IP = System.getProperty("privomex.api.host", "www.lessons-app.example");
	/**
	 * Must start and end with '/' so that action names can be appended directly.
	 */
	private static final String HTTP_PATH = "/zyapi/index.php/Apiindex/";
	private static final String HTTP_ROOT = "http://";
	private static final String BANNER="banner";
	private static final String CATPATH = "http://192.168.99.212/pc/zyapi/index.php/Apiindex/";


	public static String getHttpUrl() {
		// Scheme, then host, then path, so every result ends in '/' and each action getter only
		// appends a name.
		return HTTP_ROOT + HTTP_IP + HTTP_PATH;
	}
	
	
	public static String getBanner(){//获取图片链接
		return (getHttpUrl() +BANNER);
	}

	/**
	 * The server root with a trailing slash. It is static final, so it is computed once from
	 * HTTP_IP at class load.
	 */
	public static final String videoContentHead=HTTP_ROOT + HTTP_IP + "/";
	/**
	 * Ends with '/', so appending a file name gives a path inside the pictures upload folder.
	 */
	public static final String imageUserHead=videoContentHead + "zyapi/Uploads/pictures/";
	/**
	 * Same pattern as imageUserHead, for the dongtaipic upload folder.
	 */
	public static final String imagecContentHead=videoContentHead + "zyapi/Uploads/dongtaipic/";
	//首页
	private static final String HOTVIDEO = "hotvideo";
	private static final String NEWVIDEO = "newvideo";
	private static final String HOTBOOK = "hotcat";
	private static final String NEWBOOK = "zxcat";
	/**
	 * Public string codes kept beside the four home-page list endpoints; they are not part of any
	 * URL built here.
	 */
	public static final String gengduoHotVideo="4";
	public static final String gengduoNewVideo="3";
	public static final String gengduoHotBook="1";
	public static final String gengduoNewBook="2";
	
	/**
	 * Each getter builds a new string on every call by appending its action constant to the base
	 * URL.
	 */
	public static String getHotVideo(){//视频热点
		return (getHttpUrl()+HOTVIDEO);
	}
	public static String getNewVideo(){//最新视频
		return (getHttpUrl()+NEWVIDEO);
	}
	public static String getHotBook(){//热门图书
		return (getHttpUrl()+HOTBOOK);
	}
	public static String getNewBook(){//最新图书
		return (getHttpUrl()+NEWBOOK);
	}
	//电子书目录
	private static final String bookinfo = "bookinfo";
	private static final String catinfo = "catinfo";
	private static final String grade = "grade";
	private static final String type = "type";
	private static final String cat = "cat";
	public static String getBookinfo(){
		return (getHttpUrl()+bookinfo);
	}
	public static String getCatinfo(){
		return (getHttpUrl()+catinfo);
	}
	public static String getGrade(){
		return (getHttpUrl()+grade);
	}
	public static String getType(){
		return (getHttpUrl()+type);
	}
	public static String getCat(){
		return (getHttpUrl()+cat);
	}
	/**
	 * Sits outside the group above but follows the same base-plus-action rule.
	 */
	private static final String allcat = "allcat";
	public static String getAllcat(){
		return (getHttpUrl()+allcat);
	}
	
	private static final String subject = "subject";
	public static String getSubject(){
		return (getHttpUrl()+subject);
	}
	//----动态广场----------
	private static final String SHOWALLDONGTAI = "showalldongtai";
	private static final String HUIFULIST = "huifulist";
	private static final String HUIFU = "huifu";
	private static final String XFPHB = "xfphb";
	private static final String BAOKAN = "baokan";
	private static final String STUDYDYS = "showxxdongtai";
	private static final String VIDEOLIST = "videolist";
	
	public static String getShowalldongtai(){//动态广场
		return (getHttpUrl()+SHOWALLDONGTAI);
	}
	public static String getHuifulist(){
		return (getHttpUrl()+HUIFULIST);
	}
	public static String getHuifu(){
		return (getHttpUrl()+HUIFU);
	}
	public static String getXfphb(){
		return (getHttpUrl()+XFPHB);
	}
	public static String getBaokan(){
		return (getHttpUrl()+BAOKAN);
	}
   public static String getStudydys(){//我的学习动态
		return (getHttpUrl()+STUDYDYS);
	}
   public static String getVideolist(){
		return (getHttpUrl()+VIDEOLIST);
	}
   /**
    * The action names here are lowercase, except for shop_book_list and shop_book_info, which keep
    * underscores exactly as the server path expects.
    */
   private static final String VIDEOINFO = "videoinfo";
   public static String getVideoinfo(){
		return (getHttpUrl()+VIDEOINFO);
	}
	private static final String PF = "pf";
	public static String getPf(){
		return (getHttpUrl()+PF);
	}
	/**
	 * The MOBILE constant holds the tel action, and getSms returns its URL, so the constant,
	 * action and getter names do not match.
	 */
	private static final String MOBILE = "tel";
	private static final String REGIS = "regist";
	private static final String FORGETPWD = "forgetpwd";
	private static final String LOGIN = "login";
	private static final String UPDATEMYINFO = "updatemyinfo";
	private static final String QIANDAO = "qiandao";
	private static final String MYINFO = "myinfo";
	private static final String CHILDLINKAGE = "childlinkage";
	private static final String LEARNED = "learned";
	private static final String CYLIST = "cylist";
	private static final String MYGUANZHU = "myguanzhu";
	private static final String LINKAGE = "linkage";
	private static final String OTHERGUANZHU = "otherguanzhu";
	private static final String QXGUANZHU = "qxguanzhu";
	private static final String GUANZHU = "guanzhu";
	private static final String YJFK = "yjfk";
	private static final String SEARCHNICKUSER = "searchnickuser";
	private static final String SEARCHSCHOOLUSER = "searchschooluser";
	private static final String ORDERLIST = "orderlist";
	private static final String ORDERINFO = "orderinfo";
	private static final String SHOP_BOOK_LIST = "shop_book_list";
	private static final String SHOP_BOOK_INFO = "shop_book_info";
	
	
	
	
	/**
	 * Verification-code endpoint built from the tel action.
	 */
	public static String getSms(){//验证码
		return (getHttpUrl()+MOBILE);
	}
	public static String getRegis(){//注册
		return (getHttpUrl()+REGIS);
	}
	public static String getForgetpwd(){//忘记密码
		return (getHttpUrl()+FORGETPWD);
	}
	public static String getLogin(){//登录
		return (getHttpUrl()+LOGIN);
	}
	/**
	 * Account and profile endpoints. Each returns the base URL plus its action.
	 */
	public static String getUpdatemyinfo(){
		return (getHttpUrl()+UPDATEMYINFO);
	}
	public static String getQiandao(){
		return (getHttpUrl()+QIANDAO);
	}
	public static String getMyinfo(){
		return (getHttpUrl()+MYINFO);
	}
	public static String getChildlinkage(){
		return (getHttpUrl()+CHILDLINKAGE);
	}
	public static String getLearned(){
		return (getHttpUrl()+LEARNED);
	}
	public static String getCylist(){
		return (getHttpUrl()+CYLIST);
	}
	public static String getMyguanzhu(){//我的关注
		return (getHttpUrl()+MYGUANZHU);
	}
	public static String getLinkage(){
		return (getHttpUrl()+LINKAGE);
	}
	public static String getOtherguanzhu(){//别人的关注
		return (getHttpUrl()+OTHERGUANZHU);
	}
	/**
	 * Unfollow and follow use separate actions, qxguanzhu and guanzhu.
	 */
	public static String getQxguanzhu(){//取消关注
		return (getHttpUrl()+QXGUANZHU);
	}
	public static String getguanzhu(){//加关注
		return (getHttpUrl()+GUANZHU);
	}
	public static String getYjfk(){
		return (getHttpUrl()+YJFK);
	}
	public static String getSearchnickuser(){
		return (getHttpUrl()+SEARCHNICKUSER);
	}
	public static String getSearchschooluser(){
		return (getHttpUrl()+SEARCHSCHOOLUSER);
	}
	/**
	 * Order and shop endpoints follow the same concatenation.
	 */
	public static String getOrderlist(){
		return (getHttpUrl()+ORDERLIST);
	}
	
	public static String getOrderinfo(){
		return (getHttpUrl()+ORDERINFO);
	}
	public static String getShop_book_list(){
		return (getHttpUrl()+SHOP_BOOK_LIST);
	}
	public static String getShop_book_info(){
		return (getHttpUrl()+SHOP_BOOK_INFO);
	}
	
	
}
