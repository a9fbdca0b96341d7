/*
 * Maps each request type to a relative path and builds the full URL by prefixing
 * APIConstants.API_DEFAULT_HOST. The table is filled once in the static initializer when the class
 * loads and is only read afterwards, so lookups from several threads need no locking.
 */
package cn.bc.http;

import java.util.EnumMap;
import java.util.Map;

import cn.bc.http.MLHttpType.RequestType;

/**
 * 请求类型对应的接口地址 (API_DEFAULT_HOST + 路径)
 */
public class MLHttpUrl {

	/**
	 * EnumMap keyed by RequestType: putting a null key throws NullPointerException, and a second
	 * put for the same type silently replaces the earlier path, so each new endpoint needs exactly
	 * one put.
	 */
	private static final Map<RequestType, String> PATHS = new EnumMap<RequestType, String>(RequestType.class);

	static {
		// 用户: 登录, 注册, 验证码, 密码
		PATHS.put(RequestType.LOGIN, "user/login");
		PATHS.put(RequestType.LOGIN_CODE, "user/sendLoginCode");
		PATHS.put(RequestType.LOGINCALL, "user/servicePhone");
		PATHS.put(RequestType.RESGITER, "user/register");
		// LOGIN_CODE, REGISTYANZHENG and CODE map to three distinct paths, user/sendLoginCode,
		// user/sendCode and user/checkCode, so these types cannot stand in for one another.
		PATHS.put(RequestType.REGISTYANZHENG, "user/sendCode");
		PATHS.put(RequestType.CODE, "user/checkCode");
		PATHS.put(RequestType.FORGETPASS, "user/forgetPassword");
		PATHS.put(RequestType.PASSWORDMANAGE, "user/changePassword");
		PATHS.put(RequestType.CHECK_MEMBER, "user/checkMember");
		PATHS.put(RequestType.CHECK_USER_INSURANCE, "user/checkInsurance");
		PATHS.put(RequestType.MEDETAIL, "user/center");
		PATHS.put(RequestType.USERINFO, "user/info");
		PATHS.put(RequestType.USERCOUNT, "user/count");
		// MEDETAIL and BMEDETAIL, like USERINFO and BUSERINFO, form pairs whose B form goes to a
		// biz path (user/bizCenter, user/bizInfo), so the two members of each pair reach different
		// endpoints.
		PATHS.put(RequestType.BMEDETAIL, "user/bizCenter");
		PATHS.put(RequestType.BUSERINFO, "user/bizInfo");
		PATHS.put(RequestType.GRADE, "user/grade");
		PATHS.put(RequestType.LOOKGRADE, "user/gradeDetail");
		PATHS.put(RequestType.MECHANIC, "user/mechanic");
		PATHS.put(RequestType.SIGN, "user/sign");
		PATHS.put(RequestType.SIGNRECORD, "user/signRecord");
		PATHS.put(RequestType.SETSHARE, "user/share");
		PATHS.put(RequestType.FEEDBACK, "user/feedback");
		PATHS.put(RequestType.MESSAGECOUNT, "user/messageCount");
		PATHS.put(RequestType.GET_VIP_CONSTANT, "user/vipConstant");
		PATHS.put(RequestType.FIND_VIP_LIBERTY, "user/vipLiberty");

		// 城市, 定位
		PATHS.put(RequestType.HOTCITY, "city/list");
		PATHS.put(RequestType.GETLOCATION, "city/location");

		// 收货地址
		PATHS.put(RequestType.USERLOGIN, "address/list");
		// The list request for this group is USERLOGIN, registered just above with address/list;
		// the constant's name does not predict its path, so look types up here.
		PATHS.put(RequestType.ADDADDRESS, "address/add");
		PATHS.put(RequestType.UPDATAADDRESS, "address/update");
		PATHS.put(RequestType.DELADDRESS, "address/delete");
		PATHS.put(RequestType.DEFAULTADDRESS, "address/setDefault");

		// 商家
		PATHS.put(RequestType.BIZ_BROAD, "biz/broad");
		PATHS.put(RequestType.BIZINFORMATION, "biz/information");
		PATHS.put(RequestType.BIZDETAIL, "biz/detail");
		// BIZCOLLECT, BIZCOLL and MYCOLLECTBIZ map to three separate paths: biz/collect,
		// biz/listCollect and biz/myCollect.
		PATHS.put(RequestType.BIZCOLLECT, "biz/collect");
		PATHS.put(RequestType.BIZSEARCH, "biz/search");
		PATHS.put(RequestType.BIZCHANGE, "biz/change");
		PATHS.put(RequestType.BIZCHANGEZ, "biz/changeDetail");
		PATHS.put(RequestType.CHANGESURE, "biz/changeConfirm");
		PATHS.put(RequestType.BIZKIND, "biz/kind");
		PATHS.put(RequestType.BIZKINDALLHOT, "biz/kindAll");
		PATHS.put(RequestType.BIZCOLL, "biz/listCollect");
		PATHS.put(RequestType.BIZLIULAN, "biz/listBrowse");
		PATHS.put(RequestType.BIZTUIJIAN, "biz/listRecommend");
		PATHS.put(RequestType.BIZLIST, "biz/list");
		PATHS.put(RequestType.BIZPICTURE, "biz/pictures");
		// DISCUSS and COMMENTBIZ differ only by a trailing s (biz/comments and biz/comment), so a
		// slip in either path silently routes to the other endpoint.
		PATHS.put(RequestType.DISCUSS, "biz/comments");
		PATHS.put(RequestType.COMMENTBIZ, "biz/comment");
		PATHS.put(RequestType.ADVERTISE, "biz/advertise");
		PATHS.put(RequestType.JOINCALL, "biz/joinCall");
		PATHS.put(RequestType.FREECALL, "biz/freeCall");
		PATHS.put(RequestType.PHONELIST, "biz/phoneList");
		PATHS.put(RequestType.PHONEDETAIL, "biz/phoneDetail");
		PATHS.put(RequestType.MYCOLLECTBIZ, "biz/myCollect");
		// The luck types POINTLUCKRULE, UPLUCKPOINT and POINTLUCKLIST sit under the biz prefix,
		// not under point.
		PATHS.put(RequestType.POINTLUCKRULE, "biz/luckRule");
		PATHS.put(RequestType.UPLUCKPOINT, "biz/luckDraw");
		PATHS.put(RequestType.POINTLUCKLIST, "biz/luckList");

		// 商城
		PATHS.put(RequestType.SHOPSALE, "shop/sale");
		PATHS.put(RequestType.SHOPPRODUCTSEARCH, "shop/search");
		PATHS.put(RequestType.SHOPPRODUCTDETAIL, "shop/detail");
		// The unqualified COLLECT and DELCOLLECT belong to the shop group; other groups' collect
		// actions use their own types and prefixes.
		PATHS.put(RequestType.COLLECT, "shop/collect");
		PATHS.put(RequestType.DELCOLLECT, "shop/uncollect");
		// MYCOLLECTPRODUCT and MYCOLLECTBIZ share the final segment myCollect but differ in
		// prefix, shop versus biz.
		PATHS.put(RequestType.MYCOLLECTPRODUCT, "shop/myCollect");
		PATHS.put(RequestType.CARLIST, "shop/cartList");
		PATHS.put(RequestType.ADDSHOPCAR, "shop/cartAdd");
		PATHS.put(RequestType.DELSHOPCAR, "shop/cartDelete");
		PATHS.put(RequestType.CHANGESHOPCAR, "shop/cartUpdate");
		PATHS.put(RequestType.SHOPKIND, "shop/kind");
		PATHS.put(RequestType.SHOPKINDMORE, "shop/kindMore");
		PATHS.put(RequestType.SHOPADPIC, "shop/adPictures");
		PATHS.put(RequestType.SHOPOTHER, "shop/whoBuy");
		PATHS.put(RequestType.SHOPSELECT, "shop/select");

		// 积分
		PATHS.put(RequestType.POINTSHOPAD, "point/ad");
		PATHS.put(RequestType.POINTSHOP, "point/list");
		PATHS.put(RequestType.INTEGRAL, "point/integral");
		PATHS.put(RequestType.MLINTEGRALDETAIL, "point/detail");
		PATHS.put(RequestType.CONVERT, "point/convert");

		// 订单, 支付
		PATHS.put(RequestType.ORDERPAY, "order/pay");
		// SHOPCARPAY is under the order prefix, while the shop group holds the cart list, add,
		// delete and update types.
		PATHS.put(RequestType.SHOPCARPAY, "order/cartPay");
		PATHS.put(RequestType.ORDERLISTALL, "order/list");
		PATHS.put(RequestType.ORDERDETAIL, "order/detail");
		PATHS.put(RequestType.ORDERRETURN, "order/return");
		PATHS.put(RequestType.REMINDORDER, "order/remind");
		PATHS.put(RequestType.ORDERCANCLE, "order/cancel");
		PATHS.put(RequestType.ORDERTRACK, "order/track");
		PATHS.put(RequestType.SHOP_RECEIVE, "order/receive");
		PATHS.put(RequestType.CONFIRMRECEIPT, "order/confirmReceipt");
		PATHS.put(RequestType.RETURNBIZ, "order/returnBiz");
		PATHS.put(RequestType.AGREERETURN, "order/agreeReturn");
		PATHS.put(RequestType.REFUSERETURN, "order/refuseReturn");
		PATHS.put(RequestType.TRADELIST, "order/tradeList");
		PATHS.put(RequestType.FIND_RECORD_COUNT, "order/recordCount");
		// The pay types look alike but reach different paths; for example, ZHIFUBAOPAY maps to
		// pay/orderAli while ORDERZHIPAY maps to pay/orderListAli, so match on the path when
		// editing one.
		PATHS.put(RequestType.ZHIFUBAOPAY, "pay/orderAli");
		PATHS.put(RequestType.WEIXINPAY, "pay/orderWeixin");
		PATHS.put(RequestType.BLANCEPAY, "pay/orderBalance");
		PATHS.put(RequestType.ORDERWXPAY, "pay/orderListWeixin");
		PATHS.put(RequestType.ORDERZHIPAY, "pay/orderListAli");
		PATHS.put(RequestType.ZHIFUBAOTRUE, "pay/aliConfirm");
		PATHS.put(RequestType.WEIXINTRUE, "pay/weixinConfirm");
		// WEIXINSHOPTRURE and ZHIFUBAOSHOPTRUE use the shop confirm paths, which are separate from
		// those of WEIXINTRUE and ZHIFUBAOTRUE.
		PATHS.put(RequestType.WEIXINSHOPTRURE, "pay/shopWeixinConfirm");
		PATHS.put(RequestType.ZHIFUBAOSHOPTRUE, "pay/shopAliConfirm");
		PATHS.put(RequestType.BIZWEIXIN, "pay/bizWeixin");
		PATHS.put(RequestType.BIZZHIFUBAO, "pay/bizAli");
		PATHS.put(RequestType.BIZYUE, "pay/bizBalance");

		// 钱包, 银行卡, 红包
		PATHS.put(RequestType.WALLETDETAIL, "wallet/detail");
		PATHS.put(RequestType.WALLETCASH, "wallet/cash");
		PATHS.put(RequestType.WALLCASHDETAIL, "wallet/cashDetail");
		// Recharge types live under wallet and are separate from the pay group's order payment
		// paths.
		PATHS.put(RequestType.REACHMONEYWEIXIN, "wallet/rechargeWeixin");
		PATHS.put(RequestType.REACHMONEYAPLIY, "wallet/rechargeAli");
		PATHS.put(RequestType.WALLETTRUE, "wallet/confirm");
		PATHS.put(RequestType.BANKRULE, "wallet/bankRule");
		PATHS.put(RequestType.BANKCARD, "wallet/bankCard");
		PATHS.put(RequestType.BANKCARDSEE, "wallet/bankCardInfo");
		PATHS.put(RequestType.REDENVOLOPE, "wallet/redEnvelope");
		PATHS.put(RequestType.REDENVOLOPELOOK, "wallet/redEnvelopeDetail");

		// 优惠券
		PATHS.put(RequestType.ADVANTAGE, "advantage/list");
		PATHS.put(RequestType.ADDADVANTAGE, "advantage/add");
		PATHS.put(RequestType.ADVANTAGESEARCH, "advantage/search");
		PATHS.put(RequestType.ADVANTAGEDETAIL, "advantage/detail");
		PATHS.put(RequestType.ADVANTAGECOLLECT, "advantage/collect");
		PATHS.put(RequestType.ADVANTAGECOLLCETLIST, "advantage/collectList");
		PATHS.put(RequestType.USEPART, "advantage/rule");

		// 车辆: 搭电, 意外, 二手车, 案件
		PATHS.put(RequestType.ACCENDCAR, "car/accidentList");
		PATHS.put(RequestType.ACCENDCARDETAIL, "car/accidentDetail");
		PATHS.put(RequestType.SECONDCAR, "car/secondList");
		// The bare car/add and car/delete paths belong to ADDSECONDCAR and DELSECONDCAR.
		PATHS.put(RequestType.ADDSECONDCAR, "car/add");
		PATHS.put(RequestType.SECONDCARDETAIL, "car/secondDetail");
		PATHS.put(RequestType.DELSECONDCAR, "car/delete");
		PATHS.put(RequestType.SECONDCARCOLLECT, "car/collect");
		PATHS.put(RequestType.SECONDCARCOLLECTLIST, "car/collectList");
		// SECONDHANDJIAN and DELSECONDJIAN reach car paths named myAdvantages, not paths in the
		// advantage group.
		PATHS.put(RequestType.SECONDHANDJIAN, "car/myAdvantages");
		PATHS.put(RequestType.DELSECONDJIAN, "car/myAdvantageDelete");
		PATHS.put(RequestType.MYRELASESECONDCAR, "car/mySecond");
		PATHS.put(RequestType.MEACCIDENT, "car/myAccident");
		PATHS.put(RequestType.MEDELACCIDENT, "car/myAccidentDelete");
		PATHS.put(RequestType.COMMANPANYDEL, "car/cancelAppointment");
		PATHS.put(RequestType.BRELASEPRODUCT, "car/bizRelease");
		PATHS.put(RequestType.BBIZFABULIST, "car/bizReleaseList");
		PATHS.put(RequestType.REPAIR, "car/repair");
		PATHS.put(RequestType.REPAIRRECORD, "car/repairRecord");
		PATHS.put(RequestType.REPAIRDETAIL, "car/repairDetail");
		PATHS.put(RequestType.LLLEGALQUERY, "car/illegalQuery");

		// 互动圈
		PATHS.put(RequestType.INTERACT_ADD, "interact/add");
		PATHS.put(RequestType.INTERACT_LIST, "interact/list");
		PATHS.put(RequestType.INTERACT_COLLECT, "interact/collect");
		PATHS.put(RequestType.INTERACT_SUPPORT, "interact/support");
		PATHS.put(RequestType.INTERACT_REPLY, "interact/reply");
		PATHS.put(RequestType.INTERACT_COUNT, "interact/count");
		PATHS.put(RequestType.INTERACT_DEL, "interact/delete");
		PATHS.put(RequestType.INTERACT_MY_ADD, "interact/myAdd");
		PATHS.put(RequestType.INTERACT_MY_COLLECT, "interact/myCollect");
		PATHS.put(RequestType.INTERACT_MY_REPLY, "interact/myReply");
		// INTERACTNUMBER and INTERACT_COUNT are separate endpoints, interact/unread and
		// interact/count.
		PATHS.put(RequestType.INTERACTNUMBER, "interact/unread");

		// 聊天
		PATHS.put(RequestType.HXADDFRIEND, "chat/addFriend");
		PATHS.put(RequestType.HXPERSONFRIEND, "chat/friends");
		PATHS.put(RequestType.GETCHATPIC, "chat/pictures");
		PATHS.put(RequestType.GROUPMEMBER, "chat/groupMembers");

		// 车险, 资讯
		PATHS.put(RequestType.COMMANYINFOR, "insurance/companyInfo");
		PATHS.put(RequestType.FIND_ALL_INSURANCE_COMPANY, "insurance/companies");
		PATHS.put(RequestType.FIND_ALL_INQUIRY_RECORD, "insurance/inquiryList");
		PATHS.put(RequestType.SAVE_INSURANCE_ORDER, "insurance/saveOrder");
		PATHS.put(RequestType.UPDATE_INQUIRY_RECORD_IDCARD, "insurance/updateIdCard");
		PATHS.put(RequestType.UPDATE_INQUIRY_RECORD, "insurance/updateInquiry");
		PATHS.put(RequestType.DELETE_INQUIRY_RECORD, "insurance/deleteInquiry");
		PATHS.put(RequestType.PAY_INSURANCE_ALI, "insurance/payAli");
		PATHS.put(RequestType.PAY_INSURANCE_WEIXIN, "insurance/payWeixin");
		PATHS.put(RequestType.PAY_INSURANCE_BALANCE, "insurance/payBalance");
		PATHS.put(RequestType.INSURANCE_WEIXIN, "insurance/weixin");
		PATHS.put(RequestType.INSURANCE_ALI, "insurance/ali");
		PATHS.put(RequestType.FIND_VIDEOS, "insurance/videos");
		PATHS.put(RequestType.GET_NAME, "insurance/ownerName");
		PATHS.put(RequestType.FIND_INSURANCE_IMAGES, "insurance/images");
		// Both FIND_PAGE_FILE types use the info prefix even though they are listed in the
		// insurance block.
		PATHS.put(RequestType.FIND_PAGE_FILE, "info/files");
		PATHS.put(RequestType.FIND_PAGE_FILE_BY_KEY, "info/filesByKey");

		// 其他
		PATHS.put(RequestType.ABOUTUS, "common/aboutUs");
		PATHS.put(RequestType.ABOUTME, "common/aboutMe");
		PATHS.put(RequestType.CONTACTUS, "common/contactUs");
		PATHS.put(RequestType.APPVESION, "common/version");
	}

	public static String getUrl(RequestType type) {
		// Plain concatenation with no separator, so any slash between host and path must come from
		// the host string. A type with no entry, or a null type (EnumMap.get returns null for it),
		// yields the host followed by the text null rather than an exception.
		return APIConstants.API_DEFAULT_HOST + PATHS.get(type);
	}
}
