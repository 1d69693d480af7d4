// Part of the kpserver replacement (see KpServer): the news of the 发现 tab, the article pages, likes and comments.
package kpserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class News {

	/** News items by id, in the data file's order. */
	static final Map<String, JSONObject> news = new LinkedHashMap<String, JSONObject>();
	/** Comments of all items, newest first. */
	static final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** "userId/newsId" of each like: a user likes an item once. */
	static final Set<String> likes = new HashSet<String>();

	static void register(final KpServer server) throws Exception {
		JSONArray seeded = server.data.getJSONArray("news");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject item = seeded.getJSONObject(i);
			news.put(item.getString("id"), item);
			JSONArray seededComments = item.optJSONArray("comments");
			for (int j = 0; seededComments != null && j < seededComments.length(); j++) {
				comments.add(seededComments.getJSONObject(j).put("newsId", item.getString("id")).put("userImg", ""));
			}
		}
		server.on("queryNewsList", (p, cmd) -> {
			JSONArray list = new JSONArray();
			int skip = (p.optInt("currentPage", 1) - 1) * 10;
			for (JSONObject item : news.values()) {
				if (item.getString("status").equals(p.optString("status")) && skip-- <= 0 && list.length() < 10) {
					list.put(new JSONObject().put("id", item.get("id")).put("commentCount", String.valueOf(commentsOf(item.getString("id")).size()))
							.put("content", item.get("content")).put("userImg", item.get("userImg")).put("niceCount", item.get("niceCount"))
							.put("readCount", item.get("readCount")).put("status", item.get("status")).put("title", item.get("title")).put("type", item.get("type")));
				}
			}
			return KpServer.ok("", new JSONObject().put("newsList", list));
		});
		server.page("queryNewsInfo.do", id -> {
			synchronized (server) {
				JSONObject item = news.get(id);
				if (item == null) {
					return "<html><body><p>资讯不存在</p></body></html>";
				}
				item.put("readCount", String.valueOf(item.getInt("readCount") + 1));
				return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + item.getString("title")
						+ "</title></head><body><h2>" + item.getString("title") + "</h2><img src=\"/resources/upload/image/" + item.getString("userImg")
						+ "\" style=\"width:100%\"><p>" + item.getString("content") + "</p></body></html>";
			}
		});
		server.on("checkNice", (p, cmd) -> checkNice(p));
		server.on("clickNice", (p, cmd) -> {
			if ("checkNice".equals(cmd)) {
				return checkNice(p);
			}
			JSONObject item = news.get(p.optString("id"));
			if (!p.has("userId")) {
				return KpServer.fail("请先登录");
			}
			if (item == null) {
				return KpServer.fail("资讯不存在");
			}
			if (!likes.add(p.getString("userId") + "/" + p.getString("id"))) {
				return KpServer.fail("您已经点过赞了");
			}
			item.put("niceCount", String.valueOf(item.getInt("niceCount") + 1));
			return KpServer.ok("点赞成功", null);
		});
		server.on("newsCommentList", (p, cmd) -> {
			List<JSONObject> all = commentsOf(p.optString("newsId"));
			int from = Math.min((p.optInt("currentPage", 1) - 1) * 10, all.size());
			return KpServer.ok("", new JSONObject().put("newsCommentList", new JSONArray(all.subList(from, Math.min(from + 10, all.size())))));
		});
		server.on("addNewsComment", (p, cmd) -> {
			JSONObject user = Accounts.users.get(p.optString("userId"));
			if (user == null) {
				return KpServer.fail("请先登录");
			}
			if (!news.containsKey(p.optString("newsId"))) {
				return KpServer.fail("资讯不存在");
			}
			String name = p.optString("userName");
			comments.add(0, new JSONObject().put("id", server.newId()).put("newsId", p.getString("newsId"))
					.put("createUser", name.isEmpty() ? user.getString("phone") : name).put("content", p.optString("content"))
					.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("niceCount", "0")
					.put("userImg", user.optString("custImg")));
			return KpServer.ok("评论成功", null);
		});
		server.on("newsCommentNice", (p, cmd) -> {
			for (JSONObject comment : comments) {
				if (comment.getString("id").equals(p.optString("id"))) {
					comment.put("niceCount", String.valueOf(comment.getInt("niceCount") + 1));
					return KpServer.ok("点赞成功", null);
				}
			}
			return KpServer.fail("评论不存在");
		});
	}

	/** Result "1" if this user has liked this item, else "0"; never likes. */
	private static JSONObject checkNice(JSONObject p) throws Exception {
		return likes.contains(p.optString("userId") + "/" + p.optString("id")) ? KpServer.fail("已点赞") : KpServer.ok("未点赞", null);
	}

	private static List<JSONObject> commentsOf(String newsId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject comment : comments) {
			if (comment.getString("newsId").equals(newsId)) {
				list.add(comment);
			}
		}
		return list;
	}
}
