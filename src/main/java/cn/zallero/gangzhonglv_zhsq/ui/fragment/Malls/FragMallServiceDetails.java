/*
 * Shows the detail screen for one service. When its views are built it reads a service id from the
 * host activity's intent extras and requests that service's content from the server. It then fills
 * the title, price, description and image from the first record returned. The appointment button
 * passes the same id on to the appointment screen, so serviceId is set in initViews before any
 * click can use it. The image is given a 16:9 box as wide as the screen before its URL is loaded.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.model.MallServiceContentBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.NetImageUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;

import java.util.HashMap;

/**
 * 服务具体内容界面
 *
 */
public class FragMallServiceDetails extends FragBase {

	private String serviceId;

	private TextView title;

	private TextView money;

	private TextView content;

	private NetworkImageView image;

	private Button appointment;

	@Override
	protected int initLayoutId() {
		return R.layout.frag_mall_service_details;
	}

	@Override
	protected void initViews(View view) {
		// Reads the "service_id" extra, which FragMallServiceSpecies puts under its SERVICEID
		// constant, so this screen expects to be opened with that bundle.
		serviceId = getActivity().getIntent().getExtras().getString("service_id");

		title = (TextView) view.findViewById(R.id.frag_mall_service_title);
		money = (TextView) view.findViewById(R.id.frag_mall_service_money);
		content = (TextView) view.findViewById(R.id.frag_mall_service_content);
		image = (NetworkImageView) view.findViewById(R.id.frag_mall_service_image);

		// The button uses a shared common id, so its label is set here rather than in the layout.
		appointment = (Button) view.findViewById(R.id.view_common_text_btn);
		appointment.setText(R.string.make_an_appointment);
		// The request starts only after every view is looked up, because the callback writes into
		// them.
		execNetTask();
	}

	@Override
	protected void setupListener(View view) {
		appointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the appointment fragment under the buyer_info title and forwards the
				// current service id under the same "service_id" key.
				Intent i = JumpActivityUtils.getIntance(getActivity()).getIntent(R.string.buyer_info, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceAppointment));
				Bundle b = new Bundle();
				b.putString("service_id", serviceId);
				i.putExtras(b);
				JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(i);
			}
		});
	}

	private void showContent(MallServiceContentBean.ServiceContent sc) {
		String price = "";
		try {
			// The money string is parsed as a float before formatting; if parsing fails, a toast
			// is shown and the price stays empty, while the other fields are still filled.
			price = Utils.formatByFloat(Float.valueOf(sc.getMoney()));
		} catch (Exception e) {
			D.t(getActivity(), R.string.data_service_problem);
		}
		title.setText(sc.getName());
		money.setText(price);
		content.setText(getString(R.string.service_content) + sc.getContent());
		// The size is set before the load starts, so the view already has its final height when
		// the picture arrives.
		sCaleRatioImage(image);
		NetImageUtils.LoadNetImgUrl(image, sc.getContentImage());
	}

	private void execNetTask() {
		// The service id is passed to lastPara under the name "ServiceId", and the map it returns
		// is sent as the request parameters.
		HashMap<String, String> params = lastPara("ServiceId", serviceId);
		NetDataGetter.getInstance(getActivity()).execNetTask(new Response.Listener<MallServiceContentBean>() {

			@Override
			public void onResponse(MallServiceContentBean response) {
				// The reply can arrive after the fragment has left its activity; every later step
				// needs the activity, so it stops here.
				if (getActivity() == null) {
					return;
				}
				// A null reply is ignored, a failed reply shows the server's msg, and an empty
				// list shows a no-data toast; only the first record is displayed.
				if (response != null) {
					if (response.getData().hasSucc()) {
						if (response.getContent().size() > 0) {
							showContent(response.getContent().get(0));
						} else {
							D.t(getActivity(), R.string.no_data_service);
						}
					} else {
						D.t(getActivity(), response.getData().msg);
					}
				}
			}
		}, MallServiceContentBean.class, "/API/Client/Service/GetServiceContentByServiceID.aspx", params);
	}

	/**
	 * 宽按比例缩放图片
	 * 
	 * @Title: sCaleRatioImage
	 */
	private void sCaleRatioImage(NetworkImageView networkImageView) {
		// The height is nine sixteenths of the screen width, for example 1080 px wide gives 1080 /
		// 16 * 9 = 607.5, cast to 607 px.
		float target = (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 16f) * 9f;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) target);
		// 设置与父布局的margin,参数依次是：left,top,right,bottom
		params.setMargins(10, 10, 10, 10);
		// The margins are plain pixels, so their visual size changes with screen density.
		networkImageView.setLayoutParams(params);
	}
}
