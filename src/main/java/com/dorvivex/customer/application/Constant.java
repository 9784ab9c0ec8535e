/*
 * Holds the app's server endpoint addresses and a few fixed settings as static strings, plus one
 * helper that builds an image address from an id. Most endpoints are SERVER_URL plus a path, and
 * SERVER_URL is the private base domain plus "/rest", so moving the backend means editing domain
 * alone. The share links and the image host are separate literals and do not follow it. These
 * fields are compile-time constants, so javac copies their values into each class that reads them,
 * and callers must be recompiled after a change. The class keeps no mutable state, and no call
 * order matters.
 */
package com.dorvivex.customer.application;

import android.util.Log;

/**
 * All members are static, so nothing here needs an instance.
 */
public class Constant {

	/**
	 * Private base for GetVersion and SERVER_URL, and through SERVER_URL for every path constant
	 * below; it uses https, unlike the share and image links.
	 */
	private static final String domain = "https://appapi.app.example";

	/**
	 * Default city name as a Chinese literal; compare it with equals(), because strings read from
	 * responses or input are not the same object.
	 */
	public static final String DEFAULT_CITY = "贵阳";
	/**
	 * Ends in "userId=", so a caller appends the id directly: SHARE_URL + 42 ends in userId=42. It
	 * uses plain http and its own host rather than domain.
	 */
	public static final String SHARE_URL = "http://appapi.app.example/rest/share/index.html?userId=";
	/**
	 * Template for String.format with two %d slots, goods id first and user id second:
	 * String.format(SHARE_URL_GOODS, 7, 42) gives a URL ending gid=7&userId=42. Arguments must be
	 * integral types such as int or long; a String argument throws
	 * IllegalFormatConversionException.
	 */
	public static final String SHARE_URL_GOODS = "http://wap.app.example/xzjwap/goods.html?gid=%d&userId=%d";
	/**
	 * Same two-%d shape as SHARE_URL_GOODS, with the shop id (sid) first and the user id second.
	 */
	public static final String SHARE_URL_OFF_GOODS = "http://wap.app.example/xzjwap/offlineshop.html?sid=%d&userId=%d";
	/**
	 * Phone numbers are kept as strings so that the dashes and any leading zero survive.
	 */
	public static final String SERVICES_PHONE = "000-0000-0000";
	public static final String LINE_SERVICES_PHONE = "000-0000-0000";
	/**
	 * Stored as a string, so no numeric range or overflow applies.
	 */
	public static final String LINE_SERVICES_QQ = "100000000";
	/**
	 * Built from domain with "/rest" written out, so it resolves to the same address as SERVER_URL
	 * + "/notify/msg/nversion.json", in the notify/msg group with MSGDETAIL, MSGLIST and MSGCOUNT.
	 */
	public static final String GetVersion = domain + "/rest/notify/msg/nversion.json";

	/**
	 * Each constant below appends a path that starts with "/" and ends in ".json", so this value
	 * must not end in a slash, or the joined addresses would contain "//".
	 */
	public static final String SERVER_URL = domain + "/rest";

	/**
	 * Not a constant: it runs on every call, builds the address of a .jpg image from its id, logs
	 * it at debug level and returns it. For the id "abc" the result is the image base path
	 * followed by abc.jpg. A null id yields null.jpg, because string concatenation turns null into
	 * "null". The id is inserted as given, with no encoding.
	 */
	public static String imgurl(String imgid) {
		// The image host is a fixed literal, independent of domain and of IMAGE_UPLOAD.
		String imgurl = "http://img.app.example/imageWeb/img/" + imgid + ".jpg";
		// The tag is the fully qualified name of this class, and each call writes one debug line.
		Log.d(Constant.class.getName(), imgurl);
		return imgurl;
	}

	/**
	 * Goods search path in the business/search group, with HOTKEYS, SEARCH_USER and
	 * GetGoodsDetail.
	 */
	public static final String GetStoreClassify = SERVER_URL + "/business/search/goods.json";
	public static final String BINDPAY = SERVER_URL + "/bus/center/bindpay.json";//绑定支付
	public static final String PAY_LIST = SERVER_URL + "/bus/center/paylist.json";//支付方式
	

	/**
	 * Login, Loginquick, RegisterUser, SENDCODE and Forgot all sit under mycenter/sign.
	 */
	public static final String Login = SERVER_URL + "/mycenter/sign/login.json";
	public static final String HOTKEYS = SERVER_URL + "/business/search/keys.json";//搜索热词
	public static final String SEARCH_USER = SERVER_URL + "/business/search/users.json";//根据用户账号搜索用户

	/**
	 * Split over two lines only for layout; the concatenation is still a single compile-time
	 * constant.
	 */
	public static final String Loginquick = SERVER_URL
			+ "/mycenter/sign/loginquick.json";

	// 获取启动广告页信息
	public static final String GetStartAdvert = SERVER_URL
			+ "/ad/poster/home.json";
	// 获取商品分类顶级类别列表
	public static final String GetAllLineCategory = SERVER_URL
			+ "/business/category/goods.json";
	// 获取商品分类顶级类别列表
	public static final String GetAllLineCategory2 = SERVER_URL
			+ "/business/category/homegoods.json";
	// 获取广告列表
	public static final String GetAdvertList = SERVER_URL
			+ "/ad/poster/goods.json";
	// 获取系统支持的广告轮播城市列表
	public static final String GetOffLineSlideAdvertCityList = SERVER_URL
			+ "/ad/poster/activity.json";
	// 获取线下商品分类的支持的城市列表
	public static final String GetOffLineCategoryCityList = SERVER_URL
			+ "/business/category/shops.json";
	// 根据商城 / 城市 id ,类别 id 获取商家 集合
	public static final String LineShopsGoods = SERVER_URL
			+ "/business/search/lineShopsGoods.json";
	// 获取线上策划活动的标题
	public static final String GetLineShopRecommendActivityList = SERVER_URL
			+ "/business/activity/title.json";
	// 获取线下策划活动的标题
	public static final String GetOffLineActivityCityList = SERVER_URL
			+ "/business/activity/title.json";
	// 根据 vip 接口： /business/activity/title 返回的活动 id 获取相应的商品活动
	public static final String GetActivityGoodListByActivityId = SERVER_URL
			+ "/business/activity/goods.json";
	// 根据 vip 接口： /business/activity/title 返回的活动 id 获取相应的商家活动
	public static final String GetActivityInfoListByActivityId = SERVER_URL
			+ "/business/activity/shops.json";

	// 线上主推商家
	public static final String GET_RECOMMEND_SHOP = SERVER_URL
			+ "/business/activity/recommendShop.json";

	// 线下主推商家
	public static final String GET_RECOMMEND_OFF_LINE_SHOP = SERVER_URL
			+ "/business/activity/recommendOfflineShop.json";

	// 线下主推商品
	public static final String GET_RECOMMEND_OFF_LINE_GOODS = SERVER_URL
			+ "/business/activity/recommendOfflineGoods.json";

	// 主推精品
	public static final String GET_RECOMMEND_BOUTIQUE = SERVER_URL
			+ "/business/activity/recommendBoutique.json";

	// 主推专题
	public static final String GET_RECOMMEND_SPECIAL = SERVER_URL
			+ "/business/activity/recommendSpecial.json";

	// 专题列表
	public static final String GET_RECOMMEND_SPECIALLIST = SERVER_URL
			+ "/business/activity/specialList.json";

	// 根据条件获取商品或者商家信息
	public static final String GetBusinessSearchShops = SERVER_URL
			+ "/business/search/shops.json";
	// 获取商品评论列表
	public static final String GetLineCommentList = SERVER_URL
			+ "/business/comment/goodsList.json";
	// 发布商品评论
	public static final String ADD_GOODS_COMMENT = SERVER_URL
			+ "/business/comment/addGoods.json";
	// 获取订单支付宝签名
	public static final String ALIPAY_LINE_GETSIGN = SERVER_URL
			+ "/business/pay/alipayLineGetSign.json";
	// 获取订单微信签名
	public static final String WXPAY_LINE_GETSIGN = SERVER_URL
			+ "/business/pay/wxpayLineGetSign.json";
	// 线下获取订单签名
	public static final String ALIPAY_OFFLINE_GETSIGN = SERVER_URL
			+ "/business/pay/alipayOffLineGetSign.json";
	// 线下获取订单微信签名
	public static final String WXPAY_OFFLINE_GETSIGN = SERVER_URL
			+ "/business/pay/wxpayOffLineGetSign.json";
	// 余额支付
	public static final String BALANCE_LINE_PAY = SERVER_URL
			+ "/business/pay/balanceLinePay.json";

	// 获取支付宝支付分签名
	public static final String ALIPAY_INTEGRAL_GETSIGN = SERVER_URL
			+ "/business/pay/alipayIntegralGetSign.json";

	// 获取微信支付分签名
	public static final String WXPAY_INTEGRAL_GETSIGN = SERVER_URL
			+ "/business/pay/wxpayIntegralGetSign.json";
	// 获取微信充值的支付签名
	public static final String WXPAY_RECHARGE_GETSIGN = SERVER_URL
			+ "/business/pay/wxpayRechargeGetSign.json";
	// 获取支付宝充值的支付签名
	public static final String ALIPAY_RECHARGE_GETSIGN = SERVER_URL
			+ "/business/pay/alipayRechargeGetSign.json";

	// 获取支付分支付
	public static final String BALANCE_INTEGRAL_PAY = SERVER_URL
			+ "/business/pay/balanceIntegralPay.json";
	// 线下余额支付
	public static final String BALANCE_OFF_LINE_PAY = SERVER_URL
			+ "/business/pay/balanceOffLinePay.json";
	// 获取线下评论列表信息
	public static final String GetOffLineShopCommentList = SERVER_URL
			+ "/business/comment/shopsList.json";
	// 获取线下商品评论列表信息
	public static final String GetOffLineGoodsCommentList = SERVER_URL
			+ "/business/comment/shopsGoodsList.json";
	// 发布线下商家评论
	public static final String OFFLINE_SHOP_COMMENT = SERVER_URL
			+ "/business/comment/addShops.json";
	// 获取收藏列表
	public static final String FAVORITE_LIST = SERVER_URL
			+ "/mycenter/favorite/list.json";
	// 增加收藏
	public static final String FAVORITE_ADD = SERVER_URL
			+ "/mycenter/favorite/add.json";
	// 获取收藏详情
	public static final String FAVORITE_DETAIL = SERVER_URL
			+ "/mycenter/favorite/detail.json";
	// 删除收藏
	public static final String FAVORITE_CANCEL = SERVER_URL
			+ "/mycenter/favorite/cancel.json";
	// 删除全部收藏
	public static final String FAVORITE_DEL = SERVER_URL
			+ "/mycenter/favorite/delAll.json";

	// 线上订单列表
	public static final String ORDER_LIST = SERVER_URL
			+ "/business/order/list.json";
	// 获取线下订单列表
	public static final String OFF_LINE_ORDER_LIST = SERVER_URL
			+ "/business/order/offlinelist.json";
	// 取货码
	public static final String ORDER_TAKEGOODS = SERVER_URL
			+ "/business/order/takegoods.json";

	// 购物车列表
	public static final String CART_LIST = SERVER_URL
			+ "/business/cart/list.json";
	// 获取用户的地址
	public static final String GetUserAddressList = SERVER_URL
			+ "/mycenter/addr/list.json";
	// 新增用户地址
	public static final String AddUserAddress = SERVER_URL
			+ "/mycenter/addr/add.json";
	// 删除用户地址
	public static final String DeleteUserAddress = SERVER_URL
			+ "/mycenter/addr/del.json";
	// 修改用户地址
	public static final String UpdateUserAddress = SERVER_URL
			+ "/mycenter/addr/update.json";
	// 设置默认地址
	public static final String SetDefaultUserAddress = SERVER_URL
			+ "/mycenter/addr/default.json";

	// 获取商品全部属性
	public static final String GetGoodsAttr = SERVER_URL
			+ "/business/search/goodsAttr.json";
	// 获取商品选项
	public static final String GetGoodsOptions = SERVER_URL
			+ "/business/search/goodsOptions.json";
	// 获取商品规格
	public static final String GetGoodsSpecs = SERVER_URL
			+ "/business/search/goodsSpecs.json";

	/**
	 * Goods detail lookup in business/search, next to the attribute, option and spec paths above.
	 */
	public static final String GetGoodsDetail = SERVER_URL
			+ "/business/search/goodsDetail.json";
	/**
	 * Offline goods list, served from business/search like the goods detail path above it.
	 */
	public static final String GetOffLineGoods = SERVER_URL
			+ "/business/search/offlinegoodslist.json";

	// 线上购物车添加
	public static final String CART_ADD = SERVER_URL
			+ "/business/cart/add.json";
	// 线上购物车修改
	public static final String CART_EDIT = SERVER_URL
			+ "/business/cart/update.json";
	// 线上购物车删除
	public static final String CART_DEL = SERVER_URL
			+ "/business/cart/del.json";

	public static final String GetOffLineShop = SERVER_URL
			+ "/business/search/shopsDetail.json";// 获取线下商家信息
	/**
	 * Points at mycenter/user/update; reading the same user data goes through USER_INFO.
	 */
	public static final String UserInfoService = SERVER_URL
			+ "/mycenter/user/update.json";
	/**
	 * City list under basedata, the same group as IMAGE_UPLOAD.
	 */
	public static final String GetShowCityList = SERVER_URL
			+ "/basedata/city/jlist.json";
	// 获取相关商品
	public static final String RecommLineGoodList = SERVER_URL
			+ "/business/search/recommendLineGoodsList.json";

// 生成订单
	public static final String ORDER_GENERATE = SERVER_URL
			+ "/business/order/generate.json";
	// 取消订单
	public static final String ORDER_CACEL = SERVER_URL
			+ "/business/order/cancel.json";
	// 订单统计
	public static final String ORDER_COUNT = SERVER_URL
			+ "/business/order/count.json";
	// 退货
	public static final String ORDER_REFUND = SERVER_URL
			+ "/business/order/refund.json";
	// 物流
	public static final String ORDER_LOGISTICS = SERVER_URL
			+ "/business/order/logistics.json";
	// 线下订单统计
	public static final String OFF_LINE_ORDER_COUNT = SERVER_URL
			+ "/business/order/offlinecount.json";
	// 注册
	public static final String RegisterUser = SERVER_URL
			+ "/mycenter/sign/register.json";
	// feedback
	public static final String FeedBack = SERVER_URL
			+ "/mycenter/user/feedback.json";
	/**
	 * Captcha request path under mycenter/sign, beside Login and RegisterUser.
	 */
	public static final String SENDCODE = SERVER_URL
			+ "/mycenter/sign/captcha.json";
	/**
	 * Path named forgot, also under mycenter/sign.
	 */
	public static final String Forgot = SERVER_URL
			+ "/mycenter/sign/forgot.json";

	/**
	 * Read path for the user record; updates go through UserInfoService.
	 */
	public static final String USER_INFO = SERVER_URL
			+ "/mycenter/user/info.json";
	/**
	 * Upload path under basedata; imgurl builds image addresses on its own host, not under this
	 * path.
	 */
	public static final String IMAGE_UPLOAD = SERVER_URL
			+ "/basedata/upload/image.json";

	/**
	 * MSGDETAIL, MSGLIST and MSGCOUNT share notify/msg, and the list path is named active rather
	 * than list.
	 */
	public static final String MSGDETAIL = SERVER_URL
			+ "/notify/msg/detail.json";
	public static final String MSGLIST = SERVER_URL + "/notify/msg/active.json";
	/**
	 * Count path in the same notify/msg group; GetVersion sits there too but is built straight
	 * from domain.
	 */
	public static final String MSGCOUNT = SERVER_URL + "/notify/msg/count.json";

	/**
	 * Both invite paths sit under mycenter/invite; relationList and list are separate endpoints.
	 */
	public static final String RELATION_LIST = SERVER_URL
			+ "/mycenter/invite/relationList.json";
	public static final String INVITE_LIST = SERVER_URL
			+ "/mycenter/invite/list.json";

	// 提币
	public static final String WITHDRAWAL = SERVER_URL
			+ "/business/order/withdrawal.json";

	// 创建一个充值订单
	public static final String RECHARGE = SERVER_URL
			+ "/business/order/recharge.json";

	// 充币列表
	public static final String RECHARGE_LIST = SERVER_URL
			+ "/business/order/rechargeList.json";
	// 提币列表
	public static final String WITHDRAWAL_LIST = SERVER_URL
			+ "/business/order/withdrawalList.json";

	// 余额列表
	public static final String BALANCE_LIST = SERVER_URL
			+ "/mycenter/balance/list.json";
	// 积分转让方法
	public static final String GRAND_TRANSFER = SERVER_URL
			+ "/mycenter/grand/transfer.json";

	// 积分转让列表
	public static final String GRAND_LIST = SERVER_URL
			+ "/mycenter/grand/list.json";
	// 绑定上级账号
	public static final String BANDING_SUPERIOR = SERVER_URL
			+ "/mycenter/user/superior.json";
	//解绑上级账号
	public static final String UNBIND = SERVER_URL
			+ "/bus/center/unbind.json";
	
	// 积分管理 积分求购/出售挂单
	public static final String INTEGRAL_PUBLISH = SERVER_URL
			+ "/business/integral/publish.json";
	// 积分管理 我的挂单
	public static final String INTEGRAL_OWNPUBLISH = SERVER_URL
			+ "/business/integral/ownpublish.json";
	// 积分管理 取消挂单
	public static final String INTEGRAL_DELPUBLISH = SERVER_URL
			+ "/business/integral/delPublish.json";
	// 积分管理 积分趋势图
	public static final String INTEGRAL_TREND = SERVER_URL
			+ "/business/integral/integralTrend.json";
	// 积分管理 积分委托交易单
	public static final String INTEGRAL_TRANSACTIONORDER = SERVER_URL
			+ "/business/integral/transactionOrder.json";
	// 积分管理 积分委托交易单 交易明细
	public static final String INTEGRAL_TRANSACTIONORDERDETAIL = SERVER_URL
			+ "/business/integral/transactionOrderDetail.json";
	// 积分管理 历史交易
	public static final String INTEGRAL_TRANSACTIONORDERLIST = SERVER_URL
			+ "/business/integral/transactionOrderList.json";
	//查询挂卖列表
	public static final String INTEGRAL_NEWTRANSACTION = SERVER_URL
			+ "/business/integral/newTransaction.json";
	//锁定某笔交易
	public static final String INTEGRAL_ORDERDETAIL_BY_TRANSACTION = SERVER_URL
			+ "/business/integral/orderDetailByTransaction.json";
	// 积分趋势图
	public static final String INTEGRAL_INTEGRALTRENDLIST = SERVER_URL
			+ "/business/integral/integralTrendList.json";
	// 积分交易结束显示的交易量
	public static final String INTEGRAL_VOLUME = SERVER_URL
			+ "/business/integral/volume.json";
	// 积分交易结束显示的 一日均价
	public static final String INTEGRAL_DAYVOL = SERVER_URL
			+ "/business/integral/dayVol.json";
	// 积分交易结束显示的 一周均价
	public static final String INTEGRAL_WEEKVOL = SERVER_URL
			+ "/business/integral/weekVol.json";
	//查询cart接口扫二维码交易
	public static final String CHECKSCAN = SERVER_URL
			+ "/business/paid/checkscan.json";
}
