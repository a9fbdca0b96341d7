// Stands in for the app's backend server: answers the encrypted requests on loopback by the route tables in backend*.json.
package com.jalviren.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bc.http.APIConstants;
import cn.bc.utils.AES;

/**
 * 后端替身. backend*.json 的 routes: 路径 (API_DEFAULT_HOST 之后, 或根之后) -> {do: 行为, collection: 集合, 选项};
 * collections: 集合名 -> 种子记录. 各行为自己的选项写在其 case 处, 通用的有:
 * rename 改参数名; login 为 true 时需会话cookie; owner 参数取会话用户的值 ("字段" 或 {参数: 用户字段});
 * key 为定位记录的字段 (默认 id); in 时作用于所定位记录的这个列表字段; 数组参数存为其 JSON 文本;
 * debit {collection, key, field, by, from}: 先从 key 所指记录的 field 中扣去数额 by (模板, "#" 取所扣的记录), 不够时拒绝;
 * 有 from (同 addFrom 的 from; 没写时用 addFrom 路由自己的) 时数额为其选出的各记录 (加上 put) 按 by 之和; 余数按 field 原有的小数位写回 (整数的积分仍是整数);
 * 拒绝时答 msg (默认 "余额不足"); as: 把所扣数额 (同样的小数位) 放入这个参数, then 的路由可用;
 * then: 成功后以同样参数执行的下一个路由; if: 参数 -> 路由, 请求带这个参数 (非空) 时由该路由作答; keep: add/update 只存这些参数;
 * reply 见 reply, hide/join/with 见 shown (add 的 join 见 add), mine/sizes (list, detail, compose 的 parts) 见 mark.
 * 模板 (见 value): "$参数", "#记录字段", 以 * 连的几项之积, "a?b" a 为 1 时为 b, 列表时为其中第一个非空的. 筛选字段 "a.b" 指列表字段 a 中任一条目的 b.
 * 网页路由 (GET): query 为 true 时参数也取自地址的查询串; html: 答一页 HTML 而非加密的 JSON, 即这个模板, 其中每个
 * "#字段" 换成所答记录的该字段 (拒绝时答 404 和 msg). 答出的文本中的 {host} 换成请求所用的本机主机和端口.
 * 不是路由的路径按其名 (去掉开头的 /) 作为文件: 集合 files 中带 content 的记录, 或种子记录中提到的图片名
 * (带扩展名, 故不与路由相撞) 时的一张占位图.
 */
public class BackendStub {

    static final String REQUEST_KEY = "<REQUEST_AES_KEY>";
    static final String RESPONSE_KEY = "<RESPONSE_AES_KEY>";
    static final String COOKIE = "JSESSIONID";
    private static final List<String> PAGING = Arrays.asList("nowPage", "pageSize", "key");
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static BackendStub running;

    private final HttpServer server;
    private final String prefix = URI.create(APIConstants.API_DEFAULT_HOST).getPath();
    private final String webPrefix = URI.create(APIConstants.API_WEBVIEW_IP).getPath();
    private final Map<String, Map<String, Object>> routes;
    private final Map<String, List<Map<String, Object>>> store;
    private final java.util.Set<String> seedPictures = new java.util.HashSet<>();
    private final byte[] placeholder;
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public static synchronized BackendStub start(int port) throws IOException {
        if (running == null)
            running = new BackendStub(port);
        return running;
    }

    private BackendStub(int port) throws IOException {
        // backend.json 和它旁边的 backend-*.json (各区的路由和数据) 合在一起
        routes = new HashMap<>();
        store = new HashMap<>();
        File[] parts;
        try {
            parts = new File(BackendStub.class.getResource("backend.json").toURI()).getParentFile()
                    .listFiles((dir, name) -> name.startsWith("backend") && name.endsWith(".json"));
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        Arrays.sort(parts);
        for (File part : parts) {
            Map<String, Map<String, Object>> data;
            try (InputStream in = new FileInputStream(part)) {
                data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Map<String, Object>>>() {}.getType());
            }
            routes.putAll(cast(data.get("routes")));
            Map<String, List<Map<String, Object>>> collections = cast(data.get("collections"));
            if (collections != null)
                for (Map.Entry<String, List<Map<String, Object>>> c : collections.entrySet())
                    store.computeIfAbsent(c.getKey(), k -> new ArrayList<>()).addAll(c.getValue());
        }
        // 种子记录中提到的图片名, 也包括写在 JSON 文本字段里的 (如 "[\"biz/101.jpg\"]"); 完整网址中的不算
        Matcher picture = Pattern.compile("(?<![\\w./:-])[\\w-][\\w./-]*\\.(?:png|jpe?g|gif)\\b").matcher(GSON.toJson(store));
        while (picture.find())
            seedPictures.add(picture.group());
        ByteArrayOutputStream png = new ByteArrayOutputStream(); // 占位图: 8x8 的一块灰
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        int[] gray = new int[64];
        Arrays.fill(gray, 192);
        image.getRaster().setSamples(0, 0, 8, 8, 0, gray);
        javax.imageio.ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 集合的记录 (活的列表, 不存在时建一个空的) */
    public synchronized List<Map<String, Object>> records(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public void stop() {
        synchronized (BackendStub.class) {
            server.stop(0);
            if (running == this)
                running = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(prefix) ? path.substring(prefix.length())
                    : path.startsWith(webPrefix) ? path.substring(webPrefix.length()) : path.substring(1);
            Map<String, Object> route = routes.get(name);
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (route == null) {
                Object file;
                synchronized (this) {
                    Map<String, Object> rec = find(records("files"), "name", path.substring(1));
                    file = rec != null ? rec.get("content") : seedPictures.contains(path.substring(1)) ? placeholder : null;
                }
                String type = java.net.URLConnection.guessContentTypeFromName(path);
                if (file != null && type != null)
                    ex.getResponseHeaders().add("Content-Type", type);
                send(ex, file == null ? 404 : 200, file instanceof byte[] ? (byte[]) file : str(file).getBytes(StandardCharsets.UTF_8));
            } else if ("upload".equals(route.get("do"))) {
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("data", upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                send(ex, 200, GSON.toJson(map("res", res)).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = new String(body, StandardCharsets.UTF_8).trim();
                Map<String, Object> params = json.isEmpty() ? new LinkedHashMap<String, Object>()
                        : GSON.<Map<String, Object>>fromJson(AES.decrypt2Str(json, REQUEST_KEY),
                        new TypeToken<Map<String, Object>>() {}.getType());
                String query = ex.getRequestURI().getRawQuery();
                if (Boolean.TRUE.equals(route.get("query")) && query != null)
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        params.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : java.net.URLDecoder.decode(kv[1], "UTF-8"));
                    }
                Map<String, Object> res;
                synchronized (this) {
                    res = answer(route, params, ex);
                    boolean done = Integer.valueOf(40000).equals(res.get("code"));
                    for (Map<String, Object> r = route; done && r.containsKey("then"); )
                        answer(r = cast(r.get("then")), new LinkedHashMap<>(params), ex);
                }
                if (route.containsKey("html")) {
                    boolean found = Integer.valueOf(40000).equals(res.get("code"));
                    String page = found ? html((String) route.get("html"), res.get("data")) : escape(str(res.get("msg")));
                    ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                    send(ex, found ? 200 : 404, page.replace("{host}", str(host)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> out = map("state", 1);
                out.put("msg", "");
                out.put("res", res);
                String text = GSON.toJson(out).replace("{host}", str(host));
                send(ex, 200, AES.encrypt2Str(text, RESPONSE_KEY).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(Map<String, Object> route, Map<String, Object> params, HttpExchange ex) {
        for (Map.Entry<String, Object> e : entries(route, "if"))
            if (!str(params.get(e.getKey())).isEmpty())
                return answer(cast(e.getValue()), params, ex);
        Map<String, Object> user = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie")));
        if (Boolean.TRUE.equals(route.get("login")) && user == null)
            return res(30000, "登录已失效,请重新登录", null);
        Map<String, Object> rename = cast(route.get("rename"));
        if (rename != null)
            for (Map.Entry<String, Object> e : rename.entrySet())
                if (params.containsKey(e.getKey()))
                    params.put((String) e.getValue(), params.remove(e.getKey()));
        Object owner = route.get("owner");
        if (owner != null && user != null)
            for (Map.Entry<String, Object> e : BackendStub.<Map<String, Object>>cast(
                    owner instanceof String ? map((String) owner, owner) : owner).entrySet())
                params.put(e.getKey(), user.get(e.getValue()));
        params.replaceAll((k, v) -> v instanceof List ? GSON.toJson(v) : v);
        String key = route.containsKey("key") ? (String) route.get("key") : "id";
        List<Map<String, Object>> list = route.containsKey("collection")
                ? records((String) route.get("collection")) : new ArrayList<Map<String, Object>>();
        Map<String, Object> rec = find(list, key, params.get(key));
        if (route.containsKey("in")) {
            if (rec == null)
                return res(40001, "记录不存在", null);
            list = cast(rec.computeIfAbsent((String) route.get("in"), k -> new ArrayList<>()));
        }
        Map<String, Object> debit = cast(route.get("debit"));
        if (debit != null) {
            String field = (String) debit.get("field");
            Map<String, Object> from = find(records((String) debit.get("collection")), (String) debit.get("key"),
                    params.get(debit.get("key")));
            List<Map<String, Object>> of = new ArrayList<>(); // 数额所据的记录
            List<?> sources = (List<?>) (debit.containsKey("from") ? debit.get("from") : route.get("from"));
            if (sources != null)
                for (Object o : sources)
                    for (Map<String, Object> r : pick(cast(o), params))
                        of.add(put(cast(o), r, params));
            else if (from != null)
                of.add(from);
            java.math.BigDecimal amount = java.math.BigDecimal.ZERO, left = decimal(from == null ? "-1" : from.get(field));
            for (Map<String, Object> r : of)
                amount = amount.add(decimal(value(debit.get("by"), params, r)));
            if (amount.signum() <= 0 || left.compareTo(amount) < 0)
                return res(40001, debit.containsKey("msg") ? (String) debit.get("msg") : "余额不足", null);
            from.put(field, left.subtract(amount).setScale(left.scale(), java.math.RoundingMode.HALF_UP).toPlainString());
            if (debit.containsKey("as"))
                params.put((String) debit.get("as"), amount.setScale(left.scale(), java.math.RoundingMode.HALF_UP).toPlainString());
        }
        switch ((String) route.get("do")) {
            case "login":
                // 密码, 或发给这个手机号的登录验证码
                boolean passed = rec != null && (str(params.get("userPwd")).equals(str(rec.get("userPwd")))
                        || code(str(params.get(key)), str(params.get("userPwd"))));
                if (!passed)
                    return res(40001, rec == null ? "该账号不存在" : "账号或密码错误", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, rec);
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
                return ok(shown(route, rec));
            case "sendCode": // 验证码存于 codes: {phone, code}, 并在 data 中答出
                String phone = str(params.get("phone"));
                Map<String, Object> sent = find(records("codes"), "phone", phone);
                if (sent == null)
                    records("codes").add(sent = map("phone", phone));
                sent.put("code", String.format("%06d", random.nextInt(1000000)));
                return ok(sent.get("code"));
            case "checkCode":
                return code(params.containsKey("phone") ? str(params.get("phone")) : null, str(params.get("code")))
                        ? ok("true") : res(40001, "验证码错误", null);
            case "register":
                if (rec != null)
                    return res(40001, "该账号已注册", null);
                add(list, route, params);
                return ok("true");
            case "add":
                String added = add(list, route, params);
                return added == null ? res(40001, "记录不存在", null) : ok(reply(route, added, list.get(list.size() - 1)));
            case "detail": // field: 只答记录的这个字段
                if (rec == null)
                    return res(40001, "记录不存在", null);
                if (route.containsKey("field"))
                    return ok(rec.get(route.get("field")));
                Map<String, Object> one = shown(route, rec);
                mark(route, one, user);
                return ok(one);
            case "update": // upsert 为 true 时没有就加
                if (rec == null && Boolean.TRUE.equals(route.get("upsert"))) {
                    add(list, route, params);
                    return ok("true");
                }
                if (rec == null)
                    return res(40001, "记录不存在", null);
                // check: [{param, equals: 模板, msg}], 不等时答 msg 不改记录
                for (Object c : route.containsKey("check") ? (List<?>) route.get("check") : new ArrayList<Object>()) {
                    Map<String, Object> check = cast(c);
                    if (!str(params.get(check.get("param"))).equals(value(check.get("equals"), params, rec)))
                        return res(40001, (String) check.get("msg"), null);
                }
                rec.putAll(kept(route, params));
                if (route.containsKey("set")) // 固定改的字段 (如订单状态)
                    rec.putAll(BackendStub.<Map<String, Object>>cast(route.get("set")));
                return ok("true");
            case "first": // 把记录移到最前 (如默认地址)
                if (rec == null)
                    return res(40001, "记录不存在", null);
                list.remove(rec);
                list.add(0, rec);
                return ok("true");
            case "compose": // 一个对象, parts 的每个字段是按 match 从别的集合选出的记录 (one: 只要第一条)
                Map<String, Object> composed = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : BackendStub.<Map<String, Object>>cast(route.get("parts")).entrySet()) {
                    Map<String, Object> part = cast(e.getValue());
                    List<Map<String, Object>> picked = new ArrayList<>();
                    for (Map<String, Object> r : pick(part, params)) {
                        picked.add(put(part, r, params));
                        mark(part, picked.get(picked.size() - 1), user);
                    }
                    composed.put(e.getKey(), !Boolean.TRUE.equals(part.get("one")) ? picked
                            : picked.isEmpty() ? null : picked.get(0));
                }
                return ok(composed);
            case "addFrom": // from 各来源选出的每条记录 (按 put 取字段) 加上参数存为新记录, take 时从来源删去
                List<String> ids = new ArrayList<>();
                for (Object o : (List<?>) route.get("from")) {
                    Map<String, Object> source = cast(o);
                    for (Map<String, Object> r : pick(source, params)) {
                        Map<String, Object> p = new LinkedHashMap<>(params);
                        p.putAll(put(source, r, params));
                        ids.add(add(list, route, p));
                        if (Boolean.TRUE.equals(source.get("take")))
                            records((String) source.get("collection")).remove(r);
                    }
                }
                if (ids.isEmpty())
                    return res(40001, "没有可用的记录", null);
                return ok(reply(route, String.join(",", ids), null));
            case "delete":
                if (rec == null)
                    return res(40001, "记录不存在", null);
                list.remove(rec);
                return ok("true");
            case "list": // wrap 时答 {wrap: 这一页, total: 总条数}; distinct: 这个字段每个值只留 (排序后) 第一条
                List<Map<String, Object>> all = select(list, route, params);
                for (Map<String, Object> r : all)
                    mark(route, r, user);
                // sort: 按这个数字字段从大到小, 后加 " asc" 时从小到大; 为对象时用其中以 params 所列参数的值 (逗号连) 为名的一项
                Object sort = route.get("sort");
                if (sort instanceof Map) {
                    List<String> chosen = new ArrayList<>();
                    for (Object p : (List<?>) ((Map<?, ?>) sort).get("params"))
                        chosen.add(str(params.get(p)));
                    sort = ((Map<?, ?>) sort).get(String.join(",", chosen));
                }
                if (sort != null) {
                    String by = str(sort).replace(" asc", "");
                    int down = str(sort).endsWith(" asc") ? -1 : 1;
                    all.sort((a, b) -> down * Double.compare(num(b.get(by)), num(a.get(by))));
                }
                java.util.Set<String> seen = new java.util.HashSet<>();
                if (route.containsKey("distinct"))
                    all.removeIf(r -> !seen.add(str(r.get(route.get("distinct")))));
                if (!route.containsKey("wrap"))
                    return ok(page(all, params));
                Map<String, Object> wrapped = map((String) route.get("wrap"), page(all, params));
                wrapped.put("total", String.valueOf(all.size()));
                return ok(wrapped);
            case "lists": // 一个对象, 每个字段是按其附加条件 (值为模板) 筛出的列表; size 时为条数
                Map<String, Object> lists = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : BackendStub.<Map<String, Object>>cast(route.get("lists")).entrySet()) {
                    Map<String, Object> filter = new LinkedHashMap<>(params);
                    for (Map.Entry<String, Object> f : BackendStub.<Map<String, Object>>cast(e.getValue()).entrySet())
                        filter.put(f.getKey(), value(f.getValue(), params, null));
                    List<Map<String, Object>> sel = select(list, route, filter);
                    lists.put(e.getKey(), Boolean.TRUE.equals(route.get("size")) ? String.valueOf(sel.size()) : sel);
                }
                if (route.containsKey("values")) // 另加 values 集合中这些名字的值
                    for (Object name : (List<?>) route.get("values")) {
                        Map<String, Object> v = find(records("values"), "name", name);
                        lists.put((String) name, v == null ? null : v.get("value"));
                    }
                return ok(lists);
            case "value": // 集合中名为 name 的记录的 value
                Map<String, Object> value = find(list, "name", route.get("name"));
                return value == null ? res(40001, "记录不存在", null) : ok(value.get("value"));
            case "toggle": // 有则删, 无则加; mode 为 on/off 时只加/只删. 答当前状态 1/0
                Map<String, Object> mark = null;
                for (Map<String, Object> r : list)
                    if (matches(r, params))
                        mark = r;
                String mode = str(route.get("mode"));
                boolean on = mode.isEmpty() ? mark == null : mode.equals("on");
                if (on && mark == null) {
                    mark = new LinkedHashMap<>(params);
                    mark.keySet().removeAll(PAGING);
                    list.add(mark);
                } else if (!on && mark != null)
                    list.remove(mark);
                return ok(reply(route, on ? "1" : "0", mark));
            case "sum": // 筛出的记录数 (名为 count) 和它们 field 字段之和
                List<Map<String, Object>> picked = select(list, route, params);
                double sum = 0;
                for (Map<String, Object> r : picked)
                    sum += num(r.get(route.get("field")));
                Map<String, Object> total = map((String) route.get("count"), String.valueOf(picked.size()));
                total.put((String) route.get("field"), String.format(java.util.Locale.ROOT, "%.2f", sum));
                return ok(total);
            case "count": // 记录的 field 字段加 by (默认1)
                if (rec == null)
                    return res(40001, "记录不存在", null);
                String field = (String) route.get("field");
                long n = Long.parseLong(str(rec.get(field)).isEmpty() ? "0" : str(rec.get(field)))
                        + (route.containsKey("by") ? ((Number) route.get("by")).longValue() : 1);
                rec.put(field, String.valueOf(n));
                return ok(String.valueOf(n));
            default:
                return res(40001, "未知的行为 " + route.get("do"), null);
        }
    }

    /** 集合 collection 中 match 的每个字段都与其值相符的记录; 值 "$参数" 取参数, 逗号隔开的值任一相符即可, 空值无一相符 */
    private List<Map<String, Object>> pick(Map<String, Object> spec, Map<String, Object> params) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> match = spec.containsKey("match") ? BackendStub.<Map<String, Object>>cast(spec.get("match"))
                : new LinkedHashMap<String, Object>();
        for (Map<String, Object> r : records((String) spec.get("collection"))) {
            boolean all = true;
            for (Map.Entry<String, Object> m : match.entrySet()) {
                String v = value(m.getValue(), params, r);
                all &= !v.isEmpty() && Arrays.asList(v.split(",")).contains(str(r.get(m.getKey())));
            }
            if (all)
                out.add(r);
        }
        return out;
    }

    /** 记录的副本, 加上 put 的字段 (按次序算, 可用前面放入的字段) */
    private static Map<String, Object> put(Map<String, Object> spec, Map<String, Object> rec, Map<String, Object> params) {
        Map<String, Object> copy = new LinkedHashMap<>(rec);
        Map<String, Object> put = cast(spec.get("put"));
        if (put != null)
            for (Map.Entry<String, Object> e : put.entrySet())
                copy.put(e.getKey(), value(e.getValue(), params, copy));
        return copy;
    }

    /**
     * 模板的值: "$p" 参数 p, "#f" 记录的字段 f, 以 * 连的几项相乘 (有一项为空时为空), "a?b" a 的值为 1 时为 b 否则为空,
     * 列表时为其中第一个非空的, 其他原样
     */
    private static String value(Object template, Map<String, Object> params, Map<String, Object> rec) {
        if (template instanceof List) {
            for (Object t : (List<?>) template) {
                String v = value(t, params, rec);
                if (!v.isEmpty())
                    return v;
            }
            return "";
        }
        String t = str(template);
        if (t.contains("?"))
            return value(t.substring(0, t.indexOf('?')), params, rec).equals("1") ? value(t.substring(t.indexOf('?') + 1), params, rec) : "";
        if (t.contains("*") && t.length() > 1) {
            java.math.BigDecimal n = java.math.BigDecimal.ONE;
            for (String term : t.split("\\*")) {
                String v = value(term, params, rec);
                if (v.isEmpty())
                    return "";
                n = n.multiply(new java.math.BigDecimal(v));
            }
            return n.stripTrailingZeros().toPlainString();
        }
        return t.startsWith("$") ? str(params.get(t.substring(1))) : t.startsWith("#") ? str(rec.get(t.substring(1))) : t;
    }

    private boolean code(String phone, String code) {
        for (Map<String, Object> r : records("codes"))
            if (code.equals(r.get("code")) && (phone == null || phone.equals(r.get("phone"))))
                return true;
        return false;
    }

    /**
     * 存参数为新记录: 先填 defaults ("$参数名" 取参数值, "$now" 现在), join {collection, key, on, fields, need}: 该集合 (没有时为记录所入的列表)
     * 中 key 等于参数 on 的记录按 fields (新字段: 其字段, 几个字段中第一个非空的, 或 {名: 字段} 取成的 JSON 文本) 取值, need 为 true 时
     * 没有这条记录就不存 (答 null); 新 id 放在 route 的 id 字段 (一个或几个, 默认 id), 答 id
     */
    private String add(List<Map<String, Object>> list, Map<String, Object> route, Map<String, Object> params) {
        Map<String, Object> rec = new LinkedHashMap<>();
        Map<String, Object> defaults = cast(route.get("defaults"));
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        if (defaults != null)
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                Object v = e.getValue();
                rec.put(e.getKey(), "$now".equals(v) ? now
                        : v instanceof List ? new ArrayList<>((List<?>) v) : v instanceof String && ((String) v).startsWith("$")
                        ? params.get(((String) v).substring(1)) : v);
            }
        Map<String, Object> join = cast(route.get("join"));
        if (join != null) {
            Map<String, Object> from = find(join.containsKey("collection") ? records((String) join.get("collection")) : list,
                    (String) join.get("key"), params.get(join.get("on")));
            if (from == null && Boolean.TRUE.equals(join.get("need")))
                return null;
            for (Map.Entry<String, Object> e : BackendStub.<Map<String, Object>>cast(join.get("fields")).entrySet()) {
                Object v = null;
                if (e.getValue() instanceof Map && from != null) {
                    Map<String, Object> packed = new LinkedHashMap<>();
                    BackendStub.<Map<String, Object>>cast(e.getValue()).forEach((name, field) -> packed.put(name, from.get(field)));
                    v = GSON.toJson(packed);
                } else
                    for (Object f : e.getValue() instanceof List ? (List<?>) e.getValue() : Arrays.asList(e.getValue()))
                        v = str(v).isEmpty() && from != null ? from.get(f) : v;
                rec.put(e.getKey(), v);
            }
        }
        rec.putAll(kept(route, params));
        for (String p : PAGING)
            rec.remove(p);
        String id = String.valueOf(nextId++);
        Object idField = route.containsKey("id") ? route.get("id") : "id"; // 一个字段名或几个
        for (Object f : idField instanceof List ? (List<?>) idField : Arrays.asList(idField))
            rec.put((String) f, id);
        list.add(rec);
        return id;
    }

    /** keep 所列的参数 (没有 keep 时全部) */
    private static Map<String, Object> kept(Map<String, Object> route, Map<String, Object> params) {
        Map<String, Object> out = new LinkedHashMap<>(params);
        if (route.containsKey("keep"))
            out.keySet().retainAll((List<?>) route.get("keep"));
        return out;
    }

    /**
     * 给记录 r 加上 mine: 字段 -> "列表.字段" (r 的该列表中有条目的该字段等于会话用户的) 或 {collection, key, on} (该集合中有会话用户
     * (userId) 的记录, 其 key 等于 r 的 on 字段), 是时为 "1" 否则 "0"; sizes: 字段 -> r 的该列表的条数, 或 {collection, key, on} 这样的记录数
     */
    private void mark(Map<String, Object> route, Map<String, Object> r, Map<String, Object> user) {
        for (Map.Entry<String, Object> e : entries(route, "mine")) {
            String path = str(e.getValue());
            r.put(e.getKey(), user != null && (e.getValue() instanceof Map ? count(cast(e.getValue()), r, user) > 0
                    : has(r, path, user.get(path.substring(path.lastIndexOf('.') + 1)))) ? "1" : "0");
        }
        for (Map.Entry<String, Object> e : entries(route, "sizes"))
            r.put(e.getKey(), e.getValue() instanceof Map ? count(cast(e.getValue()), r, null)
                    : ((List<?>) r.getOrDefault(e.getValue(), new ArrayList<>())).size());
    }

    /** spec.collection 中 spec.key 等于 r 的 spec.on 字段 (user 非空时还要 userId 是它的) 的记录数 */
    private int count(Map<String, Object> spec, Map<String, Object> r, Map<String, Object> user) {
        int n = 0;
        for (Map<String, Object> c : records((String) spec.get("collection")))
            if (has(c, (String) spec.get("key"), r.get(spec.get("on"))) && (user == null || has(c, "userId", user.get("userId"))))
                n++;
        return n;
    }

    /**
     * 参数中与记录字段同名的非空值作相等筛选; key 参数对 search 所列字段作包含匹配;
     * range: 字段 -> [起参数, 止参数], 该字段的日期 (yyyy-M-d, 其后的时刻不计) 在两参数之间 (含两端, 空参数不限)
     */
    private List<Map<String, Object>> select(List<Map<String, Object>> list, Map<String, Object> route,
                                             Map<String, Object> params) {
        Map<String, Object> filter = new LinkedHashMap<>();
        List<?> exact = route.containsKey("exact") ? (List<?>) route.get("exact") : new ArrayList<Object>(); // 空值也筛的参数
        for (Map.Entry<String, Object> e : params.entrySet())
            if (!PAGING.contains(e.getKey()) && (!str(e.getValue()).isEmpty() || exact.contains(e.getKey())))
                for (Map<String, Object> r : list)
                    if (r.containsKey(e.getKey().replaceFirst("\\..*", "")))
                        filter.put(e.getKey(), e.getValue());
        if (route.containsKey("where")) // 路由固定的筛选条件
            filter.putAll(BackendStub.<Map<String, Object>>cast(route.get("where")));
        String keyword = str(params.get("key"));
        List<?> search = (List<?>) route.get("search");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list) {
            boolean found = keyword.isEmpty() || search == null;
            for (int i = 0; !found && i < search.size(); i++)
                found = str(r.get(search.get(i))).contains(keyword);
            for (Map.Entry<String, Object> e : entries(route, "range")) {
                long day = day(r.get(e.getKey()));
                String start = str(params.get(((List<?>) e.getValue()).get(0))), end = str(params.get(((List<?>) e.getValue()).get(1)));
                found &= (start.isEmpty() || day >= day(start)) && (end.isEmpty() || day <= day(end));
            }
            if (found && matches(r, filter))
                out.add(shown(route, r));
        }
        return out;
    }

    private static long day(Object date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-M-d").parse(str(date)).getTime();
        } catch (java.text.ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, Object> params) {
        String size = str(params.get("pageSize"));
        if (size.isEmpty())
            return list;
        int n = Integer.parseInt(size);
        int from = (Integer.parseInt(str(params.get("nowPage")).isEmpty() ? "1" : str(params.get("nowPage"))) - 1) * n;
        return list.subList(Math.min(from, list.size()), Math.min(from + n, list.size()));
    }

    private static boolean matches(Map<String, Object> rec, Map<String, Object> filter) {
        for (Map.Entry<String, Object> e : filter.entrySet())
            if (!PAGING.contains(e.getKey()) && !has(rec, e.getKey(), e.getValue()))
                return false;
        return true;
    }

    /** 记录的 field 等于 value; "a.b" 时为列表字段 a 中有条目的 b 等于 value */
    private static boolean has(Map<String, Object> rec, String field, Object value) {
        int dot = field.indexOf('.');
        if (dot < 0)
            return str(value).equals(str(rec.get(field)));
        if (rec.get(field.substring(0, dot)) instanceof List)
            for (Object e : (List<?>) rec.get(field.substring(0, dot)))
                if (e instanceof Map && has(cast(e), field.substring(dot + 1), value))
                    return true;
        return false;
    }

    /** route 中名为 name 的对象的各项, 没有时为空 */
    private static Iterable<Map.Entry<String, Object>> entries(Map<String, Object> route, String name) {
        Map<String, Object> m = cast(route.get(name));
        return m == null ? Collections.<String, Object>emptyMap().entrySet() : m.entrySet();
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String field, Object value) {
        for (Map<String, Object> r : list)
            if (value != null && str(value).equals(str(r.get(field))))
                return r;
        return null;
    }

    /**
     * 去掉 hide 所列字段 (如密码) 的副本; join {collection, on, key}: 该集合中 key (默认 id) 等于本记录 on 字段的记录垫在下面;
     * with: 字段名 -> 集合名, 整个集合作为该字段
     */
    private Map<String, Object> shown(Map<String, Object> route, Map<String, Object> rec) {
        Map<String, String> join = cast(route.get("join"));
        Map<String, Object> joined = join == null ? null : find(records(join.get("collection")),
                join.containsKey("key") ? join.get("key") : "id", rec.get(join.get("on")));
        Map<String, Object> copy = new LinkedHashMap<>(joined == null ? rec : joined);
        copy.putAll(rec);
        Map<String, String> with = cast(route.get("with"));
        if (with != null)
            with.forEach((field, collection) -> copy.put(field, records(collection)));
        List<?> hide = (List<?>) route.get("hide");
        if (hide != null)
            copy.keySet().removeAll(hide);
        return copy;
    }

    /** multipart 中每个文件存为集合 files 中的一条 (名字, 大小, 内容), 答这些名字 */
    private synchronized List<String> upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<String> names = new ArrayList<>();
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = filename.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find() || !part.endsWith("\r\n"))
                continue;
            String ext = m.group(1).contains(".") ? m.group(1).substring(m.group(1).lastIndexOf('.')) : "";
            String name = "upload/" + nextId++ + ext;
            byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Object> rec = map("name", name);
            rec.put("size", String.valueOf(data.length));
            rec.put("content", data);
            records("files").add(rec);
            names.add(name);
        }
        return names;
    }

    /** 模板中每个 "#字段" 换成记录 data 的该字段 (HTML 转义) */
    private static String html(String template, Object data) {
        Map<String, Object> rec = data instanceof Map ? BackendStub.<Map<String, Object>>cast(data) : new HashMap<String, Object>();
        Matcher m = Pattern.compile("#(\\w+)").matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find())
            m.appendReplacement(out, Matcher.quoteReplacement(rec.containsKey(m.group(1)) ? escape(str(rec.get(m.group(1)))) : m.group()));
        return m.appendTail(out).toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String cookie(String header) {
        if (header != null)
            for (String c : header.split(";\\s*"))
                if (c.startsWith(COOKIE + "="))
                    return c.substring(COOKIE.length() + 1);
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return res(40000, "", data);
    }

    private static Map<String, Object> res(int code, String msg, Object data) {
        Map<String, Object> res = map("code", code);
        res.put("msg", msg);
        if (data != null)
            res.put("data", data);
        return res;
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    /** 答 data, 或 route 的 reply: "record" 时为存下的记录 rec, 否则为这个值, 其中 $id 换成 data */
    private Object reply(Map<String, Object> route, Object data, Map<String, Object> rec) {
        Object reply = route.get("reply");
        return reply == null ? data : "record".equals(reply) ? shown(route, rec)
                : GSON.fromJson(GSON.toJson(reply).replace("$id", str(data)), Object.class);
    }

    private static java.math.BigDecimal decimal(Object o) {
        return new java.math.BigDecimal(str(o).isEmpty() ? "0" : str(o));
    }

    private static double num(Object o) {
        return str(o).isEmpty() ? 0 : Double.parseDouble(str(o));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
