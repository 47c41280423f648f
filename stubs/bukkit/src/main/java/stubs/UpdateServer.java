// Stand-in for the plug-in's update server: serves the files of one folder (versions.txt, the released versions one a line,
// and <version>.jar for each) over HTTP on 127.0.0.1. Run: java -cp bukkit-1.0.jar stubs.UpdateServer <port> <folder>
package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {
	public static HttpServer start(int port, File folder) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			final File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				final byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		final HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
