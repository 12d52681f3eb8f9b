/*
 * Walks the GameCircle achievement system through a Robolectric activity. Constructing it records
 * a login, its calls start the client's sign-in and overlay screens, and achievement progress is
 * read back from the client. Its signed-in state follows the activity's pause, resume and destroy.
 */
package com.ralroren.zufflin.Amazon.GameCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.ralroren.zufflin.ZufflinActivity;
import com.ralroren.zufflin.engine.ShadowZufflinNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementSystemAmazonTest {

	@Test
	public void gameCircleSignsInCompletesAchievementsAndFollowsTheActivity() {
		ActivityController<ZufflinActivity> controller = Robolectric.buildActivity(ZufflinActivity.class).setup();
		ZufflinActivity activity = controller.get();
		AchievementSystemAmazon amazon = new AchievementSystemAmazon();
		// Constructing the system after setup is enough to record a login, without calling
		// login().
		assertEquals("[Amazon login true]", ShadowZufflinNative.logins.toString());

		// login starts the client's sign-in activity, not a request for a result.
		amazon.login();
		assertEquals(AmazonGamesClient.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivity().getAction());
		amazon.setAchievementComplete("ach-1");
		assertEquals(100f, amazon.agsClient.getAchievementsClient().progress.get("ach-1"), 0f);
		// An empty id is refused, and an error is logged under the ACHIEVEMENTS tag.
		amazon.setAchievementComplete("");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ACHIEVEMENTS");
		assertEquals("Error on setAchievementComplete()", logs.get(logs.size() - 1).msg);
		amazon.showAchievementsInterface();
		assertEquals(AchievementsClient.ACTION_OVERLAY, shadowOf(activity).getNextStartedActivity().getAction());

		assertTrue(amazon.isSignedIn());
		// Pausing signs the system out. Resuming signs it back in and records a second "Amazon
		// login true".
		controller.pause();
		assertFalse(amazon.isSignedIn());
		controller.resume();
		assertTrue(amazon.isSignedIn());
		assertEquals("[Amazon login true, Amazon login true]", ShadowZufflinNative.logins.toString());

		// destroy signs out for good, with no later resume to sign in again.
		amazon.destroy();
		assertFalse(amazon.isSignedIn());
	}
}
