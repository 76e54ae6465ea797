/*
 * Hosts a full-screen WebView that loads a fixed web app on first launch and keeps navigation
 * inside it. The back key walks page history, saved state rebuilds the page after recreation, and
 * the URL noted at save time is reloaded on resume if the view has moved elsewhere.
 */
package eldelor.com.plow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity
{
    WebView browserView;
	private String lastVisitedUrl;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		
		// Must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //hides the title bar
		
		setContentView(R.layout.main);
		browserView = this.findViewById(R.id.webkit);
        browserView.getSettings().setJavaScriptEnabled(true);
        browserView.setVerticalScrollBarEnabled(false);
        browserView.setHorizontalScrollBarEnabled(false);
        // The mixed content mode needs API 21; hence the Lollipop target.
        browserView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		// Without a client, tapped links would open outside this view.
		browserView.setWebViewClient(new WebViewClient());

		// After recreation the page comes back through onRestoreInstanceState instead.
		if (savedInstanceState == null)
		{
			browserView.loadUrl("https://webapp.example");
		}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Without history, the key falls through so the activity can close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && browserView.canGoBack())
		{
			browserView.goBack();
			return true;
		}else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onSaveInstanceState(Bundle outState)
	{
		lastVisitedUrl = browserView.getUrl();
		super.onSaveInstanceState(outState);
        browserView.saveState(outState);
		CookieManager.getInstance().flush();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		browserView.restoreState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		// Reloads the URL noted at save time only when the view shows another page, then clears it
		// so later resumes skip this.
		if (lastVisitedUrl != null && !lastVisitedUrl.isEmpty()){
			if (!lastVisitedUrl.equals(browserView.getUrl()))
			{
				browserView.loadUrl(lastVisitedUrl);
			}
			lastVisitedUrl = null;
		}

		super.onResume();
	}
}
