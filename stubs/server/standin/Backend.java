package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The stand-in backend's data (seeded from seed.json, then kept in memory) and the work behind each endpoint. */
class Backend {
	private static final int STORE_PAGE = 5;
	private static final int ORDER_PAGE = 5;
	private static final List<String> DOING = Arrays.asList("2", "3", "4", "5", "6", "7");
	private static final List<String> HISTORY = Arrays.asList("8", "9");
	/** Endpoints whose content is an object, not a list (a refusal then carries null content). */
	private static final Set<String> OBJECT_ANSWERS = new HashSet<>(Arrays.asList(
			"/api/client/goods/getstorebyidcontent.aspx", "/api/client/goods/getstorephotocontent.aspx",
			"/api/client/order/addneworderlist.aspx", "/api/client/order/getordercontent.aspx"));

	/** A failed call: answered as success:false with this errorCode and msg. */
	static class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final JsonObject data;
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> collects = new HashSet<>();
	private final List<JsonObject> feedback = new ArrayList<>();
	private final List<JsonObject> bookings = new ArrayList<>();
	private final Set<String> pictures = new HashSet<>();
	private final Random random = new Random();
	private int nextUserId = 1, nextTouristId = 500, nextOrder = 0;

	private Backend(JsonObject data) {
		this.data = data;
		collectPictures(data);
		for (JsonElement e : list("users")) {
			nextUserId = Math.max(nextUserId, intOf(e.getAsJsonObject(), "Id") + 1);
			nextTouristId = Math.max(nextTouristId, intOf(e.getAsJsonObject(), "TouristID") + 1);
		}
		nextOrder = list("orders").size();
	}

	static Backend load(Path seed) throws IOException {
		return new Backend(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
	}

	synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	synchronized boolean hasPicture(String name) {
		return pictures.contains(name);
	}

	/** The answer envelope for a lower-cased path, or null when there is no such endpoint. */
	synchronized JsonObject answer(String path, Map<String, String> q) {
		JsonObject status = new JsonObject();
		JsonObject answer = new JsonObject();
		answer.add("appStatus", status);
		try {
			Object[] result = call(path, q);
			if (result == null) {
				return null;
			}
			status.addProperty("success", true);
			status.addProperty("errorCode", "0");
			status.addProperty("msg", (String) result[1]);
			answer.add("content", (JsonElement) result[0]);
		} catch (Refusal r) {
			status.addProperty("success", false);
			status.addProperty("errorCode", r.code);
			status.addProperty("msg", r.getMessage());
			answer.add("content", OBJECT_ANSWERS.contains(path) ? JsonNull.INSTANCE : new JsonArray());
		} catch (NumberFormatException e) {
			status.addProperty("success", false);
			status.addProperty("errorCode", "1");
			status.addProperty("msg", "参数错误");
			answer.add("content", OBJECT_ANSWERS.contains(path) ? JsonNull.INSTANCE : new JsonArray());
		}
		return answer;
	}

	/** Runs one endpoint: {content, msg}. */
	private Object[] call(String path, Map<String, String> q) {
		switch (path) {
		// 地区与用户
		case "/api/client/user/getcitylist.aspx":
			return ok(pickAll(list("cities"), null, null, "Id", "Name"), "成功");
		case "/api/client/user/getarealist.aspx":
			return ok(pickAll(list("areas"), "CityId", p(q, "cityId"), "Id", "Name", "CityId"), "成功");
		case "/api/client/user/getfloorlist.aspx":
			return ok(pickAll(list("floors"), "AreaId", p(q, "AreaId"), "Id", "Name", "AreaId"), "成功");
		case "/api/client/user/inserttourist.aspx":
			return insertTourist(q);
		case "/api/client/user/getphonetestcode.aspx":
			return sendCode(q);
		case "/api/client/user/selectuserphonelogin.aspx":
			return login(q);
		case "/api/client/user/updateuserfloorid.aspx": {
			JsonObject user = tourist(q);
			user.addProperty("FloorId", floor(p(q, "FloorId")).get("Id").getAsString());
			return ok(one(person(user)), "修改成功");
		}
		case "/api/client/order/updateuserinfocontent.aspx":
			return updateUserInfo(q);
		case "/api/client/user/addfeedbackcontent.aspx": {
			tourist(q);
			require(p(q, "Content"), "请填写反馈内容");
			feedback.add(record("TouristId", p(q, "TouristId"), "Content", p(q, "Content"), "AddTime", now()));
			return ok(new JsonArray(), "感谢您的反馈");
		}
		// 商城
		case "/api/client/user/getindexpageimage.aspx":
			return ok(list("indexImages").deepCopy(), "成功");
		case "/api/client/user/gethomepageimage.aspx":
			return ok(list("banners").deepCopy(), "成功");
		case "/api/client/goods/getstoretypelist.aspx":
			return ok(pickAll(list("storeTypes"), null, null, "Id", "Name", "ImageUrl", "Priority"), "成功");
		case "/api/client/goods/getstorebytypelist.aspx":
			return storeList(q);
		case "/api/client/goods/getstoreleftmemulist.aspx": {
			JsonArray menus = pickAll(list("menus"), "StoreId", p(q, "StoreId"), "Id", "Name", "StoreId");
			return ok(menus, menus.size() == 0 ? "该店铺暂无商品" : "成功");
		}
		case "/api/client/goods/getstoregoodsbymemuidlist.aspx":
			return goodsOfMenu(q);
		case "/api/client/goods/getstorebyidcontent.aspx":
			return goodsDetail(q);
		case "/api/client/goods/getstorephotocontent.aspx":
			return storeIntroduction(q);
		case "/api/client/goods/getshoppingcartbyidcontent.aspx":
			return cart(q);
		case "/api/client/user/addmycollect.aspx": {
			JsonObject store = store(p(q, "CollectId"));
			boolean added = collects.add(tourist(q).get("TouristID").getAsString() + "/" + store.get("StoreID").getAsString());
			return ok(new JsonArray(), added ? "收藏成功" : "已经收藏过了");
		}
		// 订单
		case "/api/client/order/addneworderlist.aspx":
			return newOrder(q);
		case "/api/client/order/editorderaddresscontent.aspx":
			return buyerInfo(q);
		case "/api/client/order/addpaytype.aspx": {
			JsonObject order = order(p(q, "Order"));
			if (!str(order, "PayType").isEmpty()) {
				throw new Refusal("11", "该订单已经提交过了");
			}
			String type = p(q, "Type");
			if (!type.equals("1") && !type.equals("2")) {
				throw new Refusal("1", "支付方式错误");
			}
			order.addProperty("PayType", type);
			order.addProperty("State", "2");
			return ok(new JsonArray(), "下单成功");
		}
		case "/api/client/order/getorderlist.aspx":
			return orderList(q);
		case "/api/client/order/getordercontent.aspx":
			return orderDetail(order(p(q, "OrderID")));
		case "/api/client/order/editorderstate.aspx": {
			JsonObject order = order(p(q, "Order"));
			if (!"4".equals(str(order, "State"))) {
				throw new Refusal("1", "该订单不需要确认");
			}
			order.addProperty("State", "5");
			return ok(new JsonArray(), "已确认修改");
		}
		// 服务
		case "/api/client/service/getservicetypelist.aspx":
			return ok(list("serviceTypes").deepCopy(), "成功");
		case "/api/client/service/getservicecontent.aspx":
			return ok(pickAll(list("services"), "TypeId", p(q, "TypeId"), "Id", "Name", "ImageUrl", "Money"), "成功");
		case "/api/client/service/getservicecontentbyserviceid.aspx":
			return ok(pickAll(list("services"), "Id", p(q, "ServiceId"), "Id", "Name", "ImageUrl", "Money", "TypeId",
					"Priority", "ContentImage", "Content", "AddTime"), "成功");
		case "/api/client/service/getlastserviceorderinfo.aspx": {
			JsonArray last = new JsonArray();
			for (int i = bookings.size() - 1; i >= 0 && last.size() == 0; i--) {
				if (str(bookings.get(i), "TouristId").equals(p(q, "TouristId"))) {
					last.add(pick(bookings.get(i), "Address", "Remark", "UserName", "UserPhone"));
				}
			}
			return ok(last, "成功");
		}
		case "/api/client/service/insertserviceorder.aspx":
			return book(q);
		default:
			return null;
		}
	}

	// ---- 用户 ----

	private Object[] sendCode(Map<String, String> q) {
		String phone = require(p(q, "Phone"), "请输入手机号");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return ok(new JsonArray(), "验证码已发送");
	}

	private void checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(phone))) {
			throw new Refusal("2", "验证码错误");
		}
	}

	private Object[] login(Map<String, String> q) {
		String phone = require(p(q, "Phone"), "请输入手机号");
		checkCode(phone, p(q, "Code"));
		JsonObject user = find("users", "Phone", phone);
		if (user == null) {
			user = newUser(phone);
		}
		return ok(one(person(user)), "登录成功");
	}

	private JsonObject newUser(String phone) {
		JsonObject user = record("Id", String.valueOf(nextUserId++), "Phone", phone, "NickName", "", "Date", now(),
				"TouristID", "", "FloorId", "", "UserAddress", "");
		list("users").add(user);
		return user;
	}

	private Object[] insertTourist(Map<String, String> q) {
		JsonObject floor = floor(p(q, "FloorId"));
		JsonObject user;
		if (p(q, "UserId").isEmpty()) {
			user = newUser(""); // 游客
		} else {
			user = find("users", "Id", p(q, "UserId"));
			if (user == null) {
				throw new Refusal("1", "用户不存在");
			}
		}
		if (str(user, "TouristID").isEmpty()) {
			user.addProperty("TouristID", String.valueOf(nextTouristId++));
		}
		user.addProperty("FloorId", floor.get("Id").getAsString());
		return ok(one(person(user)), "成功");
	}

	private Object[] updateUserInfo(Map<String, String> q) {
		JsonObject user = tourist(q);
		if (!p(q, "Code").isEmpty()) {
			String phone = require(p(q, "Phone"), "请输入手机号");
			checkCode(phone, p(q, "Code"));
			JsonObject other = find("users", "Phone", phone);
			if (other != null && other != user) {
				throw new Refusal("1", "该手机号已被使用");
			}
			user.addProperty("Phone", phone);
		} else {
			user.addProperty("NickName", require(p(q, "Name"), "请输入昵称"));
		}
		return ok(one(person(user)), "修改成功");
	}

	/** The user record as the app keeps it: house names and ids, and the area's fees (FreeNumber = fee, ExpressFee = threshold). */
	private JsonObject person(JsonObject user) {
		JsonObject floor = find("floors", "Id", str(user, "FloorId"));
		JsonObject area = floor == null ? null : find("areas", "Id", str(floor, "AreaId"));
		JsonObject city = area == null ? null : find("cities", "Id", str(area, "CityId"));
		return record("Id", str(user, "Id"), "TouristID", str(user, "TouristID"), "NickName", str(user, "NickName"),
				"Phone", str(user, "Phone"), "Date", str(user, "Date"), "IsFreezed", "false",
				"UserAddress", str(user, "UserAddress"),
				"CityId", str(city, "Id"), "CityName", str(city, "Name"), "AreaId", str(area, "Id"),
				"AreaName", str(area, "Name"), "FloorId", str(floor, "Id"), "FloorName", str(floor, "Name"),
				"FreeNumber", str(area, "FreeNumber"), "ExpressFee", str(area, "ExpressFee"));
	}

	// ---- 商城 ----

	private Object[] storeList(Map<String, String> q) {
		String typeId = p(q, "TypeId").isEmpty() ? "0" : p(q, "TypeId");
		int type = p(q, "Type").isEmpty() ? 1 : Integer.parseInt(p(q, "Type"));
		int page = p(q, "Page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(p(q, "Page")));
		List<JsonObject> stores = new ArrayList<>();
		for (JsonElement e : list("stores")) {
			if (typeId.equals("0") || typeId.equals(str(e.getAsJsonObject(), "TypeId"))) {
				stores.add(e.getAsJsonObject());
			}
		}
		Comparator<JsonObject> order;
		if (type == 2) {
			order = Comparator.comparingInt((JsonObject s) -> intOf(s, "Sales")).reversed();
		} else if (type == 3) {
			order = Comparator.comparingDouble((JsonObject s) -> Double.parseDouble(str(s, "Evaluate"))).reversed();
		} else {
			order = Comparator.comparingDouble(s -> Double.parseDouble(str(s, "Distance")));
		}
		stores.sort(order);
		JsonArray content = new JsonArray();
		for (int i = (page - 1) * STORE_PAGE; i < Math.min(stores.size(), page * STORE_PAGE); i++) {
			JsonObject s = pick(stores.get(i), "StoreID", "StoreName", "DetailAddress", "Distance", "Times", "StartTime",
					"EndTime", "Evaluate", "ImageUrl", "IsHot", "IsRecommend", "IsFreezed", "Phone", "Latitude",
					"Longitude", "StoreNum", "Priority");
			s.addProperty("TypeName", str(find("storeTypes", "Id", str(stores.get(i), "TypeId")), "Name"));
			s.addProperty("RowNum", i + 1);
			content.add(s);
		}
		return ok(content, content.size() == 0 ? "没有更多数据" : "成功");
	}

	private static final String[] GOODS_FIELDS = {"Id", "Name", "Price", "Standard", "Describe", "ImageUrl", "IsHot",
			"IsGround", "AddTime", "StoreId", "TypeId"};

	private Object[] goodsOfMenu(Map<String, String> q) {
		String menu = p(q, "TypeId");
		JsonArray content = new JsonArray();
		for (JsonElement e : list("goods")) {
			JsonObject g = e.getAsJsonObject();
			boolean inMenu = menu.equals("0") ? g.get("IsHot").getAsBoolean() : menu.equals(str(g, "TypeId")); // 0 = 热销
			if (str(g, "StoreId").equals(p(q, "StoreId")) && inMenu) {
				content.add(pick(g, GOODS_FIELDS));
			}
		}
		return ok(content, "成功");
	}

	private Object[] goodsDetail(Map<String, String> q) {
		JsonObject g = goods(p(q, "GoodsId"));
		JsonArray photos = new JsonArray();
		for (String type : new String[] {"2", "3"}) { // 2 轮播, 3 详情
			for (JsonElement name : g.getAsJsonArray(type.equals("2") ? "Carousel" : "Detail")) {
				photos.add(record("Id", photos.size() + 1, "PhotoName", name.getAsString(), "Type", type,
						"TypeId", str(g, "Id")));
			}
		}
		JsonObject content = new JsonObject();
		content.add("content", one(pick(g, GOODS_FIELDS)));
		content.add("photo", photos);
		return ok(content, "成功");
	}

	private Object[] storeIntroduction(Map<String, String> q) {
		JsonObject store = store(p(q, "StoreId"));
		JsonArray photos = new JsonArray();
		for (JsonElement name : store.getAsJsonArray("Photos")) {
			photos.add(record("Id", photos.size() + 1, "PhotoName", name.getAsString(), "Type", "1",
					"TypeId", str(store, "StoreID")));
		}
		JsonObject content = new JsonObject();
		content.add("content", one(record("Id", intOf(store, "StoreID"), "Describe", str(store, "Describe"),
				"DetailAddress", str(store, "DetailAddress"), "ImageUrl", str(store, "ImageUrl"))));
		content.add("photo", photos);
		return ok(content, "成功");
	}

	/** Looks up the goods ids (joined by "a") and groups them by store. */
	private Object[] cart(Map<String, String> q) {
		Map<String, JsonObject> byStore = new LinkedHashMap<>();
		for (String id : p(q, "GoodsId").split("a")) {
			JsonObject g = id.isEmpty() ? null : find("goods", "Id", id);
			if (g == null) {
				continue;
			}
			JsonObject store = store(str(g, "StoreId"));
			JsonObject group = byStore.get(str(g, "StoreId"));
			if (group == null) {
				group = record("StoreId", str(store, "StoreID"), "StoreName", str(store, "StoreName"),
						"Times", str(store, "Times"), "TimeOver", str(store, "EndTime"));
				group.add("table", new JsonArray());
				byStore.put(str(g, "StoreId"), group);
			}
			group.getAsJsonArray("table").add(record("goodsId", intOf(g, "Id"), "Name", str(g, "Name"),
					"Price", str(g, "Price"), "Standard", str(g, "Standard"), "ImageUrl", str(g, "ImageUrl"),
					"IsHot", g.get("IsHot").getAsBoolean(), "StoreId", str(store, "StoreID"),
					"StoreName", str(store, "StoreName"), "Times", str(store, "Times"), "Distance", str(store, "Distance")));
		}
		JsonArray content = new JsonArray();
		for (JsonObject group : byStore.values()) {
			content.add(group);
		}
		return ok(content, "成功");
	}

	// ---- 订单 ----

	/** Str is "goodId,qty;goodId,qty"; prices are taken now. The order waits for AddPayType in state 1. */
	private Object[] newOrder(Map<String, String> q) {
		JsonObject user = tourist(q);
		JsonArray lines = new JsonArray();
		for (String item : require(p(q, "Str"), "购物车是空的").split(";")) {
			String[] parts = item.split(",");
			if (parts.length != 2) {
				throw new Refusal("1", "参数错误");
			}
			JsonObject g = goods(parts[0].trim());
			int number = Integer.parseInt(parts[1].trim());
			if (number <= 0) {
				throw new Refusal("1", "商品数量错误");
			}
			lines.add(record("Id", str(g, "Id"), "Number", String.valueOf(number), "Price", str(g, "Price")));
		}
		JsonObject first = goods(str(lines.get(0).getAsJsonObject(), "Id"));
		JsonObject store = store(str(first, "StoreId"));
		JsonObject me = person(user);
		JsonObject order = record("OrderCode", new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ String.format("%05d", ++nextOrder), "TouristID", str(user, "TouristID"),
				"StoreId", str(store, "StoreID"), "State", "1", "OrderTime", now(), "PayType", "",
				"NickName", str(user, "NickName"), "Phone", str(user, "Phone"), "UserAddress", str(user, "UserAddress"),
				"UserAdd", str(me, "CityName") + str(me, "AreaName") + str(me, "FloorName"),
				"LogisticsName", str(store, "Courier"), "LogisticsPhone", str(store, "CourierPhone"),
				"ServiceTime", "", "OverTime", "", "CancelTime", "", "BackCancel", "");
		order.add("Goods", lines);
		// on the wire the area's FreeNumber is the delivery fee and ExpressFee the free-delivery threshold
		boolean free = money(order).compareTo(new BigDecimal(str(me, "ExpressFee"))) >= 0;
		order.addProperty("ExpressFee", free ? "0" : str(me, "FreeNumber"));
		list("orders").add(order);
		return ok(record("OrderId", str(order, "OrderCode")), "成功");
	}

	/** Stores the buyer on the order (the code is checked unless Code=1) and echoes it per ordered goods. */
	private Object[] buyerInfo(Map<String, String> q) {
		JsonObject order = order(p(q, "OrderCode"));
		String phone = require(p(q, "Phone"), "请输入手机号");
		if (!"1".equals(p(q, "Code"))) {
			checkCode(phone, p(q, "Code"));
		}
		order.addProperty("Phone", phone);
		order.addProperty("NickName", require(p(q, "Name"), "请输入收货人"));
		order.addProperty("UserAddress", require(p(q, "Address"), "请输入详细地址"));
		String storeName = str(store(str(order, "StoreId")), "StoreName");
		JsonArray content = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("Goods")) {
			JsonObject line = e.getAsJsonObject();
			JsonObject g = goods(str(line, "Id"));
			content.add(record("UserName", str(order, "NickName"), "Phone", phone, "DetailAddress", str(order, "UserAddress"),
					"StoreName", storeName, "Name", str(g, "Name"), "ImageUrl", str(g, "ImageUrl"),
					"Price", str(line, "Price"), "Number", str(line, "Number"), "Money", money(order).toPlainString()));
		}
		return ok(content, "成功");
	}

	/** Type 1 in progress (Page 0 = all), Type 2 history (Page from 1); newest first. */
	private Object[] orderList(Map<String, String> q) {
		List<String> states = "2".equals(p(q, "Type")) ? HISTORY : DOING;
		int page = p(q, "Page").isEmpty() ? 0 : Integer.parseInt(p(q, "Page"));
		List<JsonObject> mine = new ArrayList<>();
		for (JsonElement e : list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "TouristID").equals(p(q, "TouristID")) && states.contains(str(o, "State"))) {
				mine.add(o);
			}
		}
		mine.sort(Comparator.comparing((JsonObject o) -> str(o, "OrderTime") + str(o, "OrderCode")).reversed());
		int from = page <= 0 ? 0 : (page - 1) * ORDER_PAGE;
		int to = page <= 0 ? mine.size() : Math.min(mine.size(), page * ORDER_PAGE);
		JsonArray content = new JsonArray();
		for (int i = from; i < to; i++) {
			JsonObject o = pick(mine.get(i), "OrderCode", "OrderTime", "State", "ExpressFee");
			o.addProperty("Money", money(mine.get(i)).toPlainString());
			content.add(o);
		}
		return ok(content, "成功");
	}

	private Object[] orderDetail(JsonObject order) {
		JsonObject store = store(str(order, "StoreId"));
		JsonArray table = new JsonArray();
		int count = 0;
		for (JsonElement e : order.getAsJsonArray("Goods")) {
			JsonObject line = e.getAsJsonObject();
			JsonObject g = goods(str(line, "Id"));
			table.add(record("Id", str(g, "Id"), "Name", str(g, "Name"), "Standard", str(g, "Standard"),
					"ImageUrl", str(g, "ImageUrl"), "Price", str(line, "Price"), "Number", str(line, "Number")));
			count += Integer.parseInt(str(line, "Number"));
		}
		JsonObject first = table.get(0).getAsJsonObject();
		JsonObject detail = pick(order, "OrderCode", "State", "PayType", "ExpressFee", "NickName", "Phone", "UserAdd",
				"UserAddress", "LogisticsName", "LogisticsPhone", "ServiceTime", "OverTime", "CancelTime", "BackCancel");
		detail.addProperty("StoreId", intOf(store, "StoreID"));
		detail.addProperty("StoreName", str(store, "StoreName"));
		detail.addProperty("StartTime", str(store, "StartTime"));
		detail.addProperty("EndTime", str(store, "EndTime"));
		detail.addProperty("Times", str(store, "Times"));
		detail.addProperty("PurchaseTime", str(order, "OrderTime"));
		detail.addProperty("AimGoToTime", str(order, "ServiceTime"));
		detail.addProperty("LogisticsOverTime", str(order, "OverTime"));
		detail.addProperty("Money", money(order).toPlainString());
		detail.addProperty("Number", String.valueOf(count));
		detail.addProperty("Name", str(first, "Name"));
		detail.addProperty("ImageUrl", str(first, "ImageUrl"));
		JsonObject content = new JsonObject();
		content.add("content", one(detail));
		content.add("table", table);
		return ok(content, "成功");
	}

	/** Goods total of an order, without the delivery fee. */
	private static BigDecimal money(JsonObject order) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement e : order.getAsJsonArray("Goods")) {
			JsonObject line = e.getAsJsonObject();
			total = total.add(new BigDecimal(str(line, "Price")).multiply(new BigDecimal(str(line, "Number"))));
		}
		return total.setScale(2, RoundingMode.HALF_UP);
	}

	// ---- 服务 ----

	private Object[] book(Map<String, String> q) {
		if (find("services", "Id", p(q, "ServiceId")) == null) {
			throw new Refusal("1", "服务不存在");
		}
		tourist(q);
		String phone = require(p(q, "UserPhone"), "请输入联系电话");
		if (!"1".equals(p(q, "Code"))) {
			checkCode(phone, p(q, "Code"));
		}
		bookings.add(record("ServiceId", p(q, "ServiceId"), "TouristId", p(q, "TouristId"),
				"Address", require(p(q, "Address"), "请输入地址"), "AppointmentTime", p(q, "AppointmentTime"),
				"Remark", p(q, "Contents"), "UserName", p(q, "UserName"), "UserPhone", phone, "AddTime", now()));
		return ok(new JsonArray(), "预约成功");
	}

	// ---- 查找与小工具 ----

	private JsonObject tourist(Map<String, String> q) {
		String id = p(q, "TouristId");
		JsonObject user = id.isEmpty() ? null : find("users", "TouristID", id);
		if (user == null) {
			throw new Refusal("1", "游客不存在");
		}
		return user;
	}

	private JsonObject floor(String id) {
		return existing("floors", "Id", id, "楼栋不存在");
	}

	private JsonObject store(String id) {
		return existing("stores", "StoreID", id, "店铺不存在");
	}

	private JsonObject goods(String id) {
		return existing("goods", "Id", id, "商品不存在");
	}

	private JsonObject order(String code) {
		return existing("orders", "OrderCode", code, "订单不存在");
	}

	private JsonObject existing(String list, String key, String value, String msg) {
		JsonObject o = find(list, key, value);
		if (o == null) {
			throw new Refusal("1", msg);
		}
		return o;
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : list(list)) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	/** Copies the fields of the items whose key equals value (all items when key is null). */
	private static JsonArray pickAll(JsonArray items, String key, String value, String... fields) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			if (key == null || str(e.getAsJsonObject(), key).equals(value)) {
				out.add(pick(e.getAsJsonObject(), fields));
			}
		}
		return out;
	}

	private static JsonObject pick(JsonObject source, String... fields) {
		JsonObject out = new JsonObject();
		for (String f : fields) {
			if (source.has(f)) {
				out.add(f, source.get(f).deepCopy());
			}
		}
		return out;
	}

	private static JsonObject record(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			if (v instanceof Number) {
				o.addProperty((String) keysAndValues[i], (Number) v);
			} else if (v instanceof Boolean) {
				o.addProperty((String) keysAndValues[i], (Boolean) v);
			} else {
				o.addProperty((String) keysAndValues[i], (String) v);
			}
		}
		return o;
	}

	private static JsonArray one(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	private static Object[] ok(JsonElement content, String msg) {
		return new Object[] {content, msg};
	}

	/** A query value, "" when absent. */
	private static String p(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	private static String require(String value, String msg) {
		if (value.isEmpty()) {
			throw new Refusal("1", msg);
		}
		return value;
	}

	private static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static int intOf(JsonObject o, String key) {
		String s = str(o, key);
		return s.isEmpty() ? 0 : Integer.parseInt(s);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** Every picture name the seed mentions (and the community files' fixed names) gets a placeholder. */
	private void collectPictures(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				collectPictures(entry.getValue());
			}
		} else if (e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				collectPictures(item);
			}
		} else if (e.isJsonPrimitive() && e.getAsString().matches("(?i)[^/\\s]+\\.(png|jpe?g|gif)")) {
			pictures.add(e.getAsString());
		}
	}
}
