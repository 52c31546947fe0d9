/*
 * Changes the logged-in user's phone number in two steps: request an SMS code for the new number,
 * then submit that code. Pressing the code button checks the typed number, stores it in a field,
 * enables the submit button and posts the number to the code endpoint. Pressing submit sends the
 * tourist id, the code and that stored number. On a successful reply with content, the returned
 * profile is copied into the shared login bean and persisted as JSON before the activity closes.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.db.BaseSettings;
import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.model.UserInfoBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改手机号
 *
 */
public class FragPersonChangePhone extends FragBase {
    private EditText newPhone;
    /**
     * Holds the number as it was when the code was last requested. Submit sends this value, not
     * whatever the text field holds at submit time, and it is null if no code was ever requested.
     */
    private String phone;
    private EditText auth_code;
    private Button getCode;
    /**
     * Required character count once spaces are removed.
     */
    private int phoneLen = 11;
    /**
     * Read once when views are built, so later changes to the login bean do not reach this field.
     */
    private String touristId;
    private Button commit;

    @Override
    protected int initLayoutId() {
        return R.layout.frag_change_phone;
    }

    @Override
    protected void initViews(View view) {
        touristId = UserInfo.getLoginBean().TouristID;
        newPhone = (EditText) view
                .findViewById(R.id.frag_change_phone_newPhone);
        auth_code = (EditText) view.findViewById(R.id.frag_change_phone_code);
        getCode = (Button) view.findViewById(R.id.frag_change_phone_getCode);

        // The submit button comes from a shared layout id and stays disabled until a number passes
        // the length check.
        commit = (Button) view.findViewById(R.id.view_common_btn);
        commit.setText(R.string.commit);
        commit.setEnabled(false);
    }

    @Override
    protected void setupListener(View view) {
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored in the field here so the submit handler can reuse it.
                phone = newPhone.getText().toString();
                if (Strings.notEmpty(phone)) {
                    if (hasValidPhone(phone)) {
                        // Enabled before the server answers, so submit stays available even if
                        // sending the code fails.
                        commit.setEnabled(true);
                        // Spaces are removed only for the length check; the text is sent exactly
                        // as typed.
                        HashMap<String, String> code_paras = lastPara(
                                "Phone", phone);
                        getter.execNetTask(new Response.Listener<NetBaseBean>() {
                                    @Override
                                    public void onResponse(NetBaseBean netBaseBean) {
                                        // The fragment may already be detached when the reply
                                        // arrives, so no toast is shown then.
                                        if (getActivity() != null
                                                && netBaseBean != null) {
                                            // A reply that does not report success shows no
                                            // message.
                                            if (netBaseBean.getData()
                                                    .hasSucc()) {
                                                D.t(getActivity(),
                                                        getString(R.string.wait_code_is_sending));
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        // Any network or parsing error gives one generic failure
                                        // toast.
                                        if (getActivity() != null) {
                                            D.t(getActivity(),
                                                    getString(R.string.code_send_failed));
                                        }
                                    }
                                }, NetBaseBean.class,
                                "/API/Client/User/GetPhoneTestCode.aspx", code_paras);
                    }
                } else {
                    // Empty input gets a prompt. A non-empty number of the wrong length gets its
                    // tip from hasValidPhone instead.
                    D.t(getActivity(), R.string.inputPhone);
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. The code's format is left to the server.
                String code = auth_code.getText().toString();
                if (Strings.notEmpty(code)) {
                    // Builds one map with three entries: tourist id, code and the phone stored by
                    // the code button.
                    HashMap<String, String> params = addPara(
                            "TouristId", touristId).addPara("Code",
                            code).lastPara("Phone", phone);
                    // Uses the NetDataGetter singleton for the current activity rather than the
                    // inherited getter.
                    NetDataGetter
                            .getInstance(getActivity())
                            .execNetTask(
                                    new Response.Listener<UserInfoBean>() {
                                        @Override
                                        public void onResponse(
                                                UserInfoBean response) {
                                            if (getActivity() != null
                                                    && response != null) {
                                                if (response.getData()
                                                        .hasSucc()) {
                                                    // Success with an empty list changes nothing and
                                                    // leaves the page open. Only the first element is
                                                    // used.
                                                    if (response.getContent().size() > 0) {
                                                        UserInfoBean.UserInfos ui = response.getContent().get(0);
                                                        // The serialisation and the lines below it only log
                                                        // values. They do not change state.
                                                        String s = new Gson().toJson(response);
                                                        D.w("获得数据" + s);
                                                        D.w(" ui.getPhone()" + ui.getPhone());
                                                        D.w("ui.getFloorId()" + ui.getFloorId());
                                                        D.w("ui.getFloorName()" + ui.getFloorName());
                                                        D.w(" ui.getTouristID()" + ui.getTouristID());
                                                        D.w("ui.getAreaId()" + ui.getAreaId());
                                                        D.w(" ui.getAreaName()" + ui.getAreaName());
                                                        D.w(" ui.getCityId()" + ui.getCityId());
                                                        D.w(" ui.getCityName()" + ui.getCityName());
                                                        D.w(" ui.getNickName()" + ui.getNickName());
                                                        D.w(" ui.getPhone()" + ui.getPhone());
                                                        D.w("成功访问到新的数据" + ui.getPhone());
                                                        // Overwrites the login bean's fields in place, so
                                                        // any other code that reads UserInfo.getLoginBean()
                                                        // sees the new profile at once.
                                                        UserInfo.getLoginBean().setFloorId(ui.getFloorId());
                                                        UserInfo.getLoginBean().setFloorName(ui.getFloorName());
                                                        UserInfo.getLoginBean().setTouristID(ui.getTouristID());
                                                        UserInfo.getLoginBean().setAreaId(ui.getAreaId());
                                                        UserInfo.getLoginBean().setAreaName(ui.getAreaName());
                                                        UserInfo.getLoginBean().setCityId(ui.getCityId());
                                                        UserInfo.getLoginBean().setCityName(ui.getCityName());
                                                        UserInfo.getLoginBean().setNickName(ui.getNickName());
                                                        UserInfo.getLoginBean().setPhone(ui.getPhone());
                                                        // Runs after setTouristID, so the delete uses the
                                                        // tourist id the server returned, not the one read
                                                        // in initViews.
                                                        Dao.getInstance().doDeleteAll(UserInfo.getLoginBean().TouristID);
                                                        // Wraps the updated bean in a one-element content
                                                        // list, shaped like the SMS login reply, before
                                                        // storing it as JSON.
                                                        PhoneSmsLoginBean phoneSmsLoginBean = new PhoneSmsLoginBean();
                                                        phoneSmsLoginBean.content = new ArrayList<PhoneSmsLoginBean.LoginContent>();
                                                        phoneSmsLoginBean.content.add(UserInfo.getLoginBean());
                                                        String json = new Gson().toJson(phoneSmsLoginBean);
                                                        BaseSettings.putString("json_imformation", json);
                                                        // Closes the hosting activity once the profile is
                                                        // saved.
                                                        getActivity().finish();
                                                    }
                                                }
                                                // The server message is shown whether the update
                                                // succeeded or failed, and also after finish has
                                                // been called.
                                                D.t(
                                                        getActivity(),
                                                        response.getData().msg);
                                            }
                                        }
                                    }, UserInfoBean.class,
                                    "/API/Client/Order/UpdateUserInfoContent.aspx",
                                    params);
                } else {
                    // An empty code gets a prompt and no request is sent.
                    D.t(getActivity(), R.string.inputCode);
                }
            }
        });
    }

    /**
     * Returns false and shows a length tip when the number minus its spaces is not exactly
     * phoneLen characters long. For example, "138 0000 0000" counts 11 and passes, while
     * "1380000000" counts 10 and fails. Only the length is checked, not whether the characters are
     * digits.
     */
    private boolean hasValidPhone(String phone) {
        boolean bool = true;
        if (phone.replaceAll(" ", "").length() != phoneLen) {
            // 长度校验不通过则給出提示
            bool = false;
            D.t(getActivity(), R.string.common_phone_len_tip);
            return bool;
        }
        return bool;
    }

}
