/*
 * Splash screen that marks the application initialised, starts SaveGifService and shows a saved
 * start image if that file exists. After a three-second delay on a background thread, it routes to
 * the home screen or the city-selection screen. The route depends on a stored login flag; when
 * set, the saved login JSON is parsed and its first content entry fills the global user's city,
 * area and building. Stopping the screen interrupts the waiting thread, and starting again
 * launches a new one.
 */
package cn.zallero.gangzhonglv_zhsq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommonFratory;
import cn.zallero.gangzhonglv_zhsq.control.UserFactory;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.service.SaveGifService;
import cn.zallero.gangzhonglv_zhsq.ui.views.SortModel;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.jpush.android.api.JPushInterface;

import com.ant.liao.GifView;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 启动界面
 */
public class StartActivity extends BaseActivity {
	private GifView myGifView;
	private Thread mJumpThread;
	ImageView ivDefault;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Initialisation is flagged before super.onCreate; otherwise BaseActivity would see it
		// unset and redirect to this same screen.
		BaseApplication.initStatic();
		BaseApplication.setIsInit(true);
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN );
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		//开启服务存储gif
		Intent saveGif = new Intent(this,SaveGifService.class);
		startService(saveGif);
		myGifView = (GifView) this.findViewById(R.id.myGifView);
		ivDefault = (ImageView) this.findViewById(R.id.iv_start_default_image);
		FileInputStream in = null;
		try {
			in = openFileInput(SaveGifService.SAVE_PIC);
			// When no file has been saved yet, openFileInput throws FileNotFoundException, which
			// is ignored, leaving the layout's own image.
			if(in != null){
				Bitmap bitmap = scaleBitmap(in);
				ivDefault.setImageBitmap(bitmap);
				in.close();
			}
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		myGifView.setGifImageType(GifView.GifImageType.COVER);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onStart() {
		super.onStart(); 
		mJumpThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupt during this sleep skips the jump entirely; once past it, the
					// thread navigates and finishes even if the screen has stopped.
					Thread.sleep(sleepTime);
					// 判断是否已登录，决定跳转主界面还是选择城市界面
					boolean isLogined = BaseSettings.getBoolean(
							"login", false);
					if( isLogined ) {
						String json_imformation = BaseSettings.getString(
								"json_imformation", null);
						Log.i("test", "保存的用户数据 "+json_imformation);
						// Only element 0 of content is used; its city, area and floor ids go
						// through Integer.valueOf before being wrapped in SortModel.
						PhoneSmsLoginBean phoneSmsLoginBean = new Gson().fromJson(json_imformation,
								PhoneSmsLoginBean.class);
						// 在这里对全局变量赋值
						UserInfo.getmUser().setCity(
								new SortModel(phoneSmsLoginBean.content.get(
										0).CityName, Integer.valueOf(
										phoneSmsLoginBean.content.get(0).CityId)));
						UserInfo.getmUser().setArea(
								new SortModel(phoneSmsLoginBean.content.get(
										0).AreaName, Integer.valueOf(
										phoneSmsLoginBean.content.get(0).AreaId)));
						UserInfo.getmUser().setBuild(
								new SortModel(phoneSmsLoginBean.content.get(
										0).FloorName, Integer.valueOf(
										phoneSmsLoginBean.content.get(0).FloorId)));
						UserInfo.setLocalLoginBean(phoneSmsLoginBean.content.get(0)); // 设置信息
						
						// The main screen title is the name of the house at index 1 in the user's
						// list.
						JumpActivityUtils.getIntance(StartActivity.this).
						toMainScreen(UserInfo.getmUser().getHouse().get(1).getName(),
								CommonFratory.getInstance(CommonFratory.FragEnum.FragMain));
					} else {
						JumpActivityUtils.getIntance(StartActivity.this)
								.toJuniorScreen(R.string.city_selected,
										UserFactory.getInstance(UserFactory.FragUserEnum.FragSelectCity));
					}
					StartActivity.this.finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		mJumpThread.start();
	}

	@Override
	protected void onStop() {
		// 离开启动界面时取消这次跳转，回到前台时 onStart 重新计时
		mJumpThread.interrupt();
		super.onStop();
	}
	
	/**
	 * Splash delay in milliseconds.
	 */
	private static final int sleepTime = 3000;

	@Override
	protected void onPause() {
	    // JPush is told about each pause and resume of this screen.
	    JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}
	
	/**
	 * Decodes the stream at full size with default options. The Rect built from the display width
	 * and height goes into decodeStream's padding argument.
	 */
	public Bitmap scaleBitmap(InputStream is) { 
	    BitmapFactory.Options opts = new BitmapFactory.Options(); 
	    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    int mgw = wm.getDefaultDisplay().getWidth();
	    int mgh = wm.getDefaultDisplay().getHeight(); 
	    Rect bounds = new Rect(0, 0, mgw, mgh); 
	    return BitmapFactory.decodeStream(is,bounds,opts); 
	}
}
