/*
 * Stand-in for the publisher's servers (news API, tag and token registration, version file and
 * privacy page, weather page, images) and for Twitter's OAuth and status API, which cannot be had
 * here. One local HTTP server computes every answer from its data file (stubs/backend-data.json,
 * or the file named by the system property backend.data). The app keeps its own hosts: start()
 * points the JVM's http.proxyHost/http.proxyPort and twitter4j's URL settings at this server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Backend {

	private static HttpServer server;
	private static final List<Map<String, String>> registrations = new ArrayList<>();
	private static final Map<String, String[]> requestTokens = new HashMap<>();
	private static final Map<String, List<String>> accessTokens = new HashMap<>();
	private static int counter;

	/**
	 * Starts the server once per JVM on a free port and routes the app's traffic to it.
	 */
	public static synchronized int start() throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", Backend::handle);
			server.start();
			String port = String.valueOf(server.getAddress().getPort());
			String base = "http://localhost:" + port;
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", port);
			System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
			System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
			System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
			System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
		}
		return server.getAddress().getPort();
	}

	/**
	 * Everything SetTokenUserData has received, oldest first.
	 */
	public static synchronized List<Map<String, String>> registrations() {
		return new ArrayList<>(registrations);
	}

	static JsonObject data() throws Exception {
		String file = System.getProperty("backend.data", "stubs/backend-data.json");
		return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}

	private static void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			JsonObject data = data();
			if (path.endsWith("/getCategories")) {
				JsonObject root = new JsonObject();
				root.add("Category", data.get("categories"));
				send(exchange, 200, "application/json", root.toString());
			} else if (path.endsWith("/getPageCount")) {
				int size = data.get("pageSize").getAsInt();
				int count = articlesOf(data, Integer.parseInt(query.get("CategoryId"))).size();
				send(exchange, 200, "application/json",
						"{\"Item\":[{\"PageCount\":" + Math.max(1, (count + size - 1) / size) + "}]}");
			} else if (path.endsWith("/getArticles")) {
				int size = data.get("pageSize").getAsInt();
				List<JsonObject> all = articlesOf(data, Integer.parseInt(query.get("CategoryId")));
				int from = Math.min(all.size(), (Integer.parseInt(query.get("pageno")) - 1) * size);
				JsonArray page = new JsonArray();
				for (JsonObject article : all.subList(from, Math.min(all.size(), from + size)))
					page.add(article);
				send(exchange, 200, "application/json", "{\"root\":{\"Item\":" + page + "}}");
			} else if (path.endsWith("/getArticle")) {
				JsonObject found = null;
				for (JsonObject article : articlesOf(data, Integer.parseInt(query.get("CategoryId"))))
					if (article.get("id").getAsString().equals(query.get("ArticleId")))
						found = article;
				send(exchange, found == null ? 404 : 200, "application/json",
						"{\"root\":{\"Item\":" + found + "}}");
			} else if (path.endsWith("/getVersion")) {
				send(exchange, 200, "application/json", "{\"PrivacyUrl\":\"http://api.example:82/privacy.html\","
						+ "\"Version\":[{\"version\":" + data.get("version") + "}]}");
			} else if (path.equals("/privacy.html")) {
				send(exchange, 200, "text/html", "<html><body>" + data.get("privacy").getAsString() + "</body></html>");
			} else if (path.endsWith("/GetTags")) {
				JsonArray tags = new JsonArray();
				for (JsonElement tag : data.getAsJsonArray("tags")) {
					JsonObject entity = new JsonObject();
					entity.add("Tags", tag);
					tags.add(entity);
				}
				send(exchange, 200, "application/json", "{\"Tag\":" + tags + "}");
			} else if (path.endsWith("/SetTokenUserData")) {
				synchronized (Backend.class) {
					registrations.add(query);
				}
				send(exchange, 200, "application/json", "\"Success\"");
			} else if (path.equals("/weather.html")) {
				StringBuilder html = new StringBuilder("<html><body><table>");
				for (JsonElement row : data.getAsJsonArray("weather")) {
					html.append("<tr>");
					for (JsonElement cell : row.getAsJsonArray())
						html.append("<td>").append(cell.getAsString()).append("</td>");
					html.append("</tr>");
				}
				send(exchange, 200, "text/html", html.append("</table></body></html>").toString());
			} else if (path.startsWith("/images/")) {
				BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
				int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
				for (int x = 0; x < 64; x++)
					for (int y = 0; y < 48; y++)
						image.setRGB(x, y, colour);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				send(exchange, 200, "image/png", png.toByteArray());
			} else if (path.startsWith("/oauth/") || path.startsWith("/1.1/")) {
				twitter(exchange, path, query, data);
			} else {
				send(exchange, 404, "text/plain", "Not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Articles of a category with their computed fields, newest first.
	 */
	static List<JsonObject> articlesOf(JsonObject data, int categoryId) {
		String name = "";
		for (JsonElement category : data.getAsJsonArray("categories"))
			if (category.getAsJsonObject().get("CategoryId").getAsInt() == categoryId)
				name = category.getAsJsonObject().get("CategoryName").getAsString();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement element : data.getAsJsonArray("articles")) {
			JsonObject article = element.getAsJsonObject().deepCopy();
			if (article.get("category").getAsInt() != categoryId)
				continue;
			String id = article.get("id").getAsString();
			article.addProperty("category", name);
			article.addProperty("applinkid", id);
			article.addProperty("description", article.get("title").getAsString());
			article.add("CustomImages", new Gson().toJsonTree(Collections.singletonMap("Image",
					Collections.singletonList(Map.of("ReferenceId", id, "ColumnName", "Image",
							"ImageURL", "http://api.example:82/images/" + id + ".png")))));
			list.add(article);
		}
		list.sort((a, b) -> b.get("pubDate").getAsString().compareTo(a.get("pubDate").getAsString()));
		return list;
	}

	/**
	 * Twitter's OAuth 1.0a sign-in and status update, as twitter4j calls them.
	 */
	private static synchronized void twitter(HttpExchange exchange, String path, Map<String, String> query,
			JsonObject data) throws Exception {
		Map<String, String> auth = new HashMap<>();
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		// The Authorization header is only split into its parameters: unlike Twitter, nothing
		// checks the consumer key, nonce, timestamp or signature, so a request passes here
		// whenever its oauth_token is known.
		if (header != null && header.startsWith("OAuth "))
			for (String part : header.substring(6).split(",")) {
				String[] pair = part.trim().split("=", 2);
				auth.put(pair[0], URLDecoder.decode(pair[1].replace("\"", ""), "UTF-8"));
			}
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		form.forEach(auth::putIfAbsent); // OAuth parameters may come in the body too
		String user = data.get("twitterUser").getAsString();
		if (path.equals("/oauth/request_token")) {
			String token = "rt" + (++counter);
			requestTokens.put(token, new String[] { auth.get("oauth_callback"), null });
			// Each token secret is the token with an s in front, whereas Twitter issues random
			// secrets.
			send(exchange, 200, "text/plain",
					"oauth_token=" + token + "&oauth_token_secret=s" + token + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authenticate")) {
			String[] request = requestTokens.get(query.get("oauth_token"));
			if (request == null) {
				send(exchange, 401, "text/plain", "Invalid request token");
				return;
			}
			request[1] = "v" + (++counter);
			// The redirect with a fresh verifier is sent at once, with no sign-in or authorize
			// page as Twitter shows.
			exchange.getResponseHeaders().add("Location",
					request[0] + "?oauth_token=" + query.get("oauth_token") + "&oauth_verifier=" + request[1]);
			send(exchange, 302, "text/plain", "");
		} else if (path.equals("/oauth/access_token")) {
			String[] request = requestTokens.remove(auth.get("oauth_token"));
			if (request == null || request[1] == null || !request[1].equals(auth.get("oauth_verifier"))) {
				send(exchange, 401, "text/plain", "Invalid verifier");
				return;
			}
			String token = "at" + (++counter);
			accessTokens.put(token, new ArrayList<>());
			// user_id is always 1 and screen_name is the data file's twitterUser, whereas Twitter
			// returns the signed-in account's own id and name.
			send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=s" + token
					+ "&user_id=1&screen_name=" + user);
		} else if (!accessTokens.containsKey(auth.get("oauth_token"))) {
			send(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		} else if (path.equals("/1.1/account/verify_credentials.json")) {
			send(exchange, 200, "application/json", userJson(user).toString());
		} else if (path.equals("/1.1/statuses/update.json")) {
			List<String> posted = accessTokens.get(auth.get("oauth_token"));
			String text = form.get("status");
			// Duplicates are matched against every text ever posted under this access token, while
			// Twitter checks per account, so two sign-ins for the same user can post one text
			// twice here.
			if (posted.contains(text)) {
				send(exchange, 403, "application/json", "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
				return;
			}
			posted.add(text);
			JsonObject status = new JsonObject();
			status.addProperty("id", ++counter);
			status.addProperty("id_str", String.valueOf(counter));
			status.addProperty("text", text);
			// created_at is a fixed value, where Twitter stamps the time of posting.
			status.addProperty("created_at", "Sat Dec 12 06:00:00 +0000 2026");
			status.add("user", userJson(user));
			send(exchange, 200, "application/json", status.toString());
		} else {
			send(exchange, 404, "text/plain", "Not found");
		}
	}

	private static JsonObject userJson(String screenName) {
		JsonObject json = new JsonObject();
		json.addProperty("id", 1);
		json.addProperty("id_str", "1");
		json.addProperty("name", screenName);
		json.addProperty("screen_name", screenName);
		json.addProperty("created_at", "Sat Dec 12 06:00:00 +0000 2026");
		return json;
	}

	static Map<String, String> parse(String query) throws Exception {
		Map<String, String> map = new LinkedHashMap<>();
		if (query != null && !query.isEmpty())
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		return map;
	}

	private static void send(HttpExchange exchange, int code, String type, String body) throws Exception {
		send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (java.io.OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
