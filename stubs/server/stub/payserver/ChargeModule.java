package stub.payserver;

import static stub.payserver.PayServer.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The pay server stand-in's charge module: wares, pricing, pay-result and top-up queries. */
final class ChargeModule {
	private ChargeModule() {
	}

	static JSONObject answer(PayServer srv, Session s, int cmd, JSONObject req) throws JSONException {
		JSONObject apps = srv.data.getJSONObject("Apps");
		switch (cmd) {
			case 256:
				return pricing(srv, s, apps.optJSONObject(req.optString("AppId")), req);
			case 257: // WaresId is the app id here: one wares per app, its items are the game's wares
				JSONObject app = apps.optJSONObject(req.optString("WaresId"));
				JSONArray notices = srv.data.getJSONArray("Notices");
				return app == null ? error(FAILED, "unknown app") : new JSONObject()
						.put("PriceVersion", srv.data.getInt("PriceVersion")).put("ActivityNum", notices.length())
						.put("Waresinfo", new JSONArray().put(app.getJSONObject("Waresinfo"))).put("ActivityList", notices);
			case 272:
				Order o = srv.order(req.optString("TransId"));
				return o == null ? error(FAILED, "no such order") : o.result != PAID ? new JSONObject().put("ResultCode", o.result)
						: new JSONObject().put("ResultCode", PAID).put("SignValue", srv.signValue(o));
			case 273:
				return AccountModule.topUp(srv, s, req, false);
			default:
				return null;
		}
	}

	/**
	 * Prices the game's order from the catalogue: ItemPrice x Quantity; a free one gets no order no. The
	 * wares' own "PayItems" (other fees, e.g. a monthly card) follow that first pay item.
	 */
	private static JSONObject pricing(PayServer srv, Session s, JSONObject app, JSONObject req) throws JSONException {
		JSONObject ware = null;
		JSONArray items = app == null ? new JSONArray() : app.getJSONObject("Waresinfo").getJSONArray("Items");
		for (int i = 0; i < items.length(); i++) {
			ware = req.optString("WaresId").equals(items.getJSONObject(i).optString("PayId")) ? items.getJSONObject(i) : ware;
		}
		if (ware == null) {
			return error(FAILED, "unknown app or wares");
		}
		Order o = new Order();
		o.transId = srv.next();
		o.appId = req.optString("AppId");
		o.waresId = req.optString("WaresId");
		o.exOrderNo = req.optString("ExOrderNo");
		o.count = Math.max(1, req.optInt("Quantity"));
		o.fee = ware.getInt("ItemPrice") * o.count;
		o.orderNo = o.fee > 0 ? "O" + o.transId : "";
		srv.orders.put(o.transId, o);
		int type = o.fee > 0 ? 0 : 100;
		JSONObject item = new JSONObject().put("Code", type).put("Type", type).put("Fee", o.fee)
				.put("Name", ware.getString("ChargePoint")).put("UserId", s.user == null ? "" : s.user.id);
		JSONArray payItems = new JSONArray().put(item), more = ware.optJSONArray("PayItems");
		for (int i = 0; more != null && i < more.length(); i++) { // the wares' other ways to buy: the fee selector
			payItems.put(more.get(i));
		}
		JSONObject rep = new JSONObject().put("TransId", o.transId).put("OrderNo", o.orderNo)
				.put("FeeInfo", String.format("%d.%02d\u5143", o.fee / 100, o.fee % 100)).put("FeeType", 0)
				.put("FeeCount", 0).put("FeeDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.put("Title", app.getJSONObject("Waresinfo").getString("WaresName")).put("Subtitle", item.get("Name"))
				.put("PayItems", payItems).put("Notices", srv.data.getJSONArray("Notices"))
				.put("PayMethods", srv.payMethods());
		for (String key : new String[] {"CpName", "CpPhone", "PartnerId", "SellerId", "PayModelId"}) {
			rep.put(key, app.getString(key));
		}
		if (o.fee == 0) { // nothing to pay: the reply itself confirms the order, signed for the game
			o.result = PAID;
			rep.put("SignValue", srv.signValue(o));
		}
		return rep.put("AppInfo", app.getString("ChannelId"));
	}
}
