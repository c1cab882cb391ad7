package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph answer: the JSON object that was answered.
 */
public class GraphResponse {

	private final JSONObject jsonObject;

	GraphResponse(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	@Override
	public String toString() {
		return "{GraphResponse: " + jsonObject + "}";
	}
}
