// Stand-in for the SDK's API server, an ad service that can't be reached here. Not the real service.
// Run: java stubs/SdkApiServer.java <port> [folder]   (port 0 takes a free one; the folder is stubs/ by default)
// A POST whose JSON body has "KEY": k gets the document k.json of the folder; a GET of a file of the folder
// (the splash logo) gets that file; anything else gets 404. The SDK reaches it through the JVM's proxy setting.
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkApiServer {
	private static final Pattern KEY = Pattern.compile("\"KEY\"\\s*:\\s*\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 1 ? args[1] : "stubs");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String name = new File(exchange.getRequestURI().getPath()).getName();
			if ("POST".equals(exchange.getRequestMethod())) {
				Matcher key = KEY.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				name = key.find() ? new File(key.group(1)).getName() + ".json" : "";
			}
			File file = new File(folder, name);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + name);
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] answer = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json" : "image/png");
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("SDK API stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
	}
}
