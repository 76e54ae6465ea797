/*
 * Robolectric tests for MainActivity's full-screen WebView: its launch settings, back-key
 * handling, history across recreation and reloads on resume. Before each test the activity is set
 * up and two pages under the home URL are pushed onto the view's shadow history, leaving /b
 * current with /a behind it.
 */
package eldelor.com.plow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	ActivityController<MainActivity> controller;
	WebView view;
	String home = "https://webapp.example";

	@Before
	public void launch()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		view = controller.get().browserView;
		shadowOf(view).pushEntryToHistory(home + "/a");
		shadowOf(view).pushEntryToHistory(home + "/b");
	}

	@Test
	public void launchShowsWebAppFullScreen()
	{
		assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(home, shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertFalse(view.isVerticalScrollBarEnabled() || view.isHorizontalScrollBarEnabled());
		assertEquals(2, view.getSettings().getMixedContentMode());
		assertNotNull(shadowOf(view).getWebViewClient());
	}

	@Test
	public void backWalksHistoryThenCloses()
	{
		// The first press goes back from /b to /a and keeps the activity open; with nothing
		// earlier, the second press finishes it.
		for (int press = 0; press < 2; press++)
		{
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(press == 1, controller.get().isFinishing());
		}
		assertEquals(home + "/a", view.getUrl());
	}

	@Test
	public void recreationRestoresHistory()
	{
		// Recreation must carry the WebView history over, so /b stays current and /a is still
		// reachable by going back.
		WebView restored = controller.recreate().get().browserView;
		assertEquals(home + "/b", restored.getUrl());
		assertTrue(restored.canGoBack());
	}

	@Test
	public void resumeReloadsSavedUrlOnlyWhenViewMovedAway()
	{
		// Saving state here records /b; going back then moves the view to /a.
		controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
		view.goBack();
		controller.pause().resume();
		// A pause and resume without a stop triggers no reload.
		assertEquals(home, shadowOf(view).getLastLoadedUrl());
		// State saved now records /a, so after goForward the restart must reload /a.
		controller.pause().saveInstanceState(new Bundle()).stop();
		view.goForward();
		controller.restart().start().resume();
		assertEquals(home + "/a", shadowOf(view).getLastLoadedUrl());
	}
}
