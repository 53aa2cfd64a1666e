package com.elravo.helpers;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a service address with the caller's client, and its timeouts, and gives its body as a
 * JSONObject.
 */
public class JSONParser {

	private final HttpClient client;

	public JSONParser(HttpClient client) {
		this.client = client;
	}

	/**
	 * An address that cannot be read, or a body that is not a JSON object, gives an empty object,
	 * so callers meet only the JSONException of the missing "data".
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			String body = EntityUtils.toString(client.execute(new HttpGet(url)).getEntity());
			return new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}
}
