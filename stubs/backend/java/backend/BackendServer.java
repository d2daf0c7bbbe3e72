// Stand-in for the app's backend (used by the tests and the start command): an HTTPS server on
// 127.0.0.1 with a certificate made at start by the JDK's keytool; it makes the JVM trust that
// certificate (javax.net.ssl.trustStore and the HttpsURLConnection default) so the app's
// HttpURLConnection and OkHttp calls reach it as "localhost:<port>".
// It speaks HTTP/1.1 over an SSLServerSocket itself rather than through com.sun.net.httpserver:
// that server writes header names as "Set-cookie", and the JDK HttpURLConnection's header map is
// case-sensitive, so the app's headers.get("Set-Cookie") would find nothing.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Accepts TLS connections on daemon pool threads and serves each socket on its own task, parsing
 * the request line, case-insensitive headers and a chunked or Content-Length body, then routing by
 * the path before any '?' to the handlers that the route groups registered in the constructor.
 * Every route group is given the one in-memory Store, which tests also reach through store(). A
 * handler may throw a Reply, which is sent as is, while other failures become a JSON 500. A Host
 * whose name matches the store's refusedHost gets its connection dropped with no reply, and stop()
 * closes the listening socket and every open connection.
 */
public final class BackendServer {
    private static final char[] PASS = "changeit".toCharArray();
    private static Path keyStore, trustStore;   // made once per JVM

    private final SSLServerSocket socket;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Http.Router router = new Http.Router();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean stopped;

    private BackendServer(SSLServerSocket socket, ExecutorService pool) {
        this.socket = socket;
        this.pool = pool;
        AuthRoutes.register(router, store);
        ProfileRoutes.register(router, store);
        ChatRoutes.register(router, store);
        EventRoutes.register(router, store);
        MiscRoutes.register(router, store);
        CardsRoutes.register(router, store);
        AttitudeRoutes.register(router, store);
        PurchaseRoutes.register(router, store);
    }

    /** Starts on 127.0.0.1 with a free port and makes this JVM trust the server's certificate. */
    public static BackendServer start() throws IOException {
        SSLServerSocket socket;
        try {
            makeStores();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(keyStore), PASS);
            SSLContext serverCtx = SSLContext.getInstance("TLS");
            serverCtx.init(kmf.getKeyManagers(), null, null);
            socket = (SSLServerSocket) serverCtx.getServerSocketFactory()
                    .createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

            System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(load(trustStore));
            SSLContext clientCtx = SSLContext.getInstance("TLS");
            clientCtx.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(clientCtx.getSocketFactory());
            SSLContext.setDefault(clientCtx);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("backend stand-in: TLS setup failed", e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer b = new BackendServer(socket, pool);
        pool.execute(b::acceptLoop);
        return b;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** "localhost:<port>", the value for the app's backend host setting. */
    public String host() {
        return "localhost:" + port();
    }

    /** The in-memory state and its control API. */
    public Store store() {
        return store;
    }

    public void stop() {
        stopped = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> connection(s));
            } catch (IOException | RuntimeException e) {
                if (!stopped) e.printStackTrace();
            }
        }
    }

    /** Serves requests on one connection until the client closes it (HTTP/1.1 keep-alive). */
    private void connection(Socket s) {
        open.add(s);
        try (Socket sock = s) {
            sock.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            while (!stopped) {
                String requestLine = line(in);
                if (requestLine == null) return;
                if (requestLine.isEmpty()) continue;
                String[] parts = requestLine.split(" ");
                if (parts.length < 2) return;
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.computeIfAbsent(h.substring(0, colon).trim(), k -> new ArrayList<>()).add(h.substring(colon + 1).trim());
                    }
                }
                byte[] body = body(in, headers);
                String host = first(headers, "Host");
                String refused = store.refusedHost;
                if (refused != null && host != null && hostName(host).equalsIgnoreCase(refused)) {
                    return;   // drop the connection without a reply, as a dead host would
                }
                Reply reply = handle(parts[0], parts[1], headers, body);
                boolean close = "close".equalsIgnoreCase(first(headers, "Connection"));
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ')
                        .append(reason(reply.status)).append("\r\n")
                        .append("Content-Type: ").append(reply.contentType).append("\r\n")
                        .append("Content-Length: ").append(reply.body.length).append("\r\n");
                for (String c : reply.cookies) head.append("Set-Cookie: ").append(c).append("\r\n");
                head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(parts[0])) out.write(reply.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException ignored) {
            // client went away, idle timeout or a failed handshake
        } finally {
            open.remove(s);
        }
    }

    private Reply handle(String method, String target, Map<String, List<String>> headers, byte[] body) {
        Http.Handler h = router.find(target.split("\\?", 2)[0]);
        if (h == null) return Reply.text(404, "Not found");
        try {
            return h.handle(new Req(method, target, headers, body, store, host()));
        } catch (Reply thrown) {
            return thrown;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return Reply.json(500, Json.obj("success", false, "errorText", String.valueOf(e)));
        }
    }

    private static byte[] body(InputStream in, Map<String, List<String>> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(first(headers, "Transfer-Encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                if (size == null) throw new EOFException();
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (true) {   // trailers up to the empty line
                        String t = line(in);
                        if (t == null || t.isEmpty()) break;
                    }
                    return all.toByteArray();
                }
                all.write(in.readNBytes(n));
                line(in);
            }
        }
        String len = first(headers, "Content-Length");
        int n = len == null ? 0 : Integer.parseInt(len.trim());
        byte[] b = in.readNBytes(n);
        if (b.length < n) throw new EOFException();
        return b;
    }

    /** One CRLF-terminated line, or null at end of stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static String first(Map<String, List<String>> headers, String name) {
        List<String> l = headers.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }

    private static String hostName(String hostHeader) {
        String h = hostHeader.trim();
        if (h.startsWith("[")) return h.substring(1, Math.max(1, h.indexOf(']')));
        int colon = h.lastIndexOf(':');
        return (colon >= 0 ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
    }

    /** Key pair by keytool (RSA 2048, CN=localhost, SAN localhost/127.0.0.1); truststore = JDK CAs + it. */
    private static synchronized void makeStores() throws Exception {
        if (keyStore != null) return;
        Path dir = Files.createTempDirectory("backend-tls");
        dir.toFile().deleteOnExit();
        Path ks = dir.resolve("server.p12");
        Path ts = dir.resolve("trust.p12");
        ks.toFile().deleteOnExit();
        ts.toFile().deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", ks.toString(),
                "-storepass", new String(PASS), "-keypass", new String(PASS))
                .redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);

        Certificate cert = load(ks).getCertificate("localhost");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            try (InputStream in = new FileInputStream(cacerts)) {
                KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
                jdk.load(in, null);
                for (String alias : Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(alias)) trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            } catch (Exception ignored) {
                // the JDK's CAs are a courtesy; the stand-in's own certificate is what matters
            }
        }
        trust.setCertificateEntry("backend-stand-in", cert);
        try (OutputStream out = new FileOutputStream(ts.toFile())) {
            trust.store(out, PASS);
        }
        keyStore = ks;
        trustStore = ts;
    }

    private static KeyStore load(Path p) throws Exception {
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p)) {
            k.load(in, PASS);
        }
        return k;
    }

    /** Starts the server with a demo account and a few users, prints the host, runs until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer b = start();
        Store s = b.store();
        s.createAccount("demo@example.com", "secret", true, 30, "Demo");
        String anna = s.addUser("Anna", false, 27, 3);
        s.addUser("Maria", false, 31, 2);
        s.addUser("Olga", false, 24, 1);
        s.like(anna, "demo@example.com");
        s.message(anna, "demo@example.com", "Hi there!");
        System.out.println(b.host());
        System.out.println("demo login: demo@example.com / secret");
        System.out.flush();
        Thread.currentThread().join();
    }
}
