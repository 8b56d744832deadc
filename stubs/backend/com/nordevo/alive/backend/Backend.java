/*
 * 后台替身 (backend stand-in): plays the cloud-talk server the app calls (/cloud-talk-lfy/ on port 9000, pictures under
 * /images/) and its picture and update hosts (faceimg.example and cdn.example on port 80), for the tests and the start
 * command. Every endpoint reads or changes an in-memory store seeded from stubs/backend/seed.json; stubs/hosts points the
 * app's host names at 127.0.0.1. Not the real server: no signing check, no persistence.
 */
package com.nordevo.alive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class Backend {
	/** Robolectric may load this class in several class loaders: the one that starts the servers shares its parts here. */
	private static final String SHARED = "com.nordevo.alive.backend.shared";
	private static final String PREFIX = "/cloud-talk-lfy/";

	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static final Map<String, byte[]> pictures = new HashMap<>();
	private static final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());
	private static JsonObject store;
	private static int nextRid;

	/** Starts the servers once per JVM and reseeds the store from seed.json at every call. */
	@SuppressWarnings("unchecked")
	public static synchronized void start() {
		synchronized (System.getProperties()) {
			Map<String, Object> shared = (Map<String, Object>) System.getProperties().get(SHARED);
			if (shared == null) {
				try {
					serve(9000);
					serve(80);
				} catch (Exception e) {
					throw new IllegalStateException("backend stand-in could not start", e);
				}
				shared = new HashMap<>();
				shared.put("reseed", (Runnable) Backend::reseed);
				shared.put("requests", requests);
				shared.put("failing", failing);
				shared.put("table", (Function<String, List<Map<String, String>>>) Backend::rowsOf);
				System.getProperties().put(SHARED, shared);
			}
			((Runnable) shared.get("reseed")).run();
		}
	}

	/** Method, path and parameters ("POST /cloud-talk-lfy/appcity/inApp MOBILE=...&...") of each request since start(). */
	public static List<String> requests() {
		List<String> list = shared("requests");
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	/** The next request to api ("appcity/addFamilyMember") answers 404, as a request that fails on the way. */
	public static void failNext(String api) {
		Backend.<Set<String>>shared("failing").add(api);
	}

	/** The rows of one store table (a key of seed.json, or "signins", "aliases", "opens"), each value as text. */
	public static List<Map<String, String>> table(String name) {
		return Backend.<Function<String, List<Map<String, String>>>>shared("table").apply(name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T shared(String key) {
		return (T) ((Map<String, Object>) System.getProperties().get(SHARED)).get(key);
	}

	private static void serve(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-" + port);
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", ex -> {
			byte[] body = null;
			try {
				String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
				Map<String, String> p = new LinkedHashMap<>();
				parse(ex.getRequestURI().getRawQuery(), p);
				if ("POST".equals(ex.getRequestMethod())) {
					ByteArrayOutputStream in = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
						in.write(buf, 0, n);
					}
					parse(new String(in.toByteArray(), StandardCharsets.UTF_8), p);
				}
				StringJoiner line = new StringJoiner("&", ex.getRequestMethod() + " " + path + " ", "");
				p.forEach((k, v) -> line.add(k + "=" + v));
				requests.add(line.toString().trim());
				body = route(port, String.valueOf(ex.getRequestHeaders().getFirst("Host")), path, p);
				ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					ex.getResponseBody().write(body);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ex.close();
			}
		});
		server.start();
	}

	/** The reply body, or null for 404. Port 80 is faceimg.example (pictures) and cdn.example (apks named by an upgrade's URL). */
	private static synchronized byte[] route(int port, String host, String path, Map<String, String> p) throws Exception {
		if (port == 9000 && path.startsWith("/images/") || port == 80 && host.startsWith("faceimg.example")) {
			return picture(path.substring(path.lastIndexOf('/') + 1));
		} else if (port == 80 && host.startsWith("cdn.example") && !find("upgrades", "URL", path.substring(1)).isEmpty()) {
			return ("apk stand-in " + path).getBytes(StandardCharsets.UTF_8);
		}
		JsonObject reply = port == 9000 && path.startsWith(PREFIX) ? answer(path.substring(PREFIX.length()), p) : null;
		return reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static JsonObject answer(String api, Map<String, String> p) {
		JsonObject row;
		if (failing.remove(api)) {
			return null;
		}
		switch (api) {
		case "appcity/inApp":
			if (empty(p.get("MOBILE"))) {
				return reply("102", "手机号不能为空");
			}
			add("signins", p, "MOBILE", "MOBILETYPE").addProperty("TIME", now());
			return reply("101", "登录成功");
		case "appDevice/registerJPush.do":
			if (empty(p.get("ALIAS"))) {
				return reply("102", "别名不能为空");
			}
			add("aliases", p, "ALIAS", "TYPE", "PLATFORM");
			return reply("101", "注册成功");
		case "appcity/getMyUnit.do": // 没有房屋也回 101 与空列表，app 据此提示认证房屋
			return list(find("houses", "MOBILE", p.get("MOBILE")), "101");
		case "appcity/getLock.do": // 没有钥匙也回 101 与空列表，app 据此提示
			return list(find("locks", "COMMUNITYID", p.get("COMMUNITYID")), "101");
		case "appcity/openDoorByMobile.do":
			row = first(find("locks"), "RID", p.get("LOCKID"));
			if (row == null) {
				return reply("102", "门锁不存在");
			} else if (!text(row, "COMMUNITYID").equals(p.get("COMMUNITYID"))) {
				return reply("103", "没有该门的开门权限");
			} else if (!"T".equals(text(row, "GAP"))) {
				return reply("104", "设备不在线");
			}
			add("opens", p, "LOCKID", "LOCKMAC", "USERID", "COMMUNITYID").addProperty("TIME", now());
			return reply("101", "开门成功");
		case "appcity/getUcpassPhoneName":
			return one(first(find("phones"), "USERID", p.get("USERID")), "map");
		case "appcity/getAdByPosition.do":
			return list(find(find("ads", "OPERID", p.get("OPERID")), "COVERS", p.get("COVERS")), "204");
		case "appcity/getNotice.do":
			return list(find("notices", "COMMUNITYID", p.get("COMMUNITYID")), "204");
		case "appcity/getUpgrade.do":
			return one(first(find("upgrades"), "TYPE", p.get("TYPE")), "data");
		case "appcity/getMyFamily.do":
			return list(find(find("family", "UNITID", p.get("UNITID")), "COMMUNITYID", p.get("COMMUNITYID")), "204");
		case "appcity/addFamilyMember":
			return addMember(p);
		case "appcity/delMyFamily.do":
			row = first(find("family", "UNITID", p.get("UNITID")), "USERID", p.get("USERID"));
			if (row == null) {
				return reply("102", "家属不存在");
			} else if ("O".equals(text(row, "USERTYPE"))) {
				return reply("103", "不允许删除业主");
			}
			rows("family").remove(row);
			rows("houses").remove(first(find("houses", "UNITID", p.get("UNITID")), "MOBILE", text(row, "MOBILE")));
			return reply("101", "删除成功");
		case "appcity/editMyFamily":
			row = first(find("family"), "RID", p.get("RID"));
			if (row == null || empty(p.get("REALNAME"))) {
				return reply("102", row == null ? "家属不存在" : "昵称不能为空");
			}
			row.addProperty("USERNAME", p.get("REALNAME"));
			return reply("101", "修改成功");
		case "appcity/updateUnitUserCall":
			row = first(find("family"), "RID", p.get("RID"));
			if (row == null || !("0".equals(p.get("FLAG")) || "1".equals(p.get("FLAG")))) {
				return reply("102", row == null ? "家属不存在" : "参数错误");
			}
			row.addProperty("CALLFLAG", p.get("FLAG"));
			return reply("101", "修改成功");
		case "appface/getFaces.do":
			List<JsonObject> faces = find(find("faces", "TYPE", p.get("TYPE")), "COMMUNITYID", p.get("COMMUNITYID"));
			// 住户人脸按本人 USERID，访客人脸按录入人 CJRID
			faces = find(faces, "F".equals(p.get("TYPE")) ? "CJRID" : "USERID", p.get("USERID"));
			int from = Math.min(number(p.get("STARTINDX"), 0), faces.size());
			return list(faces.subList(from, Math.min(faces.size(), from + number(p.get("PAGESIZE"), 10))), "204");
		case "appface/addfeatureByBase64":
			return addFace(p);
		case "appface/delFace.do":
			row = first(find("faces"), "RID", p.get("RID"));
			if (row == null) {
				return reply("102", "人脸不存在");
			}
			rows("faces").remove(row);
			pictures.remove(text(row, "IMGPATH"));
			return reply("101", "删除成功");
		case "appOto/shopList.do":
			return list(find("shops", "COMMUNITYID", p.get("COMMUNITYID")), "204");
		case "appcf/stateFlea.do":
			row = first(find("flea"), "RID", p.get("RID"));
			if (row == null) {
				return reply("102", "商品不存在");
			}
			row.addProperty("VIEWS", number(text(row, "VIEWS"), 0) + number(p.get("VIEWS"), 0));
			return reply("101", "成功");
		default:
			return null;
		}
	}

	private static JsonObject addMember(Map<String, String> p) {
		String mobile = p.get("MOBILE");
		String type = p.get("TYPE");
		if (empty(mobile) || empty(p.get("REALNAME")) || !("F".equals(type) || "R".equals(type))) {
			return reply("102", "请填写完整的家属信息");
		}
		List<JsonObject> unit = find("family", "UNITID", p.get("UNITID"));
		if (first(unit, "MOBILE", mobile) != null) {
			return reply("103", "该用户已是家庭成员");
		}
		JsonObject user = first(find("users"), "MOBILE", mobile);
		if (user == null) {
			user = add("users", p, "MOBILE");
			user.addProperty("userId", String.valueOf(nextRid++));
			user.addProperty("USERNAME", p.get("REALNAME"));
		}
		JsonObject member = add("family", p, "MOBILE", "UNITID", "COMMUNITYID", "BLOCKID");
		member.addProperty("RID", String.valueOf(nextRid++));
		member.addProperty("USERID", text(user, "userId"));
		member.addProperty("USERNAME", p.get("REALNAME"));
		member.addProperty("CALLFLAG", "1");
		member.addProperty("USERTYPE", type);
		JsonObject house = first(find("houses"), "UNITID", p.get("UNITID"));
		if (house != null) { // 家属随之有了这套房屋
			JsonObject copy = house.deepCopy();
			copy.addProperty("MOBILE", mobile);
			copy.addProperty("USERTYPE", type);
			rows("houses").add(copy);
		}
		return reply("101", "添加成功");
	}

	private static JsonObject addFace(Map<String, String> p) {
		byte[] img;
		try {
			img = Base64.getMimeDecoder().decode(String.valueOf(p.get("IMGSTR")));
			BufferedImage read = ImageIO.read(new java.io.ByteArrayInputStream(img));
			if (read == null || read.getWidth() < 100 || read.getHeight() < 100) { // 不是图片, 或太小认不出人脸
				img = null;
			}
		} catch (Exception e) {
			img = null;
		}
		if (img == null) {
			return reply("364", "人脸不符合规则");
		}
		String rid = String.valueOf(nextRid++);
		JsonObject face = add("faces", p, "TYPE", "USERID", "CJRID", "COMMUNITYID", "UNITID", "HOUR", "WAY");
		face.addProperty("RID", rid);
		face.addProperty("IMGPATH", "face" + rid + ".png");
		face.addProperty("CREATETIME", now());
		pictures.put("face" + rid + ".png", img);
		JsonObject reply = reply("101", "添加成功");
		reply.addProperty("rid", rid);
		return reply;
	}

	private static synchronized void reseed() {
		try {
			File seed = new File(System.getProperty("alive.seed", "stubs/backend/seed.json"));
			store = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read seed.json", e);
		}
		pictures.clear();
		requests.clear();
		failing.clear();
		nextRid = 2000;
	}

	private static synchronized List<Map<String, String>> rowsOf(String name) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonElement e : rows(name)) {
			Map<String, String> row = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				row.put(f.getKey(), f.getValue().isJsonNull() ? null : f.getValue().getAsString());
			}
			rows.add(row);
		}
		return rows;
	}

	private static JsonArray rows(String name) {
		if (!store.has(name)) {
			store.add(name, new JsonArray());
		}
		return store.getAsJsonArray(name);
	}

	private static List<JsonObject> find(String name) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : rows(name)) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	private static List<JsonObject> find(String name, String key, String value) {
		return find(find(name), key, value);
	}

	private static List<JsonObject> find(List<JsonObject> rows, String key, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject row : rows) {
			if (value != null && value.equals(text(row, key))) {
				found.add(row);
			}
		}
		return found;
	}

	private static JsonObject first(List<JsonObject> rows, String key, String value) {
		rows = find(rows, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row to a table holding the named request parameters. */
	private static JsonObject add(String name, Map<String, String> p, String... keys) {
		JsonObject row = new JsonObject();
		for (String k : keys) {
			if (p.containsKey(k)) {
				row.addProperty(k, p.get(k));
			}
		}
		rows(name).add(row);
		return row;
	}

	private static String text(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonObject reply(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	/** A reply holding one row under key, or "204". */
	private static JsonObject one(JsonObject row, String key) {
		JsonObject o = reply(row == null ? "204" : "101", row == null ? "暂无数据" : "成功");
		o.add(key, row);
		return o;
	}

	/** A list reply: "101" with data, or emptyCode ("204" unless the caller reads "101" with an empty list). */
	private static JsonObject list(List<JsonObject> rows, String emptyCode) {
		JsonObject o = reply(rows.isEmpty() ? emptyCode : "101", rows.isEmpty() ? "暂无数据" : "成功");
		JsonArray data = new JsonArray();
		for (JsonObject row : rows) {
			data.add(row);
		}
		o.add("data", data);
		return o;
	}

	private static byte[] picture(String name) throws Exception {
		if (pictures.containsKey(name)) {
			return pictures.get(name);
		}
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 8, 8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void parse(String query, Map<String, String> p) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			if (!k.isEmpty()) {
				p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
