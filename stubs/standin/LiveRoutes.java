/*
 * Stand-in for the maker's live-room endpoints of the REST servers (MasApi liveRoom/collect/program/show calls,
 * MobileServiceApi bulletin and article, LiveApi frag list, TradePlanApi latest plan), on RestServer: the rooms (and a
 * user's active rooms), teachers, points, chats, strategies, programmes and shows of live.json, with the state it keeps (chats sent,
 * notes to teachers per user, follows). A chat sent to a room and a point or strategy published here are pushed to
 * the room's members through the IM stand-in, as the maker's servers push them.
 */
package standin;

import static standin.UserRoutes.longParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LiveRoutes {

    private static final String ROOM = "/api/1/liveRoom/android/";

    private static JsonObject seed;
    private static final Map<Long, JsonObject> rooms = new HashMap<>();
    private static final Map<Long, List<JsonObject>> chats = new HashMap<>();
    private static final Map<Long, List<JsonObject>> points = new HashMap<>();
    private static final Map<Long, List<JsonObject>> articles = new HashMap<>();
    /** Notes (questions to a teacher) per user name, newest last. */
    private static final Map<String, List<JsonObject>> notes = new HashMap<>();
    /** Followed room ids per user name. */
    private static final Map<String, Set<Long>> follows = new HashMap<>();
    private static long nextChatId = 1;
    private static long nextId = 100000;

    private LiveRoutes() {
    }

    static synchronized void register(RestServer server) {
        load();
        server.route(ROOM + "roomsWithPlansForTT", LiveRoutes::rooms);
        server.route(ROOM + "roomsForTT", LiveRoutes::rooms);
        server.route(ROOM + "frontList", LiveRoutes::rooms);
        server.route(ROOM + "room/", LiveRoutes::room);
        server.route(ROOM + "roomers", LiveRoutes::roomers);
        server.route(ROOM + "chats", LiveRoutes::chats);
        server.route(ROOM + "send/chat", LiveRoutes::sendChat);
        server.route(ROOM + "points", LiveRoutes::points);
        server.route(ROOM + "top", LiveRoutes::tops);
        server.route(ROOM + "articles", LiveRoutes::articles);
        server.route("/api/1/collect/android/package", LiveRoutes::collect);
        server.route(ROOM + "my/all/scripts", LiveRoutes::myScripts);
        server.route(ROOM + "send/script", LiveRoutes::sendScript);
        server.route(ROOM + "bind/room/user", LiveRoutes::bindRoom);
        server.route(ROOM + "get/bind/room/user", LiveRoutes::boundRoom);
        server.route(ROOM + "program/listForTT", LiveRoutes::programmes);
        server.route(ROOM + "program/list", LiveRoutes::programmes);
        server.route(ROOM + "whether/judgeZBTypeRooms", LiveRoutes::zbType);
        server.route(ROOM + "getRoomListByToken", LiveRoutes::activeRooms);
        server.route(ROOM + "getVipFamilyRoomList", r -> vipShow(r, "bigFamily"));
        server.route(ROOM + "getWinInTradingList", r -> vipShow(r, "winInTrading"));
        server.route(ROOM + "getRecordVideoList", LiveRoutes::recordedShow);
        server.route("/api/1/user/android/getActivePermission", LiveRoutes::showPermission);
        server.route("/api/1/special/chat/rule/android/list", r -> "{\"rules\":[]}");
        server.route("/bulletin/latest", r -> seed.get("topMessage").toString());
        server.route("/client/ajax/getfragApp.do", LiveRoutes::frag);
        server.route("/api/1/plan/android/findLatestPlan.json", r -> "{\"code\":1}");
    }

    /** The rooms, chats, points and articles of live.json as it gives them; no note, follow or chat sent yet. */
    static synchronized void load() {
        for (Map<?, ?> map : List.of(rooms, chats, points, articles, notes, follows)) {
            map.clear();
        }
        try (InputStream in = LiveRoutes.class.getResourceAsStream("/standin/live.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            rooms.put(e.getAsJsonObject().get("roomId").getAsLong(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("chats").entrySet()) {
            for (JsonElement chat : e.getValue().getAsJsonArray()) {
                JsonObject copy = copy(chat.getAsJsonObject());
                copy.addProperty("id", nextChatId++);
                roomList(chats, Long.parseLong(e.getKey())).add(copy);
            }
        }
        copyLists(seed.getAsJsonObject("points"), points);
        copyLists(seed.getAsJsonObject("articles"), articles);
    }

    private static void copyLists(JsonObject byRoom, Map<Long, List<JsonObject>> into) {
        for (Map.Entry<String, JsonElement> e : byRoom.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                roomList(into, Long.parseLong(e.getKey())).add(copy(item.getAsJsonObject()));
            }
        }
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private static List<JsonObject> roomList(Map<Long, List<JsonObject>> map, long roomId) {
        return map.computeIfAbsent(roomId, id -> new ArrayList<>());
    }

    private static JsonObject requireRoom(RestServer.Request request) {
        JsonObject room = rooms.get(longParam(request, "roomId", -1));
        if (room == null) {
            throw new RestServer.Refused(404, "{\"code\":404,\"msg\":\"no such room\"}");
        }
        return room;
    }

    private static JsonObject requireUser(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        if (user == null) {
            throw new RestServer.Refused(401, "{\"code\":401,\"msg\":\"login required\"}");
        }
        return user;
    }

    private static JsonObject withFollow(JsonObject room, JsonObject user) {
        JsonObject copy = copy(room);
        long roomId = room.get("roomId").getAsLong();
        copy.addProperty("chatTotal", roomList(chats, roomId).size());
        copy.addProperty("isFollow", user != null && follows.getOrDefault(user.get("username").getAsString(), Set.of()).contains(roomId));
        return copy;
    }

    /**
     * MasApi.getActiveRoomId (ActiveUserRoomResult): for a token's user whose default account is active (accStatus 2),
     * the active rooms (zbType 1) of the asked server, in their sort order; none for anyone else.
     */
    private static synchronized String activeRooms(RestServer.Request request) {
        long serverId = longParam(request, "serverId", 0);
        JsonObject user = UserRoutes.user(request);
        boolean active = false;
        for (JsonElement acc : user != null && user.has("multiAccs") ? user.getAsJsonArray("multiAccs") : new JsonArray()) {
            active |= acc.getAsJsonObject().get("defStatus").getAsInt() == 1 && acc.getAsJsonObject().get("accStatus").getAsInt() == 2;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (active && room.get("zbType").getAsInt() == 1 && room.get("serverId").getAsLong() == serverId) {
                list.add(room);
            }
        }
        list.sort(Comparator.comparingInt(r -> r.get("sort").getAsInt()));
        JsonArray array = new JsonArray();
        for (JsonObject room : list) {
            JsonObject id = new JsonObject();
            id.add("roomId", room.get("roomId"));
            array.add(id);
        }
        JsonObject result = new JsonObject();
        result.add("rooms", array);
        return result.toString();
    }

    /** The rooms of the asked server (all rooms when none is asked), in their sort order. */
    private static synchronized String rooms(RestServer.Request request) {
        long serverId = longParam(request, "serverId", 0);
        JsonObject user = UserRoutes.user(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (serverId == 0 || room.get("serverId").getAsLong() == serverId) {
                list.add(withFollow(room, user));
            }
        }
        list.sort(Comparator.comparingInt(r -> r.get("sort").getAsInt()));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject result = new JsonObject();
        result.add("rooms", array);
        return result.toString();
    }

    /** LiveApi.getFrag: the rooms as a plain list. */
    private static synchronized String frag(RestServer.Request request) {
        JsonArray array = new JsonArray();
        rooms.values().forEach(r -> array.add(withFollow(r, null)));
        return array.toString();
    }

    private static synchronized String room(RestServer.Request request) {
        String id = request.path.substring((ROOM + "room/").length());
        JsonObject room = rooms.get(Long.parseLong(id));
        if (room == null) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.add("room", withFollow(room, UserRoutes.user(request)));
        return result.toString();
    }

    private static synchronized String roomers(RestServer.Request request) {
        requireRoom(request);
        JsonElement list = seed.getAsJsonObject("roomers").get(request.param("roomId"));
        JsonObject result = new JsonObject();
        result.add("roomers", list == null ? new JsonArray() : list);
        return result.toString();
    }

    /**
     * A page of a room's chats: with direction "max", those after readId (the latest when readId is 0 or less),
     * else the ones before readId; oldest first, at most size.
     */
    private static synchronized String chats(RestServer.Request request) {
        long roomId = requireRoom(request).get("roomId").getAsLong();
        long readId = longParam(request, "readId", 0);
        int size = (int) longParam(request, "size", 30);
        boolean newer = "max".equals(request.param("direction"));
        List<JsonObject> all = roomList(chats, roomId);
        List<JsonObject> page = new ArrayList<>();
        if (newer) {
            for (JsonObject chat : all) {
                if (readId <= 0 || chat.get("id").getAsLong() > readId) {
                    page.add(chat);
                }
            }
            if (page.size() > size) {
                page = readId <= 0 ? page.subList(page.size() - size, page.size()) : page.subList(0, size);
            }
        } else {
            for (JsonObject chat : all) {
                if (chat.get("id").getAsLong() < readId) {
                    page.add(chat);
                }
            }
            if (page.size() > size) {
                page = page.subList(page.size() - size, page.size());
            }
        }
        JsonArray array = new JsonArray();
        page.forEach(array::add);
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("chats", array);
        return result.toString();
    }

    /** A chat from the signed-in user to a room: kept, and pushed to the room's members. */
    private static String sendChat(RestServer.Request request) {
        JsonObject user = requireUser(request);
        JsonObject chat;
        long roomId;
        synchronized (LiveRoutes.class) {
            roomId = requireRoom(request).get("roomId").getAsLong();
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return "{\"success\":false,\"succes\":false,\"code\":\"0\",\"msg\":\"内容不能为空\"}";
            }
            chat = keepChat(roomId, user, content, false);
        }
        ImServer.get().pushToRoom(roomId, ImServer.LIVE_CHAT, chat.toString());
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("succes", true);
        result.addProperty("code", "1");
        result.add("datas", chat);
        return result.toString();
    }

    /** A page of items older than lastTimestamp (the newest when 0), newest first. */
    private static JsonArray page(List<JsonObject> all, long lastTimestamp, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : all) {
            if (lastTimestamp <= 0 || item.get("updateTime").getAsLong() < lastTimestamp) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("updateTime").getAsLong()).reversed());
        JsonArray array = new JsonArray();
        list.stream().limit(size).forEach(array::add);
        return array;
    }

    private static synchronized String points(RestServer.Request request) {
        long roomId = requireRoom(request).get("roomId").getAsLong();
        List<JsonObject> all = roomList(points, roomId);
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("points", page(all, longParam(request, "lastTimestamp", 0), (int) longParam(request, "size", 20)));
        result.addProperty("pointTotal", all.size());
        return result.toString();
    }

    private static synchronized String tops(RestServer.Request request) {
        requireRoom(request);
        JsonElement list = seed.getAsJsonObject("tops").get(request.param("roomId"));
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("tops", list == null ? new JsonArray() : list);
        return result.toString();
    }

    private static JsonObject articlesOf(long roomId, long lastTimestamp, int size) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("articles", page(roomList(articles, roomId), lastTimestamp, size));
        return result;
    }

    private static synchronized String articles(RestServer.Request request) {
        long roomId = requireRoom(request).get("roomId").getAsLong();
        return articlesOf(roomId, longParam(request, "lastTimestamp", 0), (int) longParam(request, "size", 15)).toString();
    }

    /**
     * Several calls in one: "whetherarticles" (the user's strategy permission, from its token), "articles" (a
     * page of a room's strategies), "sucBidRateAndContentNum" (counts of a room's strategies).
     */
    private static synchronized String collect(RestServer.Request request) {
        JsonObject asked = new JsonParser().parse(request.param("collect")).getAsJsonObject();
        JsonObject collect = new JsonObject();
        if (asked.has("whetherarticles")) {
            JsonObject params = asked.getAsJsonObject("whetherarticles");
            JsonObject user = params.has("token") && !params.get("token").isJsonNull()
                    ? UserRoutes.userWithToken(params.get("token").getAsString()) : null;
            JsonObject permission = new JsonObject();
            if (user != null) {
                JsonObject value = new JsonObject();
                JsonElement level = seed.getAsJsonObject("strategyPermission").get(user.get("username").getAsString());
                value.addProperty("permission", level == null ? 0 : level.getAsInt());
                permission.add("permission", value);
            }
            collect.add("whetherarticles", permission);
        }
        if (asked.has("articles")) {
            JsonObject params = asked.getAsJsonObject("articles");
            long roomId = Long.parseLong(params.get("roomId").getAsString());
            collect.add("articles", articlesOf(roomId, Long.parseLong(params.get("lastTimestamp").getAsString()),
                    Integer.parseInt(params.get("size").getAsString())));
        }
        if (asked.has("sucBidRateAndContentNum")) {
            long roomId = Long.parseLong(asked.getAsJsonObject("sucBidRateAndContentNum").get("roomId").getAsString());
            JsonObject counts = new JsonObject();
            counts.addProperty("contentNum", roomList(articles, roomId).size());
            collect.add("sucBidRateAndContentNum", counts);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("collect", collect);
        return result.toString();
    }

    /** The signed-in user's notes to the room's teachers, newest first, older than lastTimestamp when given. */
    private static synchronized String myScripts(RestServer.Request request) {
        JsonObject user = requireUser(request);
        long roomId = longParam(request, "roomId", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject note : notes.getOrDefault(user.get("username").getAsString(), List.of())) {
            if (roomId == 0 || note.get("roomId").getAsLong() == roomId) {
                mine.add(note);
            }
        }
        JsonObject result = new JsonObject();
        result.add("myScripts", page(mine, longParam(request, "lastTimestamp", 0), (int) longParam(request, "size", 20)));
        return result.toString();
    }

    /** A note (question) from the signed-in user to a teacher of a room. */
    private static synchronized String sendScript(RestServer.Request request) {
        JsonObject user = requireUser(request);
        JsonObject room = requireRoom(request);
        String question = request.param("question");
        JsonObject result = new JsonObject();
        if (question == null || question.trim().isEmpty()) {
            result.addProperty("success", false);
            result.addProperty("msg", "内容不能为空");
            return result.toString();
        }
        JsonObject teacher = null;
        JsonElement roomers = seed.getAsJsonObject("roomers").get(room.get("roomId").getAsString());
        for (JsonElement e : roomers == null ? new JsonArray() : roomers.getAsJsonArray()) {
            String name = e.getAsJsonObject().get("username").getAsString();
            if (teacher == null || name.equals(request.param("tUsername"))) {
                teacher = e.getAsJsonObject();
            }
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", nextId++);
        note.addProperty("roomId", room.get("roomId").getAsLong());
        note.addProperty("content", question);
        note.addProperty("userImage", user.get("imgUrl").getAsString());
        note.addProperty("updateTime", System.currentTimeMillis());
        if (teacher != null) {
            note.add("teacher", teacher);
        }
        notes.computeIfAbsent(user.get("username").getAsString(), u -> new ArrayList<>()).add(note);
        result.addProperty("success", true);
        result.addProperty("msg", "");
        return result.toString();
    }

    /** Follows a room for the signed-in user. */
    private static synchronized String bindRoom(RestServer.Request request) {
        JsonObject user = requireUser(request);
        long roomId = requireRoom(request).get("roomId").getAsLong();
        boolean added = follows.computeIfAbsent(user.get("username").getAsString(), u -> new LinkedHashSet<>()).add(roomId);
        if (added) {
            JsonObject room = rooms.get(roomId);
            room.addProperty("followCount", room.get("followCount").getAsLong() + 1);
        }
        JsonObject result = new JsonObject();
        result.addProperty("succes", true);
        result.addProperty("msg", added ? "" : "已关注");
        return result.toString();
    }

    /** The first room the signed-in user follows. */
    private static synchronized String boundRoom(RestServer.Request request) {
        JsonObject user = requireUser(request);
        JsonObject result = new JsonObject();
        for (long roomId : follows.getOrDefault(user.get("username").getAsString(), Set.of())) {
            result.add("room", withFollow(rooms.get(roomId), user));
            break;
        }
        return result.toString();
    }

    /** Today's programmes (of one room when roomId is given), with the server's current time. */
    private static synchronized String programmes(RestServer.Request request) {
        long roomId = longParam(request, "roomId", 0);
        long now = System.currentTimeMillis();
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray datas = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("programmes")) {
            JsonObject p = e.getAsJsonObject();
            if (roomId != 0 && p.get("roomId").getAsLong() != roomId) {
                continue;
            }
            JsonObject data = new JsonObject();
            data.addProperty("roomId", p.get("roomId").getAsLong());
            data.addProperty("title", p.get("title").getAsString());
            data.addProperty("roomerNickname", p.get("roomerNickname").getAsString());
            data.addProperty("beginTime", midnight + (p.get("beginHour").getAsLong() * 60 + p.get("beginMinute").getAsLong()) * 60000);
            data.addProperty("endTime", midnight + (p.get("endHour").getAsLong() * 60 + p.get("endMinute").getAsLong()) * 60000);
            data.addProperty("currentTime", now);
            datas.add(data);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("datas", datas);
        return result.toString();
    }

    /** Whether the server has rooms of the two special types. */
    private static synchronized String zbType(RestServer.Request request) {
        int winCustomer = 0;
        int winTrade = 0;
        for (JsonObject room : rooms.values()) {
            int type = room.get("zbType").getAsInt();
            winCustomer += type == 1 ? 1 : 0;
            winTrade += type == 2 ? 1 : 0;
        }
        JsonObject zbType = new JsonObject();
        zbType.addProperty("winCustomer", winCustomer);
        zbType.addProperty("winTrade", winTrade);
        JsonObject result = new JsonObject();
        result.add("zbType", zbType);
        return result.toString();
    }

    /** The programmes older than pageTime (all when it is absent), newest first. */
    private static JsonArray programmePage(JsonArray all, String timeKey, long pageTime) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) {
            if (pageTime <= 0 || e.getAsJsonObject().get(timeKey).getAsLong() < pageTime) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get(timeKey).getAsLong()).reversed());
        JsonArray page = new JsonArray();
        list.forEach(page::add);
        return page;
    }

    /** A show of the seed, with a page of its programmes (VipShowRoom). */
    private static synchronized String vipShow(RestServer.Request request, String name) {
        JsonObject show = copy(seed.getAsJsonObject("shows").getAsJsonObject(name));
        show.add("videoProgramList", programmePage(show.getAsJsonArray("videoProgramList"), "startTime",
                longParam(request, "pageTime", 0)));
        return show.toString();
    }

    /** The recorded show with its teacher, with a page of its videos (FuYinWorld). */
    private static synchronized String recordedShow(RestServer.Request request) {
        JsonObject show = copy(seed.getAsJsonObject("shows").getAsJsonObject("fuYinWorld"));
        for (JsonElement e : show.getAsJsonArray("recordVideosWithTeacherList")) {
            JsonObject withTeacher = e.getAsJsonObject();
            withTeacher.add("videos", programmePage(withTeacher.getAsJsonArray("videos"), "playTime",
                    longParam(request, "pageTime", 0)));
        }
        return show.toString();
    }

    /** Show permission: a signed-in user may watch. */
    private static String showPermission(RestServer.Request request) {
        return "{\"permission\":" + (UserRoutes.user(request) != null) + "}";
    }

    /** Publishes a teacher's point to a room: kept, and pushed to the room's members. Returns the point. */
    public static JsonObject publishPoint(long roomId, String title, String content) {
        JsonObject point = new JsonObject();
        synchronized (LiveRoutes.class) {
            JsonElement teachers = seed.getAsJsonObject("roomers").get(String.valueOf(roomId));
            JsonObject teacher = teachers == null ? new JsonObject() : teachers.getAsJsonArray().get(0).getAsJsonObject();
            point.addProperty("id", nextId++);
            point.addProperty("username", teacher.has("username") ? teacher.get("username").getAsString() : "");
            point.addProperty("nickname", teacher.has("nickname") ? teacher.get("nickname").getAsString() : "");
            point.addProperty("title", title);
            point.addProperty("content", content);
            point.addProperty("pureContent", content);
            point.addProperty("updateTime", System.currentTimeMillis());
            point.addProperty("canAsk", true);
            point.addProperty("messageType", "0");
            point.addProperty("type", "2");
            roomList(points, roomId).add(point);
        }
        ImServer.get().pushToRoom(roomId, ImServer.LIVE_POINT, point.toString());
        return point;
    }

    /** Publishes a teacher's strategy (an opened position) to a room: kept, and pushed to the room's members. */
    public static JsonObject publishStrategy(long roomId, String title, String direction, double price, double stop,
                                            double target, int positions) {
        JsonObject strategy = new JsonObject();
        synchronized (LiveRoutes.class) {
            JsonObject teacher = seed.getAsJsonObject("roomers").getAsJsonArray(String.valueOf(roomId)).get(0).getAsJsonObject();
            long id = nextId++;
            strategy.addProperty("id", id);
            strategy.addProperty("username", teacher.get("username").getAsString());
            strategy.addProperty("nickname", teacher.get("nickname").getAsString());
            strategy.addProperty("title", title);
            strategy.addProperty("content", title);
            strategy.addProperty("pureContent", title);
            strategy.addProperty("updateTime", System.currentTimeMillis());
            strategy.addProperty("canAsk", true);
            strategy.addProperty("code", "2");
            strategy.addProperty("bidType", "1");
            strategy.addProperty("bidNumber", (int) id);
            strategy.addProperty("bidWay", "现价");
            strategy.addProperty("direction", direction);
            strategy.addProperty("trader", teacher.get("nickname").getAsString());
            strategy.addProperty("nowPrice", price);
            strategy.addProperty("stop", stop);
            strategy.addProperty("target", target);
            strategy.addProperty("positions", positions);
            roomList(articles, roomId).add(strategy);
        }
        ImServer.get().pushToRoom(roomId, ImServer.NEW_STRATEGY, strategy.toString());
        return strategy;
    }

    /** Opens or closes a room's video: kept, and the change pushed to the room's members. */
    public static void setVideoActive(long roomId, boolean active) {
        synchronized (LiveRoutes.class) {
            rooms.get(roomId).addProperty("isLiveVideoActive", active);
        }
        ImServer.get().pushToRoom(roomId, active ? ImServer.LIVE_OPEN_VIDEO : ImServer.LIVE_CLOSE_VIDEO, "{}");
    }

    /** A chat from a room's teacher: kept, and pushed to the room's members. Returns the chat. */
    public static JsonObject publishTeacherChat(long roomId, String content) {
        JsonObject chat;
        synchronized (LiveRoutes.class) {
            JsonObject teacher = seed.getAsJsonObject("roomers").getAsJsonArray(String.valueOf(roomId)).get(0).getAsJsonObject();
            chat = keepChat(roomId, teacher, content, true);
        }
        ImServer.get().pushToRoom(roomId, ImServer.LIVE_CHAT, chat.toString());
        return chat;
    }

    /** A chat by that user, kept in the room's list (the caller holds the lock). */
    private static JsonObject keepChat(long roomId, JsonObject user, String content, boolean fromTeacher) {
        JsonObject chat = new JsonObject();
        chat.addProperty("id", nextChatId++);
        chat.addProperty("username", user.get("username").getAsString());
        chat.addProperty("nickname", user.get("nickname").getAsString());
        chat.addProperty("userImage", user.get("imgUrl").getAsString());
        chat.addProperty("content", content);
        chat.addProperty("pureContent", content);
        chat.addProperty("createTime", System.currentTimeMillis());
        chat.addProperty("fromTeacher", fromTeacher);
        roomList(chats, roomId).add(chat);
        return chat;
    }
}
