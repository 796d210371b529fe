/*
 * Turns an ad click link into a market visit. Play links are opened directly with an intent that
 * prefers the Play app. Other links are loaded in a hidden WebView that follows redirects until it
 * reaches a Play link, and any file download it triggers is queued in the system DownloadManager.
 * The optional listener is told of success after a market launch and of failure on a launch or
 * page error.
 */
package nativesdk.ad.adcore.modules.webviewad.adclick;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nativesdk.ad.adcore.common.utils.L;
import nativesdk.ad.adcore.modules.directToMarket.DirectToMarketManager;

public class AdClickHelper {
	
	private static final String TAG = "ad_click";
	private static final String GOOGLE_PLAY_SCHEME = "market";
	private static final String GOOGLE_PLAY_HOST = "play.google.com";
	private static final String ANDROID_MARKET_HOST = "market.android.com";
	private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
	private WebView mAdClickWebView;
	private Context mContext;
	private String mAdType;
	private String mReqID;
	private DirectToMarketManager.DirectToMarketListener mListener;
	
	/**
	 * Shared by all helpers: it gets a soft reference to every click WebView created, and nothing
	 * here removes entries.
	 */
	private static Set<SoftReference<WebView>> sWebViewRefSet = new HashSet<SoftReference<WebView>>();
	
	public static AdClickHelper newAdClickHelper(Context context) {
		
		return new AdClickHelper(context);
	}
	
	public static AdClickHelper newAdClickHelper(Context context,DirectToMarketManager.DirectToMarketListener listener){
		
		return new AdClickHelper(context,listener);
	}

	public AdClickHelper(Context context) {
		mContext = context;
	}
	
	public AdClickHelper(Context context,DirectToMarketManager.DirectToMarketListener listener){
		mContext = context;
		mListener = listener;
	}
	
	/**
	 * Success is reported only when the market launch worked, since launchGooglePlay reports its
	 * own failure.
	 */
	public void onAdClick(String linkAddress) {
		L.d(TAG, "onAdClick:" + linkAddress);

		if (isGooglePlayLink(linkAddress)) {
			if(launchGooglePlay(linkAddress)&&mListener!=null){
				mListener.DirectToMarketSuccess();
			}
		} else {
			Toast.makeText(mContext, "Start jumping to App Market...", Toast.LENGTH_LONG).show();
			// Each non-Play click builds a new WebView and replaces mAdClickWebView.
			initAdClickWebView();
			mAdClickWebView.loadUrl(linkAddress);
		}
		

	}
	
	private void initAdClickWebView() {
		mAdClickWebView = new WebView(mContext);
		sWebViewRefSet.add(new SoftReference<WebView>(mAdClickWebView));
		WebSettings webSettings = mAdClickWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The WebView is not added to any layout here, so images are not fetched.
		webSettings.setBlockNetworkImage(true);
		mAdClickWebView.setDownloadListener(mAdClickDownloadListener);
		mAdClickWebView.setWebViewClient(mAdClickWebViewClient);
	}

	private static boolean isGooglePlayLink(String linkAddress) {
		if (TextUtils.isEmpty(linkAddress)) {
			return false;
		}
		Uri uri = Uri.parse(linkAddress);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (GOOGLE_PLAY_HOST.equals(host) || ANDROID_MARKET_HOST.equals(host) || GOOGLE_PLAY_SCHEME.equals(scheme)) {
			return true;
		}
		return false;
	}
	
	private boolean launchGooglePlay(String googlePlayLink) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink));
		// NEW_TASK lets the launch work from a non-Activity context; the other flags keep the
		// market screen out of recents and back history.
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
		// prefer the Google Play app when it can handle the link
		for (ResolveInfo resolveInfo : resolveInfoList) {
			// If the Play app is not among the handlers, the intent stays implicit and the system
			// picks one.
			if (GOOGLE_PLAY_PACKAGE_NAME.equals(resolveInfo.activityInfo.packageName)) {
				intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
				break;
			}
		}
		// A failed start notifies the listener here and returns false.
		try{
			mContext.startActivity(intent);
		}catch(Exception e){
			if(mListener!=null){
				mListener.DirectMarketToFail();
			}
			return false;
		}
		return true;
	}
	
	private void launchDownloadManager(String downloadUrl) {
		if (TextUtils.isEmpty(downloadUrl)) {
			return;
		}
		DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadUrl));
		// API 14 and later uses setNotificationVisibility to keep a completion notification;
		// earlier releases use setShowRunningNotification.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		} else {
			req.setShowRunningNotification(true);
		}
		downloadManager.enqueue(req);
	}
	
	private DownloadListener mAdClickDownloadListener = new DownloadListener() {
		
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			L.d(TAG, "onDownloadStart:" + url);
			// Any download the click page triggers is handed to DownloadManager; an empty url is
			// ignored.
			launchDownloadManager(url);
		}
	};
	
	private WebViewClient mAdClickWebViewClient = new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			L.d(TAG, "shouldOverrideUrlLoading:" + url);
		
			if (isGooglePlayLink(url)) {
				if(launchGooglePlay(url)&&mListener!=null){
					mListener.DirectToMarketSuccess();
				}
				return true;
			}
			
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			L.d(TAG, "onPageFinished:" + url);
			
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error on the click page counts as a market failure for the listener.
			if(mListener!=null){
				mListener.DirectMarketToFail();
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			L.d(TAG, "onReceivedError:" + failingUrl + " " + errorCode + " " + description);
		}
	};
}
