// Stand-in for DP - Status's data server (can't be had here): serves the folder stubs/dataserver/www on loopback.
// A POST of app=<package> gets the JSON held for that app beside the posted path; a GET gets the file under that path.
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class DataServer {
    // The port that assets/array_error.json names.
    public static final int PORT = 18457;
    public static HttpServer server;

    // Starts the server once; a server already on the port (another test sandbox's) is used as it is.
    public static synchronized void start() throws IOException {
        if (server != null) return;
        File root = new File(System.getProperty("dataserver.root", "stubs/dataserver/www"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
    }

    static void handle(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (exchange.getRequestMethod().equals("POST")) {
            String app = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals("app")) app = URLDecoder.decode(parts[1], "UTF-8");
            }
            file = new File(file.getParentFile(), app + ".json");
        }
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}
