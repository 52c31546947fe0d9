/*
 * Collects a service appointment for the service id passed in the host activity's intent and posts
 * it to the server. initViews fills the location labels and contact fields from the logged-in
 * user. checkLastServiceOrder then overwrites those fields with the user's most recent order once
 * its response arrives. verifyMobilePhone reads the phone field and decides whether a verification
 * code is needed: it sets fastGoTo, shows or hides the code row, and enables or disables the
 * submit button. On submit, fastGoTo selects checkFastValid or checkValid to rebuild params, and
 * both paths send the same request and open the success screen when it succeeds.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.Malls;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.MallsFratory;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LastServiceOrderBean;
import cn.zallero.gangzhonglv_zhsq.model.NetBaseBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.gangzhonglv_zhsq.utils.TimeCount;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 服务预约
 */
public class FragMallServiceAppointment extends FragBase{
    //获取传过来的数据
    private String serviceId;
    /**
     * Countdown bound to the getCode button. A new one is created on each code request, and
     * checkValid and checkFastValid call its onFinish before they validate the form.
     */
    private TimeCount timeCount;
    private Button getCode,commit;
    //显示日期
    private TextView start,end,date ;
    /**
     * Snapshot taken when initViews ran. dateShow compares picked dates against it, so the
     * earliest allowed day does not move while the screen stays open.
     */
    private Calendar calendar;
    /**
     * Dialog built by showDialog, kept as a field so its two button handlers can dismiss it.
     */
    private Dialog dialog;
    private Button use_this,exchange;

    private int mHourOfDay;
    private int mMinute;

    private int startHour;
    private int startMin;

    //获取组件
    private EditText et_address,et_content,et_linkman,et_phone,et_code;
    private TextView tv_city,tv_community,tv_build,tv_date;

    //提交数据
    private HashMap<String,String> params;


    /**
     * Row whose click opens the date picker, which writes the chosen day into tv_date.
     */
    private View dateLayout;

    /**
     * Initial selection for the date picker, read from calendar. monthOfYear is zero-based, as
     * Calendar.MONTH returns it.
     */
    private int year;

    private int monthOfYear;

    private int dayOfMonth;
    //判断日期是今天还是，以后的日期
    private boolean isCurrDay = true;

    /**
     * Required character count of a phone number. verifyMobilePhone checks it after trimming the
     * ends, and hasValidPhone checks it after removing every space.
     */
    private int phoneLen=11;

    //判断手机号是登陆时的还是更换的
    private boolean fastGoTo=false;
    /**
     * Phone of the most recent order, set in checkLastServiceOrder. A match with it skips the code
     * step in the same way as a match with the login phone.
     */
    private String lastOrderPhoneNumber;
    /**
     * Row holding the code input. verifyMobilePhone hides it with GONE, which frees its space,
     * while vVerifyLine only turns INVISIBLE and keeps its space.
     */
    private FrameLayout flVerifyCoe;
    private View vVerifyLine;


    @Override
    protected int initLayoutId() {
        return R.layout.frag_mall_service_appointment;
    }

    @Override
    protected void initViews(View v) {
        // getExtras returns null when the activity was started without extras, and this line would
        // then throw. The id is read only here and is sent as ServiceId.
        serviceId=  getActivity().getIntent().getExtras().getString("service_id");
        calendar = Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        mHourOfDay=calendar.get(Calendar.HOUR_OF_DAY);
        mMinute=calendar.get(Calendar.MINUTE);
        tv_city= (TextView) v.findViewById(R.id.mall_appointment_city);
        // The location labels come from getmUser, while replaceAddressString strips names taken
        // from getLoginBean; both sources shape the final address.
        tv_city.setText(UserInfo.getmUser().getCityName());

        tv_community= (TextView) v.findViewById(R.id.mall_appointment_community);
        tv_community.setText(UserInfo.getmUser().getAreaName());

        tv_build= (TextView) v.findViewById(R.id.mall_appointment_build);
        tv_build.setText(UserInfo.getmUser().getBuildName());

        tv_date= (TextView) v.findViewById(R.id.mall_appointment_date);

        et_address= (EditText) v.findViewById(R.id.mall_appointment_address);
        et_content= (EditText) v.findViewById(R.id.mall_appointment_content);
        et_linkman= (EditText) v.findViewById(R.id.mall_appointment_linkMan);
        et_phone= (EditText) v.findViewById(R.id.mall_appointment_phone);
        et_code= (EditText) v.findViewById(R.id.mall_appointment_code);

        dateLayout=v.findViewById(R.id.mall_appointment_dateLayout);

        getCode= (Button) v.findViewById(R.id.mall_appointment_getCode);
        commit= (Button) v.findViewById(R.id.view_bottom_one);

        commit.setEnabled(false);
        commit.setText(R.string.btn_next);
        flVerifyCoe = (FrameLayout)v.findViewById(R.id.fl_service_appoint_code);
        vVerifyLine = v.findViewById(R.id.v_line);
        // Login profile values are only a first fill; checkLastServiceOrder can replace each of
        // them when its response arrives.
        if(!TextUtils.isEmpty(UserInfo.getLoginBean().UserAddress)){
            et_address.setText(UserInfo.getLoginBean().UserAddress);
        }
        if(!TextUtils.isEmpty(UserInfo.getLoginBean().NickName)){
            et_linkman.setText(UserInfo.getLoginBean().NickName);
        }
        if(!TextUtils.isEmpty(UserInfo.getLoginBean().Phone)){
            et_phone.setText(UserInfo.getLoginBean().Phone);
            // The login phone matches itself in verifyMobilePhone, so the code row is hidden and
            // submit is enabled before any last-order data comes back.
            verifyMobilePhone();
        }
        checkLastServiceOrder();
    }


    /**
     * 查询用户最近一次预约单
     */
    private void checkLastServiceOrder() {
        // The request is keyed only by TouristId.
        HashMap<String,String> paras=new HashMap<>();
        paras.put("TouristId", UserInfo.getLoginBean().TouristID);
        getter.execNetTask(new Response.Listener<LastServiceOrderBean>() {
            @Override
            public void onResponse(LastServiceOrderBean response) {
                // The response may arrive after the fragment has left its activity; the views
                // would then have no host, so the handler stops here.
                if (getActivity() == null) return;
                if (response == null) return;
                // Only the first element of content is used. Empty fields in that order keep the
                // values already shown.
                if(response.getData().hasSucc()){
                    if(response.content!=null && response.content.size()>0
                            && response.content.get(0)!=null){
                        if(!TextUtils.isEmpty(response.content.get(0).Address)){
                            // checkValid sends the address with city, community and building in
                            // front, so those names are stripped here to keep them from being
                            // added twice on the next submit.
                            String strAddress = replaceAddressString(response.content.get(0).Address);
                            et_address.setText(strAddress);
                        }
                        if(!TextUtils.isEmpty(response.content.get(0).UserName)){
                            et_linkman.setText(response.content.get(0).UserName);
                        }
                        if(!TextUtils.isEmpty(response.content.get(0).Remark)){
                            et_content.setText(response.content.get(0).Remark);
                        }

                        if(!TextUtils.isEmpty(response.content.get(0).UserPhone)){
                            et_phone.setText(response.content.get(0).UserPhone);
                            // Set before the explicit call below: the setText above may already
                            // have run the et_phone watcher while lastOrderPhoneNumber still held
                            // its old value, so the match is checked again.
                            lastOrderPhoneNumber = response.content.get(0).UserPhone;
                            verifyMobilePhone();
                        }
                    }
                }else {
                    // A failure shows the server message. Network errors reach the empty error
                    // listener and change nothing, leaving the login values in place.
                    D.t(getActivity(), response.getData().msg);
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, LastServiceOrderBean.class, "/API/Client/Service/GetLastServiceOrderInfo.aspx", paras);
    }

    /**
     * 去掉返回来的地址中的城市名、小区名、楼层
     */
    private String replaceAddressString(String address){
        // Removes every occurrence of each name, not only a leading one: "XY3-101" with city "X"
        // and area "Y" becomes "3-101". If any of the names is null, String.replace throws
        // NullPointerException.
        return address.replace(UserInfo.getLoginBean().CityName,"")
                .replace(UserInfo.getLoginBean().AreaName,"")
                .replace(UserInfo.getLoginBean().FloorName,"");
    }

    /**
     * 根据手机号判断是否需要验证码，并设置UI
     */
    private void verifyMobilePhone() {
        // Only the ends are trimmed, so inner spaces count toward the required length.
        String mobilePhone = et_phone.getText().toString().trim();
        // Any other length goes to the last branch: the code row is shown, fastGoTo becomes false
        // and submit is disabled.
        if (!TextUtils.isEmpty(mobilePhone)&&mobilePhone.length()==phoneLen) {
            // A number equal to the login phone or to the last order's phone counts as already
            // verified; checkFastValid then sends a fixed code instead of a typed one.
            if(!TextUtils.isEmpty(UserInfo.getLoginBean().Phone)
                    && UserInfo.getLoginBean().Phone.equals(mobilePhone)){
                flVerifyCoe.setVisibility(View.GONE);
                vVerifyLine.setVisibility(View.INVISIBLE);
                fastGoTo=true;
                commit.setEnabled(true);
            }else if(!TextUtils.isEmpty(lastOrderPhoneNumber) && lastOrderPhoneNumber.equals(mobilePhone)){
                flVerifyCoe.setVisibility(View.GONE);
                vVerifyLine.setVisibility(View.INVISIBLE);
                fastGoTo=true;
                commit.setEnabled(true);
            }else{
                // A different number of valid length needs a code. Submit turns back on only when
                // et_code reaches six characters.
                flVerifyCoe.setVisibility(View.VISIBLE);
                vVerifyLine.setVisibility(View.VISIBLE);
                fastGoTo=false;
                commit.setEnabled(false);
            }
        }else{
            flVerifyCoe.setVisibility(View.VISIBLE);
            vVerifyLine.setVisibility(View.VISIBLE);
            fastGoTo=false;
            commit.setEnabled(false);
        }
    }

    @Override
    protected void setupListener(View v) {
        // The check runs again on every edit. Changing the number after a code was typed disables
        // submit until the code field is edited again.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyMobilePhone();
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateShow(tv_date);
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is checked and sent as Phone; hasValidPhone ignores spaces
                // when it counts.
                String phoneNumber = et_phone.getText().toString();
                if (!Strings.notEmpty(phoneNumber)) {
                    D.t(getActivity(), R.string.inputPhone);
                    return;
                }
                if (!hasValidPhone(phoneNumber)) {
                    return;
                }
                // The countdown starts before the request is sent, using getCode, a 99 000 ms
                // total and a 1 000 ms step.
                timeCount = new TimeCount(getCode, 99 * 1000, 1000);
                timeCount.start();
                // lastPara returns the map that is sent; here it holds only the Phone entry.
                HashMap<String, String> paras = lastPara("Phone", phoneNumber);
                getter.execNetTask(new Response.Listener<NetBaseBean>() {
                    @Override
                    public void onResponse(NetBaseBean response) {
                        if (getActivity() == null) return;
                        if (response == null) return;

                        if (response.getData().hasSucc()) {
                            D.t(getActivity(), R.string.please_wait_sending_code);
                        } else {
                            D.t(getActivity(), response.getData().msg);
                            // When the server rejects the request, the countdown is cancelled and
                            // its onFinish runs at once, ending it early.
                            timeCount.cancel();
                            timeCount.onFinish();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast and leaves the countdown running.
                        D.t(getActivity(), R.string.code_send_failed);

                    }
                }, NetBaseBean.class, "/API/Client/User/GetPhoneTestCode.aspx", paras);
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**请求服务预约接口*/
                if(fastGoTo){//使用登陆手机号和最近一次预约手机号提交预约单
                    // params is filled inside checkFastValid and the request below reads that
                    // field, so the check must run first.
                    if(checkFastValid()){
                        // This call uses exeLongTimeNetTask and is given no error listener, unlike
                        // the getter calls above.
                        NetDataGetter.getInstance(getActivity()).exeLongTimeNetTask(new Response.Listener<NetBaseBean>() {
                            @Override
                            public void onResponse(NetBaseBean response) {
                                if (getActivity() == null) return;
                                if (response == null) return;
                                if (response.getData().hasSucc()) {
                                    int title = R.string.success_appointment_title;
                                    // Opens the success screen and then finishes this activity, so
                                    // the back key does not return to the filled form.
                                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceAppointmentSuccess));
                                    getActivity().finish();
                                    D.t(getActivity(), response.getData().msg);
                                } else {
                                    String msg = response.getData().msg;
                                    // The failure toast uses the application context rather than
                                    // the activity.
                                    D.t(BaseApplication.getmContext(), msg);
                                }
                            }
                        }, NetBaseBean.class, "/API/Client/Service/InsertServiceOrder.aspx", params);

                    }
                }else{
                    // Same request as the fast branch, but checkValid also requires a non-empty
                    // code and sends what the user typed.
                    if (checkValid()) {
                        NetDataGetter.getInstance(getActivity()).exeLongTimeNetTask(new Response.Listener<NetBaseBean>() {
                            @Override
                            public void onResponse(NetBaseBean response) {
                                if (getActivity() == null) return;
                                if (response == null) return;
                                if (response.getData().hasSucc()) {
                                    int title = R.string.success_appointment_title;
                                    JumpActivityUtils.getIntance(getActivity()).toJuniorScreen(title, MallsFratory.getInstance(MallsFratory.FragMallsEnum.FragMallServiceAppointmentSuccess));
                                    getActivity().finish();
                                    D.t(getActivity(), response.getData().msg);
                                } else {
                                    String msg = response.getData().msg;
                                    D.t(BaseApplication.getmContext(), msg);
                                }
                            }
                        }, NetBaseBean.class, "/API/Client/Service/InsertServiceOrder.aspx", params);

                    }
                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = et_code.getText().toString().trim();
                // This watcher can only enable submit. Exactly six trimmed characters turn it on,
                // and deleting characters afterwards does not turn it off.
                if (!TextUtils.isEmpty(code) && code.length()==6) {
                    commit.setEnabled(true);
                }
            }
        });
    }

    /**
     * 弹出对话框
     */
    private void showDialog(){
        dialog=new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_phone_number);
        use_this= (Button) dialog.findViewById(R.id.dialog_phone_use_this);
        use_this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        exchange= (Button) dialog.findViewById(R.id.dialog_phone_exchange);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the phone fires the et_phone watcher, which shows the code row again
                // and disables submit.
                et_phone.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();
        // After this call the dialog can no longer be cancelled by the back key or by a tap
        // outside it, so only the two buttons close it.
        dialog.setCancelable(false);

    }

    /**
     * 构建日期弹出框
     */
    public void dateShow(final TextView textView) {
        // The listener's parameters hide the fields of the same names; the fields stay unchanged,
        // so the picker opens on today's date each time.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Compares year, then month, then day with calendar. A past date at any level
                // shows that level's toast and leaves the text unchanged. For example, month index
                // 2 and day 5 in the current year show "<year>-3-5", because the month is
                // zero-based and is written without padding.
                if(year>calendar.get(Calendar.YEAR)){
                    isCurrDay = false;
                    textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }else if(year==calendar.get(Calendar.YEAR)){
                    if(monthOfYear>calendar.get(Calendar.MONTH)){
                        isCurrDay = false;
                        textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }else if(monthOfYear==calendar.get(Calendar.MONTH)){
                        if(dayOfMonth>calendar.get(Calendar.DATE)){
                            isCurrDay = false;
                            textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }else if(dayOfMonth==calendar.get(Calendar.DATE)){
                            // Only an exact match with today's date sets isCurrDay to true; every
                            // later date sets it to false.
                            isCurrDay = true;
                            textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }else{
                            D.t(getActivity(), R.string.action_day_tip);
                        }
                    }else{
                        D.t(getActivity(), R.string.action_month_tip);
                    }
                }else{
                    D.t(getActivity(), R.string.action_year_tip);
                }

            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();

    }

    private boolean hasValidPhone(String phone){
        // Every space is removed before counting, so a thirteen-character input with two spaces
        // passes.
        int phoneReplaceLen = phone.replaceAll(" ","").length();
        if (phoneReplaceLen != phoneLen) {
            D.t(getActivity(), R.string.common_phone_len_tip);
            return false;
        }
        return true;
    }


    /**
     * 校验输入内容
     * */
    private boolean checkValid(){
        String city=tv_city.getText().toString();
        String community=tv_community.getText().toString();
        String build=tv_build.getText().toString();
        String date=tv_date.getText().toString();
        String address=et_address.getText().toString();
        String content=et_content.getText().toString();
        String linkman=et_linkman.getText().toString();
        String phone=et_phone.getText().toString();
        String code=et_code.getText().toString();
        // The countdown is ended before validation, even if validation then fails.
        if(timeCount!=null){
            timeCount.onFinish();
        }
        // Every field must pass Strings.notEmpty. The single toast does not say which field is
        // missing.
        if (Strings.notEmpty(city)
                && Strings.notEmpty(community)
                && Strings.notEmpty(build)
                && Strings.notEmpty(address)
                && Strings.notEmpty(content)
                && Strings.notEmpty(date)
                &&Strings.notEmpty(linkman)
                &&Strings.notEmpty(phone)
                &&Strings.notEmpty(code)) {
            // The previous map is cleared before params is reassigned to the new map built below.
            if (params != null) {
                params.clear();
            }
            // Parts are joined without separators and only the outer whitespace is trimmed: city
            // "A", community "B", building "C" and address " 3-101 " give "ABC 3-101".
            String str_address = new StringBuffer().append(city).append(community).append(build).append(address).toString().trim();
            // The chain ends in lastPara, whose returned map becomes params, the map the commit
            // handler sends.
            params = addPara("ServiceId",serviceId)
                    .addPara("TouristId", UserInfo.getLoginBean().TouristID)
                    .addPara("Address",str_address)
                    .addPara("AppointmentTime",date)
                    .addPara("Contents",content)
                    .addPara("UserName",linkman)
                    .addPara("UserPhone",phone)
                    .lastPara("Code",code);

            return true;
        } else {
            D.t(getActivity(), R.string.comm_sponsor_msg_tip);
            return false;
        }
    }

    /**
     * 填充所有值到params(不需要验证)
     */
    private boolean checkFastValid() {
        // Builds the same map as checkValid but does not read et_code; Code is sent as the fixed
        // "1", for numbers that verifyMobilePhone treated as verified.
        String city=tv_city.getText().toString();
        String community=tv_community.getText().toString();
        String build=tv_build.getText().toString();
        String date=tv_date.getText().toString();
        String address=et_address.getText().toString();
        String content=et_content.getText().toString();
        String linkman=et_linkman.getText().toString();
        String phone=et_phone.getText().toString();
        if(timeCount!=null){
            timeCount.onFinish();
        }
        if (Strings.notEmpty(city)
                && Strings.notEmpty(community)
                && Strings.notEmpty(build)
                && Strings.notEmpty(address)
                && Strings.notEmpty(content)
                && Strings.notEmpty(date)
                &&Strings.notEmpty(linkman)
                &&Strings.notEmpty(phone)) {
            if (params != null) {
                params.clear();
            }
            // Joined exactly as in checkValid, so the same "ABC 3-101" example holds.
            String str_address = new StringBuffer().append(city).append(community).append(build).append(address).toString().trim();
            params = addPara("ServiceId",serviceId)
                    .addPara("TouristId", UserInfo.getLoginBean().TouristID)
                    .addPara("Address",str_address)
                    .addPara("AppointmentTime",date)
                    .addPara("Contents",content)
                    .addPara("UserName",linkman)
                    .addPara("UserPhone",phone)
                    .lastPara("Code","1");
            return true;
        } else {
            D.t(getActivity(), R.string.comm_sponsor_msg_tip);
            return false;
        }
    }
}
