// Stand-in for the shop's server, https://shop.example, with its upload endpoint only. It listens on
// 127.0.0.1:443 with the key the build makes (target/shop.p12); the JVM's jdk.net.hosts.file points
// shop.example here. A multipart POST to /home/Upload/upload_file with img and an image file stores
// the file and answers {"status":1,"result":{"source":"<img>/<stored name>"}}; without a file it
// answers status 0 with the reason. Other paths answer 404.
package example.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private static HttpsServer server;
    public static final File STORE = new File("target/shop-uploads");
    public static volatile String lastMethod;
    public static volatile Map<String, String> lastFields = new HashMap<>();
    public static volatile File lastFile;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/shop.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/home/Upload/upload_file", ShopServer::upload);
        server.start();
        STORE.mkdirs();
    }

    private static void upload(HttpExchange exchange) throws IOException {
        lastMethod = exchange.getRequestMethod();
        Map<String, String> fields = new HashMap<>();
        File stored = null;
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at >= 0) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + type.substring(at + 9).replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) {
                    continue;
                }
                String content = part.substring(split + 4, part.lastIndexOf("\r\n"));
                if (name.group(2) == null) {
                    fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else if (!content.isEmpty()) {
                    stored = new File(STORE, System.nanoTime() + "_" + new File(name.group(2)).getName());
                    Files.write(stored.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        lastFields = fields;
        lastFile = stored;
        String answer = stored == null
                ? "{\"status\":0,\"result\":\"没有收到图片\"}"
                : "{\"status\":1,\"result\":{\"source\":\"" + fields.get("img") + "/" + stored.getName() + "\"}}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
