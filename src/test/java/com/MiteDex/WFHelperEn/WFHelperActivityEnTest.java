/*
 * Drives the dictionary screen under Robolectric as a user would: start waits for the loading
 * dialog to close, search fills the four fields, taps Search and waits for the result toast, and
 * rows reads each listed Word back as "word points". The tests check results, blanks, filters,
 * header sorting, rotation and back. Each wait idles the main looper, so work posted to the UI
 * thread can run.
 */
package com.MiteDex.WFHelperEn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WFHelperActivityEnTest {

	/** Runs the main looper until the condition holds, as the user waits for the screen. */
	private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 600 rounds of 50 ms, about 30 seconds, so the assert below fails the test
		// instead of letting it hang.
		for(int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Starts the activity and waits until the dictionary is open. */
	private static ActivityController<WFHelperActivityEn> start() throws InterruptedException {
		ActivityController<WFHelperActivityEn> controller = Robolectric.buildActivity(WFHelperActivityEn.class).setup();
		// Right after setup, the latest dialog is the loading dialog, and its closing marks the
		// dictionary as ready.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		idleUntil(() -> !loading.isShowing());
		return controller;
	}

	/**
	 * Types into the four fields, taps Search with no field focused, as at start, and returns the
	 * listed rows once the toast shows.
	 */
	private static List<String> search(WFHelperActivityEn activity, String letters, String starts, String ends,
			String mustContain) throws InterruptedException {
		((EditText) activity.findViewById(R.id.editTextLetters)).setText(letters);
		((EditText) activity.findViewById(R.id.editTextStartsWith)).setText(starts);
		((EditText) activity.findViewById(R.id.EditTextEndsWith)).setText(ends);
		((EditText) activity.findViewById(R.id.EditTextMustContain)).setText(mustContain);
		// The count taken before the click makes a later search in the same test wait for its own
		// toast, not pass at once on an earlier one.
		int toasts = ShadowToast.shownToastCount();
		activity.findViewById(R.id.buttonSearch).performClick();
		idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		return rows(activity);
	}

	private static List<String> rows(WFHelperActivityEn activity) {
		ListView list = activity.findViewById(R.id.listView1);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for(int i = 0; i < adapter.getCount(); i++) {
			// With null as the recycled view, the adapter inflates a fresh row for each position.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.toptext)).getText() + " "
					+ ((TextView) row.findViewById(R.id.bottomtext)).getText());
		}
		return rows;
	}

	private static int arrow(WFHelperActivityEn activity, int id) {
		// Gives the drawable resource the arrow was last set from, to compare with R.drawable ids.
		return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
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
		// Still only the loading dialog, so the early Search click opened nothing further.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		ShadowPausedAsyncTask.reset();
		// Exactly one task was queued. Running it here loads the dictionary, after which the
		// dialog closes and the copied file is in the database folder.
		assertEquals(1, held.size());
		held.get(0).run();
		idleUntil(() -> !loading.isShowing());
		assertTrue(activity.getDatabasePath("dict_en.db").exists());
	}

	@Test
	public void searchListsWordsWithPointsLowestFirst() throws Exception {
		// Worked: oz is 1 + 10 = 11 and zoo is 10 + 1 + 1 = 12, so oz lists first.
		WFHelperActivityEn activity = start().get();
		// Upper case and spaces in the letters are ignored.
		assertEquals(Arrays.asList("oz 11", "zoo 12"), search(activity, "Zo O", "", "", ""));
		assertEquals("Found: 2 matching results.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchBlankStandsForAnyOneLetterThatScoresNothing() throws Exception {
		List<String> rows = search(start().get(), "jaz?", "", "", "");
		// The second z of jazz is the blank: 10 + 1 + 10 scores, the blank's z does not.
		assertEquals("jazz 21", rows.get(rows.size() - 1));
		assertTrue(rows.contains("jam 11"));
		// jazz, at 21, is last because rows run lowest points first. 28 is every word this
		// dictionary gives for j, a, z and one blank.
		assertEquals(28, rows.size());
	}

	@Test
	public void searchFiltersJoinThePoolWithLettersAndFilterAloneWithout() throws Exception {
		WFHelperActivityEn activity = start().get();
		// The pool is o + g + d + o: good and god fit all three filters, dog does not start with g.
		assertEquals(Arrays.asList("god 6", "good 7"), search(activity, "o", "g", "d", "o"));
		// With no letters, the filters alone still find words: qu, ing and zz together leave only
		// quizzing.
		assertEquals(Arrays.asList("quizzing 38"), search(activity, "", "qu", "ing", "zz"));
		assertEquals(Arrays.asList("tizzy 26", "dizzy 27", "snazzy 27", "fizzy 29", "frizzy 30", "fuzzy 30",
				"scuzzy 31", "jazzy 35"), search(activity, "", "", "zzy", ""));
		assertEquals(Arrays.asList("xylem 17", "xylophone 25", "xylophones 26", "xylophonist 27", "xylophonists 28"),
				search(activity, "", "", "", "xyl"));
		// All fields empty give no rows, yet a toast still reports zero.
		assertEquals(Arrays.asList(), search(activity, "", "", "", ""));
		assertEquals("Found: 0 matching results.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getCombinationsKeepsEachSubsetOfRepeatedLettersOnce() {
		// The activity is only built, not created, as getCombinations needs no screen or database.
		WFHelperActivityEn activity = Robolectric.buildActivity(WFHelperActivityEn.class).get();
		// Sizes 1 to 3 from a, a, b: picking either a gives the same "a", and either ab the same
		// "ab". Each counts once, leaving five.
		assertEquals(new HashSet<>(Arrays.asList("a", "b", "aa", "ab", "aab")),
				activity.getCombinations("aab".toCharArray(), 1, 3));
	}

	@Test
	public void headerTapsSortResultsAndSwitchArrows() throws Exception {
		WFHelperActivityEn activity = start().get();
		assertEquals(Arrays.asList("coo 6", "kc 9", "cook 11"), search(activity, "cook", "", "", ""));
		// The taps go word twice, then length, then points twice. A first tap on a header sorts up
		// with sort_u, and a second tap on it turns the order down with sort_d. The other two
		// arrows show sort_black.
		int[] sorts = { R.id.TextViewWord, R.id.TextViewWord, R.id.TextViewLength, R.id.TextViewPoints, R.id.TextViewPoints };
		String[][] orders = { { "coo 6", "cook 11", "kc 9" }, { "kc 9", "cook 11", "coo 6" },
				{ "kc 9", "coo 6", "cook 11" }, { "coo 6", "kc 9", "cook 11" }, { "cook 11", "kc 9", "coo 6" } };
		int[][] arrows = { { R.drawable.sort_u, R.drawable.sort_black, R.drawable.sort_black },
				{ R.drawable.sort_d, R.drawable.sort_black, R.drawable.sort_black },
				{ R.drawable.sort_black, R.drawable.sort_u, R.drawable.sort_black },
				{ R.drawable.sort_black, R.drawable.sort_black, R.drawable.sort_u },
				{ R.drawable.sort_black, R.drawable.sort_black, R.drawable.sort_d } };
		for(int i = 0; i < sorts.length; i++) {
			// performClick returns true only when a click listener ran, so each header is checked
			// to be wired.
			assertTrue(activity.findViewById(sorts[i]).performClick());
			assertEquals(Arrays.asList(orders[i]), rows(activity));
			assertEquals(arrows[i][0], arrow(activity, R.id.imageButton_sort_by_word));
			assertEquals(arrows[i][1], arrow(activity, R.id.ImageButton_sort_by_l));
			assertEquals(arrows[i][2], arrow(activity, R.id.ImageButton_sort_by_points));
		}
	}

	@Test
	public void rotationKeepsActivityAndResults() throws Exception {
		ActivityController<WFHelperActivityEn> controller = start();
		WFHelperActivityEn activity = controller.get();
		List<String> rows = search(activity, "cook", "", "", "");
		// A copy of the configuration turned to landscape with width and height swapped acts as
		// rotating the device.
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		turned.screenWidthDp = turned.screenHeightDp;
		turned.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
		controller.configurationChange(turned);
		// The same instance means the activity handled the change without being recreated, so the
		// list keeps its rows.
		assertSame(activity, controller.get());
		assertEquals(rows, rows(activity));
	}

	@Test
	public void backClosesDictionaryAndLeaves() throws Exception {
		WFHelperActivityEn activity = start().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// The private dba field is read by reflection. A query then throws IllegalStateException,
		// as SQLiteDatabase does once closed, showing back closed the database.
		Field dba = WFHelperActivityEn.class.getDeclaredField("dba");
		dba.setAccessible(true);
		assertThrows(IllegalStateException.class, () -> ((AnyDBAdapter) dba.get(activity)).ExampleSelect("SELECT words FROM dict_en"));
	}
}
