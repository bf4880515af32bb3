package com.MiteDex.WFHelperEn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WFHelperActivityEnTest {

	/** Runs the main looper until the condition holds, as the user waits for the screen. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for(int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startOpensDictionaryBehindLoadingDialogAndIgnoresSearchUntilThen() throws Exception {
		// Holds LoadDB back so the screen can be seen while the database is still loading.
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		WFHelperActivityEn activity = Robolectric.buildActivity(WFHelperActivityEn.class).setup().get();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Initiating database (first time only)...", shadowOf(loading).getMessage());

		activity.findViewById(R.id.buttonSearch).performClick();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		ShadowPausedAsyncTask.reset();
		assertEquals(1, held.size());
		held.get(0).run();
		idleUntil(() -> !loading.isShowing());
		assertTrue(activity.getDatabasePath("dict_en.db").exists());
	}
}
