// Stand-in for the stream API at mobileapi.example, which can't be had here: serves the stream list
// on loopback. Run: java stubs/StreamApi.java PORT LINK1 LINK2 [LINK1 LINK2 ...] (PORT 0 takes a free
// one); it prints the port it listens on. The app reaches it through -Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StreamApi {
    public static void main(String[] args) throws Exception {
        StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<items>\n");
        for (int i = 1; i + 1 < args.length; i += 2) {
            list.append("<item><Stream1>").append(escape(args[i])).append("</Stream1><Stream2>")
                .append(escape(args[i + 1])).append("</Stream2></item>\n");
        }
        byte[] body = list.append("</items>\n").toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/Stream/", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("StreamApi listening on port " + server.getAddress().getPort());
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
