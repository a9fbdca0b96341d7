/*
 * Holds shared constants: ACACHE_ strings naming cached values such as location, login account and
 * cookie, COMMENT_ keys and markers for uploads and replies, and int event codes that tell
 * interaction and deletion events apart.
 */
package cn.bc.http;

public class MLConstants {

	/**
	 * Kept as a String, so code needing the page size as a number must parse it; the default is 20
	 * items per page query.
	 */
	public static final String CONFIG_PARAM_PAGESIZE = "20";// 分页查询默认条数

	/**
	 * Each ACACHE_ key's value equals its constant name, so two keys stay distinct as long as
	 * their names do.
	 */
	public static final String ACACHE_CM_LOCATION = "ACACHE_CM_LOCATION";// 当前位置
	public static final String ACACHE_CM_USER1 = "ACACHE_CM_USER1";// 是否显示第一次
	public static final String ACACHE_CM_TRADELIST = "ACACHE_CM_TRADELIST";// 扫码订单
	public static final String ACACHE_CM_DEPORTPHONE = "ACACHE_CM_DEPORTPHONE";// 客服电话
	public static final String ACACHE_CM_FREECITY = "ACACHE_CM_FREECITY";// 搭电开通城市
	public static final String ACACHE_CM_CATEID = "ACACHE_CM_CATEID";// 搭电的ID
	public static final String ACACHE_CM_CITY = "ACACHE_CM_CITY";
	public static final String ACACHE_CM_USERID = "ACACHE_CM_USERID";// 登录帐号
	public static final String ACACHE_CM_BUSER = "ACACHE_CM_BUSER";// 登录类型
	public static final String ACACHE_CM_CARSTATE = "ACACHE_CM_CARSTATE";// 是否有车
	public static final String ACACHE_CM_USERPHONE = "ACACHE_CM_USERPHONE";// 登录电话
	public static final String ACACHE_CM_COMPANYID = "ACACHE_CM_COMPANYID";// 调用的客服id
	public static final String ACACHE_CM_WEIXIN = "ACACHE_CM_WEIXIN";// 个人微信号
	public static final String ACACHE_CM_INTERACT = "ACACHE_CM_INTERACT";// 圈子通知
	public static final String ACACHE_CM_INTERACT2 = "ACACHE_CM_INTERACT2";
	public static final String ACACHE_CM_TEBUY = "ACACHE_CM_TEBUY";// 试点城市是否能购买

	public static final String ACACHE_COOKIE = "ACACHE_COOKIE";

	/**
	 * Exact upper-case text, so a lower-case "success" would not be equal to it under
	 * String.equals.
	 */
	public static final String COMMENT_HTTP_SUCCESS = "SUCCESS";// 接口成功返回

	public static final String COMMENT_BIMAGE = "COMMENT_BIMAGE";// 商家图片的链接
	public static final String COMMENT_VIDEOES = "COMMENT_VIDEOES";

	/**
	 * These five keys share the note "returned after upload"; each value is its own name, giving
	 * one key per uploaded picture kind.
	 */
	public static final String COMMENT_IMAGE = "COMMENT_IMAGE";// 上传图片后返回
	public static final String COMMENT_XINXGCEHNZHENG = "COMMENT_XINXGCEHNZHENG";// 上传图片后返回
	public static final String COMMENT_SHENFENZHENG = "COMMENT_SHENFENZHENG";// 上传图片后返回
	public static final String COMMENT_SHENFENZHENG_TWO = "COMMENT_SHENFENZHENG_TWO";// 上传图片后返回
	public static final String COMMENT_VIDEOES_IMAGE = "COMMENT_VIDEOES_IMAGE";// 上传图片后返回

	public static final String COMMENT_DECODE = "YOUR_DECODE_KEY_";// 解密字符

	public static final String COMMENT_ENCRYP = "YOUR_ENCRYPT_KEY";// 加密字符

	// interact
	/** 图片 */
	public static final int EVENT_INTERACT_IMAGE = 2;
	/** 回复 */
	public static final int EVENT_INTERACT_REPLY = 3;
	/** 收藏 */
	public static final int EVENT_INTERACT_COLLECT = 4;
	/** 点赞 */
	public static final int EVENT_INTERACT_SUPPORT = 5;
	/** 头像 */
	public static final int EVENT_INTERACT_HEAD = 6;
	/** 回复针对 */
	public static final int EVENT_INTERACT_REPLY_CHILD = 7;
	/** 点赞通知 */
	public static final int EVENT_INTERACT_SUPPORT_INFO = 8;

	/**
	 * Counting the two EVENT_PARAM codes, the int codes here are all distinct and run 0 to 13 with
	 * no gap, so a new code should take 14 to avoid matching an existing event.
	 */
	public static final int EVENT_INTERACT_COMMENT_INFO_1 = 9;
	public static final int EVENT_INTERACT_COMMENT_INFO_2 = 10;

	/** 私信 */
	public static final int EVENT_INTERACT_LETTER = 11;

	/** 提醒 */
	public static final int EVENT_BIZ_REMIND = 12;

	/** 删除图片 */
	public static final int EVENT_PARAM_DELIMAGE = 0;

	/** 事故案件删除 */
	public static final int EVENT_PARAM_ACCIDENT_DELIMAGE = 1;

	/** 删除圈子 */
	public static final int EVENT_INTERACT_DEL = 13;

	public static final String ACACHE_BAOXIAN_WEIXIN = "ACACHE_BAOXIAN_WEIXIN";

	/** AcacheKey 订单支付方式 */
	public static final String ACACHE_PARAM_WX_ORDER = "ACACHE_PARAM_WX_ORDER";

	/**
	 * The ACACHE_PARAM_WX_ keys for order, shop and reach each use their own name as value, so the
	 * three stay apart.
	 */
	public static final String ACACHE_PARAM_WX_SHOP = "ACACHE_PARAM_WX_SHOP";

	public static final String ACACHE_PARAM_WX_REACH = "ACACHE_PARAM_WX_REACH";

	public static final String ACACHE_BIZ_SIGN = "ACACHE_BIZ_SIGN";

	public static final String ACACHE_IS_VIP = "ACACHE_IS_VIP";

	public static final String ACACHE_SMS_REGISTER = "ACACHE_SMS_REGISTER";

	public static final String ACACHE_PARAM_USER = "ACACHE_PARAM_USER";

	public static final String ACACHE_TRNDENO = "ACACHE_TRNDENO";

	public static final String ACACHE_PARAM_FRENDOK = "ACACHE_PARAM_FRENDOK";

	/**
	 * Key for the login-state flag; per its note, it marks whether the logging-in state is shown.
	 */
	public static final String ACACHE_LOGIN_STATE = "ACACHE_LOGIN_STATE";// 是否显示第--登陆中

}
