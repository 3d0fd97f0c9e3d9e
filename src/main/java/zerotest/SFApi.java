/*
 * Gets a Salesforce OAuth 2.0 access token with the password grant. It reads the base URL and
 * credentials from static fields and writes the token and instance URL back into static fields.
 * The inputs must be set before getToken is called.
 */
package zerotest;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SFApi {

	static String baseurl, username, password, consumerKey, consumerSecret, accessToken, instanceUrl;

	static void getToken() throws Exception {
		String form = "grant_type=password&client_id=" + URLEncoder.encode(consumerKey, "UTF-8")
				+ "&client_secret=" + URLEncoder.encode(consumerSecret, "UTF-8")
				+ "&username=" + URLEncoder.encode(username, "UTF-8")
				+ "&password=" + URLEncoder.encode(password, "UTF-8");
		URLConnection con = new URL(baseurl + "/services/oauth2/token").openConnection();
		con.setDoOutput(true);
		// Writing a body makes the connection send a POST; getInputStream then throws IOException
		// on an error status such as 400.
		con.getOutputStream().write(form.getBytes("UTF-8"));
		JsonNode json = new ObjectMapper().readTree(con.getInputStream());
		accessToken = json.get("access_token").asText();
		instanceUrl = json.get("instance_url").asText();
	}
}
