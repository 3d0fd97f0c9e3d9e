// A stand-in for Salesforce's OAuth 2.0 token endpoint, not Salesforce.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class SalesforceStub {

	public static void main(String[] a) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(a[0])), 0);
		server.createContext("/services/oauth2/token", x -> {
			Set<String> form = new HashSet<>();
			for(String p : new String(x.getRequestBody().readAllBytes(), "UTF-8").split("&")){
				form.add(URLDecoder.decode(p, "UTF-8"));
			}
			boolean ok = form.containsAll(List.of("grant_type=password", "username=" + a[1], "password=" + a[2],
					"client_id=" + a[3], "client_secret=" + a[4]));
			// Salesforce's token response also carries id, token_type, issued_at and signature;
			// this stub returns only access_token and instance_url.
			byte[] body = (ok ? "{\"access_token\":\"" + UUID.randomUUID() + "\",\"instance_url\":\"http://localhost:" + a[0] + "\"}"
					: "{\"error\":\"invalid_grant\"}").getBytes("UTF-8");
			x.sendResponseHeaders(ok ? 200 : 400, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		System.out.println("listening on " + a[0]);
	}
}
