/*
 * Hosts the Cocos2d-x game and loads the cocos2djs native library. It registers itself as
 * Data.mainActivity, which SdkManager and VideoActivity read. onCreate gathers the app version,
 * channel, HTML version, device model, device id and Wi-Fi MAC into JSON. It then hands that JSON
 * to PayJni.sendInitComplete with code 100. onResume registers the instance again so the shared
 * reference points to the activity that is running.
 */
package com.zj.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.amazingfinger.gangroad.base.R;
import com.selvazo.nbgame.util.Data;
import com.selvazo.nbgame.util.PayJni;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class zjGame extends Cocos2dxActivity{
    static {
        // The static block loads the native library before any instance exists, because the
        // engine's native calls depend on it.
        System.loadLibrary("cocos2djs");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Data.mainActivity = this;
        // Gives Data.htmlVer the engine's private preferences file.
        Data.htmlVer = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
        
        PackageManager manager;
        // Where reading the device id is denied, realIMEI is sent empty.
        try {
        	manager = getPackageManager();
        	// Data.info is filled here, and versionName is read from it below.
        	Data.info = manager.getPackageInfo(this.getPackageName(), 0);
        	JSONObject initJson=new JSONObject();
    		initJson.put("errorCode", "200");
    		initJson.put("channelCode", getString(R.string.channel));
    		initJson.put("htmlVersion", getString(R.string.htmlVersion));
    		initJson.put("androidVersion", Data.info.versionName);
    		initJson.put("deviveModel", Build.MODEL);
    		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    		WifiManager wifi=(WifiManager)getSystemService(Context.WIFI_SERVICE);
    		String imei;
    		try {
    			imei = tm.getDeviceId();
    		} catch (SecurityException e) {
    			imei = "";
    		}
    		initJson.put("realIMEI", imei);
    		initJson.put("realMac", wifi.getConnectionInfo().getMacAddress());
    		// Any exception earlier in the try block skips this call, so native code gets no init
    		// message. The error is only printed.
    		PayJni.sendInitComplete(100, initJson.toString());
        } catch (Exception e) {
			e.printStackTrace();
        }
        
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // zjGame should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    
    @Override
	protected void onResume() {
		super.onResume();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Registers this instance again after a pause so the shared reference stays current.
		Data.mainActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void finish() {
		super.finish();
	}


}
