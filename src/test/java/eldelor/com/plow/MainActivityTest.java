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

	@Before
	public void launch()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		view = controller.get().browserView;
		shadowOf(view).pushEntryToHistory("https://webapp.example/a");
		shadowOf(view).pushEntryToHistory("https://webapp.example/b");
	}

	@Test
	public void launchShowsWebAppFullScreen()
	{
		assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("https://webapp.example", shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertFalse(view.isVerticalScrollBarEnabled() || view.isHorizontalScrollBarEnabled());
		assertEquals(2, view.getSettings().getMixedContentMode());
		assertNotNull(shadowOf(view).getWebViewClient());
	}

	@Test
	public void backWalksHistoryThenCloses()
	{
		for (int press = 0; press < 2; press++)
		{
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(press == 1, controller.get().isFinishing());
		}
		assertEquals("https://webapp.example/a", view.getUrl());
	}

	@Test
	public void recreationRestoresHistory()
	{
		WebView restored = controller.recreate().get().browserView;
		assertEquals("https://webapp.example/b", restored.getUrl());
		assertTrue(restored.canGoBack());
	}

	@Test
	public void resumeReloadsSavedUrlOnlyWhenViewMovedAway()
	{
		controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
		assertEquals("https://webapp.example", shadowOf(view).getLastLoadedUrl());
		controller.pause().saveInstanceState(new Bundle()).stop();
		view.goBack();
		controller.restart().start().resume();
		assertEquals("https://webapp.example/b", shadowOf(view).getLastLoadedUrl());
	}
}
