/*
 * Shows a web-based ad inside a RelativeLayout that holds a WebView with a full-size loading cover
 * on top. The constructor reads the settings and builds the WebView. Fixed-size types get a native
 * HTML size in dp, which is scaled to the requested size. The view then wires a page client and a
 * JavaScript bridge, both sharing the view's request and page-view ids. loadWebviewAd must be
 * called to fetch the page. When the page finishes, the computed zoom is injected into it.
 */
package nativesdk.ad.adcore.modules.webviewad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.UUID;

import nativesdk.ad.adcore.common.network.Urls;
import nativesdk.ad.adcore.common.utils.Utils;

public class AvazuAdView extends RelativeLayout {

	/**
	 * Random per view instance; both ids are passed to the JavaScript bridge and to the page
	 * client, so they report under the same pair.
	 */
	protected UUID mReqId = UUID.randomUUID();
	protected UUID mPvId = UUID.randomUUID();
	private AdViewSettings mAdsettings = null;
	private String mSourceId;
	protected int mHtmlWidthDip;
	protected int mHtmlHeightDip;
	protected AdViewStateListener listener;
	private ProgressDialog mLoadingDialog;
	private float mScale;
	private int mWebViewWidthDip;
	private int mWebViewHeightDip;
	private Context mContext;
	private View progressView;
	private WebView mContent;
	private int adType;

	public AvazuAdView(Context ctx, AdViewSettings adSettings) {
		super(ctx);
		mAdsettings = adSettings;
		mContext = ctx;
		initView(ctx);
	}
	
	/**
	 * Reads the show type once into adType, which later decides both the sizing here and the zoom
	 * step after loading.
	 */
	protected void initView(Context context)
	{
		adType = mAdsettings.getShowType();
		mContent = new WebView(context);
		RelativeLayout.LayoutParams contentLayoutParams;
		// single banner, transparent banner and single rectangle ads are scaled to fit the requested size
		if(adType == AdViewSettings.TYPE_BANNER_SINGLE||adType == AdViewSettings.TYPE_BANNER_TRANSPARENT||adType == AdViewSettings.TYPE_RECT_SINGLE)
		{
			// For fixed-size types the native HTML size is set first because calculateScale
			// divides by it. The WebView is then sized in dp to the scaled result and centered,
			// while other types fill the parent.
			getDefaultAdSize(adType);
			calculateScale(mAdsettings);
			contentLayoutParams = new LayoutParams(Utils.dp2px(context, mWebViewWidthDip), Utils.dp2px(context, mWebViewHeightDip));   
			contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		else
			contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);   
		addView(mContent,contentLayoutParams);
		mContent.setBackgroundColor(Color.TRANSPARENT);
		mContent.setHorizontalScrollBarEnabled(true);
		mContent.setVerticalScrollBarEnabled(true);
		// JavaScript is required by the ad page and the bridge; saved passwords and form data are
		// turned off.
		mContent.getSettings().setJavaScriptEnabled(true);
		mContent.getSettings().setSavePassword(false);
		mContent.getSettings().setSaveFormData(false);
		mContent.setWebViewClient(obtainWebViewClient());
		mContent.setWebChromeClient(new WebChromeClient());
		// Exposes a bridge object to page scripts under a fixed global name, carrying this view
		// and its two ids.
		mContent.addJavascriptInterface(new AdJavaScriptInterface(this,mReqId.toString(),mPvId.toString()), "AvazuAdSdkJs");
		// Added after the WebView, so the loading cover is drawn above it.
		initProgressView(mContext);
	}

	public void loadWebviewAd() {
		loadUrl(mContext);
	}
	
	public void setSourceId(String sourceId) {
		mSourceId = sourceId;
	}
	
	protected WebViewClient obtainWebViewClient (){
		return new SingleAvazuClient(this);
	}
	
	public WebView getContent(){
		return mContent;
	}
	
	/**
	 * The branch is chosen by the adType field. For rectangles, width is 97 dp per app and height
	 * starts at 10 dp plus a share for each shown element; for example, 3 apps with button, icon
	 * and title give 291 x 175.
	 */
	public void getDefaultAdSize(int adTyp)
	{

		if(adType == AdViewSettings.TYPE_BANNER_SINGLE)
		{
			mHtmlWidthDip = 360;
			mHtmlHeightDip = 100;
		}
		else if(adType == AdViewSettings.TYPE_BANNER_TRANSPARENT){
			mHtmlWidthDip = 400;
			mHtmlHeightDip = 110;
		}
		else if(adType == AdViewSettings.TYPE_RECT_SINGLE){
			mHtmlWidthDip = 97*mAdsettings.getAppCount();
			int defHeight = 10;
			if(mAdsettings.isNeedBtn()){
				defHeight+=50;}
			if(mAdsettings.isNeedIcon()){
				defHeight+=80;}
			if(mAdsettings.isNeedTitle()){
				defHeight+=35;}			
			if(mAdsettings.isNeedRating()){
				defHeight+=30;}
			if(mAdsettings.isNeedSize()){
				defHeight+=20;}
			if(mAdsettings.isNeedCat()){
				defHeight+=20;}
			if(mAdsettings.isNeedReviewNum()){
				defHeight+=20;}
			if(mAdsettings.isNeedInstalls()){
				defHeight+=20;}
			mHtmlHeightDip = defHeight;
		}
	}
	
	private void initProgressView(Context context){
		LinearLayout layout = new LinearLayout(context);
		ProgressBar pb = new ProgressBar(context,null,android.R.attr.progressBarStyle);
		layout.setGravity(Gravity.CENTER);
		layout.addView(pb);
		String mainBackColor = mAdsettings.getMainBackColor();
		int backColor = Color.WHITE;
		// A missing or unparsable color falls back to white.
		if(!TextUtils.isEmpty(mainBackColor)){
			try{
				backColor = Color.parseColor(mAdsettings.getMainBackColor());
			}catch(Exception e){
				backColor = Color.WHITE;	
			}
		}
		layout.setBackgroundColor(backColor);
		progressView = layout;
		RelativeLayout.LayoutParams proLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(layout,proLayoutParams);
		// Stays hidden until showLoading runs.
		progressView.setVisibility(View.GONE);
	}

	private void loadUrl(Context ctx) {
		// An empty or null source id falls back to the one from Utils.getSourceID.
		mContent.loadUrl(Urls.buildWebviewAdUrl(ctx,mAdsettings,TextUtils.isEmpty(mSourceId)?Utils.getSourceID(ctx):mSourceId));
	}
	
	/**
	 * Fits the HTML box into the requested size, keeping its aspect ratio, and the smaller ratio
	 * wins. For example, a 320 x 100 dp request for a 360 x 100 banner gives a height ratio of 1.0
	 * and a width ratio of about 0.889, so the scale is 0.889, the width 320 and the height
	 * (int)(100 * 0.889) = 88.
	 */
	private void calculateScale(AdViewSettings settings) {
		float heightRatio = (float) settings.getHeightDip() / mHtmlHeightDip;
		float widthRatio = (float) settings.getWidthDip() / mHtmlWidthDip;
		if (heightRatio > widthRatio) {
			mScale = widthRatio;
			mWebViewWidthDip = settings.getWidthDip();
			mWebViewHeightDip = (int) (mHtmlHeightDip * mScale);
		} else {
			mScale = heightRatio;
			mWebViewWidthDip = (int) (mHtmlWidthDip * mScale);
			mWebViewHeightDip = settings.getHeightDip();
		}
	}

	private void scale() {
		// Applies mScale as a CSS zoom by running script in the loaded page, so HTML laid out at
		// its native size fits the WebView.
		mContent.loadUrl("javascript:document.body.style.zoom = " + mScale + ";");
	}
	
	protected class SingleAvazuClient extends AdWebviewClient{
	  SingleAvazuClient(AvazuAdView adView){
		  super(adView,mReqId.toString(),mPvId.toString());
	  }
	  
	  @Override
	  public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Zoom is injected only after the page finishes, and only for the types whose size was
			// computed in initView.
			if(adType == AdViewSettings.TYPE_BANNER_SINGLE||adType == AdViewSettings.TYPE_BANNER_TRANSPARENT||adType == AdViewSettings.TYPE_RECT_SINGLE)
			scale();
		}
	}

	public void setAdViewStateListener(AdViewStateListener l){
		listener = l;
	}
	
	public AdViewStateListener getAdViewStateListener(){
		return listener;
	}
	
	/**
	 * Shows the cover only when the settings ask for it and the view's context is an Activity;
	 * otherwise it does nothing.
	 */
	public void showLoading(){
		if(mAdsettings!=null&&mAdsettings.isShouldShowLoading()){
			if(getContext() instanceof Activity){
				progressView.setVisibility(View.VISIBLE);	
			}else{
				return;
			}
		}else{
			return;
		}
	}
	
	/**
	 * Same conditions as showLoading, so the cover is only hidden where it could have been shown.
	 */
	public void dismissLoading(){
		if(mAdsettings!=null&&mAdsettings.isShouldShowLoading()){
			if(getContext() instanceof Activity){
				progressView.setVisibility(View.GONE);
			}else{
				return;
			}
		}else{
			return;
		}
	}
	
	/**
	 * Any exception thrown while showing the dialog is swallowed.
	 */
	public void showAlert(String error){
		 AlertDialog dialog = (new AlertDialog.Builder(getContext()))
			      .setMessage(error)
			      .setNeutralButton("OK",null)
			      .create();
		 try{
			 dialog.show();
		 }catch(Exception e){}
	}
	
	/**
	 * Empty event hooks in this class; onShow runs each time the view is attached to a window.
	 */
	public void onHasAd(){};
	
	public void onNoAd(){};
	
	public void onAdClick(){};
	
	public void onShow(){};
	
	/**
	 * Maps the show type to its name string; any other type yields an empty string.
	 */
	public String getAdType(){
		String adShowType="";
		switch(adType)
		{
		case AdViewSettings.TYPE_BANNER_SINGLE:
			adShowType="bannerads";
			break;
		case AdViewSettings.TYPE_BANNER_WALL:
			adShowType="bannerlistads";
			break;
		case AdViewSettings.TYPE_RECT_SINGLE:
			adShowType="rectangleads";
			break;
		case AdViewSettings.TYPE_RECT_WALL:
			adShowType="appwallads";
			break;
		case AdViewSettings.TYPE_BANNER_TRANSPARENT:
			adShowType = "banneradsother";
			break;
		}
		return adShowType;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onShow();
	}
}
