package com.zensarel.Utils;

import java.io.Serializable;

/**
 * Status code and body text of one request to the web service.
 */
public class HttpResponseDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String response;
	private int responseCode;
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
