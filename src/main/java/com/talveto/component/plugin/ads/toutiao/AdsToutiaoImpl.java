/*
 * Connects the Bytedance open ad SDK to the IAdsSpi interface. It serves full-screen video ads as
 * type 1 and reward video ads as type 2. init reads the ids from the market channel config, then
 * initSDK starts the SDK and preloads one ad of each kind. The load listeners keep the ad object
 * and set a ready flag once its video is cached. showAds plays an ad only while its flag is set.
 * The interaction listeners clear the flag when the ad shows and reload when it closes, and they
 * pass each event to the inherited callbackActions as a numeric code.
 */
package com.talveto.component.plugin.ads.toutiao;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.marketchannel.MarketChannelConfigManager;

public class AdsToutiaoImpl extends IAdsSpi
{
	/**
	 * All three ids stay empty until init fills them from the channel config, so buildConfig and
	 * the ad slots only work after init.
	 */
	private String app_id = "";
	private String inter_id = "";
	private String reward_id = "";
	private TTAdNative ttAdNative = null;
	private TTRewardVideoAd rewardVideoAd = null;
	private AdSlot adRewardVideoSlot = null;
	/**
	 * True only from onRewardVideoCached until onAdShow; showVideo and checkEnable both read it.
	 */
	private boolean isVideoReady = false;
	private TTFullScreenVideoAd fullScreenVideoAd = null;
	private AdSlot adFullScreenSlot = null;
	private boolean isFullScreenReady = false;

	@Override
	public void showAds(int adsType, IAdsCallback callback)
	{
		// Any other type is still stored here, but nothing is shown and no callback fires.
		_cb = callback;
		_adsType = adsType;

		// 1: 插屏, 2: 激励视频
		if (adsType == 1) {
			showInterstitial();
		} else if (adsType == 2) {
			showVideo();
		}
	}

	private void showInterstitial()
	{
		if (isFullScreenReady == false) {
			// When no cached ad is ready, code 12 is reported at once instead of showing anything.
			callbackActions(12, "");
		} else {
			fullScreenVideoAd.showFullScreenVideoAd(activity);
		}
	}

	private void showVideo()
	{
		DebugLog(ADLOG + "showVideo");
		if (isVideoReady == false) {
			callbackActions(12, "");
		} else {
			rewardVideoAd.showRewardVideoAd(activity);
		}
	}

	private void loadInterstitial()
	{
		// The slot is built once and reused on every reload, because inter_id no longer changes
		// after init.
		if (adFullScreenSlot == null) {
			adFullScreenSlot = new AdSlot.Builder()
					.setCodeId(inter_id) //广告位id
					.setSupportDeepLink(true)
					.setImageAcceptedSize(1080, 1920)
					.setOrientation(1) // 期望视频的播放方向
					.build();
		}

		ttAdNative.loadFullScreenVideoAd(adFullScreenSlot, new TTAdNative.FullScreenVideoAdListener()
		{
			@Override
			public void onError(int errorCode, String message)
			{
				DebugLog("FullScreen onError" + errorCode + "---" + message);
				// Any load error retries at once with the same slot, with no delay and no limit on
				// attempts.
				loadInterstitial();
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)
			{
				DebugLog("onFullScreenVideoAdLoad");
				// The ad is kept as soon as it loads, but isFullScreenReady is only set in
				// onFullScreenVideoCached, so showing waits for the cached video.
				fullScreenVideoAd = ad;
				fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
				{
					@Override
					public void onAdShow()
					{
						DebugLog("onAdShow");
						// Clearing the flag on show stops the same ad from playing twice; a new
						// one is requested only from onAdClose.
						isFullScreenReady = false;
						callbackActions(1, "");
					}

					@Override
					public void onAdVideoBarClick()
					{
						DebugLog("onAdVideoBarClick");
						callbackActions(4, "");
					}

					@Override
					public void onAdClose()
					{
						DebugLog("onAdClose");
						callbackActions(2, "");
						// Reloading after each close keeps one full-screen ad preloaded for the
						// next request.
						loadInterstitial();
					}

					@Override
					public void onVideoComplete()
					{
						DebugLog("onVideoComplete");
					}

					@Override
					public void onSkippedVideo()
					{
						DebugLog("onSkippedVideo");
					}
				});
			}

			@Override
			public void onFullScreenVideoCached()
			{
				DebugLog("onFullScreenVideoCached");
				isFullScreenReady = true;
			}
		});
	}

	private void loadVideo()
	{
		// Unlike the full-screen slot, this slot is rebuilt on every load.
		adRewardVideoSlot = new AdSlot.Builder()
				.setCodeId(reward_id) //广告位id
				.setSupportDeepLink(true)
				.setAdCount(2)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("elevator") //奖励的名称
				.setRewardAmount(2)   //奖励的数量
				.setUserID("")//用户id
				.setOrientation(1) //期望视频的播放方向
				.setMediaExtra("") //附加参数
				.build();

		ttAdNative.loadRewardVideoAd(adRewardVideoSlot, new TTAdNative.RewardVideoAdListener()
		{
			@Override
			public void onError(int errorCode, String message)
			{
				DebugLog("RewardVideo onError:" + errorCode + "---" + message);
				// As with the full-screen ad, a failed load is retried at once with no delay or
				// limit.
				loadVideo();
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad)
			{
				DebugLog("onRewardVideoAdLoad");
				rewardVideoAd = ad;
				rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener()
				{
					@Override
					public void onAdShow()
					{
						DebugLog("onAdShow");
						// The flag drops on show, so checkEnable(2) returns false until the reload
						// started in onAdClose is cached again.
						isVideoReady = false;
						callbackActions(1, "");
					}

					@Override
					public void onAdVideoBarClick()
					{
						DebugLog("onAdVideoBarClick");
						callbackActions(4, "");
					}

					@Override
					public void onAdClose()
					{
						DebugLog("onAdClose");
						callbackActions(2, "");
						loadVideo();
					}

					@Override
					public void onVideoComplete()
					{
						DebugLog("onVideoComplete");
					}

					@Override
					public void onVideoError()
					{
						DebugLog("onVideoError");
						// A playback error only reports code 11; a new load starts only through
						// onAdClose or onError.
						callbackActions(11, "");
					}

					@Override
					public void onRewardVerify(boolean rewardVerified, int rewardAmount, String rewardName)
					{
						//奖励校验回调结果
						DebugLog("onRewardVerify");
						// Code 3 is sent whatever rewardVerified, rewardAmount and rewardName
						// hold.
						callbackActions(3, "");
					}

					@Override
					public void onSkippedVideo()
					{
						DebugLog("onSkippedVideo");
						// A skip reports code 12, the same code showVideo sends when no video is
						// ready.
						callbackActions(12, "");
					}
				});
			}

			@Override
			public void onRewardVideoCached()
			{
				DebugLog("onRewardVideoCached");
				isVideoReady = true;
			}
		});
	}

	private void initSDK()
	{
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		// The SDK must be initialized before createAdNative and the two loads, which need both the
		// SDK and ttAdNative.
		TTAdSdk.init(activity, buildConfig(activity));

		//创建TTAdNative对象
		ttAdNative = ttAdManager.createAdNative(activity);

		//激活视频广告
		loadVideo();

		//激活插屏广告
		loadInterstitial();
	}

	@Override
	public void init()
	{
		Log.w(ADLOG, "init ads");
		// The ids must be read before initSDK, since buildConfig and the slots use them.
		app_id = MarketChannelConfigManager.getConfig().get("ads.toutiao.appid");
		inter_id = MarketChannelConfigManager.getConfig().get("ads.toutiao.interid");
		reward_id = MarketChannelConfigManager.getConfig().get("ads.toutiao.rewardid");
		// activity must be set before initSDK, since SDK init, createAdNative and both show calls
		// use it.
		activity = ComponentManager.getMainActivity();
		initSDK();
	}

	private TTAdConfig buildConfig(Context context)
	{
		// Reads app_id, so this config can only be correct once init has loaded the ids.
		return new TTAdConfig.Builder()
				.appId(app_id)
				.useTextureView(true) //使用TextureView控件播放视频
				.appName("\u76d6\u5927\u697c3-android")
				.titleBarTheme(1)
				.allowShowNotify(false) //是否允许sdk展示通知栏提示
				.allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
				.debug(true) //开启调试日志
				.directDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
				.supportMultiProcess(false)//是否支持多进程
				.build();
	}

	@Override
	public boolean checkEnable(int adsType)
	{
		// Types other than 1 and 2 always report false.
		boolean result = false;

		if (adsType == 1) {
			result = isFullScreenReady;
		} else if (adsType == 2) {
			result = isVideoReady;
		}

		return result;
	}

	@Override
	public void onResume()
	{
		// Each lifecycle hook only delegates to the base class and adds nothing of its own.
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onExit()
	{
		super.onExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@Override
	public void onKillProcess()
	{
		super.onKillProcess();
	}

	@Override
	public String getName()
	{
		// A fixed name, returned whatever the config holds.
		return "AdsToutiaoImpl";
	}
}
