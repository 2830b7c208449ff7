/*
 * Stand-in for the app's API server, which can't be had: a small in-memory HTTP server that
 * answers the 37 calls of app.api.GoldenEggService (plus the activation report) from real state.
 * Bodies use the snake_case keys of the model *JsonAdapter.kt files; seed data is in seed.json
 * next to this file. Start: stubs/server/run.sh [port], or ApiServer.start(0) from a test.
 */
package standin.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ApiServer {
  /**
   * The client signs DEVICE logins as md5(deviceId + mac + "YOUR_SIGN_SALT"); a bad sign gets
   * HTTP 400, not 401, so AuthInterceptor does not loop.
   */
  static final String SIGN_SALT = "YOUR_SIGN_SALT";
  static final String SEED_PATH = "stubs/server/standin/server/seed.json";
  static final ZoneId ZONE = ZoneId.systemDefault();
  static final Gson GSON = new GsonBuilder()
      .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

  // ---- seed.json ----
  static final class Seed {
    List<GameDef> games; String recGameId; List<ModuleDef> modules; List<RewardDef> reward;
    List<TaskDef> tasks; long boxFirstCountdownMs, boxCountdownMs; List<PacketDef> redPackets;
    List<OptionDef> withdrawOptions; List<AdPos> adPositions; Map<String, String> appVersion;
  }
  static final class GameDef {
    int id, itemType; String gameId, factGameId, url, name, description, image, icon, authorName;
    long firstPlayReward, publishTime;
  }
  static final class ModuleDef {
    int id, firstPlayReward, moduleType, preview; String moduleName, name, description, icon;
    List<String> games = new ArrayList<>(); List<Integer> subModules;
  }
  static final class RewardDef {
    String type; long intValue;
    @SerializedName("CheckinRewards") List<CheckinReward> checkinRewards;
  }
  static final class CheckinReward { long totalReward, extraReward; }
  static final class TaskDef { int taskType, initQuota; boolean daily, ad; long cooldownMs; String reward; }
  static final class PacketDef { long totalCountdown, coinReward, cashReward; }
  static final class OptionDef {
    String entityId; long withdrawCashAmount, quota; int requireContinuousLoginDays;
    @SerializedName("DailyPlayTime") int dailyPlayTime;
    @SerializedName("Tip") String tip;
  }
  static final class AdPos { String entityId, providerType, gameId; }

  // ---- state ----
  static final class User {
    final String id, token; final long createTime;
    String deviceId, wxAccount, nickname, avatar = "", mobile, loginType, deviceToken, boxId, baoquCode;
    long coin, cash, boxOpenAt, packetLeft, activeMsToday; int packetIndex;
    boolean firstPacketPaid, remedyAllowed, boxAdPending;
    LocalDate adWatchedOn, activeOn;
    final Set<LocalDate> loginDays = new HashSet<>(), checkins = new HashSet<>(), activeDays = new HashSet<>();
    final Map<Integer, TaskState> tasks = new HashMap<>();
    final Map<Integer, Integer> adViews = new HashMap<>();
    final Map<String, Long> optionQuota = new HashMap<>(), recent = new HashMap<>();
    final Set<String> rewardedGames = new HashSet<>();
    User(String id, String token, long createTime) { this.id = id; this.token = token; this.createTime = createTime; }
  }
  static final class TaskState { int quota; LocalDate day; long nextAt; }
  static final class Session { final String id; final User user; boolean stale; Session(String id, User u) { this.id = id; this.user = u; } }
  static final class GameSession {
    final String id; String gameId; final User user; String status = "RUNNING"; long lastTick;
    GameSession(String id, User u, String gameId, long now) { this.id = id; this.user = u; this.gameId = gameId; this.lastTick = now; }
  }
  static final class Record { String id, userId, currency, type, sessionId; long delta, time; }
  static final class ApiError extends RuntimeException {
    final int http, code;
    ApiError(int http, int code, String message) { super(message); this.http = http; this.code = code; }
  }

  private final Seed seed;
  private final HttpServer http;
  private final SecureRandom random = new SecureRandom();
  private final Map<String, User> users = new HashMap<>(), byToken = new HashMap<>(), byDevice = new HashMap<>(), byWx = new HashMap<>();
  private final Map<String, Session> sessions = new HashMap<>();
  private final Map<String, GameSession> gameSessions = new HashMap<>();
  private final List<Record> records = new ArrayList<>();
  private final Map<String, String> smsCodes = new HashMap<>();
  private final List<Map<String, String>> reports = new ArrayList<>();
  private final List<JsonObject> eventLogs = new ArrayList<>();
  private final List<String> feedback = new ArrayList<>();
  private final Map<String, String> appVersion;
  private long clockOffset, lastStamp, nextId = 1;
  private volatile boolean verbose;

  private ApiServer(int port) throws IOException {
    seed = loadSeed();
    appVersion = new LinkedHashMap<>(seed.appVersion);
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  // ---- public surface ----
  public static ApiServer start(int port) {
    try {
      return new ApiServer(port);
    } catch (IOException e) {
      throw new IllegalStateException("stand-in server failed to start", e);
    }
  }

  public static void main(String[] args) {
    ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    s.verbose = true;
    System.out.println("stand-in API server at " + s.baseUrl());
  }

  public int port() { return http.getAddress().getPort(); }
  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
  public void stop() { http.stop(0); }

  /** Marks every session stale: the next call with any of them gets HTTP 403. */
  public synchronized void expireSessions() { sessions.values().forEach(s -> s.stale = true); }
  public synchronized void setAppVersion(String latest, String min) {
    appVersion.put("latest", latest);
    appVersion.put("upgrade_required_if_le", min);
  }
  /** Moves the server clock forward (box and red-packet countdowns, check-in days). */
  public synchronized void advanceClock(long ms) { clockOffset += ms; }
  /** {coin, cash (fen)} of a user, or null. */
  public synchronized Map<String, Long> wallet(String userId) {
    User u = users.get(userId);
    if (u == null) return null;
    advanceAll(u);
    return Map.of("coin", u.coin, "cash", u.cash);
  }
  public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }
  /** Ids of the games a user played (game sessions), newest first. */
  public synchronized List<String> recentGames(String userId) {
    List<String> ids = new ArrayList<>();
    recentDefs(users.get(userId)).forEach(g -> ids.add(g.gameId));
    return ids;
  }
  /** Status (RUNNING or PAUSED) of a user's newest game session, or null. */
  public synchronized String gameSessionStatus(String userId) {
    GameSession last = null;
    for (GameSession g : gameSessions.values()) if (g.user.id.equals(userId) && (last == null || Long.parseLong(g.id.substring(3)) > Long.parseLong(last.id.substring(3)))) last = g;
    return last == null ? null : last.status;
  }
  /** The CmGame account code bound to a user, or null. */
  public synchronized String baoquCode(String userId) { return users.get(userId).baoquCode; }
  /** Headers (lower-case names) of every POST to /report, /report/... or /. */
  public synchronized List<Map<String, String>> reports() { return new ArrayList<>(reports); }
  public synchronized List<String> eventNames() {
    List<String> names = new ArrayList<>();
    eventLogs.forEach(e -> names.add(str(e, "event_name")));
    return names;
  }

  // ---- HTTP plumbing ----
  private void handle(HttpExchange ex) throws IOException {
    int status = 200;
    Object out;
    try {
      byte[] raw = ex.getRequestBody().readAllBytes();
      String text = new String(raw, StandardCharsets.UTF_8).trim();
      JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
      JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
      String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
      Object entity;
      synchronized (this) {
        entity = route(ex, ex.getRequestMethod(), path, body);
      }
      Map<String, Object> env = new LinkedHashMap<>();
      env.put("code", 200);
      env.put("message", "");
      env.put(entity instanceof List ? "entities" : "entity", entity);
      out = env;
    } catch (ApiError e) {
      status = e.http;
      out = Map.of("code", e.code, "message", e.getMessage());
    } catch (RuntimeException e) {
      status = 400;
      out = Map.of("code", 400, "message", "bad request: " + e);
    }
    if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(bytes);
    }
  }

  private Object route(HttpExchange ex, String m, String p, JsonObject b) {
    // Calls that need no session.
    if (m.equals("POST") && (p.isEmpty() || p.equals("report") || p.startsWith("report/"))) return report(ex);
    if (m.equals("POST") && p.equals("user-session")) return login(b);
    if (m.equals("GET") && p.equals("app-version")) return Map.of("android", appVersionJson());
    if (m.equals("GET") && p.equals("config/reward")) return Map.of("reward", seed.reward);
    if (m.equals("POST") && p.equals("event-log")) return eventLog(b);

    User u = auth(ex);
    advanceAll(u);
    String[] s = p.split("/");
    if (s[0].equals("user") && s.length >= 2 && !s[1].equals("binding")) {
      // {id}/{userId} is the user id; WalletViewModel sends the auth token there, so that is
      // accepted too. Any other value is refused.
      if (!s[1].equals(u.id) && !s[1].equals(u.token)) throw bad("path user id does not match the session");
      String rest = String.join("/", java.util.Arrays.copyOfRange(s, 2, s.length));
      if (m.equals("PATCH") && s.length == 4 && s[2].equals("game-session")) return patchGameSession(u, s[3], b);
      switch (m + " " + rest) {
        case "GET ": return userJson(u);
        case "GET wallet-balance": return Map.of("coin", u.coin, "cash", u.cash);
        case "GET total-reward": return totalReward(u);
        case "GET checkin/today": return checkinJson(u, null);
        case "PATCH checkin/today": return checkIn(u, b);
        case "PATCH checkin/remedy": return remedy(u, b);
        case "GET box/latest": return boxJson(u);
        case "PATCH box/latest": return openBox(u, b);
        case "POST game-session": return createGameSession(u, b);
        case "POST withdraw-option/_query/all": return withdrawOptions(u);
        case "POST withdraw": return withdraw(u, b);
        default: throw notFound(m + " " + p);
      }
    }
    if (m.equals("GET") && s.length == 3 && s[0].equals("game") && s[2].equals("partner_info")) {
      GameDef g = game(s[1]);
      return obj("entity_id", g.gameId, "name", g.name, "author_name", g.authorName, "publish_time", g.publishTime);
    }
    switch (m + " " + p) {
      case "GET game_modules": return gameModules(u);
      case "POST game_module/items": return moduleItems(u, b);
      case "GET game/recent": return recentGames(u);
      case "GET game/rec": return recentJson(game(seed.recGameId));
      case "POST game/_query/search-by-type": return searchByType(u, b);
      case "POST advert-position/_query/search-by-game": return adPositions(b);
      case "POST reward/user-game": return gameReward(u, b);
      case "GET user-task/_query/all": return tasks(u);
      case "POST user-task/reward": return claimTask(u, b);
      case "POST user-ad": return obj("entity_id", newId("ad"), "ret", true);
      case "PATCH user-ad": return userAd(u, b);
      case "POST wallet-record/_query/search-by-type": return walletRecords(u, b);
      case "POST wallet-record/_query/latest-withdraw": return latestWithdraws();
      case "POST sms/req-code": return smsRequest(b);
      case "POST sms/verify-code": return smsVerify(u, b);
      case "POST feedback": return feedback(u, b);
      case "GET user/binding/baoqu": return baoquJson(u);
      case "POST user/binding/baoqu": return bindBaoqu(u, b);
      case "POST user/binding/weixin": return bindWeixin(u, b);
      default: throw notFound(m + " " + p);
    }
  }

  /** The app sends User-Session-Id: <session entity_id>. Missing or unknown: 401; stale: 403. */
  private User auth(HttpExchange ex) {
    String sid = ex.getRequestHeaders().getFirst("User-Session-Id");
    if (sid == null || sid.isEmpty()) throw new ApiError(401, 401, "missing User-Session-Id header");
    Session s = sessions.get(sid);
    if (s == null) throw new ApiError(401, 401, "unknown session");
    if (s.stale) throw new ApiError(403, 403, "session expired");
    return s.user;
  }

  // ---- login, users ----
  private Object login(JsonObject b) {
    String token = str(b, "auth_token"), type = str(b, "login_type");
    JsonObject src = b.has("login_source") && b.get("login_source").isJsonObject() ? b.getAsJsonObject("login_source") : new JsonObject();
    User u;
    boolean created = false;
    if (!empty(token)) {
      u = byToken.get(token);
      if (u == null) throw bad("unknown auth_token");
    } else if ("DEVICE".equals(type)) {
      String device = str(src, "device_id"), mac = str(src, "mac");
      if (empty(device)) throw bad("login_source.device_id is required");
      // Kotlin's string concatenation turns a null mac into "null"; a null mac is omitted in JSON.
      if (!md5(device + mac + SIGN_SALT).equals(str(src, "sign"))) throw bad("bad sign");
      u = byDevice.get(device);
      if (u == null) {
        u = newUser("DEVICE", "游客" + (users.size() + 1));
        u.deviceId = device;
        byDevice.put(device, u);
        created = true;
      }
    } else if ("WEIXIN".equals(type)) {
      String code = str(src, "code");
      if (empty(code)) throw bad("login_source.code is required");
      created = !byWx.containsKey(code);
      u = wxUser(code);
    } else {
      throw bad("login_type must be DEVICE or WEIXIN, or auth_token given");
    }
    if (b.has("umeng_context") && b.get("umeng_context").isJsonObject()) u.deviceToken = str(b.getAsJsonObject("umeng_context"), "device_token");
    return sessionJson(u, created);
  }

  /** A code stands for one WeChat account: the same code always gives the same user. */
  private User wxUser(String code) {
    User u = byWx.get(code);
    if (u == null) {
      u = newUser("WEIXIN", "微信用户" + (users.size() + 1));
      u.wxAccount = code;
      byWx.put(code, u);
    }
    return u;
  }

  private Object bindWeixin(User u, JsonObject b) {
    String code = str(b, "code");
    if (empty(code)) throw bad("code is required");
    User target = byWx.get(code);
    if (target == null && u.wxAccount == null) {
      // A guest takes the WeChat account; its device then logs in as a new guest after logout.
      u.wxAccount = code;
      u.loginType = "WEIXIN";
      u.nickname = "微信用户" + u.id.substring(2);
      byWx.put(code, u);
      if (u.deviceId != null && byDevice.get(u.deviceId) == u) byDevice.remove(u.deviceId);
      target = u;
    } else if (target == null) {
      target = wxUser(code); // the user already has another WeChat account: switch to a new one
    }
    return sessionJson(target, false);
  }

  private User newUser(String loginType, String nickname) {
    long now = now();
    User u = new User("u-" + nextId++, UUID.randomUUID().toString(), now);
    u.loginType = loginType;
    u.nickname = nickname;
    u.boxId = newId("box");
    u.boxOpenAt = now + seed.boxFirstCountdownMs;
    u.packetLeft = seed.redPackets.get(0).totalCountdown;
    seed.withdrawOptions.forEach(o -> u.optionQuota.put(o.entityId, o.quota));
    users.put(u.id, u);
    byToken.put(u.token, u);
    pay(u, "CASH", rewardValue("NEWCOMER_CASH_REWARD"), "NEWCOMER_CASH_REWARD", null, now);
    return u;
  }

  private Map<String, Object> sessionJson(User u, boolean firstLogin) {
    Session s = new Session(newId("s"), u);
    sessions.put(s.id, s);
    u.loginDays.add(today());
    return obj("entity_id", s.id, "auth_token", u.token, "user_id", u.id, "device_id", u.deviceId,
        "login_type", u.loginType, "continuous_login_days", run(u.loginDays, today()),
        "login_days", u.loginDays.size(), "first_login", firstLogin);
  }

  private Map<String, Object> userJson(User u) {
    return obj("entity_id", u.id, "nickname", u.nickname, "avatar_image_url", u.avatar,
        "create_time", u.createTime, "mobile", u.mobile);
  }

  // ---- wallet ----
  private Record pay(User u, String currency, long delta, String type, String sessionId, long when) {
    if (delta == 0) return null;
    if (currency.equals("COIN")) u.coin += delta; else u.cash += delta;
    Record r = new Record();
    r.id = newId("wr");
    r.userId = u.id;
    r.currency = currency;
    r.delta = delta;
    r.type = type;
    r.sessionId = sessionId;
    r.time = lastStamp = Math.max(when, lastStamp + 1); // unique, so time-keyed paging skips nothing
    records.add(r);
    return r;
  }

  private Map<String, Object> recordJson(Record r) {
    Map<String, Object> m = obj("entity_id", r.id, "user_id", r.userId, "delta", r.delta,
        "currency_type", r.currency, "create_time", r.time, "record_type", r.type);
    if (r.sessionId != null) m.put("record_dynamic_object", obj("game_session_id", r.sessionId, "refresh_time_ms", r.time));
    return m;
  }

  /** Newest first; start_time inclusive, end_time (ms, the paging key) exclusive. */
  private List<Object> walletRecords(User u, JsonObject b) {
    String currency = str(b, "currency_type");
    Set<String> types = new HashSet<>();
    if (b.has("record_types") && b.get("record_types").isJsonArray()) b.getAsJsonArray("record_types").forEach(e -> types.add(e.getAsString()));
    long start = num(b, "start_time", 0), end = num(b, "end_time", 0), length = num(b, "length", 10);
    List<Object> out = new ArrayList<>();
    for (int i = records.size() - 1; i >= 0 && out.size() < length; i--) {
      Record r = records.get(i);
      if (r.userId.equals(u.id) && (currency == null || currency.equals(r.currency)) && (types.isEmpty() || types.contains(r.type))
          && r.time >= start && (end <= 0 || r.time < end)) out.add(recordJson(r));
    }
    return out;
  }

  private Object totalReward(User u) {
    long since = now() - 30L * 86_400_000L, sum = 0;
    for (Record r : records) if (r.userId.equals(u.id) && r.currency.equals("CASH") && r.delta > 0 && r.time >= since) sum += r.delta;
    return Map.of("cash", String.valueOf(sum));
  }

  private List<Object> latestWithdraws() {
    List<Object> out = new ArrayList<>();
    for (int i = records.size() - 1; i >= 0 && out.size() < 10; i--) {
      Record r = records.get(i);
      if (r.type.equals("WITHDRAW_CASH")) out.add(obj("user_name", users.get(r.userId).nickname, "delta", r.delta));
    }
    return out;
  }

  private List<Object> withdrawOptions(User u) {
    List<Object> out = new ArrayList<>();
    for (OptionDef o : seed.withdrawOptions) {
      OptionDef c = GSON.fromJson(GSON.toJson(o), OptionDef.class);
      c.quota = u.optionQuota.get(o.entityId);
      out.add(c);
    }
    return out;
  }

  private Object withdraw(User u, JsonObject b) {
    String id = str(b, "withdraw_option_id");
    OptionDef o = seed.withdrawOptions.stream().filter(x -> x.entityId.equals(id)).findFirst().orElseThrow(() -> notFound("withdraw option " + id));
    if (u.optionQuota.get(id) <= 0) throw bad("该门槛已被使用");
    if (empty(u.mobile)) throw new ApiError(400, 1003, "请先绑定手机号");
    if (run(u.loginDays, today()) < o.requireContinuousLoginDays) throw bad("需连续登录" + o.requireContinuousLoginDays + "天");
    if (u.cash < o.withdrawCashAmount) throw bad("余额不足");
    Record r = pay(u, "CASH", -o.withdrawCashAmount, "WITHDRAW_CASH", null, now());
    u.optionQuota.merge(id, -1L, Long::sum);
    return obj("entity_id", r.id, "user_id", u.id, "withdraw_option_id", id);
  }

  // ---- check-in ----
  private CheckinReward dayReward(int day) {
    List<CheckinReward> l = rewardDef("CHECKIN_COIN_REWARD").checkinRewards;
    return l.get((Math.max(day, 1) - 1) % l.size());
  }

  private boolean remedyOpen(User u) {
    LocalDate t = today();
    return !u.checkins.contains(t.minusDays(1)) && u.checkins.contains(t.minusDays(2));
  }

  /**
   * continuous_checkin_days is the run ending at last_continuous_checkin_time (ns, start of that
   * day). With exactly one day missed, the run before the gap is reported (2 days old), which the
   * client shows with a remedy slot. The rewards are those of today's day in the run, or of
   * {@code paidDay} after a remedy.
   */
  private Map<String, Object> checkinJson(User u, Integer paidDay) {
    LocalDate t = today(), last = null;
    boolean done = u.checkins.contains(t);
    if (remedyOpen(u)) last = t.minusDays(2);
    else if (done) last = t;
    else if (u.checkins.contains(t.minusDays(1))) last = t.minusDays(1);
    int day = paidDay != null ? paidDay : done ? run(u.checkins, t) : run(u.checkins, t.minusDays(1)) + 1;
    CheckinReward r = dayReward(day);
    String status = !done ? "NOT_CHECKIN" : t.equals(u.adWatchedOn) ? "AD_WATCHED" : "HAS_CHECKIN";
    return obj("entity_id", u.id + "-checkin-" + t, "status", status,
        "continuous_checkin_days", last == null ? 0 : run(u.checkins, last),
        "total_coin_reward", r.totalReward, "extra_coin_reward", r.extraReward, "cash_reward", 0,
        "last_continuous_checkin_time", last == null ? 0 : startOfDay(last) * 1_000_000L);
  }

  /** Pays total - extra of the day; the extra part comes with task 4 (check-in ad). */
  private Object checkIn(User u, JsonObject b) {
    if (!"HAS_CHECKIN".equals(str(b, "status"))) throw bad("status must be HAS_CHECKIN");
    if (u.checkins.contains(today())) throw new ApiError(400, 1001, "今日已签到");
    u.checkins.add(today());
    CheckinReward r = dayReward(run(u.checkins, today()));
    pay(u, "COIN", r.totalReward - r.extraReward, "CHECKIN_COIN_REWARD", null, now());
    return checkinJson(u, null);
  }

  /** Fills yesterday; needs the remedy window and a claimed task 5 (remedy ad) first. */
  private Object remedy(User u, JsonObject b) {
    if (!"HAS_CHECKIN".equals(str(b, "status"))) throw bad("status must be HAS_CHECKIN");
    if (!remedyOpen(u)) throw new ApiError(400, 1001, "无需补签");
    if (!u.remedyAllowed) throw bad("请先观看补签视频");
    u.remedyAllowed = false;
    LocalDate y = today().minusDays(1);
    u.checkins.add(y);
    int day = run(u.checkins, y);
    CheckinReward r = dayReward(day);
    pay(u, "COIN", r.totalReward - r.extraReward, "CHECKIN_REMEDY_COIN_REWARD", null, now());
    return checkinJson(u, day);
  }

  // ---- tasks, ads, box ----
  private TaskState taskState(User u, TaskDef d) {
    TaskState s = u.tasks.computeIfAbsent(d.taskType, k -> {
      TaskState n = new TaskState();
      n.quota = d.initQuota;
      return n;
    });
    if (d.daily && !today().equals(s.day)) {
      s.quota = d.initQuota;
      s.day = today();
    }
    return s;
  }

  private boolean taskReady(User u, TaskDef d) {
    switch (d.taskType) {
      case 2: return u.firstPacketPaid;               // first red packet of a game session paid
      case 4: return u.checkins.contains(today());    // check-in ad: after today's check-in
      case 5: return remedyOpen(u);                   // remedy ad: yesterday missed
      case 7: return u.boxAdPending;                  // box ad: after a box was opened
      default: return true;
    }
  }

  private long taskAward(User u, TaskDef d) {
    long extra = d.taskType == 4 ? dayReward(run(u.checkins, today())).extraReward : 0;
    return extra > 0 ? extra : rewardValue(d.reward);
  }

  /** status: 0 to do, 1 claimable, 2 done (quota used up). */
  private Map<String, Object> taskJson(User u, TaskDef d, long award) {
    TaskState s = taskState(u, d);
    long countdown = Math.max(0, s.nextAt - now());
    int status = s.quota <= 0 ? 2 : taskReady(u, d) && countdown == 0 ? 1 : 0;
    return obj("award", award, "status", status, "entity_id", u.id + "-task-" + d.taskType,
        "init_quota", d.initQuota, "quota", s.quota, "task_type", d.taskType, "user_id", u.id,
        "open_countdown", countdown);
  }

  private List<Object> tasks(User u) {
    List<Object> out = new ArrayList<>();
    seed.tasks.forEach(d -> out.add(taskJson(u, d, taskAward(u, d))));
    return out;
  }

  private Object claimTask(User u, JsonObject b) {
    int type = (int) num(b, "task_type", -1);
    TaskDef d = seed.tasks.stream().filter(x -> x.taskType == type).findFirst().orElseThrow(() -> bad("unknown task_type " + type));
    TaskState s = taskState(u, d);
    if (s.quota <= 0) throw new ApiError(400, 1001, "任务已完成");
    if (!taskReady(u, d) || s.nextAt > now()) throw bad("任务未达成");
    if (d.ad) {
      if (u.adViews.getOrDefault(type, 0) <= 0) throw bad("请先观看视频");
      u.adViews.merge(type, -1, Integer::sum);
    }
    long award = taskAward(u, d);
    pay(u, "COIN", award, d.reward, null, now());
    s.quota--;
    s.nextAt = now() + d.cooldownMs;
    if (type == 4) u.adWatchedOn = today();
    if (type == 5) u.remedyAllowed = true;
    if (type == 7) u.boxAdPending = false;
    return taskJson(u, d, award);
  }

  /** PATCH user-ad {type:1, value:task type}: one rewarded video watched for that task. */
  private Object userAd(User u, JsonObject b) {
    if (num(b, "type", 0) != 1) throw bad("type must be 1");
    u.adViews.merge((int) num(b, "value", 0), 1, Integer::sum);
    return obj("entity_id", newId("ad"), "ret", true);
  }

  /** Every box pays OPEN_BOX_COIN_REWARD, so coin_reward of the next box equals what was paid. */
  private Map<String, Object> boxJson(User u) {
    long left = Math.max(0, u.boxOpenAt - now());
    return obj("entity_id", u.boxId, "status", left == 0 ? "OPENABLE" : "NOT_OPENABLE",
        "coin_reward", rewardValue("OPEN_BOX_COIN_REWARD"), "cash_reward", 0,
        "open_countdown", left, "total_countdown", seed.boxCountdownMs);
  }

  private Object openBox(User u, JsonObject b) {
    if (!"OPENED".equals(str(b, "status"))) throw bad("status must be OPENED");
    if (b.has("entity_id") && !u.boxId.equals(str(b, "entity_id"))) throw bad("not the latest box");
    if (u.boxOpenAt > now()) throw bad("宝箱还未到开启时间");
    pay(u, "COIN", rewardValue("OPEN_BOX_COIN_REWARD"), "OPEN_BOX_COIN_REWARD", null, now());
    u.boxAdPending = true;
    u.boxId = newId("box");
    u.boxOpenAt = now() + seed.boxCountdownMs;
    return boxJson(u);
  }

  // ---- games ----
  private GameDef game(String gameId) {
    return seed.games.stream().filter(g -> g.gameId.equals(gameId)).findFirst().orElseThrow(() -> notFound("game " + gameId));
  }

  private Map<String, Object> gameJson(User u, GameDef g) {
    int reward = g.firstPlayReward > 0 && !u.rewardedGames.contains(g.gameId) ? 1 : 2;
    return obj("id", g.id, "game_id", g.gameId, "fact_game_id", g.factGameId, "url", g.url, "name", g.name,
        "description", g.description, "image", g.image, "icon", g.icon, "item_type", g.itemType,
        "first_play_reward_status", reward);
  }

  private Map<String, Object> recentJson(GameDef g) {
    return obj("entity_id", g.gameId, "name", g.name, "type", g.itemType, "fact_game_id", g.factGameId,
        "description", g.description, "url", g.url, "image", g.image, "icon", g.icon);
  }

  private List<GameDef> recentDefs(User u) {
    List<String> ids = new ArrayList<>(u.recent.keySet());
    ids.sort((a, c) -> Long.compare(u.recent.get(c), u.recent.get(a)));
    List<GameDef> out = new ArrayList<>();
    for (String id : ids) seed.games.stream().filter(g -> g.gameId.equals(id)).findFirst().ifPresent(out::add);
    return out.size() > 10 ? out.subList(0, 10) : out;
  }

  /** All games of a module; module type 6 (recent row) holds the user's recently played games. */
  private List<GameDef> moduleGames(User u, ModuleDef m) {
    if (m.moduleType == 6) return recentDefs(u);
    List<GameDef> out = new ArrayList<>();
    m.games.forEach(id -> out.add(game(id)));
    return out;
  }

  private Map<String, Object> moduleJson(User u, ModuleDef m) {
    List<GameDef> all = moduleGames(u, m);
    List<Object> items = new ArrayList<>();
    all.subList(0, Math.min(m.preview, all.size())).forEach(g -> items.add(gameJson(u, g)));
    Map<String, Object> j = obj("id", m.id, "module_name", m.moduleName, "name", m.name, "description", m.description,
        "icon", m.icon, "first_play_reward", m.firstPlayReward, "module_type", m.moduleType,
        "item_total_num", all.size(), "items", items);
    if (m.subModules != null) {
      List<Object> subs = new ArrayList<>();
      m.subModules.forEach(id -> subs.add(moduleJson(u, module(String.valueOf(id)))));
      j.put("sub_modules", subs);
    }
    return j;
  }

  private ModuleDef module(String id) {
    return seed.modules.stream().filter(m -> String.valueOf(m.id).equals(id)).findFirst().orElseThrow(() -> notFound("module " + id));
  }

  private List<Object> gameModules(User u) {
    Set<Integer> nested = new HashSet<>();
    seed.modules.forEach(m -> { if (m.subModules != null) nested.addAll(m.subModules); });
    List<Object> out = new ArrayList<>();
    seed.modules.stream().filter(m -> !nested.contains(m.id)).forEach(m -> out.add(moduleJson(u, m)));
    return out;
  }

  /** {module_id, page (from 1), span}: one page of a module's (or sub-module's) games. */
  private List<Object> moduleItems(User u, JsonObject b) {
    List<GameDef> all = moduleGames(u, module(str(b, "module_id")));
    int page = (int) Math.max(1, num(b, "page", 1)), span = (int) Math.max(1, num(b, "span", 20));
    List<Object> out = new ArrayList<>();
    for (int i = (page - 1) * span; i < Math.min(all.size(), page * span); i++) out.add(gameJson(u, all.get(i)));
    return out;
  }

  private List<Object> recentGames(User u) {
    List<Object> out = new ArrayList<>();
    recentDefs(u).forEach(g -> out.add(recentJson(g)));
    return out;
  }

  /** {type: 2 CmGame / 3 Leto, fact_game_id}: the app's game for an SDK game id. */
  private Object searchByType(User u, JsonObject b) {
    int type = (int) num(b, "type", 0);
    String fact = str(b, "fact_game_id");
    GameDef g = seed.games.stream().filter(x -> x.itemType == type && x.factGameId.equals(fact)).findFirst()
        .orElseThrow(() -> notFound("game type " + type + " fact_game_id " + fact));
    Map<String, Object> j = recentJson(g);
    j.put("last_play_time", u.recent.get(g.gameId));
    j.put("last_update_time", g.publishTime / 1_000_000L);
    return j;
  }

  /** Per provider: the game's own positions, else the defaults (game_id "*" in the seed). */
  private List<Object> adPositions(JsonObject b) {
    String gameId = str(b, "game_id");
    game(gameId);
    List<Object> out = new ArrayList<>();
    Set<String> own = new HashSet<>();
    seed.adPositions.stream().filter(a -> a.gameId.equals(gameId)).forEach(a -> { out.add(a); own.add(a.providerType); });
    for (AdPos a : seed.adPositions) {
      if (a.gameId.equals("*") && !own.contains(a.providerType)) {
        AdPos c = new AdPos();
        c.entityId = a.entityId;
        c.providerType = a.providerType;
        c.gameId = gameId;
        out.add(c);
      }
    }
    return out;
  }

  /** First-play reward of a game, once per user. */
  private Object gameReward(User u, JsonObject b) {
    GameDef g = game(str(b, "game_id"));
    if (g.firstPlayReward <= 0) throw bad("该游戏没有试玩奖励");
    if (!u.rewardedGames.add(g.gameId)) throw new ApiError(400, 1001, "试玩奖励已领取");
    pay(u, "COIN", g.firstPlayReward, "FIRST_PLAY_GAME_REWARD", null, now());
    return obj("coin", g.firstPlayReward, "cash", 0);
  }

  // ---- game sessions and red packets ----
  private PacketDef packet(int index) { return seed.redPackets.get(index % seed.redPackets.size()); }

  private Map<String, Object> packetJson(int index, long left) {
    PacketDef p = packet(index);
    return obj("index", index, "total_countdown", p.totalCountdown, "open_countdown", left,
        "coin_reward", p.coinReward, "cash_reward", p.cashReward);
  }

  /**
   * Runs a RUNNING session's clock up to now: the current packet's open_countdown shrinks by the
   * elapsed time; at 0 its reward is paid and the next packet (index + 1, back to 0 after the
   * last) becomes current. Packet progress belongs to the user, so it carries across sessions.
   */
  private void advance(GameSession s) {
    long now = now(), t = s.lastTick;
    s.lastTick = now;
    if (!s.status.equals("RUNNING") || now <= t) return;
    User u = s.user;
    LocalDate day = today();
    if (!day.equals(u.activeOn)) { u.activeOn = day; u.activeMsToday = 0; }
    u.activeMsToday += now - t;
    u.activeDays.add(day);
    while (t + u.packetLeft <= now) {
      t += u.packetLeft;
      PacketDef p = packet(u.packetIndex);
      pay(u, "COIN", p.coinReward, "GAMEPLAY_COIN_REWARD", s.id, t);
      pay(u, "CASH", p.cashReward, "GAMEPLAY_COIN_REWARD", s.id, t);
      u.firstPacketPaid = true;
      u.packetIndex = (u.packetIndex + 1) % seed.redPackets.size();
      u.packetLeft = packet(u.packetIndex).totalCountdown;
    }
    u.packetLeft -= now - t;
  }

  private void advanceAll(User u) {
    gameSessions.values().stream().filter(s -> s.user == u).forEach(this::advance);
  }

  private Map<String, Object> gameSessionJson(GameSession s) {
    User u = s.user;
    return obj("entity_id", s.id, "status", s.status, "total_active_days", u.activeDays.size(),
        "total_active_time_today", today().equals(u.activeOn) ? u.activeMsToday : 0,
        "current_red_packet", packetJson(u.packetIndex, u.packetLeft),
        "next_red_packet", packetJson((u.packetIndex + 1) % seed.redPackets.size(), packet(u.packetIndex + 1).totalCountdown),
        "game_id", s.gameId);
  }

  /** A new session starts RUNNING (the client starts its countdown right away); others pause. */
  private Object createGameSession(User u, JsonObject b) {
    String gameId = str(b, "game_id");
    if (!empty(gameId)) u.recent.put(game(gameId).gameId, now());
    gameSessions.values().stream().filter(x -> x.user == u).forEach(x -> x.status = "PAUSED");
    GameSession s = new GameSession(newId("gs"), u, gameId, now());
    gameSessions.put(s.id, s);
    return gameSessionJson(s);
  }

  private Object patchGameSession(User u, String id, JsonObject b) {
    GameSession s = gameSessions.get(id);
    if (s == null || s.user != u) throw notFound("game session " + id);
    String status = str(b, "status");
    if (!"RUNNING".equals(status) && !"PAUSED".equals(status)) throw bad("status must be RUNNING or PAUSED");
    if (status.equals("RUNNING")) gameSessions.values().stream().filter(x -> x.user == u && x != s).forEach(x -> x.status = "PAUSED");
    String gameId = str(b, "game_id");
    // The game the session counts for may change while it runs (a game opened inside an SDK).
    if (status.equals("RUNNING") && !empty(gameId)) u.recent.put(s.gameId = game(gameId).gameId, now());
    s.status = status;
    s.lastTick = now();
    return gameSessionJson(s);
  }

  // ---- phone, feedback, logs, bindings, app version, report ----
  private Object smsRequest(JsonObject b) {
    String mobile = str(b, "mobile");
    if (mobile == null || !mobile.matches("1\\d{10}")) throw bad("手机号格式错误");
    String code = String.format("%06d", random.nextInt(1_000_000));
    smsCodes.put(mobile, code);
    System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
    return obj("code", 200, "message", "");
  }

  private Object smsVerify(User u, JsonObject b) {
    String mobile = str(b, "mobile"), code = str(b, "code");
    if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) throw bad("验证码错误");
    for (User o : users.values()) if (o != u && mobile.equals(o.mobile)) throw bad("该手机号已绑定其他账号");
    smsCodes.remove(mobile);
    u.mobile = mobile;
    return obj("code", 200, "message", "", "mobile", mobile);
  }

  private Object feedback(User u, JsonObject b) {
    String content = str(b, "content");
    if (content == null || content.isEmpty() || content.length() > 200) throw bad("content must be 1-200 characters");
    feedback.add(u.id + ": " + content);
    return obj("entity_id", "fb-" + feedback.size());
  }

  private Object eventLog(JsonObject b) {
    if (empty(str(b, "event_name"))) throw bad("event_name is required");
    JsonObject e = b.deepCopy();
    e.addProperty("entity_id", newId("ev"));
    eventLogs.add(e);
    return e;
  }

  private Map<String, Object> baoquJson(User u) {
    return obj("entity_id", "bq-" + u.id, "login_info_code", u.baoquCode);
  }

  private Object bindBaoqu(User u, JsonObject b) {
    String code = str(b, "login_info_code");
    if (!("bq-" + u.id).equals(str(b, "entity_id"))) throw bad("entity_id does not match the user's binding");
    if (empty(code)) throw bad("login_info_code is required");
    if (u.baoquCode != null && !u.baoquCode.equals(code)) throw bad("already bound");
    u.baoquCode = code;
    return baoquJson(u);
  }

  private Map<String, Object> appVersionJson() {
    return new LinkedHashMap<>(appVersion);
  }

  private Object report(HttpExchange ex) {
    Map<String, String> h = new LinkedHashMap<>();
    ex.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(), String.join(",", v)));
    reports.add(Collections.unmodifiableMap(h));
    return obj("count", reports.size());
  }

  // ---- helpers ----
  private long now() { return System.currentTimeMillis() + clockOffset; }
  private LocalDate today() { return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZONE); }
  private static long startOfDay(LocalDate d) { return d.atStartOfDay(ZONE).toInstant().toEpochMilli(); }
  /** Length of the run of consecutive days in {@code days} that ends at {@code end}. */
  private static int run(Set<LocalDate> days, LocalDate end) {
    int n = 0;
    while (days.contains(end.minusDays(n))) n++;
    return n;
  }
  private String newId(String prefix) { return prefix + "-" + nextId++; }
  private RewardDef rewardDef(String type) {
    return seed.reward.stream().filter(r -> r.type.equals(type)).findFirst().orElseThrow(() -> new IllegalStateException("seed lacks reward " + type));
  }
  private long rewardValue(String type) { return rewardDef(type).intValue; }
  private static boolean empty(String s) { return s == null || s.isEmpty(); }
  private static ApiError bad(String message) { return new ApiError(400, 400, message); }
  private static ApiError notFound(String what) { return new ApiError(404, 404, "not found: " + what); }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }
  private static long num(JsonObject o, String key, long fallback) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? fallback : e.getAsLong();
  }
  /** Ordered map from key/value pairs; null values are left out of the JSON. */
  private static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
    return m;
  }
  private static String md5(String text) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** seed.json by file path: -Dstandin.seed, else SEED_PATH under the working directory or a parent. */
  private static Seed loadSeed() throws IOException {
    String prop = System.getProperty("standin.seed");
    Path p = prop != null ? Paths.get(prop) : null;
    for (Path dir = Paths.get("").toAbsolutePath(); p == null && dir != null; dir = dir.getParent()) {
      if (Files.isRegularFile(dir.resolve(SEED_PATH))) p = dir.resolve(SEED_PATH);
    }
    if (p == null) throw new IOException("seed not found: " + SEED_PATH + " (set -Dstandin.seed)");
    return GSON.fromJson(Files.readString(p), Seed.class);
  }
}
