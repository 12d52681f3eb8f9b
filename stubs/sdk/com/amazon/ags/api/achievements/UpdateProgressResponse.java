// Stand-in for Amazon GameCircle (a sign-in and achievements service, not to be had here): called
// members only.
package com.amazon.ags.api.achievements;

public class UpdateProgressResponse {
	private final boolean error;

	UpdateProgressResponse(boolean error) {
		this.error = error;
	}

	public boolean isError() {
		return error;
	}
}
