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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
  static final class Session { final String id; final User user; boolean stale; Session(String id, User user) { this.id = id; this.user = user; } }
  static final class GameSession {
    final String id; String gameId; final User user; String status = "RUNNING"; long lastTick;
    GameSession(String id, User user, String gameId, long now) { this.id = id; this.user = user; this.gameId = gameId; this.lastTick = now; }
  }
  static final class Record { String id, userId, currency, type, sessionId; long delta, time; }
  static final class ApiError extends RuntimeException {
    final int http, code;
    ApiError(int http, int code, String message) { super(message); this.http = http; this.code = code; }
  }

  private final Seed seed;
  private final HttpServer http;
  private final ExecutorService executor = Executors.newCachedThreadPool();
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
    http.setExecutor(executor); // a stalled connection must not hold up later calls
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
    ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    server.verbose = true;
    System.out.println("stand-in API server at " + server.baseUrl());
  }

  public int port() { return http.getAddress().getPort(); }
  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
  public void stop() { http.stop(0); executor.shutdown(); }

  /** Marks every session stale: the next call with any of them gets HTTP 403. */
  public synchronized void expireSessions() { sessions.values().forEach(session -> session.stale = true); }
  public synchronized void setAppVersion(String latest, String min) {
    appVersion.put("latest", latest);
    appVersion.put("upgrade_required_if_le", min);
  }
  /** Moves the server clock forward (box and red-packet countdowns, check-in days). */
  public synchronized void advanceClock(long ms) { clockOffset += ms; }
  /** {coin, cash (fen)} of a user, or null. */
  public synchronized Map<String, Long> wallet(String userId) {
    User user = users.get(userId);
    if (user == null) return null;
    advanceAll(user);
    return Map.of("coin", user.coin, "cash", user.cash);
  }
  public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }
  /** Ids of the games a user played (game sessions), newest first. */
  public synchronized List<String> recentGames(String userId) {
    List<String> ids = new ArrayList<>();
    recentDefs(users.get(userId)).forEach(game -> ids.add(game.gameId));
    return ids;
  }
  /** Status (RUNNING or PAUSED) of a user's newest game session, or null. */
  public synchronized String gameSessionStatus(String userId) {
    GameSession last = null;
    for (GameSession session : gameSessions.values()) if (session.user.id.equals(userId) && (last == null || Long.parseLong(session.id.substring(3)) > Long.parseLong(last.id.substring(3)))) last = session;
    return last == null ? null : last.status;
  }
  /** The CmGame account code bound to a user, or null. */
  public synchronized String baoquCode(String userId) { return users.get(userId).baoquCode; }
  /** Headers (lower-case names) of every POST to /report, /report/... or /. */
  public synchronized List<Map<String, String>> reports() { return new ArrayList<>(reports); }
  public synchronized List<String> eventNames() {
    List<String> names = new ArrayList<>();
    eventLogs.forEach(event -> names.add(str(event, "event_name")));
    return names;
  }

  // ---- HTTP plumbing ----
  private void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    Object out;
    try {
      byte[] raw = exchange.getRequestBody().readAllBytes();
      String text = new String(raw, StandardCharsets.UTF_8).trim();
      JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
      JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
      String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
      Object entity;
      synchronized (this) {
        entity = route(exchange, exchange.getRequestMethod(), path, body);
      }
      Map<String, Object> envelope = new LinkedHashMap<>();
      envelope.put("code", 200);
      envelope.put("message", "");
      envelope.put(entity instanceof List ? "entities" : "entity", entity);
      out = envelope;
    } catch (ApiError e) {
      status = e.http;
      out = Map.of("code", e.code, "message", e.getMessage());
    } catch (RuntimeException e) {
      status = 400;
      out = Map.of("code", 400, "message", "bad request: " + e);
    }
    if (verbose) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
    byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream responseBody = exchange.getResponseBody()) {
      responseBody.write(bytes);
    }
  }

  private Object route(HttpExchange exchange, String method, String path, JsonObject body) {
    // Calls that need no session.
    if (method.equals("POST") && (path.isEmpty() || path.equals("report") || path.startsWith("report/"))) return report(exchange);
    if (method.equals("POST") && path.equals("user-session")) return login(body);
    if (method.equals("GET") && path.equals("app-version")) return Map.of("android", appVersionJson());
    if (method.equals("GET") && path.equals("config/reward")) return Map.of("reward", seed.reward);
    if (method.equals("POST") && path.equals("event-log")) return eventLog(body);

    User user = auth(exchange);
    advanceAll(user);
    String[] segments = path.split("/");
    if (segments[0].equals("user") && segments.length >= 2 && !segments[1].equals("binding")) {
      if (!segments[1].equals(user.id)) throw bad("path user id does not match the session");
      String rest = String.join("/", java.util.Arrays.copyOfRange(segments, 2, segments.length));
      if (method.equals("PATCH") && segments.length == 4 && segments[2].equals("game-session")) return patchGameSession(user, segments[3], body);
      switch (method + " " + rest) {
        case "GET ": return userJson(user);
        case "GET wallet-balance": return Map.of("coin", user.coin, "cash", user.cash);
        case "GET total-reward": return totalReward(user);
        case "GET checkin/today": return checkinJson(user, null);
        case "PATCH checkin/today": return checkIn(user, body);
        case "PATCH checkin/remedy": return remedy(user, body);
        case "GET box/latest": return boxJson(user);
        case "PATCH box/latest": return openBox(user, body);
        case "POST game-session": return createGameSession(user, body);
        case "POST withdraw-option/_query/all": return withdrawOptions(user);
        case "POST withdraw": return withdraw(user, body);
        default: throw notFound(method + " " + path);
      }
    }
    if (method.equals("GET") && segments.length == 3 && segments[0].equals("game") && segments[2].equals("partner_info")) {
      GameDef game = game(segments[1]);
      return obj("entity_id", game.gameId, "name", game.name, "author_name", game.authorName, "publish_time", game.publishTime);
    }
    switch (method + " " + path) {
      case "GET game_modules": return gameModules(user);
      case "POST game_module/items": return moduleItems(user, body);
      case "GET game/recent": return recentGames(user);
      case "GET game/rec": return recentJson(game(seed.recGameId));
      case "POST game/_query/search-by-type": return searchByType(user, body);
      case "POST advert-position/_query/search-by-game": return adPositions(body);
      case "POST reward/user-game": return gameReward(user, body);
      case "GET user-task/_query/all": return tasks(user);
      case "POST user-task/reward": return claimTask(user, body);
      case "POST user-ad": return obj("entity_id", newId("ad"), "ret", true);
      case "PATCH user-ad": return userAd(user, body);
      case "POST wallet-record/_query/search-by-type": return walletRecords(user, body);
      case "POST wallet-record/_query/latest-withdraw": return latestWithdraws();
      case "POST sms/req-code": return smsRequest(body);
      case "POST sms/verify-code": return smsVerify(user, body);
      case "POST feedback": return feedback(user, body);
      case "GET user/binding/baoqu": return baoquJson(user);
      case "POST user/binding/baoqu": return bindBaoqu(user, body);
      case "POST user/binding/weixin": return bindWeixin(user, body);
      default: throw notFound(method + " " + path);
    }
  }

  /** The app sends User-Session-Id: <session entity_id>. Missing or unknown: 401; stale: 403. */
  private User auth(HttpExchange exchange) {
    String sessionId = exchange.getRequestHeaders().getFirst("User-Session-Id");
    if (sessionId == null || sessionId.isEmpty()) throw new ApiError(401, 401, "missing User-Session-Id header");
    Session session = sessions.get(sessionId);
    if (session == null) throw new ApiError(401, 401, "unknown session");
    if (session.stale) throw new ApiError(403, 403, "session expired");
    return session.user;
  }

  // ---- login, users ----
  private Object login(JsonObject body) {
    String token = str(body, "auth_token"), type = str(body, "login_type");
    JsonObject source = body.has("login_source") && body.get("login_source").isJsonObject() ? body.getAsJsonObject("login_source") : new JsonObject();
    User user;
    boolean created = false;
    if (!empty(token)) {
      user = byToken.get(token);
      if (user == null) throw bad("unknown auth_token");
    } else if ("DEVICE".equals(type)) {
      String device = str(source, "device_id"), mac = str(source, "mac");
      if (empty(device)) throw bad("login_source.device_id is required");
      // Kotlin's string concatenation turns a null mac into "null"; a null mac is omitted in JSON.
      if (!md5(device + mac + SIGN_SALT).equals(str(source, "sign"))) throw bad("bad sign");
      user = byDevice.get(device);
      if (user == null) {
        user = newUser("DEVICE", "游客" + (users.size() + 1));
        user.deviceId = device;
        byDevice.put(device, user);
        created = true;
      }
    } else if ("WEIXIN".equals(type)) {
      String code = str(source, "code");
      if (empty(code)) throw bad("login_source.code is required");
      created = !byWx.containsKey(code);
      user = wxUser(code);
    } else {
      throw bad("login_type must be DEVICE or WEIXIN, or auth_token given");
    }
    if (body.has("umeng_context") && body.get("umeng_context").isJsonObject()) user.deviceToken = str(body.getAsJsonObject("umeng_context"), "device_token");
    return sessionJson(user, created);
  }

  /** A code stands for one WeChat account: the same code always gives the same user. */
  private User wxUser(String code) {
    User user = byWx.get(code);
    if (user == null) {
      user = newUser("WEIXIN", "微信用户" + (users.size() + 1));
      user.wxAccount = code;
      byWx.put(code, user);
    }
    return user;
  }

  private Object bindWeixin(User user, JsonObject body) {
    String code = str(body, "code");
    if (empty(code)) throw bad("code is required");
    User target = byWx.get(code);
    if (target == null && user.wxAccount == null) {
      // A guest takes the WeChat account; its device then logs in as a new guest after logout.
      user.wxAccount = code;
      user.loginType = "WEIXIN";
      user.nickname = "微信用户" + user.id.substring(2);
      byWx.put(code, user);
      if (user.deviceId != null && byDevice.get(user.deviceId) == user) byDevice.remove(user.deviceId);
      target = user;
    } else if (target == null) {
      target = wxUser(code); // the user already has another WeChat account: switch to a new one
    }
    return sessionJson(target, false);
  }

  private User newUser(String loginType, String nickname) {
    long now = now();
    User user = new User("u-" + nextId++, UUID.randomUUID().toString(), now);
    user.loginType = loginType;
    user.nickname = nickname;
    user.boxId = newId("box");
    user.boxOpenAt = now + seed.boxFirstCountdownMs;
    user.packetLeft = seed.redPackets.get(0).totalCountdown;
    seed.withdrawOptions.forEach(option -> user.optionQuota.put(option.entityId, option.quota));
    users.put(user.id, user);
    byToken.put(user.token, user);
    pay(user, "CASH", rewardValue("NEWCOMER_CASH_REWARD"), "NEWCOMER_CASH_REWARD", null, now);
    return user;
  }

  private Map<String, Object> sessionJson(User user, boolean firstLogin) {
    Session session = new Session(newId("s"), user);
    sessions.put(session.id, session);
    user.loginDays.add(today());
    return obj("entity_id", session.id, "auth_token", user.token, "user_id", user.id, "device_id", user.deviceId,
        "login_type", user.loginType, "continuous_login_days", run(user.loginDays, today()),
        "login_days", user.loginDays.size(), "first_login", firstLogin);
  }

  private Map<String, Object> userJson(User user) {
    return obj("entity_id", user.id, "nickname", user.nickname, "avatar_image_url", user.avatar,
        "create_time", user.createTime, "mobile", user.mobile);
  }

  // ---- wallet ----
  private Record pay(User user, String currency, long delta, String type, String sessionId, long when) {
    if (delta == 0) return null;
    if (currency.equals("COIN")) user.coin += delta; else user.cash += delta;
    Record record = new Record();
    record.id = newId("wr");
    record.userId = user.id;
    record.currency = currency;
    record.delta = delta;
    record.type = type;
    record.sessionId = sessionId;
    record.time = lastStamp = Math.max(when, lastStamp + 1); // unique, so time-keyed paging skips nothing
    records.add(record);
    return record;
  }

  private Map<String, Object> recordJson(Record record) {
    Map<String, Object> json = obj("entity_id", record.id, "user_id", record.userId, "delta", record.delta,
        "currency_type", record.currency, "create_time", record.time, "record_type", record.type);
    if (record.sessionId != null) json.put("record_dynamic_object", obj("game_session_id", record.sessionId, "refresh_time_ms", record.time));
    return json;
  }

  /** Newest first; start_time inclusive, end_time (ms, the paging key) exclusive. */
  private List<Object> walletRecords(User user, JsonObject body) {
    String currency = str(body, "currency_type");
    Set<String> types = new HashSet<>();
    if (body.has("record_types") && body.get("record_types").isJsonArray()) body.getAsJsonArray("record_types").forEach(element -> types.add(element.getAsString()));
    long start = num(body, "start_time", 0), end = num(body, "end_time", 0), length = num(body, "length", 10);
    List<Object> out = new ArrayList<>();
    for (int i = records.size() - 1; i >= 0 && out.size() < length; i--) {
      Record record = records.get(i);
      if (record.userId.equals(user.id) && (currency == null || currency.equals(record.currency)) && (types.isEmpty() || types.contains(record.type))
          && record.time >= start && (end <= 0 || record.time < end)) out.add(recordJson(record));
    }
    return out;
  }

  private Object totalReward(User user) {
    long since = now() - 30L * 86_400_000L, sum = 0;
    for (Record record : records) if (record.userId.equals(user.id) && record.currency.equals("CASH") && record.delta > 0 && record.time >= since) sum += record.delta;
    return Map.of("cash", String.valueOf(sum));
  }

  private List<Object> latestWithdraws() {
    List<Object> out = new ArrayList<>();
    for (int i = records.size() - 1; i >= 0 && out.size() < 10; i--) {
      Record record = records.get(i);
      if (record.type.equals("WITHDRAW_CASH")) out.add(obj("user_name", users.get(record.userId).nickname, "delta", record.delta));
    }
    return out;
  }

  private List<Object> withdrawOptions(User user) {
    List<Object> out = new ArrayList<>();
    for (OptionDef option : seed.withdrawOptions) {
      OptionDef copy = GSON.fromJson(GSON.toJson(option), OptionDef.class);
      copy.quota = user.optionQuota.get(option.entityId);
      out.add(copy);
    }
    return out;
  }

  private Object withdraw(User user, JsonObject body) {
    String id = str(body, "withdraw_option_id");
    OptionDef option = seed.withdrawOptions.stream().filter(candidate -> candidate.entityId.equals(id)).findFirst().orElseThrow(() -> notFound("withdraw option " + id));
    if (user.optionQuota.get(id) <= 0) throw bad("该门槛已被使用");
    if (empty(user.mobile)) throw new ApiError(400, 1003, "请先绑定手机号");
    if (run(user.loginDays, today()) < option.requireContinuousLoginDays) throw bad("需连续登录" + option.requireContinuousLoginDays + "天");
    if (user.cash < option.withdrawCashAmount) throw bad("余额不足");
    Record record = pay(user, "CASH", -option.withdrawCashAmount, "WITHDRAW_CASH", null, now());
    user.optionQuota.merge(id, -1L, Long::sum);
    return obj("entity_id", record.id, "user_id", user.id, "withdraw_option_id", id);
  }

  // ---- check-in ----
  private CheckinReward dayReward(int day) {
    List<CheckinReward> rewards = rewardDef("CHECKIN_COIN_REWARD").checkinRewards;
    return rewards.get((Math.max(day, 1) - 1) % rewards.size());
  }

  private boolean remedyOpen(User user) {
    LocalDate today = today();
    return !user.checkins.contains(today.minusDays(1)) && user.checkins.contains(today.minusDays(2));
  }

  /**
   * continuous_checkin_days is the run ending at last_continuous_checkin_time (ns, start of that
   * day). With exactly one day missed, the run before the gap is reported (2 days old), which the
   * client shows with a remedy slot. The rewards are those of today's day in the run, or of
   * {@code paidDay} after a remedy.
   */
  private Map<String, Object> checkinJson(User user, Integer paidDay) {
    LocalDate today = today(), last = null;
    boolean done = user.checkins.contains(today);
    if (remedyOpen(user)) last = today.minusDays(2);
    else if (done) last = today;
    else if (user.checkins.contains(today.minusDays(1))) last = today.minusDays(1);
    int day = paidDay != null ? paidDay : done ? run(user.checkins, today) : run(user.checkins, today.minusDays(1)) + 1;
    CheckinReward reward = dayReward(day);
    String status = !done ? "NOT_CHECKIN" : today.equals(user.adWatchedOn) ? "AD_WATCHED" : "HAS_CHECKIN";
    return obj("entity_id", user.id + "-checkin-" + today, "status", status,
        "continuous_checkin_days", last == null ? 0 : run(user.checkins, last),
        "total_coin_reward", reward.totalReward, "extra_coin_reward", reward.extraReward, "cash_reward", 0,
        "last_continuous_checkin_time", last == null ? 0 : startOfDay(last) * 1_000_000L);
  }

  /** Pays total - extra of the day; the extra part comes with task 4 (check-in ad). */
  private Object checkIn(User user, JsonObject body) {
    if (!"HAS_CHECKIN".equals(str(body, "status"))) throw bad("status must be HAS_CHECKIN");
    if (user.checkins.contains(today())) throw new ApiError(400, 1001, "今日已签到");
    user.checkins.add(today());
    CheckinReward reward = dayReward(run(user.checkins, today()));
    pay(user, "COIN", reward.totalReward - reward.extraReward, "CHECKIN_COIN_REWARD", null, now());
    return checkinJson(user, null);
  }

  /** Fills yesterday; needs the remedy window and a claimed task 5 (remedy ad) first. */
  private Object remedy(User user, JsonObject body) {
    if (!"HAS_CHECKIN".equals(str(body, "status"))) throw bad("status must be HAS_CHECKIN");
    if (!remedyOpen(user)) throw new ApiError(400, 1001, "无需补签");
    if (!user.remedyAllowed) throw bad("请先观看补签视频");
    user.remedyAllowed = false;
    LocalDate yesterday = today().minusDays(1);
    user.checkins.add(yesterday);
    int day = run(user.checkins, yesterday);
    CheckinReward reward = dayReward(day);
    pay(user, "COIN", reward.totalReward - reward.extraReward, "CHECKIN_REMEDY_COIN_REWARD", null, now());
    return checkinJson(user, day);
  }

  // ---- tasks, ads, box ----
  private TaskState taskState(User user, TaskDef task) {
    TaskState state = user.tasks.computeIfAbsent(task.taskType, taskType -> {
      TaskState fresh = new TaskState();
      fresh.quota = task.initQuota;
      return fresh;
    });
    if (task.daily && !today().equals(state.day)) {
      state.quota = task.initQuota;
      state.day = today();
    }
    return state;
  }

  private boolean taskReady(User user, TaskDef task) {
    switch (task.taskType) {
      case 2: return user.firstPacketPaid;               // first red packet of a game session paid
      case 4: return user.checkins.contains(today());    // check-in ad: after today's check-in
      case 5: return remedyOpen(user);                   // remedy ad: yesterday missed
      case 7: return user.boxAdPending;                  // box ad: after a box was opened
      default: return true;
    }
  }

  private long taskAward(User user, TaskDef task) {
    long extra = task.taskType == 4 ? dayReward(run(user.checkins, today())).extraReward : 0;
    return extra > 0 ? extra : rewardValue(task.reward);
  }

  /** status: 0 to do, 1 claimable, 2 done (quota used up). */
  private Map<String, Object> taskJson(User user, TaskDef task, long award) {
    TaskState state = taskState(user, task);
    long countdown = Math.max(0, state.nextAt - now());
    int status = state.quota <= 0 ? 2 : taskReady(user, task) && countdown == 0 ? 1 : 0;
    return obj("award", award, "status", status, "entity_id", user.id + "-task-" + task.taskType,
        "init_quota", task.initQuota, "quota", state.quota, "task_type", task.taskType, "user_id", user.id,
        "open_countdown", countdown);
  }

  private List<Object> tasks(User user) {
    List<Object> out = new ArrayList<>();
    seed.tasks.forEach(task -> out.add(taskJson(user, task, taskAward(user, task))));
    return out;
  }

  private Object claimTask(User user, JsonObject body) {
    int type = (int) num(body, "task_type", -1);
    TaskDef task = seed.tasks.stream().filter(candidate -> candidate.taskType == type).findFirst().orElseThrow(() -> bad("unknown task_type " + type));
    TaskState state = taskState(user, task);
    // The app reads 1001 as "calendar reminder already on"; other used-up tasks get a message to show.
    if (state.quota <= 0) throw type == 8 ? new ApiError(400, 1001, "任务已完成") : bad("任务已完成");
    if (!taskReady(user, task) || state.nextAt > now()) throw bad("任务未达成");
    if (task.ad) {
      if (user.adViews.getOrDefault(type, 0) <= 0) throw bad("请先观看视频");
      user.adViews.merge(type, -1, Integer::sum);
    }
    long award = taskAward(user, task);
    pay(user, "COIN", award, task.reward, null, now());
    state.quota--;
    state.nextAt = now() + task.cooldownMs;
    if (type == 4) user.adWatchedOn = today();
    if (type == 5) user.remedyAllowed = true;
    if (type == 7) user.boxAdPending = false;
    return taskJson(user, task, award);
  }

  /** PATCH user-ad {type:1, value:task type}: one rewarded video watched for that task. */
  private Object userAd(User user, JsonObject body) {
    if (num(body, "type", 0) != 1) throw bad("type must be 1");
    user.adViews.merge((int) num(body, "value", 0), 1, Integer::sum);
    return obj("entity_id", newId("ad"), "ret", true);
  }

  /** Every box pays OPEN_BOX_COIN_REWARD, so coin_reward of the next box equals what was paid. */
  private Map<String, Object> boxJson(User user) {
    long left = Math.max(0, user.boxOpenAt - now());
    return obj("entity_id", user.boxId, "status", left == 0 ? "OPENABLE" : "NOT_OPENABLE",
        "coin_reward", rewardValue("OPEN_BOX_COIN_REWARD"), "cash_reward", 0,
        "open_countdown", left, "total_countdown", seed.boxCountdownMs);
  }

  private Object openBox(User user, JsonObject body) {
    if (!"OPENED".equals(str(body, "status"))) throw bad("status must be OPENED");
    if (body.has("entity_id") && !user.boxId.equals(str(body, "entity_id"))) throw bad("not the latest box");
    if (user.boxOpenAt > now()) throw bad("宝箱还未到开启时间");
    pay(user, "COIN", rewardValue("OPEN_BOX_COIN_REWARD"), "OPEN_BOX_COIN_REWARD", null, now());
    user.boxAdPending = true;
    user.boxId = newId("box");
    user.boxOpenAt = now() + seed.boxCountdownMs;
    return boxJson(user);
  }

  // ---- games ----
  private GameDef game(String gameId) {
    return seed.games.stream().filter(game -> game.gameId.equals(gameId)).findFirst().orElseThrow(() -> notFound("game " + gameId));
  }

  private Map<String, Object> gameJson(User user, GameDef game) {
    int reward = game.firstPlayReward > 0 && !user.rewardedGames.contains(game.gameId) ? 1 : 2;
    return obj("id", game.id, "game_id", game.gameId, "fact_game_id", game.factGameId, "url", game.url, "name", game.name,
        "description", game.description, "image", game.image, "icon", game.icon, "item_type", game.itemType,
        "first_play_reward_status", reward);
  }

  private Map<String, Object> recentJson(GameDef game) {
    return obj("entity_id", game.gameId, "name", game.name, "type", game.itemType, "fact_game_id", game.factGameId,
        "description", game.description, "url", game.url, "image", game.image, "icon", game.icon);
  }

  private List<GameDef> recentDefs(User user) {
    List<String> ids = new ArrayList<>(user.recent.keySet());
    ids.sort((first, second) -> Long.compare(user.recent.get(second), user.recent.get(first)));
    List<GameDef> out = new ArrayList<>();
    for (String id : ids) seed.games.stream().filter(game -> game.gameId.equals(id)).findFirst().ifPresent(out::add);
    return out.size() > 10 ? out.subList(0, 10) : out;
  }

  /** All games of a module; module type 6 (recent row) holds the user's recently played games. */
  private List<GameDef> moduleGames(User user, ModuleDef module) {
    if (module.moduleType == 6) return recentDefs(user);
    List<GameDef> out = new ArrayList<>();
    module.games.forEach(id -> out.add(game(id)));
    return out;
  }

  private Map<String, Object> moduleJson(User user, ModuleDef module) {
    List<GameDef> all = moduleGames(user, module);
    List<Object> items = new ArrayList<>();
    all.subList(0, Math.min(module.preview, all.size())).forEach(game -> items.add(gameJson(user, game)));
    Map<String, Object> json = obj("id", module.id, "module_name", module.moduleName, "name", module.name, "description", module.description,
        "icon", module.icon, "first_play_reward", module.firstPlayReward, "module_type", module.moduleType,
        "item_total_num", all.size(), "items", items);
    if (module.subModules != null) {
      List<Object> subs = new ArrayList<>();
      module.subModules.forEach(id -> subs.add(moduleJson(user, module(String.valueOf(id)))));
      json.put("sub_modules", subs);
    }
    return json;
  }

  private ModuleDef module(String id) {
    return seed.modules.stream().filter(module -> String.valueOf(module.id).equals(id)).findFirst().orElseThrow(() -> notFound("module " + id));
  }

  private List<Object> gameModules(User user) {
    Set<Integer> nested = new HashSet<>();
    seed.modules.forEach(module -> { if (module.subModules != null) nested.addAll(module.subModules); });
    List<Object> out = new ArrayList<>();
    seed.modules.stream().filter(module -> !nested.contains(module.id)).forEach(module -> out.add(moduleJson(user, module)));
    return out;
  }

  /** {module_id, page (from 1), span}: one page of a module's (or sub-module's) games. */
  private List<Object> moduleItems(User user, JsonObject body) {
    List<GameDef> all = moduleGames(user, module(str(body, "module_id")));
    int page = (int) Math.max(1, num(body, "page", 1)), span = (int) Math.max(1, num(body, "span", 20));
    List<Object> out = new ArrayList<>();
    for (int i = (page - 1) * span; i < Math.min(all.size(), page * span); i++) out.add(gameJson(user, all.get(i)));
    return out;
  }

  private List<Object> recentGames(User user) {
    List<Object> out = new ArrayList<>();
    recentDefs(user).forEach(game -> out.add(recentJson(game)));
    return out;
  }

  /** {type: 2 CmGame / 3 Leto, fact_game_id}: the app's game for an SDK game id. */
  private Object searchByType(User user, JsonObject body) {
    int type = (int) num(body, "type", 0);
    String fact = str(body, "fact_game_id");
    GameDef game = seed.games.stream().filter(candidate -> candidate.itemType == type && candidate.factGameId.equals(fact)).findFirst()
        .orElseThrow(() -> notFound("game type " + type + " fact_game_id " + fact));
    Map<String, Object> json = recentJson(game);
    json.put("last_play_time", user.recent.get(game.gameId));
    json.put("last_update_time", game.publishTime / 1_000_000L);
    return json;
  }

  /** Per provider: the game's own positions, else the defaults (game_id "*" in the seed). */
  private List<Object> adPositions(JsonObject body) {
    String gameId = str(body, "game_id");
    game(gameId);
    List<Object> out = new ArrayList<>();
    Set<String> own = new HashSet<>();
    seed.adPositions.stream().filter(position -> position.gameId.equals(gameId)).forEach(position -> { out.add(position); own.add(position.providerType); });
    for (AdPos position : seed.adPositions) {
      if (position.gameId.equals("*") && !own.contains(position.providerType)) {
        AdPos copy = new AdPos();
        copy.entityId = position.entityId;
        copy.providerType = position.providerType;
        copy.gameId = gameId;
        out.add(copy);
      }
    }
    return out;
  }

  /** First-play reward of a game, once per user. */
  private Object gameReward(User user, JsonObject body) {
    GameDef game = game(str(body, "game_id"));
    if (game.firstPlayReward <= 0) throw bad("该游戏没有试玩奖励");
    if (!user.rewardedGames.add(game.gameId)) throw new ApiError(400, 1001, "试玩奖励已领取");
    pay(user, "COIN", game.firstPlayReward, "FIRST_PLAY_GAME_REWARD", null, now());
    return obj("coin", game.firstPlayReward, "cash", 0);
  }

  // ---- game sessions and red packets ----
  private PacketDef packet(int index) { return seed.redPackets.get(index % seed.redPackets.size()); }

  private Map<String, Object> packetJson(int index, long left) {
    PacketDef packet = packet(index);
    return obj("index", index, "total_countdown", packet.totalCountdown, "open_countdown", left,
        "coin_reward", packet.coinReward, "cash_reward", packet.cashReward);
  }

  /**
   * Runs a RUNNING session's clock up to now: the current packet's open_countdown shrinks by the
   * elapsed time; at 0 its reward is paid and the next packet (index + 1, back to 0 after the
   * last) becomes current. Packet progress belongs to the user, so it carries across sessions.
   */
  private void advance(GameSession session) {
    long now = now(), tick = session.lastTick;
    session.lastTick = now;
    if (!session.status.equals("RUNNING") || now <= tick) return;
    User user = session.user;
    LocalDate day = today();
    if (!day.equals(user.activeOn)) { user.activeOn = day; user.activeMsToday = 0; }
    user.activeMsToday += now - tick;
    user.activeDays.add(day);
    while (tick + user.packetLeft <= now) {
      tick += user.packetLeft;
      PacketDef packet = packet(user.packetIndex);
      pay(user, "COIN", packet.coinReward, "GAMEPLAY_COIN_REWARD", session.id, tick);
      pay(user, "CASH", packet.cashReward, "GAMEPLAY_COIN_REWARD", session.id, tick);
      user.firstPacketPaid = true;
      user.packetIndex = (user.packetIndex + 1) % seed.redPackets.size();
      user.packetLeft = packet(user.packetIndex).totalCountdown;
    }
    user.packetLeft -= now - tick;
  }

  private void advanceAll(User user) {
    gameSessions.values().stream().filter(session -> session.user == user).forEach(this::advance);
  }

  private Map<String, Object> gameSessionJson(GameSession session) {
    User user = session.user;
    return obj("entity_id", session.id, "status", session.status, "total_active_days", user.activeDays.size(),
        "total_active_time_today", today().equals(user.activeOn) ? user.activeMsToday : 0,
        "current_red_packet", packetJson(user.packetIndex, user.packetLeft),
        "next_red_packet", packetJson((user.packetIndex + 1) % seed.redPackets.size(), packet(user.packetIndex + 1).totalCountdown),
        "game_id", session.gameId);
  }

  /** A new session starts RUNNING (the client starts its countdown right away); others pause. */
  private Object createGameSession(User user, JsonObject body) {
    String gameId = str(body, "game_id");
    if (!empty(gameId)) user.recent.put(game(gameId).gameId, now());
    gameSessions.values().stream().filter(other -> other.user == user).forEach(other -> other.status = "PAUSED");
    GameSession session = new GameSession(newId("gs"), user, gameId, now());
    gameSessions.put(session.id, session);
    return gameSessionJson(session);
  }

  private Object patchGameSession(User user, String id, JsonObject body) {
    GameSession session = gameSessions.get(id);
    if (session == null || session.user != user) throw notFound("game session " + id);
    String status = str(body, "status");
    if (!"RUNNING".equals(status) && !"PAUSED".equals(status)) throw bad("status must be RUNNING or PAUSED");
    if (status.equals("RUNNING")) gameSessions.values().stream().filter(other -> other.user == user && other != session).forEach(other -> other.status = "PAUSED");
    String gameId = str(body, "game_id");
    // The game the session counts for may change while it runs (a game opened inside an SDK).
    if (status.equals("RUNNING") && !empty(gameId)) user.recent.put(session.gameId = game(gameId).gameId, now());
    session.status = status;
    session.lastTick = now();
    return gameSessionJson(session);
  }

  // ---- phone, feedback, logs, bindings, app version, report ----
  private Object smsRequest(JsonObject body) {
    String mobile = str(body, "mobile");
    if (mobile == null || !mobile.matches("1\\d{10}")) throw bad("手机号格式错误");
    String code = String.format("%06d", random.nextInt(1_000_000));
    smsCodes.put(mobile, code);
    System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
    return obj("code", 200, "message", "");
  }

  private Object smsVerify(User user, JsonObject body) {
    String mobile = str(body, "mobile"), code = str(body, "code");
    if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) throw bad("验证码错误");
    for (User other : users.values()) if (other != user && mobile.equals(other.mobile)) throw bad("该手机号已绑定其他账号");
    smsCodes.remove(mobile);
    user.mobile = mobile;
    return obj("code", 200, "message", "", "mobile", mobile);
  }

  private Object feedback(User user, JsonObject body) {
    String content = str(body, "content");
    if (content == null || content.isEmpty() || content.length() > 200) throw bad("content must be 1-200 characters");
    feedback.add(user.id + ": " + content);
    return obj("entity_id", "fb-" + feedback.size());
  }

  private Object eventLog(JsonObject body) {
    if (empty(str(body, "event_name"))) throw bad("event_name is required");
    JsonObject event = body.deepCopy();
    event.addProperty("entity_id", newId("ev"));
    eventLogs.add(event);
    return event;
  }

  private Map<String, Object> baoquJson(User user) {
    return obj("entity_id", "bq-" + user.id, "login_info_code", user.baoquCode);
  }

  private Object bindBaoqu(User user, JsonObject body) {
    String code = str(body, "login_info_code");
    if (!("bq-" + user.id).equals(str(body, "entity_id"))) throw bad("entity_id does not match the user's binding");
    if (empty(code)) throw bad("login_info_code is required");
    if (user.baoquCode != null && !user.baoquCode.equals(code)) throw bad("already bound");
    user.baoquCode = code;
    return baoquJson(user);
  }

  private Map<String, Object> appVersionJson() {
    return new LinkedHashMap<>(appVersion);
  }

  private Object report(HttpExchange exchange) {
    Map<String, String> headers = new LinkedHashMap<>();
    exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(",", values)));
    reports.add(Collections.unmodifiableMap(headers));
    return obj("count", reports.size());
  }

  // ---- helpers ----
  private long now() { return System.currentTimeMillis() + clockOffset; }
  private LocalDate today() { return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZONE); }
  private static long startOfDay(LocalDate day) { return day.atStartOfDay(ZONE).toInstant().toEpochMilli(); }
  /** Length of the run of consecutive days in {@code days} that ends at {@code end}. */
  private static int run(Set<LocalDate> days, LocalDate end) {
    int count = 0;
    while (days.contains(end.minusDays(count))) count++;
    return count;
  }
  private String newId(String prefix) { return prefix + "-" + nextId++; }
  private RewardDef rewardDef(String type) {
    return seed.reward.stream().filter(reward -> reward.type.equals(type)).findFirst().orElseThrow(() -> new IllegalStateException("seed lacks reward " + type));
  }
  private long rewardValue(String type) { return rewardDef(type).intValue; }
  private static boolean empty(String text) { return text == null || text.isEmpty(); }
  private static ApiError bad(String message) { return new ApiError(400, 400, message); }
  private static ApiError notFound(String what) { return new ApiError(404, 404, "not found: " + what); }

  private static String str(JsonObject object, String key) {
    JsonElement element = object.get(key);
    return element == null || element.isJsonNull() ? null : element.getAsString();
  }
  private static long num(JsonObject object, String key, long fallback) {
    JsonElement element = object.get(key);
    return element == null || element.isJsonNull() ? fallback : element.getAsLong();
  }
  /** Ordered map from key/value pairs; null values are left out of the JSON. */
  private static Map<String, Object> obj(Object... keysAndValues) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) if (keysAndValues[i + 1] != null) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    return map;
  }
  private static String md5(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte part : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", part));
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** seed.json by file path: -Dstandin.seed, else SEED_PATH under the working directory or a parent. */
  private static Seed loadSeed() throws IOException {
    String prop = System.getProperty("standin.seed");
    Path path = prop != null ? Paths.get(prop) : null;
    for (Path dir = Paths.get("").toAbsolutePath(); path == null && dir != null; dir = dir.getParent()) {
      if (Files.isRegularFile(dir.resolve(SEED_PATH))) path = dir.resolve(SEED_PATH);
    }
    if (path == null) throw new IOException("seed not found: " + SEED_PATH + " (set -Dstandin.seed)");
    return GSON.fromJson(Files.readString(path), Seed.class);
  }
}
