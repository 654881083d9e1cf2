/*
 * Stand-in for the app's backend API, which can't be had. A small HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver) that answers each call by the last segment of its path, whatever
 * host and prefix the app's code names (the app points its URLs here through the system property
 * freeb.api.url). State (numbers, OTPs, tokens, wallet and coins, transactions, beneficiaries,
 * reports) lives in memory; the catalogue (offers, deals, plans, shopping, services, banks) is read
 * from the JSON files in stubs/data (system property freeb.stub.data overrides the folder), with the
 * web tabs' pages (pages.json) and the payment page, where a payment is made or declined. Every
 * answer is computed from the request and that state. OTPs are "sent" by printing them.
 * The survey SDK's calls (api.php, its payload q encrypted with the protocol's key) are answered
 * from stubs/data/surveys.json, and its survey_images/<file> with the placeholder survey_image.png.
 * Start: java -cp <classes>:<android-all jar> standin.server.ApiServer [port]   (default 8099)
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final File dataDir = new File(System.getProperty("freeb.stub.data", "stubs/data"));
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> deviceNumbers = new HashMap<>();
    private final Map<String, Set<String>> doneOffers = new HashMap<>();
    private final Map<String, Integer> installs = new HashMap<>();
    private final Map<String, String> gcmIds = new HashMap<>();
    private final Map<String, JSONObject> txns = new HashMap<>();
    private final List<Object[]> calls = new ArrayList<>();
    private final List<JSONObject> surveyCalls = new ArrayList<>();
    private int serial = 100000;
    /** The clock that OTPs age by; a test in Robolectric gives it the device's, so that both run alike. */
    public java.util.function.LongSupplier clock = System::currentTimeMillis;

    /** One registered number: its OTP, token, balances and records. */
    private static final class User {
        final String number;
        String otp;
        long otpAt;
        boolean verified;
        String token;
        double wallet;
        int coins;
        String remitMode;
        final JSONObject profile = new JSONObject();
        final List<JSONObject> history = new ArrayList<>();
        final List<JSONObject> benes = new ArrayList<>();
        final List<JSONObject> remits = new ArrayList<>();
        final Set<String> dealsBought = new HashSet<>();

        User(String number) {
            this.number = number;
        }
    }

    /** A reply: status code, content type, body and an optional redirect target. */
    private static final class Reply {
        final int code;
        final String type;
        final String body;
        final String location;
        final byte[] data;

        Reply(int code, String type, String body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
            this.data = null;
        }

        Reply(String type, byte[] data) {
            this.code = 200;
            this.type = type;
            this.body = "";
            this.location = null;
            this.data = data;
        }
    }

    public ApiServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::serve);
    }

    public void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP made for a number, or null (what the SMS would carry). */
    public synchronized String otpFor(String number) {
        User u = users.get(digits(number));
        return u == null ? null : u.otp;
    }

    /** The parameters of every call received under an endpoint name, oldest first. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Object[] c : calls) {
            if (c[0].equals(endpoint)) out.add((Map<String, String>) c[1]);
        }
        return out;
    }

    public static void main(String[] args) {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        s.start();
        System.out.println("Stand-in API server at http://127.0.0.1:" + s.port()
                + "/ (catalogue " + s.dataDir.getAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/survey_images/")) name = "survey_images/" + name;
            Map<String, String> f = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), f);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), f);
            String token = ex.getRequestHeaders().getFirst("sd");
            if (token != null) f.put("_sd", token);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/app/V3/";
            synchronized (this) {
                calls.add(new Object[]{name, f});
                r = route(name, f, base, "POST".equalsIgnoreCase(ex.getRequestMethod()));
            }
        } catch (Exception e) {
            r = json(500, obj("status", "fail", "message", "Server error: " + e));
        }
        byte[] body = r.data != null ? r.data : r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.data != null ? r.type : r.type + "; charset=utf-8");
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.sendResponseHeaders(r.code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Reply route(String name, Map<String, String> f, String base, boolean post) throws Exception {
        if (name.startsWith("survey_images/")) return surveyImage(name.substring("survey_images/".length()));
        switch (name) {
            case "api.php": return surveyApi(f);
            case "registerMobile": return registerMobile(f);
            case "validateOTP": return validateOtp(f);
            case "installReporting": return installReporting(f, base);
            case "fetchOffers": return offerList(f, "offers");
            case "shareFetchOffers": return offerList(f, "shareOffers");
            case "fetchYoutubeOffersAction": return offerList(f, "youtubeOffers");
            case "individualOffers": return individualOffer(f);
            case "appReporting": return appReporting(f);
            case "logInstalledOffers": return logInstalledOffers(f);
            case "appmdn": return appmdn(f);
            case "getBalance": return balance(f);
            case "updateGCM": return updateGcm(f);
            case "heartBeat": return json(200, obj("status", "ok", "message", "Heartbeat " + received("heartBeat").size() + " received"));
            case "notificationStatus": return notificationStatus(f);
            case "fetchServiceUrls": return serviceUrls(f);
            case "getDealsOffers": return dealsOffers(f);
            case "prepaidRechargeDeals": return recharge(f, base, "Prepaid");
            case "billPaymentDeals": return recharge(f, base, "Bill payment");
            case "dthRechargeDeals": return recharge(f, base, "DTH");
            case "dataCardRechargeDeals": return recharge(f, base, "Datacard");
            case "tariffPlans": return tariffPlans(f);
            case "walletRecharge": return walletRecharge(f, base);
            case "gatewayPay": return gatewayPay(f, post);
            case "rechargeStatus": return page(txnTitle(txns.get(f.get("transactionId"))), "Transaction", "");
            case "fetchDeals": return fetchDeals();
            case "buyDeal": return buyDeal(f, false);
            case "buyContent": return buyDeal(f, true);
            case "fetchShopping": return user(f) == null ? json(200, obj("status", "fail", "message", "Mobile number not registered"))
                    : json(200, obj("status", "ok", "message", "Shopping list",
                    "payload", obj("offers", catalogue("shopping.json", "products"))));
            case "konsaPhoneKharidu": return services();
            case "viewProfile": return viewProfile(f);
            case "updateProfile": return updateProfile(f);
            case "beneDetails": return beneDetails(f);
            case "moneyTransfer": return moneyTransfer(f);
            case "history": return remitHistory(f);
            case "fetchTranxHistoryPage": return historyPage(f, "Wallet history", "WALLET", null);
            case "coinsTranxHistoryPage": return historyPage(f, "Coins history", "COINS", null);
            case "rechargeTranxHistoryPage":
            case "fetchDedicationHistoryAction": return historyPage(f, "Recharge history", null, "RECHARGE");
            case "dealsTranxHistoryPage": return historyPage(f, "Deals history", null, "DEAL");
            case "offersTranxHistoryPage": return historyPage(f, "Offers history", null, "OFFER");
            case "feedback": return feedback(f, post);
            default:
                return tabPage(name, base, f);
        }
    }

    // ---------------------------------------------------------------- registration

    private Reply registerMobile(Map<String, String> f) throws Exception {
        String number = digits(f.get("mobileNumber"));
        if (number.length() != 10) {
            return json(200, obj("status", "fail", "errorcode", "1001",
                    "message", "Please enter a valid 10 digit mobile number"));
        }
        JSONObject cfg = config();
        User u = openAccount(number);
        StringBuilder otp = new StringBuilder();
        for (int i = cfg.optInt("otpDigits", 4); i > 0; i--) otp.append(random.nextInt(10));
        u.otp = otp.toString();
        u.otpAt = clock.getAsLong();
        if (!str(f, "deviceId").isEmpty()) deviceNumbers.put(f.get("deviceId"), number);
        if (!str(f, "emailId").isEmpty() && u.profile.optString("emailid").isEmpty()) u.profile.put("emailid", f.get("emailId"));
        System.out.println("OTP for " + number + ": " + u.otp);
        // udf1: the OTP's life in milliseconds, which the number page and the profile count down.
        return json(200, obj("status", "ok", "errorcode", "0000", "message", "OTP sent to " + number,
                "payload", obj("udf1", String.valueOf(cfg.optLong("otpLifeMs", 120000)), "udf2", cfg.optString("otpTimeoutText"))));
    }

    private Reply validateOtp(Map<String, String> f) throws Exception {
        String number = digits(f.get("mobileNumber"));
        if (number.isEmpty()) number = str(deviceNumbers, str(f, "deviceId"));
        User u = users.get(number);
        if (u == null || u.otp == null) {
            return json(200, obj("status", "fail", "message", "Please request an OTP for this number first"));
        }
        if (clock.getAsLong() - u.otpAt > config().optLong("otpLifeMs", 120000)) {
            u.otp = null;
            return json(200, obj("status", "fail", "message", "The OTP has expired, please request a new one"));
        }
        if (!u.otp.equals(str(f, "otp").trim())) {
            return json(200, obj("status", "fail", "message", "Incorrect OTP, please try again"));
        }
        u.otp = null;
        u.verified = true;
        u.token = new java.math.BigInteger(128, random).toString(16);
        if (!str(f, "deviceId").isEmpty()) deviceNumbers.put(f.get("deviceId"), number);
        return json(200, obj("status", "ok", "errorcode", "0000", "message", "Mobile number verified",
                "payload", obj("token", u.token, "tokenId", u.token)));
    }

    /**
     * The install's settings (config install); the tab order udf33 ("NAME|Title|url", ',' between
     * tabs) gets each page named without a host as a page of this server.
     */
    private Reply installReporting(Map<String, String> f, String base) throws Exception {
        String device = str(f, "deviceId");
        if (device.isEmpty()) return json(200, obj("status", "fail", "message", "deviceId missing"));
        int n = installs.containsKey(device) ? installs.get(device) + 1 : 1;
        installs.put(device, n);
        JSONObject payload = new JSONObject(config().getJSONObject("install").toString());
        payload.put("udf1", n == 1 ? "NEW" : "REPEAT");
        StringBuilder tabs = new StringBuilder();
        for (String entry : payload.optString("udf33").split(",")) {
            String[] p = entry.split("\\|", -1);
            if (p.length > 2 && !p[2].isEmpty() && !p[2].contains("://")) p[2] = base + p[2];
            tabs.append(tabs.length() == 0 ? "" : ",").append(String.join("|", p));
        }
        payload.put("udf33", tabs.toString());
        return json(200, obj("status", "ok", "errorcode", "0000",
                "message", n == 1 ? "Install recorded" : "Install already recorded (" + n + " reports)",
                "payload", payload));
    }

    private Reply appmdn(Map<String, String> f) {
        String device = str(f, "deviceId");
        if (device.isEmpty()) return new Reply(200, "text/plain", "fail: deviceId missing", null);
        boolean known = installs.containsKey("appmdn:" + device);
        installs.put("appmdn:" + device, 1);
        return new Reply(200, "text/plain", known ? "ok: device already known" : "ok: device recorded", null);
    }

    // ---------------------------------------------------------------- wallet

    private Reply balance(Map<String, String> f) throws Exception {
        User u = user(f);
        if (u == null) return json(200, obj("status", "fail", "message", "Mobile number not registered"));
        return json(200, obj("status", "ok", "message", "Balance", "payload", invite(u, str(f, "udf6"),
                obj("balance", money(u.wallet), "udf2", String.valueOf(u.coins), "udf1", u.number))));
    }

    /**
     * The invite tab's texts and the share texts of the user: a referral code made from the number,
     * and per share channel the app's store link carrying that code (Facebook's as "link$text"); under
     * the link, the help video and audio links the tab opens in the app; and web_urls, the link prefix
     * that the web tabs open outside the app. The "facebook" label stays empty: the invite button it
     * names has no action in the app.
     */
    private static JSONObject invite(User u, String app, JSONObject payload) throws Exception {
        String code = "FB" + Long.toString(Long.parseLong(u.number), 36).toUpperCase(Locale.ROOT);
        String link = "https://play.google.com/store/apps/details?id=" + app + "&referrer=" + code;
        String text = "Recharge and earn rewards with FreeB. Join with my code " + code + ": ";
        payload.put("invite_message", "<h3>Invite your friends</h3><p>Share your referral code <b>" + code
                + "</b> with your friends.</p>");
        payload.put("invite_description", "Your referral code: <b>" + code + "</b>");
        payload.put("bottom_invite_text", "Your link: <a href=\"" + link + "\">" + link + "</a><br>How it works: "
                + "<a href=\"https://youtu.be/yKxHwwlKD5Q\">Watch</a> or <a href=\"https://freeb.example/play_audio\">Listen</a>");
        payload.put("web_urls", "https://www.youtube.com/");
        payload.put("facebook", "");
        payload.put("REFERRAL_URL", text + link);
        for (String channel : new String[]{"SMS", "EMAIL", "WHATSAPP", "GOOGLEPLUS"}) {
            payload.put("REFERRAL_URL_" + channel, text + link + "_" + channel.toLowerCase(Locale.ROOT));
        }
        return payload.put("REFERRAL_URL_FACEBOOK", link + "_facebook$" + text);
    }

    private Reply updateGcm(Map<String, String> f) throws Exception {
        String gcm = str(f, "gcmId");
        if (gcm.isEmpty()) return json(200, obj("status", "fail", "message", "gcmId missing"));
        gcmIds.put(str(f, "deviceId"), gcm);
        return json(200, obj("status", "ok", "message", "Token saved",
                "payload", obj("udf1", true, "notifications", timed("inAppNotifications"))));
    }

    /** The entries of a config list, each timed delaySeconds from now. */
    private JSONArray timed(String configKey) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray cfg = config().optJSONArray(configKey);
        for (int i = 0; cfg != null && i < cfg.length(); i++) {
            JSONObject n = new JSONObject(cfg.getJSONObject(i).toString());
            n.put("time", String.valueOf(System.currentTimeMillis() + 1000L * n.optLong("delaySeconds")));
            n.remove("delaySeconds");
            list.put(n);
        }
        return list;
    }

    /** A push's RECEIVED / CLICKED report: known once per notification id and status. */
    private Reply notificationStatus(Map<String, String> f) throws Exception {
        String id = str(f, "notificationId"), status = str(f, "status");
        if (id.isEmpty() || !status.matches("RECEIVED|CLICKED")) return json(200, obj("status", "fail", "message", "notificationId and status needed"));
        int n = 0;
        for (Map<String, String> c : received("notificationStatus")) n += id.equals(c.get("notificationId")) && status.equals(c.get("status")) ? 1 : 0;
        return json(200, obj("status", "ok", "message", status + " recorded for " + id + (n > 1 ? " (" + n + " reports)" : "")));
    }

    /** The URLs the app should call later (config serviceUrls), each timed delaySeconds from now. */
    private Reply serviceUrls(Map<String, String> f) throws Exception {
        if (str(f, "deviceId").isEmpty()) return json(200, obj("status", "fail", "message", "deviceId missing"));
        JSONArray list = timed("serviceUrls");
        return json(200, obj("status", "ok", "message", list.length() + " service URLs", "payload", obj("services", list)));
    }

    // ---------------------------------------------------------------- offers

    private Reply offerList(Map<String, String> f, String key) throws Exception {
        if (user(f) == null) return json(200, obj("status", "fail", "message", "Mobile number not registered"));
        Set<String> done = doneOffers.getOrDefault(str(f, "deviceId"), new HashSet<String>());
        JSONArray out = new JSONArray();
        JSONArray all = catalogue("offers.json", key);
        for (int i = 0; i < all.length(); i++) {
            if (!done.contains(all.getJSONObject(i).optString("offerId"))) out.put(all.getJSONObject(i));
        }
        return json(200, obj("status", "ok", "errorcode", "0000", "message", out.length() + " offers",
                "payload", obj("offers", out, "eof", "true")));
    }

    private JSONObject findOffer(String id, String packageName) throws Exception {
        for (String key : new String[]{"offers", "shareOffers", "youtubeOffers"}) {
            JSONArray a = catalogue("offers.json", key);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                if ((!id.isEmpty() && id.equals(o.optString("offerId")))
                        || (!packageName.isEmpty() && packageName.equals(o.optString("packageName")))) return o;
            }
        }
        return null;
    }

    private Reply individualOffer(Map<String, String> f) throws Exception {
        JSONObject o = findOffer(str(f, "offerId"), "");
        if (o == null) return json(200, obj("status", "fail", "message", "Offer not found"));
        return json(200, obj("status", "ok", "message", o.optString("appName"), "payload",
                obj("description", o.optString("longDesc"), "promoImage", o.optString("promoImage"),
                        "offerAction", o.optString("udf3"), "bannerAction", o.optString("bannerAction"),
                        "instruction", o.optString("instruction"))));
    }

    /**
     * INTEREST: recorded, then redirected to the store page of the package. Completion reports
     * (install, open, share, or a YouTube play time at least the offer's timeInSeconds) credit the
     * offer's price in coins once per device. Other reports are recorded only.
     */
    private Reply appReporting(Map<String, String> f) throws Exception {
        String status = str(f, "appStatus");
        String pkg = str(f, "packageName");
        if (status.equalsIgnoreCase("INTEREST")) {
            String ref = str(f, "referenceId");
            return new Reply(302, "text/plain", "", "market://details?id=" + pkg
                    + (ref.isEmpty() ? "" : "&referrer=" + ref));
        }
        JSONObject offer = findOffer(str(f, "appId"), pkg);
        boolean complete = status.matches("(?i)INSTALL|INSTALLED|OPEN|GSHARE|FSHARE");
        String played = "Youtube_Play_Time".equals(str(f, "udf4")) ? status
                : "Youtube_Play_Time".equals(status) ? str(f, "udf4") : null;
        if (played != null && offer != null) {
            complete = parseDouble(played) >= 1000 * parseDouble(offer.optString("timeInSeconds"));
        }
        String message = "Report recorded";
        Set<String> done = doneOffers.computeIfAbsent(str(f, "deviceId"), k -> new HashSet<>());
        if (status.equalsIgnoreCase("PUPDATE")) {
            message = "Update your profile to complete this offer";
        } else if (complete && offer != null && done.add(offer.optString("offerId"))) {
            User u = user(f);
            int coins = (int) parseDouble(offer.optString("offerPrice"));
            if (u != null) {
                u.coins += coins;
                record(u, "OFFER", "COINS", coins, "SUCCESS", offer.optString("appName"), null);
            }
            message = "You earned " + coins + " coins";
        } else if (complete && offer != null) {
            message = "This offer is already completed";
        }
        return json(200, obj("status", "ok", "message", message));
    }

    private Reply logInstalledOffers(Map<String, String> f) throws Exception {
        return json(200, obj("status", "ok", "message",
                received("logInstalledOffers").size() + " installed-offer logs received"));
    }

    private Reply services() throws Exception {
        JSONObject s = data("services.json");
        return json(200, obj("status", "ok", "errorcode", "0000", "message", "Phones", "udf1",
                s.optString("title"), "payload", obj("lists", s.getJSONArray("lists"))));
    }

    // ---------------------------------------------------------------- recharge

    private Reply dealsOffers(Map<String, String> f) throws Exception {
        User u = user(f);
        if (u == null) return json(200, obj("status", "fail", "errorcode", "RC01", "message", "Mobile number not registered"));
        double amount = parseDouble(f.get("amount"));
        String operator = key(f.get("operator"));
        if (amount <= 0) return json(200, obj("status", "fail", "errorcode", "BP01", "message", "Please enter a valid amount"));
        if (operator.isEmpty()) return json(200, obj("status", "fail", "errorcode", "BP02", "message", "Please select operator"));
        // cs = checksum(registered number, recharged number, amount); the recharged number comes
        // only with the later recharge call, so here the checksum's form is checked and kept.
        if (!str(f, "cs").matches("[0-9a-f]{64}") || str(f, "cs").equals(checksum(u.number, "", str(f, "amount")))) {
            return json(200, obj("status", "fail", "errorcode", "CS01", "message", "Checksum mismatch, please sign in again"));
        }
        JSONArray deals = new JSONArray();
        JSONArray all = catalogue("deals.json", "recharge");
        for (int i = 0; i < all.length(); i++) {
            JSONObject d = all.getJSONObject(i);
            JSONArray ops = d.optJSONArray("operators");
            boolean opOk = ops == null || ops.length() == 0 || ops.toString().contains("\"" + operator + "\"");
            if (opOk && amount >= d.optDouble("minAmount", 0)) deals.put(d);
        }
        return json(200, obj("status", deals.length() == 0 ? "fail" : "ok", "errorcode", deals.length() == 0 ? "DO001" : "0000",
                "message", deals.length() == 0 ? "No deals for this recharge" : deals.length() + " deals available",
                "payload", obj("deals", deals)));
    }

    /**
     * Completes the recharge: the amount plus the picked deals is debited from the wallet when it
     * covers it, else the transaction waits on the payment page. Either way the reply opens that
     * page in the app's web view (errorcode OpenWebView, message = its URL).
     */
    private Reply recharge(Map<String, String> f, String base, String kind) throws Exception {
        User u = user(f);
        if (u == null) return json(200, obj("status", "fail", "errorcode", "RC01", "message", "Mobile number not registered"));
        double amount = parseDouble(f.get("amount"));
        if (amount <= 0 || str(f, "deviceNumber").isEmpty()) {
            return json(200, obj("status", "fail", "errorcode", "RC02", "message", "Recharge number and amount are needed"));
        }
        if (!str(f, "cs").equals(checksum(u.number, str(f, "deviceNumber"), str(f, "amount")))) {
            return json(200, obj("status", "fail", "errorcode", "CS01", "message", "Checksum mismatch, please sign in again"));
        }
        JSONArray deals = new JSONArray();
        double dealsTotal = 0;
        for (Object[] d : pickDeals(str(f, "dealsList"), catalogue("deals.json", "recharge"))) {
            JSONObject deal = (JSONObject) d[0];
            double price = parseDouble(deal.optString("actualPrice")) * (Integer) d[1];
            dealsTotal += price;
            deals.put(obj("name", deal.optString("dealName"), "amount", money(price)));
        }
        double total = amount + dealsTotal;
        boolean paid = u.wallet >= total;
        if (paid) u.wallet -= total;
        JSONObject t = record(u, "RECHARGE", "WALLET", total, paid ? "SUCCESS" : "PENDING",
                kind + " recharge of " + str(f, "deviceNumber") + " (" + str(f, "operator") + ")", deals);
        t.put("rechargeAmount", money(amount)).put("number", str(f, "deviceNumber")).put("dealsList", str(f, "dealsList"));
        String url = base + (paid ? "rechargeStatus" : "gatewayPay") + "?transactionId=" + t.getString("transactionId");
        return json(200, obj("status", "ok", "errorcode", "OpenWebView", "message", url, "udf1", t.getString("transactionId")));
    }

    private Reply tariffPlans(Map<String, String> f) throws Exception {
        String operator = key(f.get("operator"));
        if (operator.isEmpty()) return json(200, obj("status", "fail", "message", "Please select operator"));
        String type = str(f, "rechargeType").isEmpty() ? "MOBILE" : f.get("rechargeType");
        JSONArray out = new JSONArray();
        JSONArray all = catalogue("plans.json", "plans");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (key(p.optString("operator")).equals(operator) && p.optString("rechargetype").equalsIgnoreCase(type)) out.put(p);
        }
        return json(200, obj("status", "ok", "message", out.length() == 0
                ? "No plans found for " + f.get("operator") : out.length() + " plans", "payload", out));
    }

    /** The wallet top-up page: records a pending top-up and shows the payment form. */
    private Reply walletRecharge(Map<String, String> f, String base) throws Exception {
        User u = user(f);
        double amount = parseDouble(f.get("amount"));
        if (u == null || amount <= 0) {
            return page(obj("status", "fail", "message", u == null ? "Mobile number not registered" : "Please enter a valid amount").toString(), "", "");
        }
        if (!str(f, "cs").equals(checksum(u.number, str(f, "deviceId"), str(f, "amount")))) {
            return page(obj("status", "fail", "message", "Checksum mismatch, please sign in again").toString(), "", "");
        }
        JSONObject t = record(u, "TOPUP", "WALLET", amount, "PENDING", "Wallet top-up", new JSONArray());
        return payForm(t, base);
    }

    /**
     * The payment page: GET shows the form; POST pays the pending transaction, or with
     * decision=decline records it as failed (nothing was taken from the wallet for it), and shows
     * the result.
     */
    private Reply gatewayPay(Map<String, String> f, boolean post) throws Exception {
        JSONObject t = txns.get(str(f, "transactionId"));
        if (t == null) return page(obj("status", "fail", "message", "Transaction not found").toString(), "", "");
        if (!t.getString("status").equals("PENDING")) return page(txnTitle(t), "Transaction", "");
        if (!post) return payForm(t, "");
        User u = users.get(t.getString("user"));
        if (str(f, "decision").equals("decline")) {
            t.put("status", "FAILED");
            return page(txnTitle(t), "Transaction", "");
        }
        t.put("status", "SUCCESS").put("paidBy", "GATEWAY");
        if (t.getString("type").equals("TOPUP")) u.wallet += t.getDouble("amount");
        return page(txnTitle(t), "Transaction", "");
    }

    private Reply payForm(JSONObject t, String base) throws JSONException {
        String id = t.getString("transactionId");
        return page("Payment", "Pay Rs " + money(t.getDouble("amount")),
                "<p>" + esc(t.getString("detail")) + "</p><form method='post' action='" + base + "gatewayPay'>"
                        + "<input type='hidden' name='transactionId' value='" + id + "'/>"
                        + "<button type='submit' name='decision' value='pay'>Pay Rs " + money(t.getDouble("amount")) + "</button>"
                        + "<button type='submit' name='decision' value='decline'>Decline</button></form>");
    }

    /**
     * The result JSON the app's web view reads from the page title. The invite dialog
     * (flagDialogShow, postRechargeDialogDetails "title|text|offer" from config rechargeInvite)
     * comes with the user's first successful recharge of the number; no auto-debit or cashback
     * scheme is kept here, so those flags stay off. A declined payment has paid nothing: its
     * paidAmount is "0.00", since the app shows a plain "0" as a free order.
     */
    private String txnTitle(JSONObject t) throws Exception {
        if (t == null) return obj("status", "fail", "message", "Transaction not found").toString();
        String s = t.getString("status");
        String amount = money(t.getDouble("amount"));
        boolean failed = s.equals("FAILED");
        String state = s.equals("SUCCESS") ? "Success" : s.equals("PENDING") ? "transaction in process" : "Transaction Failed";
        User u = users.get(t.getString("user"));
        String msg = failed ? "The payment was declined; nothing was charged. Wallet balance: Rs " + money(u.wallet)
                : t.getString("type").equals("TOPUP") ? "Rs " + amount + " added to your wallet" : t.getString("detail");
        boolean invite = s.equals("SUCCESS") && t == firstRecharge(u, t.optString("number"));
        return obj("status", "ok", "message", msg, "message1", "Transaction id " + t.getString("transactionId"),
                "message2", failed ? "Transaction Failed" : "Paid Rs " + amount, "message3", "", "paidAmount", failed ? "0.00" : amount,
                "totalAmount", amount, "transactionId", t.getString("transactionId"), "rechargeState", state,
                "deals", t.getJSONArray("deals"), "flagDialogShow", String.valueOf(invite),
                "postRechargeDialogDetails", invite ? config().optString("rechargeInvite").replace("{number}", t.getString("number")) : "",
                "autoTransId", "", "autoDebit", false, "autoDebitMessage", "", "flagShowCashback", false, "showCashbackText", "").toString();
    }

    /** The user's first successful recharge of the number, or null. */
    private static JSONObject firstRecharge(User u, String number) throws JSONException {
        for (JSONObject h : u.history) {
            if (h.getString("type").equals("RECHARGE") && h.getString("status").equals("SUCCESS") && number.equals(h.optString("number"))) return h;
        }
        return null;
    }

    // ---------------------------------------------------------------- deals

    private Reply fetchDeals() throws Exception {
        return json(200, obj("status", "ok", "message", "Deals", "payload", obj("deals", catalogue("deals.json", "tab"))));
    }

    /** Buys the listed deals: a price in "Coins" is taken from the coins, any other from the wallet. */
    private Reply buyDeal(Map<String, String> f, boolean content) throws Exception {
        User u = user(f);
        if (u == null) return json(200, obj("status", "fail", "message", "Mobile number not registered"));
        List<Object[]> picked = pickDeals(str(f, "dealsList"), catalogue("deals.json", "tab"));
        if (picked.isEmpty()) return json(200, obj("status", "fail", "message", "Deal not found"));
        double rupees = 0;
        int coins = 0;
        StringBuilder names = new StringBuilder();
        JSONArray deals = new JSONArray();
        for (Object[] p : picked) {
            JSONObject d = (JSONObject) p[0];
            if (!d.optBoolean("multiplequantity") && u.dealsBought.contains(d.getString("dealId"))) {
                return json(200, obj("status", "fail", "message", "You have already bought " + d.optString("dealName")));
            }
            double price = parseDouble(d.optString("actualPrice")) * (Integer) p[1];
            if (d.optString("netWorth").contains("Coins")) coins += (int) price; else rupees += price;
            names.append(names.length() == 0 ? "" : ", ").append(d.optString("dealName"));
            deals.put(obj("name", d.optString("dealName"), "amount", money(price)));
        }
        if (coins > u.coins) return json(200, obj("status", "fail", "message", "Not enough coins: you have " + u.coins + ", this needs " + coins));
        if (rupees > u.wallet) return json(200, obj("status", "fail", "message", "Not enough wallet balance: you have Rs " + money(u.wallet) + ", this needs Rs " + money(rupees)));
        u.coins -= coins;
        u.wallet -= rupees;
        for (Object[] p : picked) u.dealsBought.add(((JSONObject) p[0]).getString("dealId"));
        String paid = (rupees > 0 ? "Rs " + money(rupees) : "") + (coins > 0 ? (rupees > 0 ? " + " : "") + coins + " Coins" : "");
        JSONObject t = record(u, "DEAL", coins > 0 && rupees == 0 ? "COINS" : "WALLET", coins > 0 && rupees == 0 ? coins : rupees,
                "SUCCESS", names.toString(), deals);
        if (content) {
            return json(200, obj("status", "ok", "message", names + " is ready. Tap OK to open it.",
                    "udf1", t.getString("transactionId"), "udf2", ((JSONObject) picked.get(0)[0]).optString("contentUrl")));
        }
        return json(200, obj("status", "ok", "message", "Deal bought: " + names, "udf1", t.getString("transactionId"),
                "message1", "Transaction id " + t.getString("transactionId"), "message2", paid.isEmpty() ? "Free" : "Paid " + paid,
                "rechargeState", "Success"));
    }

    /** Deals named in a list such as "[D202-1-title]" or a JSON array of deals, with quantities. */
    private List<Object[]> pickDeals(String list, JSONArray catalogue) throws JSONException {
        Map<String, Integer> qty = new LinkedHashMap<>();
        if (list.trim().startsWith("[{")) {
            JSONArray a = new JSONArray(list);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                String id = o.optString("dealId", o.optString("uniqueId", o.optString("terms", o.optString("id"))));
                qty.put(id, Math.max(1, o.optInt("quantity", o.optInt("qty", 1))));
            }
        } else {
            for (String entry : list.split("[\\[\\],;]")) {
                String[] parts = entry.trim().split("-");
                if (parts[0].isEmpty()) continue;
                qty.put(parts[0], parts.length > 1 && parts[1].matches("\\d+") ? Math.max(1, Integer.parseInt(parts[1])) : 1);
            }
        }
        List<Object[]> out = new ArrayList<>();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject d = catalogue.getJSONObject(i);
            if (qty.containsKey(d.optString("dealId"))) out.add(new Object[]{d, qty.get(d.optString("dealId"))});
        }
        return out;
    }

    // ---------------------------------------------------------------- profile

    private Reply viewProfile(Map<String, String> f) throws Exception {
        User u = user(f);
        if (u == null) return json(200, obj("status", "fail", "message", "Mobile number not registered"));
        JSONObject p = new JSONObject(u.profile.toString());
        p.put("mobilenumber", u.number);
        for (String k : new String[]{"firstname", "emailid", "dob", "gender", "state", "city", "altEmailId", "altMobileNumber"}) {
            if (!p.has(k)) p.put(k, "");
        }
        return json(200, obj("status", "ok", "message", "Profile", "payload", p));
    }

    private Reply updateProfile(Map<String, String> f) throws Exception {
        User u = user(f);
        if (u == null) return json(200, obj("status", "fail", "message", "Mobile number not registered"));
        String dob = str(f, "DOB");
        if (str(f, "firstName").trim().isEmpty()) return json(200, obj("status", "fail", "message", "Please enter your name"));
        if (!str(f, "emailId").isEmpty() && !f.get("emailId").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return json(200, obj("status", "fail", "message", "Please enter a valid email id"));
        }
        if (!dob.isEmpty()) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                fmt.setLenient(false);
                fmt.parse(dob);
            } catch (ParseException e) {
                return json(200, obj("status", "fail", "message", "Please enter the date of birth as dd-MMM-yyyy"));
            }
        }
        u.profile.put("firstname", f.get("firstName")).put("emailid", str(f, "emailId")).put("dob", dob)
                .put("gender", str(f, "gender")).put("state", str(f, "state")).put("city", str(f, "city"))
                .put("altEmailId", str(f, "alternateEmailId")).put("altMobileNumber", str(f, "alternateMobileNo"));
        return json(200, obj("status", "ok", "message", "Profile updated successfully"));
    }

    // ---------------------------------------------------------------- money transfer

    /** The sender's payees, newest first; with none yet (391) the charges note and default mode still come. */
    private Reply beneDetails(Map<String, String> f) throws Exception {
        User u = remitter(f);
        JSONObject cfg = config();
        JSONObject payload = obj("remitChargesDesc", cfg.optString("remitChargesDesc"),
                "defaultRemitMode", u != null && u.remitMode != null ? u.remitMode : cfg.optString("defaultRemitMode", "IMPS"));
        if (u == null || u.benes.isEmpty()) {
            return json(200, obj("responseStatus", "FL", "responseCode", "391",
                    "responseDesc", "No beneficiary registered for this sender", "payload", payload));
        }
        JSONArray list = new JSONArray();
        for (int i = u.benes.size() - 1; i >= 0; i--) list.put(u.benes.get(i));
        return json(200, obj("responseStatus", "SU", "responseCode", "000", "responseDesc", "Beneficiary details",
                "payload", payload.put("rdsBalance", money(u.wallet)).put("beneDtls", list)));
    }

    /**
     * Moves remitAmount from the sender's wallet to the beneficiary (added on first use). F002:
     * the beneficiary details are not valid; F001: the bank refused the mode, recorded as failed.
     */
    private Reply moneyTransfer(Map<String, String> f) throws Exception {
        User u = remitter(f);
        if (u == null) return remitFail("F005", "Sender not registered", null);
        String name = str(f, "beneName").trim(), account = str(f, "beneAccountNo").trim();
        String ifsc = str(f, "bankIfsc").trim().toUpperCase(Locale.US), mode = str(f, "remitMode").toUpperCase(Locale.US);
        double amount = parseDouble(f.get("remitAmount"));
        if (name.isEmpty() || !account.matches("\\d{6,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return remitFail("F002", "Invalid beneficiary details: check the name, account number and IFSC", null);
        }
        if (amount <= 0) return remitFail("F004", "Please enter a valid amount", null);
        if (!mode.equals("IMPS") && !mode.equals("NEFT")) return remitFail("F006", "Please choose IMPS or NEFT", null);
        JSONObject bene = null;
        for (JSONObject b : u.benes) {
            if (b.getString("beneAccountNo").equals(account) && b.getString("bankIfsc").equals(ifsc)) bene = b;
        }
        if (bene == null) {
            JSONObject bank = null;
            JSONArray banks = catalogue("banks.json", "banks");
            for (int i = 0; i < banks.length(); i++) {
                if (ifsc.startsWith(banks.getJSONObject(i).getString("bankCode"))) bank = banks.getJSONObject(i);
            }
            bene = obj("beneName", name, "beneAccountNo", account, "bankIfsc", ifsc, "beneStatus", "ACTIVE",
                    "isImpsEnabled", String.valueOf(bank == null || bank.optBoolean("imps", true)),
                    "isNeftEnabled", String.valueOf(bank == null || bank.optBoolean("neft", true)));
            u.benes.add(bene);
        }
        boolean allowed = bene.getString(mode.equals("IMPS") ? "isImpsEnabled" : "isNeftEnabled").equals("true");
        if (allowed && u.wallet < amount) {
            return remitFail("F003", "Insufficient balance: you have Rs " + money(u.wallet), null);
        }
        if (allowed) {
            u.wallet -= amount;
            u.remitMode = mode;
            record(u, "TRANSFER", "WALLET", amount, "SUCCESS", mode + " transfer to " + name + " (" + account + ")", null);
        }
        Date now = new Date();
        String transId = "RM" + (++serial);
        JSONObject r = obj("date", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(now),
                "time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now), "transTime", String.valueOf(now.getTime()),
                "senderMobile", u.number, "transId", transId, "remittMode", mode, "beneAccNo", account, "bankIfsc", ifsc,
                "transAmount", money(amount), "transType", "DEBIT", "runningBal", money(u.wallet),
                "bankRrn", allowed ? String.valueOf(100000000000L + serial) : "", "remarks", allowed ? "SUCCESS" : "FAILED");
        u.remits.add(r);
        JSONObject payload = obj("transId", transId, "beneName", name, "beneAccountNo", account, "bankIfsc", ifsc,
                "remitAmount", money(amount), "remitMode", mode, "balance", money(u.wallet),
                "transactions", new JSONArray().put(obj("id", transId, "transType", mode,
                        "status", allowed ? "SUCCESS" : "FAILED", "amount", money(amount))));
        if (!allowed) return remitFail("F001", mode + " is not available for this bank; nothing was debited", payload);
        return json(200, obj("responseStatus", "SU", "responseCode", "000", "responseDesc", "Transfer successful", "payload", payload));
    }

    private Reply remitFail(String code, String desc, JSONObject payload) throws JSONException {
        return json(200, obj("responseStatus", "FL", "responseCode", code, "responseDesc", desc,
                "payload", payload == null ? new JSONObject() : payload));
    }

    private Reply remitHistory(Map<String, String> f) throws Exception {
        User u = remitter(f);
        String from = str(f, "fromDate"), to = str(f, "toDate");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : u == null ? new ArrayList<JSONObject>() : u.remits) {
            String d = r.getString("date");
            if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) hits.add(r);
        }
        if (hits.isEmpty()) return remitFail("F007", "No transactions found between these dates", null);
        int start = Math.max(0, (int) parseDouble(f.get("recordNo")));
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(hits.size(), start + PAGE_SIZE); i++) page.put(hits.get(i));
        return json(200, obj("responseStatus", "SU", "responseCode", "000", "responseDesc", "Ledger",
                "payload", obj("transLedger", page, "isEof", String.valueOf(start + PAGE_SIZE >= hits.size()))));
    }

    // ---------------------------------------------------------------- pages

    private Reply historyPage(Map<String, String> f, String title, String account, String type) throws Exception {
        User u = user(f);
        if (u == null) return page(title, title, "<p>Mobile number not registered.</p>");
        StringBuilder rows = new StringBuilder();
        for (int i = u.history.size() - 1; i >= 0; i--) {
            JSONObject t = u.history.get(i);
            if ((account == null || account.equals(t.getString("account"))) && (type == null || type.equals(t.getString("type")))) {
                rows.append("<tr><td>").append(t.getString("transactionId")).append("</td><td>").append(esc(t.getString("detail")))
                        .append("</td><td>").append(t.getString("account").equals("COINS") ? (int) t.getDouble("amount") + " Coins"
                                : "Rs " + money(t.getDouble("amount"))).append("</td><td>").append(t.getString("status")).append("</td></tr>");
            }
        }
        String balance = "<p>Wallet: Rs " + money(u.wallet) + " &middot; Coins: " + u.coins + "</p>";
        return page(title, title, balance + (rows.length() == 0 ? "<p>No transactions yet.</p>"
                : "<table><tr><th>Id</th><th>Details</th><th>Amount</th><th>Status</th></tr>" + rows + "</table>"));
    }

    private Reply feedback(Map<String, String> f, boolean post) throws Exception {
        if (post && !str(f, "feedback").trim().isEmpty()) {
            int n = 0;
            for (Map<String, String> c : received("feedback")) n += str(c, "feedback").trim().isEmpty() ? 0 : 1;
            return page("Feedback", "Thank you", "<p>We received your feedback (" + n + " so far).</p>");
        }
        return page("Feedback", "Send feedback", "<form method='post'><textarea name='feedback'></textarea>"
                + "<button type='submit'>Send</button></form>" + (post ? "<p>Please write something first.</p>" : ""));
    }

    /**
     * A web tab's page from pages.json (the host's root serves "portal"), titled with the JSON its
     * web view reads (title, colours, share flag, link, message), and each ends with the links line of
     * pages.json; any other name is unknown.
     */
    private Reply tabPage(String name, String base, Map<String, String> f) throws Exception {
        JSONObject pages = data("pages.json");
        JSONObject p = pages.getJSONObject("pages").optJSONObject(name.isEmpty() ? "portal" : name.toLowerCase(Locale.US));
        if (p == null) return json(404, obj("status", "fail", "message", "Unknown endpoint: " + name));
        User u = user(f);
        String link = base + (name.isEmpty() ? "portal" : name);
        String title = obj("title", p.getString("title"), "color", p.getString("color"), "shareFlag", p.getString("shareFlag"),
                "link", link, "message", p.optString("message") + (p.optString("message").isEmpty() ? "" : " " + link)).toString();
        return page(title, p.getString("title"), (u == null ? "" : "<p>Hello " + u.number + " &middot; Rs " + money(u.wallet)
                + " &middot; " + u.coins + " Coins</p>") + p.getString("body") + pages.optString("links"));
    }

    private static Reply page(String title, String heading, String body) {
        return new Reply(200, "text/html", "<!DOCTYPE html><html><head><title>" + esc(title) + "</title></head><body>"
                + (heading.isEmpty() ? "" : "<h2>" + esc(heading) + "</h2>") + body + "</body></html>", null);
    }

    // ---------------------------------------------------------------- state helpers

    private User openAccount(String number) throws Exception {
        User u = users.get(number);
        if (u == null) {
            JSONObject cfg = config();
            u = new User(number);
            u.wallet = cfg.optDouble("openingWallet", 0);
            u.coins = cfg.optInt("openingCoins", 0);
            users.put(number, u);
        }
        return u;
    }

    /**
     * The account a request acts for: its registered number (mobileNumber, registeredMobileNo),
     * else the number last verified on its device. A well-formed number not seen before gets an
     * account opened with the opening balances, so a returning app finds its wallet after a restart.
     * Pages opened in the web view are matched by the token the app sends in its "sd" header.
     */
    private User user(Map<String, String> f) throws Exception {
        for (String k : new String[]{"registeredMobileNo", "mobileNumber", "remitterMobile"}) {
            String n = digits(f.get(k));
            if (users.containsKey(n)) return users.get(n);
        }
        String n = str(deviceNumbers, str(f, "deviceId"));
        if (!n.isEmpty()) return users.get(n);
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(f.get("_sd"))) return u;
        }
        for (String k : new String[]{"registeredMobileNo", "mobileNumber"}) {
            String d = digits(f.get(k));
            if (d.length() == 10) return openAccount(d);
        }
        return null;
    }

    private User remitter(Map<String, String> f) throws Exception {
        String n = digits(f.get("remitterMobile"));
        return users.containsKey(n) ? users.get(n) : user(f);
    }

    private JSONObject record(User u, String type, String account, double amount, String status, String detail,
                              JSONArray deals) throws JSONException {
        JSONObject t = obj("transactionId", "FB" + (++serial), "user", u.number, "type", type, "account", account,
                "amount", amount, "status", status, "detail", detail, "time", System.currentTimeMillis(),
                "deals", deals == null ? new JSONArray() : deals);
        u.history.add(t);
        txns.put(t.getString("transactionId"), t);
        return t;
    }

    // ---------------------------------------------------------------- survey SDK

    /** The survey protocol's payload keys (AES, the key is also the IV, then Base64), tried in turn. */
    private static final String[] SURVEY_KEYS = {"YOUR_16_CHAR_KEY", "QUERY_KEY_000000"};

    /** The decrypted survey requests received with this purpose, oldest first. */
    public synchronized List<JSONObject> surveyCalls(String purpose) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : surveyCalls) {
            if (q.optString("purpose").equals(purpose)) out.add(q);
        }
        return out;
    }

    private Reply surveyApi(Map<String, String> f) throws Exception {
        JSONObject q = null;
        for (String key : SURVEY_KEYS) {
            try {
                byte[] k = key.getBytes(StandardCharsets.UTF_8);
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
                q = new JSONObject(new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(str(f, "q"))),
                        StandardCharsets.UTF_8));
                break;
            } catch (Exception wrongKey) {
                // the next key
            }
        }
        if (q == null) return surveyError("101", "QUERY_INVALID");
        surveyCalls.add(q);
        JSONObject cat = data("surveys.json");
        String appId = q.optString("app_id");
        if (!appId.isEmpty() && !cat.getJSONArray("appIds").toString().contains("\"" + appId + "\"")) {
            return surveyError("109", "APP_ID_INVALID");
        }
        switch (q.optString("purpose")) {
            case "get-survey-details-sdk": return surveyDetails(q, cat.getJSONArray("surveys"));
            case "upload-survey-impression": return json(200, obj("responseId", "0", "responseMsg", "IMPRESSION_RECORDED"));
            case "upload-survey-response": return surveyResponse(q, cat.getJSONArray("surveys"));
            default: return surveyError("102", "PURPOSE_UNKNOWN");
        }
    }

    /** The asked-for survey, else the first one of the location not yet shown on this device. */
    private Reply surveyDetails(JSONObject q, JSONArray surveys) throws JSONException {
        Set<String> ignore = new HashSet<>(java.util.Arrays.asList(q.optString("ignore_survey_ids").split(",")));
        JSONObject pick = null;
        for (int i = 0; i < surveys.length(); i++) {
            JSONObject s = surveys.getJSONObject(i);
            String id = s.getString("surveyId");
            if (ignore.contains(id) || !s.getJSONArray("locations").toString().contains("\"" + q.optString("app_location") + "\"")) continue;
            if (id.equals(q.optString("survey_id"))) {
                pick = s;
                break;
            }
            if (pick == null) pick = s;
        }
        if (pick == null) return json(200, obj("responseId", "0", "responseMsg", "SURVEY_NOT_AVAILABLE"));
        JSONObject msg = new JSONObject(pick.toString());
        msg.remove("locations");
        return json(200, obj("responseId", "0", "responseMsg", msg));
    }

    /** Records the uploaded answers; each must name a survey of the catalogue and carry its questions. */
    private Reply surveyResponse(JSONObject q, JSONArray surveys) throws JSONException {
        JSONArray answers = q.getJSONArray("pending_survey_string");
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            if (!surveys.toString().contains("\"surveyId\":\"" + a.optString("surveyID") + "\"") || !a.has("questions")) {
                surveyCalls.remove(q);
                return surveyError("110", "RESPONSE_INVALID");
            }
        }
        return json(200, obj("responseId", "0", "responseMsg", "RESPONSE_RECORDED"));
    }

    private static Reply surveyError(String code, String msg) {
        return json(200, obj("responseId", "1", "errorCode", code, "responseMsg", msg));
    }

    /** The placeholder image, for a file name that a survey of the catalogue names. */
    private Reply surveyImage(String file) throws Exception {
        if (!data("surveys.json").toString().contains("\"" + file + "\"")) {
            return new Reply(404, "text/plain", "No such image", null);
        }
        return new Reply("image/png", Files.readAllBytes(new File(dataDir, "survey_image.png").toPath()));
    }

    // ---------------------------------------------------------------- small helpers

    private JSONObject data(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8));
    }

    private JSONArray catalogue(String file, String key) throws Exception {
        return data(file).getJSONArray(key);
    }

    private JSONObject config() throws Exception {
        return data("config.json");
    }

    private static Reply json(int code, JSONObject o) {
        return new Reply(code, "application/json", o.toString(), null);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String str(Map<String, String> m, String k) {
        String v = m.get(k);
        return v == null ? "" : v;
    }

    /** The last ten digits of a phone number ("+91 98765-43210" → "9876543210"). */
    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** An operator name compared without case, spaces or punctuation ("TATA DOCOMO" = "TATADOCOMO"). */
    private static String key(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The app's request checksum: SHA-256 of "a|b|c" in hex. */
    static String checksum(String a, String b, String c) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("SHA-256").digest((a + "|" + b + "|" + c).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.US, "%.2f", d);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
