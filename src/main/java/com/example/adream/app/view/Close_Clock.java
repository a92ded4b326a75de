/*
 * Lets the user pick one of four ways to dismiss an alarm (default, shake, math, photo),
 * highlights the chosen card and returns the choice with its settings to the screen that opened
 * it. Each card tap sets the four mode flags so at most one is 1, and the shake and math cards
 * open a settings screen whose result fills cishu or nandu and shuliang in onActivityResult. The
 * photo mode is gated behind a rewarded video: only after the reward does getPhoto select it and
 * open the gallery, whose URI lands in path. The confirm button reads these fields, adds them as
 * extras to the launching intent and finishes with result code RCode. A native express banner is
 * also loaded and rendered into mExpressContainer.
 */
package com.example.adream.app.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.ads.RewardVideoAd;
import com.bx.mmxj.listener.RewardADListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.adream.R;
import com.example.adream.app.autonomy.TTAdManagerHolder;
import com.example.adream.app.beas.BeasActivity;

import java.util.List;

public class Close_Clock extends BeasActivity {
	private ImageView back;
	private RelativeLayout bludeLayoutClock;
	private RelativeLayout layoutClock;
	private ImageView clockOk;
	private ImageView writeClock;
	private TextView textClock;
	private TextView colockYulan;
	private RelativeLayout bludeLayoutNumber;
	private RelativeLayout layoutNumber;
	private ImageView numberOk;
	private ImageView number;
	private TextView textNumber;
	private TextView numberYulan;
	private RelativeLayout bludeLayoutHuang;
	private RelativeLayout layoutHuang;
	private ImageView huangOk;
	private ImageView huangImg;
	private TextView textHuang;
	private TextView huangYulan;
	private RelativeLayout bludeLayoutPhoto;
	private RelativeLayout layoutPhoto;
	private ImageView photoOk;
	private ImageView photoImg;
	private TextView textPhoto;
	private TextView photoYulan;
	private ImageView img_ok;
	/**
	 * Mode flags: every card handler and getPhoto sets all four, so at most one is 1. They all
	 * start at 0, and confirm treats that case like the default mode.
	 */
	public int Clock=0;
	public int Number=0;
	public int Huang=0;
	public int Photo=0;
	/**
	 * Shake count from the YaoyiYaoContent result. While it is 0, confirming shake closes without
	 * sending a result.
	 */
	public int cishu=0;
	/**
	 * Result code used by every confirm branch that returns data.
	 */
	public int RCode=1002;
	/**
	 * Holds the launching intent. Confirm adds its extras to this intent and passes it to
	 * setResult, so the caller gets back those extras along with whatever it put there.
	 */
	public Intent intent;
	public final int REQUEST_CODE_PICK_IMAGE = 1000;
	/**
	 * Math settings from the Mathe_Activity result. Confirming math sends nothing only when both
	 * are still 0.
	 */
	private int shuliang=0;
	private int nandu=0;
	public String close_type;
	/**
	 * String form of the picked image URI. It stays null until a pick returns a URI.
	 */
	String path;

	FrameLayout mExpressContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close__clock);
		
		intent = this.getIntent();
		// findview must run before onclick, because the listeners are set on the view fields it
		// fills. In the other order those fields are still null.
		findview();
       	onclick();

       	//初始化广告信息
		mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
		show_TTNEAd();
		// Creates the reward ad and starts its first load, so the photo card has an ad object when
		// it is tapped.
		show_RawAd();
	}

	@Override
	public void onclick() {
		// 点击返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//预览
		colockYulan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each preview opens Yulan_Activity with a drawable resource id under "img". It
				// does not change the selected mode.
				Intent intent = new Intent(Close_Clock.this,Yulan_Activity.class);
				Bundle b = new Bundle();
				b.putInt("img",R.mipmap.moren_yl);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		//预览
		huangYulan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Close_Clock.this,Yulan_Activity.class);
				Bundle b = new Bundle();
				b.putInt("img",R.mipmap.yaoyiyao_yl);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		//预览
		numberYulan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Close_Clock.this,Yulan_Activity.class);
				Bundle b = new Bundle();
				b.putInt("img",R.mipmap.number_yl);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		//预览
		photoYulan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Close_Clock.this,Yulan_Activity.class);
				Bundle b = new Bundle();
				b.putInt("img",R.mipmap.photo_yl);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		//默认
		layoutClock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Default mode: highlights only this card and sets Clock. No settings screen is
				// opened, so confirm returns just the mode name.
				clockOk.setVisibility(View.VISIBLE);
				bludeLayoutClock.setBackground(getDrawable(R.drawable.blue_background));
				writeClock.setImageResource(R.mipmap.moren_blue);
				textClock.setTextColor(getResources().getColor(R.color.text_blue));
				numberOk.setVisibility(View.GONE);
				bludeLayoutNumber.setBackground(getDrawable(R.drawable.close_clock_background));
				number.setImageResource(R.mipmap.number_write);
				textNumber.setTextColor(getResources().getColor(R.color.colorWrite));
				huangOk.setVisibility(View.GONE);
				bludeLayoutHuang.setBackground(getDrawable(R.drawable.close_clock_background));
				huangImg.setImageResource(R.mipmap.huang_write);
				textHuang.setTextColor(getResources().getColor(R.color.colorWrite));
				photoOk.setVisibility(View.GONE);
				bludeLayoutPhoto.setBackground(getDrawable(R.drawable.close_clock_background));
				photoImg.setImageResource(R.mipmap.photo_write);
				textPhoto.setTextColor(getResources().getColor(R.color.colorWrite));
				Clock=1;
				Number=0;
				Huang=0;
				Photo=0;
			}
		});
		//摇晃
		layoutHuang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clockOk.setVisibility(View.GONE);
				bludeLayoutClock.setBackground(getDrawable(R.drawable.close_clock_background));
				writeClock.setImageResource(R.mipmap.clock_write);
				textClock.setTextColor(getResources().getColor(R.color.colorWrite));
				numberOk.setVisibility(View.GONE);
				bludeLayoutNumber.setBackground(getDrawable(R.drawable.close_clock_background));
				number.setImageResource(R.mipmap.number_write);
				textNumber.setTextColor(getResources().getColor(R.color.colorWrite));
				huangOk.setVisibility(View.VISIBLE);
				bludeLayoutHuang.setBackground(getDrawable(R.drawable.blue_background));
				huangImg.setImageResource(R.mipmap.huang_blue);
				textHuang.setTextColor(getResources().getColor(R.color.text_blue));
				photoOk.setVisibility(View.GONE);
				bludeLayoutPhoto.setBackground(getDrawable(R.drawable.close_clock_background));
				photoImg.setImageResource(R.mipmap.photo_write);
				textPhoto.setTextColor(getResources().getColor(R.color.colorWrite));
				
				Clock=0;
				Number=0;
				Huang=1;
				Photo=0;
				// Request 1001 routes the shake screen's result to the cishu branch of
				// onActivityResult.
				Intent intent = new Intent(Close_Clock.this,YaoyiYaoContent.class);
				startActivityForResult(intent,1001);
			}
		});
		//数学
		layoutNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clockOk.setVisibility(View.GONE);
				bludeLayoutClock.setBackground(getDrawable(R.drawable.close_clock_background));
				writeClock.setImageResource(R.mipmap.clock_write);
				textClock.setTextColor(getResources().getColor(R.color.colorWrite));
				numberOk.setVisibility(View.VISIBLE);
				bludeLayoutNumber.setBackground(getDrawable(R.drawable.blue_background));
				number.setImageResource(R.mipmap.number_blue);
				textNumber.setTextColor(getResources().getColor(R.color.text_blue));
				huangOk.setVisibility(View.GONE);
				bludeLayoutHuang.setBackground(getDrawable(R.drawable.close_clock_background));
				huangImg.setImageResource(R.mipmap.huang_write);
				textHuang.setTextColor(getResources().getColor(R.color.colorWrite));
				photoOk.setVisibility(View.GONE);
				bludeLayoutPhoto.setBackground(getDrawable(R.drawable.close_clock_background));
				photoImg.setImageResource(R.mipmap.photo_write);
				textPhoto.setTextColor(getResources().getColor(R.color.colorWrite));

				Clock=0;
				Number=1;
				Huang=0;
				Photo=0;
				// Request 1003 routes the math screen's result to the nandu and shuliang branch.
				Intent intent = new Intent(Close_Clock.this,Mathe_Activity.class);
				startActivityForResult(intent,1003);
			}
		});

		//照片
		layoutPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting photo does not happen here. The reward callbacks call getPhoto after
				// onReward, so tapping and closing the ad before the reward leaves the flags and
				// highlight as they were.
				ad.showAd();
			}
		});

		img_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The mode name is the label text of the chosen card, and the checks below compare
				// it with fixed strings. If a layout label differs from those strings, no branch
				// matches and the screen stays open. With all flags 0, the clock label is used.
				if(Clock==1){
					close_type = textClock.getText() + "";
				}else if(Number==1){
					close_type = textNumber.getText() + "";
				}else if(Huang==1){
					close_type = textHuang.getText() + "";
				}else if(Photo==1){
					close_type = textPhoto.getText() + "";
				}else{
					close_type = textClock.getText() + "";
				}
				Log.d("D",close_type);
				// With cishu 0 the activity finishes without setResult, so the caller gets no
				// data. For example, cishu 3 sends closename and cishu.
				if(close_type.equals("摇晃")){
					if (cishu==0){
						finish();
					}else{
						bundle.putString("closename",close_type);
						bundle.putInt("cishu",cishu);
						intent.putExtras(bundle);
						setResult(RCode,intent);
						finish();
					}
				}else if(close_type.equals("数学")){
					// Data is sent if either value is nonzero. For example, nandu 2 and shuliang 0
					// sends both values.
					if (nandu==0&&shuliang==0){
						finish();
					}else{
						bundle.putString("closename",close_type);
						bundle.putInt("nandu",nandu);
						bundle.putInt("shuliang",shuliang);
						intent.putExtras(bundle);
						setResult(RCode,intent);
						finish();
					}
				}else if(close_type.equals("照片")){
					// No picked image means no result. Otherwise only the URI string is passed on.
					if (path==null){
						finish();
					}else{
						bundle.putString("closename",close_type);
						bundle.putString("path",path);
						intent.putExtras(bundle);
						setResult(RCode,intent);
						finish();
					}
				}else if(close_type.equals("默认")){
					// Default needs no settings, so this branch always returns a result.
					bundle.putString("closename",close_type);
					intent.putExtras(bundle);
					setResult(RCode,intent);
					finish();
				}
			}
		});
	}

	@Override
	public void findview() {
		back = (ImageView) findViewById(R.id.back);
		bludeLayoutClock=(RelativeLayout)findViewById(R.id.blude_layout_clock);
		layoutClock=(RelativeLayout) findViewById(R.id.layout_clock);
		clockOk=(ImageView) findViewById(R.id.clock_ok);
		writeClock=(ImageView)findViewById(R.id.write_clock);
		textClock=(TextView)findViewById(R.id.text_clock);
		colockYulan=(TextView)findViewById(R.id.colock_yulan);
		bludeLayoutNumber=(RelativeLayout)findViewById(R.id.blude_layout_number);
		layoutNumber=(RelativeLayout) findViewById(R.id.layout_number);
		numberOk=(ImageView) findViewById(R.id.number_ok);
		number=(ImageView) findViewById(R.id.number);
		textNumber=(TextView)findViewById(R.id.text_number);
		numberYulan=(TextView)findViewById(R.id.number_yulan);
		bludeLayoutHuang=(RelativeLayout)findViewById(R.id.blude_layout_huang);
		layoutHuang=(RelativeLayout) findViewById(R.id.layout_huang);
		huangOk=(ImageView) findViewById(R.id.huang_ok);
		huangImg=(ImageView)findViewById(R.id.huang_img);
		textHuang=(TextView)findViewById(R.id.text_huang);
		huangYulan=(TextView)findViewById(R.id.huang_yulan);
		bludeLayoutPhoto=(RelativeLayout)findViewById(R.id.blude_layout_photo);
		layoutPhoto=(RelativeLayout) findViewById(R.id.layout_photo);
		photoOk=(ImageView) findViewById(R.id.photo_ok);
		photoImg=(ImageView) findViewById(R.id.photo_img);
		textPhoto=(TextView)findViewById(R.id.text_photo);
		photoYulan=(TextView)findViewById(R.id.photo_yulan);
		img_ok = (ImageView) findViewById(R.id.img_ok);
		// Container that the express banner's rendered view is placed into.
		mExpressContainer = (FrameLayout) findViewById(R.id.mExpressContainer);
	}

	// 选中照片方式并打开相册选图
	void getPhoto(){
		// Clears the other three cards and highlights photo, matching the style of the other card
		// handlers.
		clockOk.setVisibility(View.GONE);
		bludeLayoutClock.setBackground(getDrawable(R.drawable.close_clock_background));
		writeClock.setImageResource(R.mipmap.clock_write);
		textClock.setTextColor(getResources().getColor(R.color.colorWrite));
		numberOk.setVisibility(View.GONE);
		bludeLayoutNumber.setBackground(getDrawable(R.drawable.close_clock_background));
		number.setImageResource(R.mipmap.number_write);
		textNumber.setTextColor(getResources().getColor(R.color.colorWrite));
		huangOk.setVisibility(View.GONE);
		bludeLayoutHuang.setBackground(getDrawable(R.drawable.close_clock_background));
		huangImg.setImageResource(R.mipmap.huang_write);
		textHuang.setTextColor(getResources().getColor(R.color.colorWrite));
		photoOk.setVisibility(View.VISIBLE);
		bludeLayoutPhoto.setBackground(getDrawable(R.drawable.blue_background));
		photoImg.setImageResource(R.mipmap.photo_blue);
		textPhoto.setTextColor(getResources().getColor(R.color.text_blue));

		Clock=0;
		Number=0;
		Huang=0;
		Photo=1;
		// Opens an image picker. Its result comes back under REQUEST_CODE_PICK_IMAGE and fills
		// path.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
		// Clearing the flag means only the first of click, complete or close after a reward opens
		// the picker. The later callbacks open nothing.
		loaded=false;
	}
	RewardVideoAd ad;
	private void show_RawAd(){
		// Reward flow: onReward sets loaded, and then the first of click, complete or close calls
		// getPhoto. getPhoto clears loaded, so the gallery opens once per reward.
		ad = new RewardVideoAd(this, "YOUR_REWARD_AD_ID", new RewardADListener() {
			@Override
			public void onVideoCached() {
				Log.e("TAG", "onVideoCached");
			}
			@Override
			public void onADShow() {
				Log.e("TAG", "onADShow");
			}
			@Override
			public void onADExpose() {
				Log.e("TAG", "onADExpose");
			}
			@Override
			public void onReward() {
				Log.e("TAG", "onReward");
				// Set only here, so none of the callbacks below opens the picker before the reward
				// is granted.
				loaded=true;
			}
			@Override
			public void onADClick() {
				if(loaded)
					getPhoto();
			}
			@Override
			public void onVideoComplete() {
				if(loaded)
					getPhoto();
			}
			@Override
			public void onADClose() {
				Log.e("TAG", "onADClose");
				if(loaded) {
					getPhoto();
				}
				// Loads a new ad so the next tap on the photo option has one ready, also when the
				// picker was opened before the close or the ad closed before the reward.
				ad.loadAD();
			}
			@Override
			public void onError(int erroCode) {
				Log.e("TAG", "erroCode"+erroCode);
			}
			@Override
			public void onADLoad() {
			}
		});
		// First load at creation. Later loads happen in onADClose.
		ad.loadAD();
	}
	
	/**
	 * Shared by the reward callbacks and getPhoto. It is true only between a reward and the next
	 * getPhoto.
	 */
	boolean loaded=false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data intent changes no setting, whatever the request code.
		if (data != null) {
			if (requestCode == 1001) {
				Bundle extras = data.getExtras();
				// The last count set is kept: returns of 3 and then 5 give 5.
				cishu = extras.getInt("cishu");
			}else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
				Uri uri = data.getData();
				// The URI is kept whole, for Photo_AlarmAlert to show. A result without one keeps the
				// earlier path; while that is null, confirming the photo mode closes with no result.
				if (uri != null)
					path = uri.toString();
			}else if (requestCode == 1003) {
				Bundle extras = data.getExtras();
				// Both values are overwritten on each return from the math screen, even when one
				// of them is 0.
				nandu = extras.getInt("nandu");
				shuliang = extras.getInt("shuliang");
			}
		}
	}

	// 穿山甲广告
	private TTAdNative mTTAdNative;
	public void show_TTNEAd(){
		// Requests one express ad at 640 by 180 for the banner container.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_EXPRESS_AD_CODE_ID")
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(640,180)
				.setImageAcceptedSize(640,180)
				.build();

		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				// On a load error any earlier banner is removed, so the container is left empty.
				mExpressContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty or null list keeps whatever the container already shows.
				if(ads==null||ads.size()==0)
					return;
				// Only the first ad is used. It is kept in mTTAd and rendered after its listeners
				// are bound.
				mTTAd=ads.get(0);
				bindAdListener(mTTAd);
				// A successful render calls onRenderSuccess, which puts the ad view into the
				// container.
				mTTAd.render();
			}
		});
	}
	TTNativeExpressAd mTTAd;

	private void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				show("广告被点击");
			}

			@Override
			public void onAdShow(View view, int type) {
				show("广告展示");
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				show(msg+" code:"+code);

			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				show("渲染成功");
				// Clears any earlier view so that the container holds only the new banner.
				mExpressContainer.removeAllViews();
				mExpressContainer.addView(view);
			}
		});
		// 仅下载类广告（交互类型 4）设置下载监听
		if (ad.getInteractionType() != 4) {
			return;
		}
		// Each download state is only logged through show; no UI is changed.
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				show("点击开始下载");
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) { }

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
				show("下载暂停，点击继续");
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
				show("下载失败，点击重新下载");
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				show("点击安装");
			}

			@Override
			public void onInstalled(String fileName, String appName) {
				show("安装完成，点击图片打开");
			}
		});
	}

	public void show(String msg){
		// Messages go to the log under the tag JXMM and are not shown to the user.
		Log.d("JXMM", msg);
	}
}
