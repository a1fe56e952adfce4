/*
 * Forwards the game's analytics calls from IStatsSpi to the TalkingData game analytics SDK. init
 * must run first: it starts the SDK with the app id from the channel config and the market channel
 * name. setAccount creates the account object that setLevel needs. All other calls go straight to
 * static SDK methods.
 */
package com.talveto.component.plugin.talkingdata;

import android.app.Activity;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.stats.IStatsSpi;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

// 数据统计管理器
public class StatsTalkingDataImpl extends IStatsSpi
{
	private Activity mainActivity = null;
	/**
	 * Stays null until setAccount runs, and setLevel ignores any level sent before then.
	 */
	private TDGAAccount m_account = null;

	// 初始化
	@Override
	public void init()
	{
		this.mainActivity = ComponentManager.getMainActivity();
		String app_id = MarketChannelConfigManager.getConfig().get("stats.talkingdata.appid");
		String channel_id = MarketChannelConfigManager.getMarketChannelName();
		// The market channel name is passed as the TalkingData channel, so the data is split by
		// channel.
		TalkingDataGA.init(mainActivity, app_id, channel_id);
		TalkingDataGA.setVerboseLogDisabled(); // 禁止TD的log
		Log.d("SECOM", "TalkingData Init ... ... ");
	}

	// Pause
	@Override
	public void onPause()
	{
	}

	// Resume
	@Override
	public void onResume()
	{
	}

	// 设置帐号信息
	@Override
	public void setAccount(String accountId, String accountName)
	{
		// An empty or "default" id is replaced by the device id; a null accountId throws
		// NullPointerException here.
		if (accountId.equals("") || accountId.equals("default")) {
			accountId = TalkingDataGA.getDeviceId();
		}
		m_account = TDGAAccount.setAccount(accountId);
		// Every account is recorded as anonymous and male, whatever ids are passed in.
		m_account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		m_account.setGender(TDGAAccount.Gender.MALE);
		Log.d("SECOM", "TalkingData setAccount ... ... ");
	}

	// 设置账户等级
	@Override
	public void setLevel(int level)
	{
		if (m_account != null) {
			m_account.setLevel(level);
		}
	}

	// 普通统计
	@Override
	public void event(String eventId, Map<String, String> parameters)
	{
		TalkingDataGA.onEvent(eventId, parameters);
	}

	@Override
	public void event(String eventId, Map<String, String> parameters, int num)
	{

	}

	// 任务统计
	@Override
	public void mission(MissionAction action, String missionId, String reason)
	{
		// Any other action is ignored, and reason is only sent for FAIL.
		if (action == MissionAction.START) {
			TDGAMission.onBegin(missionId);
		} else if (action == MissionAction.FINISH) {
			TDGAMission.onCompleted(missionId);
		} else if (action == MissionAction.FAIL) {
			TDGAMission.onFailed(missionId, reason);
		}
	}

	// 购买统计
	@Override
	public void buy(String item, int itemNumber, double priceInVirtualCurrency)
	{
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}

	// 充值统计
	@Override
	public void charge(String orderId, String item, double amount, String currency, double price, String payment)
	{
		// Request and success are reported one after the other, so every charge counts as
		// successful at once.
		TDGAVirtualCurrency.onChargeRequest(orderId, item, amount, currency, price, payment);
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	// 奖励统计
	@Override
	public void reward(String item, int reward)
	{
		// The SDK takes the amount before the item, the reverse of this method's parameters.
		TDGAVirtualCurrency.onReward(reward, item);
	}

	// 使用或消耗统计
	@Override
	public void use(String item, int useamount)
	{
		TDGAItem.onUse(item, useamount);
	}
}
