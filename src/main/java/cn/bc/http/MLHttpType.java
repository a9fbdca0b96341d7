package cn.bc.http;

public class MLHttpType {
	public enum ResponseType {
		XML, JSON
	}

	public enum RequestType {
		/** 账户登陆页 */
		LOGIN,
		/** 验证码登陆页 */
		LOGIN_CODE,
		/** 一键呼叫登陆 */
		LOGINCALL,
		/** 注册或者忘记密码 */
		RESGITER,
		/** 各城市列表 */
		HOTCITY,
		/** 商家热购接口 */
		SHOPSALE,
		/** 商家广播 */
		BIZ_BROAD,
		/** 商家详情 */
		BIZINFORMATION,
		/** 商品搜索 商城首页 */
		SHOPPRODUCTSEARCH,
		/** 商品详情 商家详情-----也用于所有商家商品的二维码功能 */
		SHOPPRODUCTDETAIL,
		/** 将商品添加收藏 */
		COLLECT,
		/** 将商品从收藏中删除 */
		DELCOLLECT,
		/** 赠送的车辆列表 */
		CARLIST,
		/** 积分兑换商家-----列表 */
		POINTSHOPAD,
		/** 添加商品到购物车 */
		ADDSHOPCAR,
		/** 删除购物车 */
		DELSHOPCAR,
		/** 获取广告 */
		ADVERTISE,
		/** 反馈 */
		FEEDBACK,
		/** 意外保险和搭电列表 */
		ACCENDCAR,
		/** 二手车页面 */
		SECONDCAR,
		/** 添加二手车 */
		ADDSECONDCAR,
		/** 二手车列表详情 */
		SECONDCARDETAIL,

		/** 互动圈 */
		INTERACT_ADD,// 添加圈子动态
		INTERACT_LIST,// 圈子列表
		INTERACT_COLLECT,// 我的收藏
		INTERACT_SUPPORT,// 我点赞的
		INTERACT_REPLY,// 回复我的
		INTERACT_COUNT,// 圈子通知count
		INTERACT_DEL,// 删除圈子
		INTERACT_MY_ADD,// 我的发布
		INTERACT_MY_COLLECT,// 我的收藏
		INTERACT_MY_REPLY,// 我的回复

		// 个人中心接口
		/** 密码管理 */
		PASSWORDMANAGE,
		/** 积分商城 */
		POINTSHOP,
		/** 会员积分 */
		INTEGRAL,
		/** 车辆详情 */
		ACCENDCARDETAIL,
		/** 删除搭电/意外 */
		DELSECONDCAR,
		/** 商家详情 */
		BIZDETAIL,
		/** 优惠劵列表 */
		ADVANTAGE,
		/** 查看使用规则 */
		USEPART,
		/** 查看会员积分详情 */
		MLINTEGRALDETAIL,
		/** 我的商家收藏 */
		BIZCOLLECT,
		/** 注册验证 */
		REGISTYANZHENG,
		/** 忘记密码 */
		FORGETPASS,
		/** 商家搜索 */
		BIZSEARCH,
		/** 用会员登录商家 */
		USERLOGIN,
		/** 个人中心 */
		MEDETAIL,
		/** 个人信息 */
		USERINFO,
		/** 添加地址 */
		ADDADDRESS,
		/** 修改地址 */
		UPDATAADDRESS,
		/** 删除收货地址 */
		DELADDRESS,
		/** 默认地址 */
		DEFAULTADDRESS,
		/** 积分兑换 */
		CONVERT,
		/** 运行中获得经纬度 */
		GETLOCATION,
		/** 签到接口 */
		SIGN,
		/** 签到记录查询 */
		SIGNRECORD,
		/** 机械认证 */
		MECHANIC,
		/** 商家图片 */
		BIZCHANGE,
		/** 商家图片 */
		BIZCHANGEZ,
		/** 商家类型 */
		BIZKIND,
		/** 全部商家 */
		BIZKINDALLHOT,
		/** 商家收藏 */
		BIZCOLL,
		/** 商家浏览 */
		BIZLIULAN,
		/** 商家推荐 */
		BIZTUIJIAN,
		/** 二手车收藏 */
		SECONDCARCOLLECT,
		/** 二手车收藏列表 */
		SECONDCARCOLLECTLIST,
		/** 添加优惠券 */
		ADDADVANTAGE,
		/** 优惠券列表 */
		ADVANTAGESEARCH,
		/** 优惠券详情 */
		ADVANTAGEDETAIL,
		/** 关于我们 */
		ABOUTUS,

		PHONELIST,
		PHONEDETAIL,
		BANKRULE,
		WALLETDETAIL,
		ADVANTAGECOLLCETLIST,
		ADVANTAGECOLLECT,
		BANKCARD,
		BANKCARDSEE,
		POINTLUCKRULE,
		UPLUCKPOINT,
		POINTLUCKLIST,
		MYCOLLECTPRODUCT,
		MYCOLLECTBIZ,
		ORDERPAY,
		MESSAGECOUNT,
		REPAIR,
		REPAIRRECORD,
		SHOPCARPAY,
		ORDERLISTALL,
		ORDERDETAIL,
		SHOPKIND,
		SHOPKINDMORE,
		REPAIRDETAIL,
		WALLETCASH,
		WALLCASHDETAIL,
		GRADE,
		LOOKGRADE,
		CHANGESHOPCAR,
		SECONDHANDJIAN,
		DELSECONDJIAN,
		ZHIFUBAOPAY,
		WEIXINPAY,
		BLANCEPAY,
		DISCUSS,
		BIZPICTURE,
		TRADELIST,
		BIZWEIXIN,
		BIZZHIFUBAO,
		BIZYUE,
		ZHIFUBAOTRUE,
		WEIXINTRUE,
		USERCOUNT,
		ABOUTME,
		BIZLIST,
		ORDERWXPAY,
		ORDERZHIPAY,
		COMMENTBIZ,
		CONFIRMRECEIPT,
		RETURNBIZ,
		WEIXINSHOPTRURE,
		ZHIFUBAOSHOPTRUE,
		HXADDFRIEND,
		HXPERSONFRIEND,
		AGREERETURN,
		REFUSERETURN,
		/** 商家用户详情 */
		BMEDETAIL,
		CHANGESURE,
		SETSHARE,
		FREECALL,
		REDENVOLOPE,
		REDENVOLOPELOOK,
		LLLEGALQUERY,
		BUSERINFO,
		BRELASEPRODUCT,
		BBIZFABULIST,
		COMMANPANYDEL,// 接单人取消预约
		MEACCIDENT,// 个人中心案件列表
		MEDELACCIDENT,// 个人中心删除案件
		SHOPADPIC,// 主页轮播图
		SHOPOTHER,// 商城首页滚动项目
		JOINCALL,// 一键点火加盟
		SHOPSELECT,// 商城百货
		ORDERRETURN,// 订单申请退货
		REMINDORDER,// 催单
		ORDERCANCLE,// 订单取消
		ORDERTRACK,// 订单追踪
		REACHMONEYWEIXIN,// 微信充值
		REACHMONEYAPLIY,// 支付宝充值
		WALLETTRUE,// 钱包支付
		SHOP_RECEIVE,// ** 确认收货
		CONTACTUS,// ** 联系我们
		GETCHATPIC,// ** 聊天图片列表
		MYRELASESECONDCAR,

		INTERACTNUMBER,// ** 圈子未读数量
		APPVESION,// ** 版本更新
		COMMANYINFOR,// ** 车险公司信息
		CODE,
		GROUPMEMBER,// ** 群列表
		GET_VIP_CONSTANT, // 请求车险价格参数
		FIND_RECORD_COUNT, // 查询有多少条询价记录
		FIND_ALL_INSURANCE_COMPANY, // 查找所有车险公司
		FIND_ALL_INQUIRY_RECORD, // 查询所有询价记录
		FIND_PAGE_FILE, // 分页查询车险文件夹标题
		FIND_PAGE_FILE_BY_KEY, // 分页根据键查询车险文件夹标题
		SAVE_INSURANCE_ORDER, // 创建车险订单
		CHECK_MEMBER, // 判断是否为保险会员
		UPDATE_INQUIRY_RECORD_IDCARD, // 根据询价记录ID更新到车主信息
		UPDATE_INQUIRY_RECORD, // 根据保险记录修改订单信息
		PAY_INSURANCE_ALI, // 支付宝付款
		PAY_INSURANCE_WEIXIN, // 微信付款
		PAY_INSURANCE_BALANCE, // 余额付款
		INSURANCE_WEIXIN, // 车辆保险微信支付
		INSURANCE_ALI, // 车辆保险支付宝支付
		FIND_VIP_LIBERTY, // 根据类型查询车辆自由险
		FIND_VIDEOS, // 根据案件号查询视频
		DELETE_INQUIRY_RECORD, // 根据询价记录ID删除询问信息
		GET_NAME, // 根据号牌号码和号牌种类 返回昵称
		FIND_INSURANCE_IMAGES,// 查询所保险的图片
		CHECK_USER_INSURANCE,// 判断用户是否为正常人
	}

}
