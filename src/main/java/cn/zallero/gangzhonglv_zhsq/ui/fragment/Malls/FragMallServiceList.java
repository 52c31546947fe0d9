/*
 * Lists the top-level service categories. When the list base asks it to load, it shows an "other"
 * button in the host title bar and requests the category list with no parameters. A non-empty
 * result becomes the list adapter. Tapping a row opens FragMallServiceSpecies, titled with the
 * row's type name and carrying its id under TYPEID. The host must be a JuniorNormalActivity,
 * because onAttach casts it.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.model.MallServiceBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.MallServiceAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragListBase;
import cn.zallero.gangzhonglv_zhsq.ui.views.PopupWindows_mallSpecies;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;

import com.android.volley.Response;

/**
 * 服务大类显示
 *
 */
public class FragMallServiceList extends FragListBase {

	/**
	 * FragMallServiceSpecies reads this key back as the literal "type_id", so the two must stay
	 * equal.
	 */
	public static final String TYPEID = "type_id";

	private JuniorNormalActivity mNormalActivity;

	private TextView rightTV;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws when the fragment is attached to any other activity; showReleaseButton
		// needs this reference for the title bar.
		mNormalActivity = (JuniorNormalActivity) activity;
	}

	@Override
	protected void launchNetTask() {
		// The button is set up before the request, so it appears even when the request fails.
		showReleaseButton();
		execNetTask();
	}

	@Override
	protected void setListenerEvent(View view, int position, long id) {
		// mAdapter is only set once setupListview runs in the callback, and position indexes that
		// adapter's items.
		String title = ((MallServiceAdapter) mAdapter).getItem(position).getTypeName();
		String typeId = ((MallServiceAdapter) mAdapter).getItem(position).getId();

		Intent intent = JumpActivityUtils.getIntance(getActivity()).getIntent(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceSpecies));
		Bundle bundle = new Bundle();
		bundle.putString(TYPEID, typeId);
		intent.putExtras(bundle);
		JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(intent);
	}

	/**
	 * 界面显示 发布按钮
	 * 
	 * @Title: showReleaseButton
	 */
	private void showReleaseButton() {
		// The title bar's right text view belongs to the activity, so each load resets its text,
		// visibility and listener.
		rightTV = mNormalActivity.getTitleFrag().getRightTv();

		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(R.string.other);
		rightTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is handed the button's parent view group.
				PopupWindows_mallSpecies.getInstance(getActivity(), (ViewGroup) v.getParent());
			}
		});
	}

	/**
	 * 执行网络连接任务
	 * 
	 * @Title: execNetTask
	 */
	private void execNetTask() {
		NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<MallServiceBean>() {
			@Override
			public void onResponse(MallServiceBean response) {
				if (getActivity() == null) {
					return;
				}

				if (response != null) {
					if (response.getData().hasSucc()) {
						if (response.getContent().size() > 0) {
							// The adapter is built only for a non-empty list; otherwise a toast is
							// shown and the list is left as it was.
							setupListview(new MallServiceAdapter(getActivity(), response.getContent()));
						} else {
							D.t(getActivity(), R.string.no_data_service);
						}
					} else {
						D.t(getActivity(), response.getData().msg);
					}
				}
			}
		}, MallServiceBean.class, "/API/Client/Service/GetServiceTypeList.aspx", null);
	}
}
