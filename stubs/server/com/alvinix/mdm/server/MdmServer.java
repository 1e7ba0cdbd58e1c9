/*
 * Stand-in for the MDM server, plain, for tests and local runs (not the real server).
 * Listens on 127.0.0.1 only; customers, users, PINs, the app catalog and the profile come from
 * stubs/server/server-data.json; the icons and screenshots it lists from stubs/server/img. The APK
 * files it lists are made here at start.
 * Run: java com.alvinix.mdm.server.MdmServer PORT
 */
package com.alvinix.mdm.server;

import com.alvinix.mdm.CmdmMessage;
import com.alvinix.mdm.Command;
import com.alvinix.mdm.Constants;
import com.alvinix.mdm.Profile;
import com.alvinix.mdm.Query;
import com.alvinix.mdm.utils.Utils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MdmServer {
    static final String DATA_FILE = "stubs/server/server-data.json";
    static final String IMAGES = "stubs/server/img";

    private final Data data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Query> received = Collections.synchronizedList(new ArrayList<Query>());
    private final Set<String> devices = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> apks = new HashMap<>();

    public static void main(String[] args) throws IOException {
        MdmServer server = start(Integer.parseInt(args[0]));
        System.out.println("MDM server stand-in on http://127.0.0.1:" + server.port());
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static MdmServer start(int port) throws IOException {
        return new MdmServer(port);
    }

    private MdmServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(reader, Data.class);
        }
        for (App app : data.catalog) {
            apks.put(app.apk, fakeApk(app));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/subdomain", this::subdomain);
        http.createContext("/mdm", this::mdm);
        http.createContext("/apk/", ex -> file(ex, apks.get(name(ex)), "application/vnd.android.package-archive"));
        http.createContext("/img/", ex -> file(ex, image(name(ex)), "image/png"));
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Every query received on /mdm, in order. */
    public List<Query> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public boolean isRegistered(String token) {
        return devices.contains(token);
    }

    /** GET /subdomain[?user=LOGIN]: "true" when the Host names a known customer (and it has that user). */
    private void subdomain(HttpExchange ex) throws IOException {
        Customer customer = customer(ex);
        String query = ex.getRequestURI().getRawQuery();
        boolean exists = customer != null;
        if (exists && query != null && query.startsWith("user=")) {
            String login = URLDecoder.decode(query.substring(5), "UTF-8");
            exists = customer.user(login) != null;
        }
        reply(ex, 200, exists ? "true" : "false", "text/plain");
    }

    /** POST /mdm: length-prefixed CmdmMessage.Message holding a Query; answers the same way with a Command. */
    private void mdm(HttpExchange ex) throws IOException {
        Query query;
        try (DataInputStream in = new DataInputStream(ex.getRequestBody())) {
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            query = Query.parseFrom(CmdmMessage.Message.parseFrom(body).getData());
        } catch (IOException e) {
            reply(ex, 400, "bad message", "text/plain");
            return;
        }
        received.add(query);
        Command.Builder command = Command.newBuilder().setSuccess(true);
        switch (query.getType()) {
            case ADD_DEVICE:
                String refusal = refusal(customer(ex), query);
                if (refusal == null) {
                    devices.add(query.getToken());
                } else {
                    command.setSuccess(false).setError(refusal);
                }
                break;
            case REMOVE_DEVICE:
                devices.remove(query.getToken());
                break;
            case GET_PROFILE:
                command.setProfile(profile());
                break;
            case APP_CATALOG:
                for (App app : data.catalog) {
                    command.addCatalog(catalogApp(app, "http://" + ex.getRequestHeaders().getFirst("Host")));
                }
                break;
            default:
                break;
        }
        byte[] message = CmdmMessage.Message.newBuilder().setData(command.build().toByteString())
                .setVersion(Constants.API_VERSION).build().toByteArray();
        send(ex, 200, Utils.INSTANCE.appendLengthToMessage(message), "application/octet-stream");
    }

    /** Null when the device may register, else the error text. */
    private static String refusal(Customer customer, Query query) {
        if (customer == null) {
            return "Customer does not exist";
        }
        if (query.getAddDevice().hasPassCode()) {
            return customer.pins.contains(query.getAddDevice().getPassCode()) ? null : "Wrong PIN code";
        }
        User user = customer.user(query.getAddDevice().getLogin());
        return user != null && user.password.equals(query.getAddDevice().getPassword())
                ? null : "Wrong login or password";
    }

    private Profile profile() {
        ProfileData p = data.profile;
        Profile.Builder profile = Profile.newBuilder().setName(p.name).setDescription(p.description);
        for (Wifi w : p.wifi) {
            profile.addWiFiNetworks(Profile.WiFiNetwork.newBuilder().setWifiType(w.wifiType).setSsid(w.ssid)
                    .setPassword(w.password).setIsEnabled(w.isEnabled));
        }
        for (Vpn v : p.vpn) {
            profile.addVpn(Profile.Vpn.newBuilder().setVpnType(v.vpnType).setConnectionName(v.connectionName)
                    .setServerHost(v.serverHost).setUsername(v.username).setPassword(v.password)
                    .setIpsecPresharedKey(v.ipsecPresharedKey));
        }
        return profile.build();
    }

    /** The app's links point at the address the device reached this server by. */
    private static Command.CatalogApp catalogApp(App app, String base) {
        return Command.CatalogApp.newBuilder().setName(app.name).setPackageName(app.packageName)
                .setDescription(app.description).setCategory(app.category)
                .setIconUrl(base + "/img/" + app.icon)
                .setScreenshots(app.screenshots.stream().map(name -> base + "/img/" + name).collect(Collectors.joining("|")))
                .setInstallationUrl(base + "/apk/" + app.apk).setAction(app.action)
                .setIsEnterprise(app.isEnterprise).setIsRequired(app.isRequired).build();
    }

    /** A small zip standing for the app's APK. */
    private static byte[] fakeApk(App app) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in APK for " + app.packageName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** An image file of stubs/server/img, or null when there is none of that name. */
    private static byte[] image(String name) throws IOException {
        Path file = Paths.get(IMAGES, name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private Customer customer(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return null;
        }
        int colon = host.lastIndexOf(':');
        return data.customers.get(colon < 0 ? host : host.substring(0, colon));
    }

    private static String name(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void file(HttpExchange ex, byte[] body, String type) throws IOException {
        drain(ex.getRequestBody());
        if (body == null) {
            reply(ex, 404, "not found", "text/plain");
        } else {
            send(ex, 200, body, type);
        }
    }

    private static void reply(HttpExchange ex, int code, String text, String type) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) >= 0) {
            // discard
        }
    }

    // The data file, read with gson (snake_case keys).
    static final class Data {
        Map<String, Customer> customers;
        List<App> catalog;
        ProfileData profile;
    }

    static final class Customer {
        List<User> users;
        List<String> pins;

        User user(String login) {
            for (User user : users) {
                if (user.login.equals(login)) {
                    return user;
                }
            }
            return null;
        }
    }

    static final class User {
        String login;
        String password;
    }

    static final class App {
        String name;
        String packageName;
        String description;
        int category;
        int action;
        boolean isEnterprise;
        boolean isRequired;
        String apk;
        String icon;
        List<String> screenshots;
    }

    static final class ProfileData {
        String name;
        String description;
        List<Wifi> wifi;
        List<Vpn> vpn;
    }

    static final class Wifi {
        int wifiType;
        String ssid;
        String password;
        boolean isEnabled;
    }

    static final class Vpn {
        int vpnType;
        String connectionName;
        String serverHost;
        String username;
        String password;
        String ipsecPresharedKey;
    }
}
