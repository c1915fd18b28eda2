/*
 * Plays a video bundled with the app full screen on a SurfaceView, then switches to the zjGame
 * activity. onCreate finishes any activity held in Data.mainActivity, sets up the window and
 * registers this class as the surface callback. Playback starts only in surfaceCreated, through
 * playVideo, because the player needs a live holder to draw on. When playback completes or fails,
 * onCompletion records in shared preferences that the video has been seen, releases the player and
 * starts zjGame. A tap skips straight to zjGame, but only once that preference already reads
 * "false".
 */
package com.selvazo.nbgame.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.amazingfinger.gangroad.base.R;
import com.zj.game.zjGame;

public class VideoActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener,
                					MediaPlayer.OnCompletionListener,
                					MediaPlayer.OnPreparedListener,
                					SurfaceHolder.Callback,View.OnClickListener{


    private static final String KEY_GUIDE_ACTIVITY = "main_activity";
    private static final String SHAREDPREFERENCES_NAME = "my_pref";

    private MediaPlayer player;
    private Display currDisplay;
    private SurfaceHolder holder;
    private SurfaceView surfaceView;
    private int vWidth,vHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ends the game activity registered in Data.mainActivity, if there is one, before the
        // video takes over the screen.
        if(Data.mainActivity!=null)
            Data.mainActivity.finish();
        // Sets the no-title feature and the fullscreen flag. These must be set before
        // setContentView adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen on for the length of the video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        surfaceView = this.findViewById(R.id.sufView);

        holder = surfaceView.getHolder();//SurfaceHolder是SurfaceView的控制接口
        holder.addCallback(this);	//因为这个类实现了SurfaceHolder.Callback接口，所以回调参数直接this
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//Surface类型

        currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
        
        // Taps on the video go to onClick, which is the only way to skip.
        surfaceView.setOnClickListener(this);
    }

	@SuppressLint("SdCardPath")
	private void playVideo() {
		try {
            // A new player is made for each surface; this field is what surfaceDestroyed,
            // onCompletion and onClick release.
            player = new MediaPlayer();
            player.setOnCompletionListener(this);            
            player.setOnPreparedListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);	//设置媒体流类型
            // Builds an android.resource URI from the package name and the raw resource id.
            player.setDataSource(this,Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.killhead));
            player.setDisplay(holder);
            // prepare() blocks until the source is ready, so start() can follow on the next line.
            player.prepare();	//缓冲
            player.start();
		} catch (Exception e) {
            e.printStackTrace();
            // Any setup failure takes the normal end-of-video path, so the user still reaches the
            // game.
            onCompletion(player);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Playback is tied to surface creation because setDisplay needs a holder whose surface
		// exists.
		playVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		player.release();
	}
	
	/**
	 * Runs in a fixed order: mark the video as seen, free the player, close this activity, then
	 * launch zjGame.
	 */
	public void onCompletion(MediaPlayer mediaPlayer) {
		this.setGuided();
		this.player.release();
		this.finish();
		Intent intent = new Intent(VideoActivity.this,zjGame.class);
		startActivity(intent);
	}

	public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		vWidth = player.getVideoWidth(); 
		vHeight = player.getVideoHeight();
		// Scales only when the video is larger than the display. For example, a 1000x2000 video on
		// a 720x1280 screen gives wRatio 1.389 and hRatio 1.5625. The larger ratio, 1.5625, gives
		// 640x1280, which fits both sides and keeps the aspect ratio.
		if (vWidth > currDisplay.getWidth() || vHeight > currDisplay.getHeight())
        {
            //如果video的宽或者高超出了当前屏幕的大小，则要进行缩放
            float wRatio = (float) vWidth / (float) currDisplay.getWidth();
            float hRatio = (float) vHeight / (float) currDisplay.getHeight();
             
            //选择大的一个进行缩放
            float ratio = Math.max(wRatio, hRatio);
             
            // Math.ceil can round a side up by one pixel above the exact scaled size.
            vWidth = (int) Math.ceil((float) vWidth / ratio);
            vHeight = (int) Math.ceil((float) vHeight / ratio);
             
            //设置surfaceView的布局参数
            surfaceView.setLayoutParams(new LinearLayout.LayoutParams(vWidth, vHeight));
             
            //然后开始播放视频
            player.start();
        }
	}
	
    /**
     * 记录视频已播放过（写入 "false"）
     */
    private void setGuided(){
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_GUIDE_ACTIVITY, "false");
        // commit() writes synchronously, so onClick sees the value at once.
        editor.commit();    
    }

	@Override
	public void onClick(View v) {
		 SharedPreferences sp1 = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_WORLD_READABLE);
		 String mResultStr =sp1.getString(KEY_GUIDE_ACTIVITY, "");//取得相应的值，如果没有该值，说明还未写入，用空串作为默认值
		// "false" is stored only by setGuided after a full viewing, so taps do nothing the first
		// time the video plays.
		if("false".equals(mResultStr)){
			this.player.release();
			this.finish();
			Intent intent = new Intent(VideoActivity.this,zjGame.class);
			startActivity(intent);
		}
		
	}
	
}
