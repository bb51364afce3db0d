package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Stand-in for the board's backend: an HTTP server on loopback serving the app's calls on the data of
 * stubs/seekhelp.json, kept in memory, and the images of stubs/img. A token is a member's id and name.
 */
public class SeekhelpStubServer {

	public final JsonArray sections;
	/** The posts, oldest made first; replied holds them oldest commented or made first. */
	public final List<JsonObject> posts = new ArrayList<>();
	public final List<JsonObject> replied = new ArrayList<>();
	public final String url;
	private final HttpServer server;

	public SeekhelpStubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
		String json = new String(Files.readAllBytes(Paths.get("stubs/seekhelp.json")), StandardCharsets.UTF_8);
		JsonObject data = JsonParser.parseString(json.replace("HOST/", url)).getAsJsonObject();
		sections = data.getAsJsonArray("sections");
		for (JsonElement post : data.getAsJsonArray("posts")) {
			posts.add(post.getAsJsonObject());
		}
		replied.addAll(posts);
		replied.sort(Comparator.comparing((JsonObject post) -> post.has("commentList")));
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : null);
		}
		byte[] out = path.startsWith("/img/") ? Files.readAllBytes(Paths.get("stubs" + path)) : answer(path.split("/"), q).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private JsonObject answer(String[] p, Map<String, String> q) {
		String op = p[2];
		if (op.matches("\\d+")) {
			return list(p[3], q);
		}
		String token = op.equals("delete") ? p[4] : q.get("accessToken");
		JsonObject post = find(posts, op.equals("delete") ? p[3] : q.getOrDefault("contentId", q.get("cid")));
		if (token == null || token.equals("null")) {
			return result(400, "NO_ACCESS_TOKEN", null);
		} else if (op.equals("create")) {
			post = item(q, token, "content");
			post.addProperty("id", "n" + System.nanoTime());
			post.addProperty("sortId", q.get("section_id"));
			posts.add(post);
			replied.add(post);
		} else if (post == null) {
			return result(404, "帖子不存在", null);
		} else if (op.equals("delete")) {
			posts.remove(post);
			replied.remove(post);
		} else if (op.equals("joint")) {
			post.addProperty("jointNum", Math.max(0, count(post, "jointNum") + (p[3].equals("create") ? 1 : -1)));
		} else {
			if (!post.has("commentList")) {
				post.add("commentList", new JsonArray());
			}
			post.getAsJsonArray("commentList").add(item(q, token, "cid", "commentType", "sortId", "content"));
			post.addProperty("commentNum", count(post, "commentNum") + 1);
			replied.remove(post);
			replied.add(post);
		}
		return result(200, "成功", post);
	}

	private static JsonObject item(Map<String, String> q, String member, String... keys) {
		JsonObject item = new JsonObject();
		for (String key : keys) {
			item.addProperty(key, q.get(key));
		}
		item.addProperty("memberId", member);
		item.addProperty("memberName", member);
		return item;
	}

	private static int count(JsonObject post, String key) {
		return post.has(key) ? post.get(key).getAsInt() : 0;
	}

	private static JsonObject find(Iterable<? extends JsonElement> items, String id) {
		for (JsonElement item : items) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject list(String kind, Map<String, String> q) {
		boolean member = kind.equals("member");
		String id = q.get(member ? "member_id" : "section_id");
		JsonObject data = member ? new JsonObject() : find(sections, id);
		if (data == null) {
			return result(404, "版块不存在", null);
		} else if (data.has("memberOnly")) {
			return result(400, "NO_ACCESS_TOKEN", null);
		}
		JsonArray page = new JsonArray();
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject post : kind.equals("seekhelp") ? posts : replied) {
			if (post.get(member ? "memberId" : "sortId").getAsString().equals(id)) {
				found.add(0, post);
			}
		}
		int start = Integer.parseInt(q.get("start"));
		for (int i = start; i < Math.min(found.size(), start + Integer.parseInt(q.get("count"))); i++) {
			page.add(found.get(i));
		}
		data = data.deepCopy();
		data.addProperty("seekhelpTotal", found.size());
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
