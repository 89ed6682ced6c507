package com.zensarel.manager;

import com.zensarel.Utils.HttpResponseDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the requests of MainManager to the web service: a GET, or a form POST whose fields are
 * named after the keys the service answers with. Each returns the status code and the body.
 */
public class NetworkManager {

	public HttpResponseDto RequestingGet(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		return readResponse(connection);
	}

	public HttpResponseDto RequestingPost(String url, String langid) throws IOException {
		return post(url, "language_id", langid);
	}

	public HttpResponseDto RequestingAlbumPost(String url, String prflid, String langid) throws IOException {
		return post(url, "profile_id", prflid, "language_id", langid);
	}

	public HttpResponseDto RequestingSongsPost(String url, String albumid, String langid) throws IOException {
		return post(url, "album_id", albumid, "language_id", langid);
	}

	public HttpResponseDto RequestingPrflPost(String url, String langid, String prfsnid) throws IOException {
		return post(url, "language_id", langid, "profession_id", prfsnid);
	}

	public HttpResponseDto RequestingsearchPost(String url, String langid, String srkey) throws IOException {
		return post(url, "language_id", langid, "search_key", srkey);
	}

	/**
	 * Reads the whole stream as UTF-8 text, one line after another.
	 */
	public static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuilder result = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			result.append(line);
		}
		return result.toString();
	}

	/**
	 * Posts the name and value pairs as a url-encoded form; a null value is sent empty.
	 */
	private HttpResponseDto post(String url, String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			String value = fields[i + 1] == null ? "" : fields[i + 1];
			form.append(fields[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return readResponse(connection);
	}

	private HttpResponseDto readResponse(HttpURLConnection connection) throws IOException {
		try {
			HttpResponseDto response = new HttpResponseDto();
			response.setResponseCode(connection.getResponseCode());
			InputStream body = response.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
					? connection.getInputStream() : connection.getErrorStream();
			if (body != null) {
				response.setResponse(convertInputStreamToString(body));
			}
			return response;
		} finally {
			connection.disconnect();
		}
	}
}
