/*
 * Adds nothing to gson's streaming parser, so it can be used under this package's name.
 */
package com.ralroren.zufflin.json;

import java.io.Reader;

/**
 * gson's stream reader under the name that ZufflinSettings uses.
 */
public class JsonReader extends com.google.gson.stream.JsonReader {
	public JsonReader(Reader in) {
		super(in);
	}
}
