package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the community board's backend, which can't be had here: an HTTP server on this
 * machine's loopback that keeps sections and posts in memory, loaded from stubs/seekhelp.json, and
 * serves the calls the app makes, and the images in stubs/img. An access token is the member's id.
 */
public class SeekhelpStubServer {

	public final JsonArray sections;
	public final JsonArray posts;
	private final HttpServer server;
	private final String url;
	private int clock;

	public SeekhelpStubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
		String json = new String(Files.readAllBytes(Paths.get("stubs/seekhelp.json")), StandardCharsets.UTF_8);
		JsonObject data = JsonParser.parseString(json.replace("HOST/", url)).getAsJsonObject();
		sections = data.getAsJsonArray("sections");
		posts = data.getAsJsonArray("posts");
		for (JsonElement post : posts) {
			stamp(post.getAsJsonObject(), "content");
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return url;
	}

	public void stop() {
		server.stop(0);
	}

	/** Fills a post's missing fields and makes it the newest by its kind ("content" or "comment"). */
	private void stamp(JsonObject post, String kind) {
		int time = ++clock;
		post.addProperty("created", kind.equals("content") ? time : post.get("created").getAsInt());
		post.addProperty("replied", time);
		for (String list : new String[] { "contentImg", "commentList" }) {
			if (!post.has(list)) {
				post.add(list, new JsonArray());
			}
		}
		post.addProperty("commentNum", post.getAsJsonArray("commentList").size());
		post.addProperty("jointNum", post.has("jointNum") ? post.get("jointNum").getAsInt() : 0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
		q.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		byte[] out = path.startsWith("/img/") ? Files.readAllBytes(Paths.get("stubs" + path)) : answer(path.split("/"), q).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		return map;
	}

	private JsonObject answer(String[] p, Map<String, String> q) {
		String op = p[2];
		if (op.matches("\\d+")) {
			return list(p[3], q);
		}
		String token = op.equals("delete") ? p[4] : q.get("accessToken");
		if (token == null || token.isEmpty() || token.equals("null")) {
			return result(400, "NO_ACCESS_TOKEN", null);
		}
		JsonObject post = find(op.equals("delete") ? p[3] : op.equals("joint") ? q.get("contentId") : q.get("cid"));
		if (op.equals("create")) {
			post = new JsonObject();
			post.addProperty("id", String.valueOf(100 + clock));
			post.addProperty("sortId", q.get("section_id"));
			post.addProperty("content", q.get("content"));
			member(post, token);
			stamp(post, "content");
			posts.add(post);
		} else if (post == null) {
			return result(404, "帖子不存在", null);
		} else if (op.equals("delete")) {
			posts.remove(post);
		} else if (op.equals("joint")) {
			int n = post.get("jointNum").getAsInt() + (p[3].equals("create") ? 1 : -1);
			post.addProperty("jointNum", Math.max(n, 0));
		} else {
			JsonObject comment = new JsonObject();
			for (String key : new String[] { "cid", "commentType", "sortId", "content" }) {
				comment.addProperty(key, q.get(key));
			}
			member(comment, token);
			post.getAsJsonArray("commentList").add(comment);
			stamp(post, "comment");
		}
		return result(200, "成功", post);
	}

	private static void member(JsonObject item, String id) {
		item.addProperty("memberId", id);
		item.addProperty("memberName", id);
	}

	private JsonObject find(String id) {
		for (JsonElement post : posts) {
			if (post.getAsJsonObject().get("id").getAsString().equals(id)) {
				return post.getAsJsonObject();
			}
		}
		return null;
	}

	/** latest_comment and seekhelp: a section's page; member: a member's posts. */
	private JsonObject list(String kind, Map<String, String> q) {
		boolean member = kind.equals("member");
		String key = member ? "memberId" : "sortId";
		String id = q.get(member ? "member_id" : "section_id");
		JsonObject data = new JsonObject();
		data.addProperty("name", id);
		for (JsonElement section : sections) {
			if (!member && section.getAsJsonObject().get("id").getAsString().equals(id)) {
				data = section.deepCopy().getAsJsonObject();
			}
		}
		if (!member && !data.has("memberTotal")) {
			return result(404, "版块不存在", null);
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement post : posts) {
			if (post.getAsJsonObject().get(key).getAsString().equals(id)) {
				found.add(post.getAsJsonObject());
			}
		}
		found.sort(Comparator.comparingInt((JsonObject post) -> post.get(kind.equals("seekhelp") ? "created" : "replied").getAsInt()).reversed());
		if (member && !found.isEmpty()) {
			data.add("name", found.get(0).get("memberName"));
		}
		data.addProperty("seekhelpTotal", found.size());
		int start = Integer.parseInt(q.getOrDefault("start", "0"));
		int end = Math.min(found.size(), start + Integer.parseInt(q.getOrDefault("count", "10")));
		JsonArray page = new JsonArray();
		for (int i = start; i < end; i++) {
			page.add(found.get(i));
		}
		data.add("list", page);
		return result(200, "成功", data);
	}

	private static JsonObject result(int code, String msg, JsonElement data) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("msg", msg);
		result.add("data", data);
		return result;
	}
}
