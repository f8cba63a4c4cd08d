/*
 * Shows one page of the bundled H5 app in a standalone WebView. The page's route comes from the
 * "url" intent extra. A relative route becomes a hash route on the packaged index page, while http
 * and https addresses load directly. The WebView is created hidden, attached to the root layout on
 * callback -1 and made visible on callback 1. The back key steps through page history before it
 * closes the activity, and lifecycle, key and result events are forwarded to the shared entry
 * proxy.
 */
package com.quavator.rm.vue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener.SysEventType;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.UUID;

public class SDKWebViewActivity extends FragmentActivity {
	boolean doHardAcc = true;
	IWebview webview = null;
	EntryProxy mEntryProxy = null;
	/**
	 * groupId and topicId are copied from the launching intent's extras and are exposed to other
	 * code; topicId is 0 when absent.
	 */
	public String groupId = null;
	private Intent intent = null;
	public Integer topicId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addAllActivity(this);

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.background));
		}
		Bundle bundle = null;
		// The saved state is passed to the proxy as is, and may be null on a fresh start.
		bundle = savedInstanceState;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final FrameLayout rootView = new FrameLayout(this);

		mEntryProxy = EntryProxy.getInstnace();
		// An existing proxy is reused. A new one is created only when none exists yet, bound to
		// this root view.
		if (mEntryProxy == null) {
			mEntryProxy = EntryProxy.init(this, new WebviewModeListener(this,
					rootView));
		}
		mEntryProxy.onCreate(this, bundle, SDK.IntegratedMode.WEBVIEW, null);

		setContentView(rootView);
		rootView.setBackgroundColor(Color.WHITE);

		// This listener uses webview, which is assigned below before the first layout pass runs.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						webview.onRootViewGlobalLayout(rootView);
					}
				});


		intent = getIntent();
		String url = intent.getStringExtra("url");
		groupId = intent.getStringExtra("groupId");
		topicId = intent.getIntExtra("topicId", 0);
		// A url extra must be present. A route such as "reviewManuscript" is appended after "#/"
		// on the bundled index page.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "file:///android_asset/apps/H5C260930/www/index.html#/" + url;
		}

		// Each page gets a random unique id, so several instances of this activity do not clash.
		webview = SDK.createWebview(this, url, UUID.randomUUID().toString(),
				new IWebviewStateListener() {
					@Override
					public Object onCallBack(int pType, Object pArgs) {
						switch (pType) {
							case -1: {
								IWebview iWebview = (IWebview) pArgs;
								iWebview.obtainFrameView().obtainMainView()
										.setVisibility(View.INVISIBLE);
								SDK.attach(rootView, iWebview);
							}
								break;
							case 1:
				webview.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
								break;
							default:
								break;
						}
						return null;
					}
				});
		WebView BW = webview.obtainWebview();
		BW.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {//点击回退时
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (BW.canGoBack()) {//是否能后退，如果能
						BW.goBack();//webview后退一个页面
						return true;
					} else {
						finish();
					}
				}
				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return mEntryProxy
				.onActivityExecute(this, SysEventType.onCreateOptionMenu, menu);
	}

	@Override
	public void onPause() {
		super.onPause();
		mEntryProxy.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mEntryProxy.onResume(this);
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents whose flags equal exactly this value are not passed on to the proxy.
		if (intent.getFlags() != 274726912) {
			mEntryProxy.onNewIntent(this, intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEntryProxy.destroy(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The proxy sees the key first. The default handling runs only when the proxy returns
		// false.
		return mEntryProxy.onActivityExecute(this,
				SysEventType.onKeyDown, new Object[] { keyCode, event })
				|| super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mEntryProxy.onActivityExecute(this, SysEventType.onKeyUp,
				new Object[] { keyCode, event })
				|| super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return mEntryProxy.onActivityExecute(this,
				SysEventType.onKeyLongPress, new Object[] { keyCode, event })
				|| super.onKeyLongPress(keyCode, event);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		try {
			// The orientation is read from the current resources and sent to the proxy before the
			// base class handles the change. Failures are logged and swallowed.
			int orientation = getResources().getConfiguration().orientation;
			if (mEntryProxy != null) {
				mEntryProxy.onConfigurationChanged(this, orientation);
			}
			super.onConfigurationChanged(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the proxy; the base implementation is not called.
		mEntryProxy.onActivityExecute(this, SysEventType.onActivityResult,
				new Object[] { requestCode, resultCode, data });
	}
}
