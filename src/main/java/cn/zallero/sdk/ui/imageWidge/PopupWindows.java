/*
 * Bottom sheet with camera, album and cancel buttons. Each camera or album tap starts the matching
 * activity for a result on the host Activity, and any tap closes the sheet.
 */
package cn.zallero.sdk.ui.imageWidge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.zallero.gangzhonglv_zhsq.R;

/**
 * 底部弹出的选图窗口：拍照（请求码 2）/ 从相册选择（请求码 1）/ 取消；结果回到 Activity，由它转给 FragImgWidget。
 */
public class PopupWindows extends PopupWindow implements View.OnClickListener {

	/** 相册选图的请求码 */
	public static final int REQUEST_ALBUM = 1;
	/** 拍照的请求码 */
	public static final int REQUEST_CAMERA = 2;

	/**
	 * Host that receives the results, so its onActivityResult must handle REQUEST_ALBUM and
	 * REQUEST_CAMERA.
	 */
	private final Activity mActivity;

	/** 在 parent 所在窗口底部弹出 */
	public static PopupWindows getInstance(Activity activity, ViewGroup parent) {
		// Each call builds and shows a new window.
		PopupWindows popup = new PopupWindows(activity);
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		return popup;
	}

	private PopupWindows(Activity activity) {
		super(activity);
		mActivity = activity;
		// Inflated with no parent because the popup sets its own width and height below.
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_pick_photo, null);
		view.findViewById(R.id.popup_pick_camera).setOnClickListener(this);
		view.findViewById(R.id.popup_pick_album).setOnClickListener(this);
		view.findViewById(R.id.popup_pick_cancel).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key input and the back key can close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));	// 点外面可关闭
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.popup_pick_camera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the photo to the URI from TakePickUtils
			// rather than returning it in the result, so the host reads that file for
			// REQUEST_CAMERA.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, TakePickUtils.getInstance(mActivity).createCameraFileUri());
			mActivity.startActivityForResult(intent, REQUEST_CAMERA);
		} else if (id == R.id.popup_pick_album) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			mActivity.startActivityForResult(intent, REQUEST_ALBUM);
		}
		// Reached for every button, so cancel simply closes the sheet.
		dismiss();
	}
}
