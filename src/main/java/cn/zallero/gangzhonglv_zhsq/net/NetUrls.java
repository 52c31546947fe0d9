/*
 * Holds the server root, the image folder under it and the relative paths of each server endpoint,
 * all as string constants with no logic. BaseImgUrl is built by appending "/upload/" to BaseUrl,
 * so changing BaseUrl moves both. Most paths start with "/API/Client/" and are grouped by area:
 * user, service, order and goods. A few (mRoomLists, mGoodsCategory, mMallGoodsDetails,
 * mAddToCart, mChangeNumInCart) have neither a leading slash nor that prefix. Several pairs of
 * constants hold the same path under two names.
 */
package cn.zallero.gangzhonglv_zhsq.net;

/**
 * 请求接口路径的合集
 *
 */
public class NetUrls {
	/**公共的URL***/
	public static final String BaseUrl = "https://server.example:9443";
	/**图片的URL**/
	public static final String BaseImgUrl = BaseUrl + "/upload/";

	/**
	 * Each constant below is only a path fragment; nothing in this class joins it to BaseUrl.
	 */
	public final static String mRequestSMS = "/API/Client/User/GetPhoneTestCode.aspx";// 获取短信验证码
	public static final String mRegistUserInfo = "/API/Client/User/InsertTourist.aspx";// 注册用户
	public static final String mUserLogin = "/API/Client/User/SelectUserPhoneLogin.aspx";// 登录用户
	public static final String mBuildLists = "/API/Client/User/GetFloorList.aspx";// 获取楼栋列表
	public static final String mAreaLists = "/API/Client/User/GetAreaList.aspx";// 获取小区地址列表
	public static final String mCityLists = "/API/Client/User/GetCityList.aspx";// 获取城市列表
	/**
	 * This path has no leading slash and sits under RealEstate/ rather than /API/Client/, so it
	 * does not share the form of its neighbours.
	 */
	public static final String mRoomLists = "RealEstate/User/GetRoomNumberList.aspx";// 获取房间列表
	public static final String mGetHomePageImage = "/API/Client/User/GetHomePageImage.aspx";// 获取首页图片
	public static final String mGetIndexPageImage = "/API/Client/User/GetIndexPageImage.aspx";// 获取主页图片


	/**
	 * This constant and the next start with LifeService/ and have no leading slash.
	 */
	public static final String mGoodsCategory = "LifeService/GetSubStoreType.aspx";// 商品物品列表分类
	public static final String mMallGoodsDetails = "LifeService/GetGoodsDetailInfo.aspx";// 商品详情
	public static final String mAddMyCollect = "/API/Client/User/AddMyCollect.aspx";// 收藏商品
	public static final String mAddFeedBackContent = "/API/Client/User/AddFeedBackContent.aspx";// 添加用户反馈信息

	/**
	 * Both Mall paths here have no leading slash and no /API/Client/ prefix.
	 */
	public static final String mAddToCart = "Mall/AddToCart.aspx";// 添加商品到购物车
	public static final String mChangeNumInCart = "Mall/ChangeNumInCart.aspx";// 修改购物车中的商品数量

	public static final String mGetServiceTypeList = "/API/Client/Service/GetServiceTypeList.aspx";// 获取服务类型
	public static final String mGetServiceContentByServiceID = "/API/Client/Service/GetServiceContentByServiceID.aspx";// 服务详情
	public static final String mInsertServiceOrder = "/API/Client/Service/InsertServiceOrder.aspx";// 新增服务订单
	public static final String mGetServiceContent = "/API/Client/Service/GetServiceContent.aspx";// 获取服务详情
	public static final String mGetLastServiceOrderInfo = "/API/Client/Service/GetLastServiceOrderInfo.aspx";// 查看最新的服务订单


	public static final String mGetLastOrderInfo = "/API/Client/Order/GetLastOrderInfo.aspx";// 查看最新的商品订单
	public static final String mGetOrderList = "/API/Client/Order/GetOrderList.aspx";// 获取订单列表
	public static final String mGetOrderContent = "/API/Client/Order/GetOrderContent.aspx";// 订单详情
	public static final String mEditOrderAddressContent = "/API/Client/Order/EditOrderAddressContent.aspx";// 修改订单地址
	/**
	 * Holds the same string as mEditOrderAddressContent; the two are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String mEditOrder = "/API/Client/Order/EditOrderAddressContent.aspx";// 修改订单地址
	public static final String mAddPayType = "/API/Client/Order/AddPayType.aspx";// 添加支付方式
	public static final String mEditOrderState = "/API/Client/Order/EditOrderState.aspx";// 更新订单状态

	/**
	 * The comment says this switches the community, but the path updates a floor id under the User
	 * area.
	 */
	public static final String mUpdateUserFloorId = "/API/Client/User/UpdateUserFloorId.aspx";// 切换小区


	public static final String mGetStoreTypeList = "/API/Client/Goods/GetStoreTypeList.aspx";// 获取类别列表
	public static final String mGetStoreByTypeList = "/API/Client/Goods/GetStoreByTypeList.aspx";// 按类别获取商铺列表
	public static final String mGetStoreLeftMemuList = "/API/Client/Goods/GetStoreLeftMemuList.aspx";// 当前商铺商品（左边目录）
	public static final String mGetStoreGoodsByMemuIdList = "/API/Client/Goods/GetStoreGoodsByMemuIdList.aspx";// 获取当前商铺商品（右边目录）
	public static final String mAddNewOrderList = "/API/Client/Order/AddNewOrderList.aspx";// 提交订单
	/**
	 * Identical to mAddNewOrderList; both names resolve to the same order-submission path.
	 */
	public static final String mAddNewOrder = "/API/Client/Order/AddNewOrderList.aspx";// 提交订单

	public static final String mGetStoreByIdContent = "/API/Client/Goods/GetStoreByIdContent.aspx";// 查看商铺信息
	public static final String mGetStorePhotoContent = "/API/Client/Goods/GetStorePhotoContent.aspx";// 查看商铺图片
	public static final String mGetShoppingCart = "/API/Client/Goods/GetShoppingCartByIdContent.aspx";// 获取购物车列表数据

	public static final String mUpdateUserInfoContent = "/API/Client/Order/UpdateUserInfoContent.aspx";// 修改个人信息
	/**
	 * Identical to mUpdateUserInfoContent, including the /Order/ segment.
	 */
	public static final String mUpdateUserInfo = "/API/Client/Order/UpdateUserInfoContent.aspx";// 修改个人信息
}
