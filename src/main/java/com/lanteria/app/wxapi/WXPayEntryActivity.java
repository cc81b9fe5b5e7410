/*
 * Receives WeChat Pay results: the activity hands its launch or new intent to the WeChat SDK,
 * which calls back onResp with the payment outcome. onResp closes the activity and, by the
 * response's error code, shows a toast; on success it posts an EventBus event whose name is picked
 * from the "wxType" preference, so the screen that began the payment can react.
 */
package com.lanteria.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanteria.app.AnyEventType;
import com.lanteria.app.activity.shop.ShopOrderListActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private int flage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// In the WeChat SDK, errCode 0 means success, -1 failure and -2 user cancel; any other
		// code only logs and closes.
		flage = resp.errCode;
		Log.e("TAG", "baseResp" + resp.toString());
		Log.e("TAG", "onPayFinish, errCode = " + resp.errCode);
		// finish only schedules the close, so the toasts and events below still run.
		finish();
		switch (flage) {
			case 0:
				ToastUtils.showToast(this, "支付成功");
				// Each known wxType value maps to its own event name; an unknown or empty value
				// falls back to paySuccess.
				if (SPUtils.getPrefString(this, "wxType", "").equals("paySuccess")) {
					EventBus.getDefault().post(new AnyEventType("paySuccess"));
				}else if (SPUtils.getPrefString(this, "wxType", "").equals("gpapply")) {
					EventBus.getDefault().post(new AnyEventType("paySuccessGp"));
				}else if (SPUtils.getPrefString(this, "wxType", "").equals("shoporderapply")) {
					EventBus.getDefault().post(new AnyEventType("paySuccessshopOrder"));
				}else if (SPUtils.getPrefString(this, "wxType", "").equals("shopapply")) {
					EventBus.getDefault().post(new AnyEventType("paySuccessShopCar"));
				}else if (SPUtils.getPrefString(this, "wxType", "").equals("wenzhangdashang")) {
					EventBus.getDefault().post(new AnyEventType("paySuccessAreward"));
				}else if (SPUtils.getPrefString(this, "wxType", "").equals("renzhengzhifu")) {
					EventBus.getDefault().post(new AnyEventType("paySuccessEnterprise"));
				}else{
					EventBus.getDefault().post(new AnyEventType("paySuccess"));
				}
				break;
			case -1://微信支付失败
				ToastUtils.showToast(this, "微信支付失败");
				break;
			case -2:
				// Cancelling a shop-cart payment opens the shop order list with position 0 before
				// the cancel toast.
				if (SPUtils.getPrefString(this,"wxType","").equals("shopapply")){
					startActivity(new Intent(this, ShopOrderListActivity.class).putExtra(
							"position",0));
				}else
				if (SPUtils.getPrefString(this,"wxType","").equals("paySuccess")){
				}
				ToastUtils.showToast(this, "用户取消支付");
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
