/*
 * Lets the user edit their nickname. The field is prefilled from the cached login record, and the
 * commit button posts the TouristId and the new Name to the user-info update endpoint. On a
 * successful reply the cached login record is updated, either from the first user record the
 * server returns or, when none comes back, with just the typed nickname. The updated record is
 * then wrapped as the single entry of a PhoneSmsLoginBean, serialized to JSON and saved under
 * "json_imformation" before the host activity is closed.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.model.UserInfoBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改昵称
 *
 */
public class FragPersonChangeName extends FragBase {
    private EditText name;
    private String nickname = "";
    private String touristID;
    private Button commit;

    @Override
    protected int initLayoutId() {
        return R.layout.frag_change_name;
    }

    @Override
    protected void initViews(View v) {
        // Both values are read once, when the views are built; touristID is then reused by every
        // commit from this screen.
        touristID = UserInfo.getLoginBean().TouristID;
        nickname = UserInfo.getLoginBean().getNickName();
        name = (EditText) v.findViewById(R.id.frag_change_newName);
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing nickname
        // leaves the field blank.
        if (!TextUtils.isEmpty(nickname)) {
            name.setText(nickname);
        } else {
            name.setText("");
        }
        commit = (Button) v.findViewById(R.id.view_common_btn);
        commit.setText(R.string.commit);
    }

    @Override
    protected void setupListener(View view) {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is overwritten with the typed text at click time, so the no-record
                // branch of the reply stores exactly what was sent.
                nickname = name.getText().toString();
                // Blank input sends no request and shows the inputUserName toast instead.
                if (Strings.notEmpty(nickname)) {
                    HashMap<String, String> params = getParas(false).addPara(
                            "TouristId", touristID).lastPara("Name", nickname);
                    NetDataGetter
                            .getInstance(getActivity())
                            .execNetTask(
                                    new Response.Listener<UserInfoBean>() {
                                        @Override
                                        public void onResponse(
                                                UserInfoBean response) {
                                            // The reply arrives asynchronously, so a null activity
                                            // means the fragment was detached in the meantime;
                                            // such a reply is ignored, as is a null response.
                                            if (getActivity() != null
                                                    && response != null) {
                                                if (response.getData().hasSucc()) {
                                                    // When the server returns a user record, the first
                                                    // one is taken as authoritative and every listed
                                                    // field is copied into the cached login bean, so the
                                                    // server's nickname replaces the typed one.
                                                    if (response.getContent().size() > 0) {
                                                        UserInfoBean.UserInfos ui = response.getContent().get(0);
                                                        UserInfo.getLoginBean().setFloorId(ui.getFloorId());
                                                        UserInfo.getLoginBean().setFloorName(ui.getFloorName());
                                                        UserInfo.getLoginBean().setTouristID(ui.getTouristID());
                                                        UserInfo.getLoginBean().setAreaId(ui.getAreaId());
                                                        UserInfo.getLoginBean().setAreaName(ui.getAreaName());
                                                        UserInfo.getLoginBean().setCityId(ui.getCityId());
                                                        UserInfo.getLoginBean().setCityName(ui.getCityName());
                                                        UserInfo.getLoginBean().setNickName(ui.getNickName());
                                                        UserInfo.getLoginBean().setPhone(ui.getPhone());
                                                        // Persisting the whole login bean keeps the saved
                                                        // JSON in the same PhoneSmsLoginBean shape, with one
                                                        // content entry, as the stored login data.
                                                        PhoneSmsLoginBean phoneSmsLoginBean = new PhoneSmsLoginBean();
                                                        phoneSmsLoginBean.content = new ArrayList<PhoneSmsLoginBean.LoginContent>();
                                                        phoneSmsLoginBean.content.add(UserInfo.getLoginBean());
                                                        String json = new Gson().toJson(phoneSmsLoginBean);
                                                        BaseSettings.putString("json_imformation", json);
                                                        getActivity().finish();
                                                    } else {
                                                        // An empty content list still counts as success;
                                                        // only the nickname is updated locally, using the
                                                        // text that was submitted.
                                                        UserInfo.getLoginBean().setNickName(nickname);
                                                        PhoneSmsLoginBean phoneSmsLoginBean = new PhoneSmsLoginBean();
                                                        phoneSmsLoginBean.content = new ArrayList<PhoneSmsLoginBean.LoginContent>();
                                                        phoneSmsLoginBean.content.add(UserInfo.getLoginBean());
                                                        String json = new Gson().toJson(phoneSmsLoginBean);
                                                        BaseSettings.putString("json_imformation", json);
                                                        getActivity().finish();
                                                    }
                                                } else {
                                                    // On failure the server's msg is shown as a toast
                                                    // and the screen stays open for another try.
                                                    D.t(getActivity(), response.getData().msg);
                                                }
                                                // Runs for both success and failure, after any
                                                // finish call above.
                                                D.i(getActivity(), response.getData().msg);
                                            }
                                        }
                                    }, UserInfoBean.class,
                                    "/API/Client/Order/UpdateUserInfoContent.aspx",
                                    params);
                } else {
                    D.t(getActivity(), R.string.inputUserName);
                }
            }
        });
    }
}
