/*
 * Receives WeChat payment results and turns each into a success or error report on the shared
 * payment singleton, then closes itself. onCreate builds the API handle from the shared app id and
 * passes the launching intent to it. onNewIntent does the same for intents that arrive while the
 * activity is still alive. Either way the result arrives in onResp, which reports it and finishes
 * the activity.
 */
package com.BeltaVex.WYXZ2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xingma.sdk.impl.PayImpl;
import com.xingma.sdk.other.WeChatPayHelper;
import com.xingma.sdk.utils.LogUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils.i("appId: " + WeChatPayHelper.APP_ID);
    api = WXAPIFactory.createWXAPI(this, WeChatPayHelper.APP_ID);
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // The new intent is stored so that later getIntent calls see this delivery rather than the one
    // that first launched the activity.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    LogUtils.i(resp.errStr + " onPayFinish, errCode = " + resp.errCode);
    // Only ERR_OK counts as success; user cancel and every other code go to payError, with the
    // numeric code prefixed to the message.
    switch (resp.errCode){
      case BaseResp.ErrCode.ERR_OK: {
        PayImpl.getInstance().paySuccess();
        break;
      }
      case BaseResp.ErrCode.ERR_USER_CANCEL: {
        PayImpl.getInstance().payError(resp.errCode+"支付取消");
        break;
      }
      default:
        PayImpl.getInstance().payError(resp.errCode+"支付失败");
        break;
    }
    // The activity finishes on every result, so it stays open only while a response is being
    // handled.
    finish();
  }
}
