/*
 * Bridges SDK requests from the game to JNI helpers, as a lazily created singleton. getInstance
 * captures Data.mainActivity as the zjGame and the JniContract instance on its first call, so
 * zjGame must have registered itself before then. Payment turns a JSON string into a query string
 * of quoted values for showAlipayView. If parsing fails, it passes the raw string to
 * showYiBaoPayView instead. Logout is handled on the UI thread, and login and the user center do
 * nothing.
 */
package com.zj.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.selvazo.nbgame.util.Data;
import com.selvazo.nbgame.util.JniContract;
import com.selvazo.nbgame.util.JniManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager implements ISdkManager{
	
	private static SdkManager sm;
	private zjGame game;
	private JniContract jniContract;
	
	/**
	 * Returns Object, so callers must cast the result to use it.
	 */
	public static Object getInstance(){
		if(sm == null){
			sm = new SdkManager();
			// The activity is captured once, and later changes to Data.mainActivity do not reach
			// the singleton.
			sm.game = (zjGame) Data.mainActivity;
			sm.jniContract = JniContract.getInstance();
		}
		return sm;
	}
	
	/**
	 * 调用Sdk登陆
	 * @param params 参数，根据需求进行传递
	 */
	@Override
	public void doSdkLogin(String params) {		
	}

	/**
	 * Sdk 支付
	 * @param params 参数，根据需求从价格或商品名称等信息，由Java进行传递
	 */
	@Override
	public void doSdkPay(String params) {
		Log.v("PayStr", params);
		try {
			JSONObject payJson=new JSONObject(params);
			// For input {"partner":"P1","out_trade_no":"N1",...} this builds
			// partner="P1"&out_trade_no="N1"&... over ten keys. All ten keys must exist, or
			// getString throws JSONException.
			String alipayParam="partner="+'"'+payJson.getString("partner")+'"'+
					"&out_trade_no="+'"'+payJson.getString("out_trade_no")+'"'+
					"&subject="+'"'+payJson.getString("subject")+'"'+
					"&body="+'"'+payJson.getString("body")+'"'+
					"&total_fee="+'"'+payJson.getString("total_fee")+'"'+
					"&notify_url="+'"'+payJson.getString("notify_url")+'"'+
					"&service="+'"'+payJson.getString("service")+'"'+
					"&_input_charset="+'"'+payJson.getString("_input_charset")+'"'+
					"&payment_type="+'"'+payJson.getString("payment_type")+'"'+
					"&seller_id="+'"'+payJson.getString("seller_id")+'"';
			JniManager.instance().showAlipayView(alipayParam);
		} catch (JSONException e) {
			// The fallback gets the original, unparsed params string.
			JniManager.instance().showYiBaoPayView(params);
			e.printStackTrace();
		}
		 
	}

	/**
	 * Sdk Logout
	 * @param params Sdk Logout 返回信息(Js文本)
	 */
	@Override
	public void doSdkLogout(final String params) {
		game.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				 
				// params must be an integer string. Code 1 shows a dialog and then ends the
				// process. Any other code calls closeApp.
				int code = Integer.parseInt(params);
				switch (code) {
				case 1:
					//强制下线，释放资源
					new AlertDialog.Builder(Data.mainActivity).setTitle("提示")
					.setMessage("请重新登录游戏")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Ends the whole process after the dialog is dismissed.
							System.exit(0);
						}
					}).show();
					
					break;
				default:
					//退出游戏，释放资源
					jniContract.closeApp();
					break;
				}
			}
		});
	}

	/**
	 * 显示Sdk个人中心
	 * @param params 选填
	 */
	@Override
	public void doSdkShowCenter(String params) {

	}

}
