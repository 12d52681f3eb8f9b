// Stand-in for Amazon GameCircle (a sign-in and achievements service, not to be had here): called
// members only.
// Keeps each achievement's progress; an empty id or a percentage outside 0 to 100 is an error.
package com.amazon.ags.api.achievements;

import android.app.Activity;
import android.content.Intent;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
	public static final String ACTION_OVERLAY = "com.amazon.ags.stub.ACHIEVEMENTS";

	public final Map<String, Float> progress = new HashMap<String, Float>();
	private final Activity activity;

	public AchievementsClient(Activity activity) {
		this.activity = activity;
	}

	public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId, float percentComplete) {
		boolean error = achievementId == null || achievementId.isEmpty()
				|| !(percentComplete >= 0 && percentComplete <= 100);
		if (!error) {
			progress.put(achievementId, percentComplete);
		}
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse(error));
	}

	public void showAchievementsOverlay() {
		activity.startActivity(new Intent(ACTION_OVERLAY));
	}
}
