/*
 * Shows the details of one community activity and adapts its action button and audit area to the
 * tab the screen was opened from. The hosting activity's intent supplies the activity id and tab
 * index, which initViews reads before binding the views and then calling showContent. showContent
 * fills the text fields from a DetailBean built inside the method and loads two photos into an
 * auto-scrolling image pager. It then branches on the tab index: tab 2 shows audit status or
 * re-edit limits, and tab 0 checks the activity date to decide whether the button stays usable.
 */
package cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.CommDetailBean;
import cn.zallero.gangzhonglv_zhsq.model.DetailBean;
import cn.zallero.gangzhonglv_zhsq.model.PhotoBean;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.FragBase;
import cn.zallero.gangzhonglv_zhsq.utils.D;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.sdk.ui.autoscrollviewpager.AutoScrollViewpagerNetImgFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 活动详细信息
 */
public class FragComActionDetails extends FragBase {

    private TextView title, sponsorTime, actionDate, startTime, endTime, address, cost, content, reason, auditState, editTimes;
    private View auditStateView, auditResult;
    private TextView auditApply;
    private CommDetailBean mResponse = null;
    private Button mCommBtn;
    private String mActivityId = null;
    /**
     * Tab index from the intent. Tab 0 keeps the button visible, tab 2 enables the audit branches,
     * and any other value hides the audit result view.
     */
    private int mIndex = 0;
    private ArrayList<PhotoBean> mPhotoList;

    @Override
    protected int initLayoutId() {
        return R.layout.frag_action_audit_result;
    }

    @Override
    protected void initViews(View parent) {

        Intent intent = getActivity().getIntent();
        // getExtras() is dereferenced directly, so the intent must carry extras or this throws.
        mActivityId = intent.getExtras().getString(FragCommunityAction.ACTIVITY_ID);
        mIndex = intent.getExtras().getInt(FragCommunityAction.TAB_INDEX);

        // The button must be found before geneShowBtn runs, because geneShowBtn writes to mCommBtn
        // without a null check.
        mCommBtn = (Button) parent.findViewById(R.id.view_common_text_btn);
        if (mIndex == 0) {
            geneShowBtn(R.string.iWantTack);
        } else {
            mCommBtn.setVisibility(View.GONE);
        }

        title = (TextView) parent.findViewById(R.id.action_audit_title);
        sponsorTime = (TextView) parent.findViewById(R.id.action_audit_time);
        actionDate = (TextView) parent.findViewById(R.id.action_audit_actionDate);
        startTime = (TextView) parent.findViewById(R.id.action_audit_startTime);
        endTime = (TextView) parent.findViewById(R.id.action_audit_endTime);
        address = (TextView) parent.findViewById(R.id.action_audit_addressAction);
        cost = (TextView) parent.findViewById(R.id.action_audit_costAction);
        content = (TextView) parent.findViewById(R.id.action_audit_content);

        auditStateView = parent.findViewById(R.id.action_audit_state_view);
        auditApply = (TextView) parent.findViewById(R.id.action_audit_apply_state);

        auditResult = parent.findViewById(R.id.action_audit_view);
        auditState = (TextView) parent.findViewById(R.id.action_audit_state);
        reason = (TextView) parent.findViewById(R.id.action_audit_reason);
        editTimes = (TextView) parent.findViewById(R.id.action_audit_times);

        // Runs last because showContent writes to every view field found above. Passing null
        // leaves mResponse null unless the status-2 branch assigns it.
        showContent(null);
    }

    @Override
    protected void setupListener(View parent) {
        if (mCommBtn != null ) {
            mCommBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }
    }

    protected void execNetTask() {
    }


    /**
     * Reads its display values from the locally built DetailBean, not from response. The argument
     * is stored in mResponse only when the tab is 2 and the audit status is "2".
     */
    public void showContent(CommDetailBean response) {

        DetailBean data = new DetailBean("293", "周末去海边", "2015-04-18 00:00:00", "0",
                "2015-04-28 17:32:00", "2015-04-28 23:32:00"
                , "珠海", "100", "五一去大梅沙享受阳光与沙滩喔～自驾过去～现在还有两个位置～有兴趣的朋友赶紧喔～"
                , "1", "1", "1", "2015-04-15 17:34:45", "0", "", "/upload/20150415173445216296.JPEG");

        title.setText(data.getTitle());
        sponsorTime.setText(Strings.dealWithDate(data.getAddTime()));
        actionDate.setText(Strings.dealWithDate(data.getActivityTime()));
        startTime.setText(Strings.dealWithTime(data.getStartTime()));
        endTime.setText(Strings.dealWithTime(data.getEndTime()));
        address.setText(data.getAddress());
        cost.setText(data.getCharge());
        content.setText(data.getContent());
        String status = data.getAudit();

        reason.setText(data.getReason());
        D.i(this, "index = " + mIndex + ", status = " + status + ", data.getReason() = " + data.getReason() + ", data.getEditTimes() = " + data.getEditTimes());

        mPhotoList = new ArrayList<PhotoBean>();
        mPhotoList.add(new PhotoBean("522", "/upload/20150415173445216296.JPEG"));
        mPhotoList.add(new PhotoBean("523", "/upload/20150415173445520299.JPEG"));
        initLunbo(mPhotoList);

        // Audit status "0" and "1" each show the status row, and "0" also colours it orange.
        // Status "2" shows the reason and how many edits remain.
        if (mIndex == 2) { // 我的审核
            if (status.equals("0") || status.equals("1")) { // 特殊显示
                auditStateView.setVisibility(View.VISIBLE);
                if (status.equals("0")) {
                    auditApply.setText(R.string.comm_activity_0);
                    auditApply.setTextColor(getActivity().getResources().getColor(R.color.orange));
                } else {
                    auditApply.setText(R.string.audit_state_one);
                }
            } else if (status.equals("2")) {
                geneShowBtn(R.string.reedit);
                mResponse = response;
                auditResult.setVisibility(View.VISIBLE);
                reason.setText(data.getReason());

                String times = data.getEditTimes();

                // 剩余可编辑次数 = 3 - 已编辑次数
                int t = -1;
                try {
                    t = Integer.parseInt(times);
                } catch (NumberFormatException e) {
                    t = 0;
                } finally {
                    if (t < 0) {
                        t = 0;
                    } else if (t > 3) {
                        t = 3;
                    }
                    t = 3 - t;
                    if (t > 0) {
                        mCommBtn.setEnabled(true);
                    } else {
                        mCommBtn.setEnabled(false);
                    }
                    editTimes.setText("" + t);
                }
            }
        } else if (mIndex == 0) { // 我想去的
            // The pattern must match the activity time string exactly. Otherwise parse throws, and
            // the button keeps the text set in initViews.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date actionDate = df.parse(data.getActivityTime());
                Date date = new Date();

                D.i(this, "actionDate = " + actionDate.getTime() + ", date = " + date.getTime());
                // Once the current time is past the activity time, the button is marked out of
                // date and disabled, and the later checks are skipped.
                if (date.after(actionDate)) {
                    mCommBtn.setText(R.string.action_out_date);
                    mCommBtn.setEnabled(false);
                    return;
                }

                String appoint = "1";

                if (appoint.equals("1")) {
                    mCommBtn.setText(R.string.actionTack);
                    mCommBtn.setEnabled(false);
                    return;
                }

                mCommBtn.setEnabled(true);
                return;

            } catch (ParseException e) {
                // On a parse failure the error is only logged, so the button's enabled state is
                // left unchanged.
                D.i(this, "actionDate ParseException ");
                e.printStackTrace();
            }

        } else {
            auditResult.setVisibility(View.GONE);
        }

    }

    /**
     * Builds absolute image URLs by prefixing a fixed host to each photo path. It adds the pager
     * as a child fragment inside the action_img_widget container.
     */
    private void initLunbo(ArrayList<PhotoBean> pathList) {

        ArrayList<String> imageUrlList = new ArrayList<String>();
        // A null or empty list returns before any fragment transaction, so no pager is added.
        if (pathList == null || pathList.size() == 0) {
            return;
        }

        for(PhotoBean item: pathList) {
            String photo = "http://photos.example:9587" + item.getPhotoUrl();
            imageUrlList.add(photo);
        }

        // The third argument is passed to the pager as given. Each call adds another pager
        // fragment, so calling this repeatedly would stack them in the container.
        AutoScrollViewpagerNetImgFragment autoScrollViewpagerNetImgFragment = AutoScrollViewpagerNetImgFragment.newInstance(imageUrlList, R.drawable.deliver_line, 0.5625f);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.action_img_widget, autoScrollViewpagerNetImgFragment);
        transaction.commit();
    }

    /**
     * Makes the shared button visible and sets its label. It needs mCommBtn to be assigned first.
     */
    private void geneShowBtn(int resId) {
        mCommBtn.setVisibility(View.VISIBLE);
        mCommBtn.setText(resId);
    }

}
