/*
 * Provides a quantity stepper: a text field between minus and plus image buttons, inflated from
 * its own layout once the view's XML children are finished. The field's text is the only stored
 * count; each click parses it again before changing it. Clicks do nothing until addListener wires
 * both buttons, and that call needs inflation to have run first. Each change is reported to a
 * single listener as a plain int.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import java.util.HashMap;

/**
 * 加减
 */
public class EditVariousView extends LinearLayout
{
    private ImageView bAdd, bReduce;
    private EditText mEditText;

    /**
     * Holds the value parsed on the latest click; setInitNum does not update it.
     */
    private int mNum;
    private String mGoodsId;
    private IEditListener mListener = null;



    public interface IEditListener
    {
        void onEditChange(int num);
    }

    public EditVariousView(Context ctxt, AttributeSet attrs)
    {
        super(ctxt, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // calls in init_widget can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_various, this);
        init_widget();
    }

    public void init_widget()
    {
        mEditText = (EditText) findViewById(R.id.shopping_count);
        bAdd = (ImageView) findViewById(R.id.shopping_plus);
        bReduce = (ImageView) findViewById(R.id.shopping_minus);
        mEditText.setText("1");
    }

    public void setInitNum(int num)
    {
        // Clamps to the range 1 to 100, the same cap the plus button enforces: 0 becomes 1, and
        // 250 becomes 100.
        if(num <=0 ) num = 1;
        else if(num>100) num = 100;
        mEditText.setText(""+num);
    }

    public void addListener(IEditListener listener, String goodsId)
    {
        mListener = listener;
        mGoodsId = goodsId;

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", goodsId);
        params.put("type", goodsId);

        bAdd.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mNum = Integer.valueOf(mEditText.getText().toString());

                // At 100 the count stays the same and a toast is shown; at 99 the count becomes
                // 100 and is reported.
                if (mNum < 100)
                {
                    mNum++;
                    mEditText.setText(Integer.toString(mNum));
                    mListener.onEditChange(mNum);
                }
                else
                {
                    D.t(BaseApplication.getmContext(), "只能买到100");
                }
            }
        });

        bReduce.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mNum = Integer.valueOf(mEditText.getText().toString());

                if (mNum > 1)
                {
                    mNum--;
                    mEditText.setText(Integer.toString(mNum));
                    mListener.onEditChange(mNum);
                }
                else if (mNum == 1)
                {
                    // At 1, minus reports 0 to the listener but leaves the field showing 1, so the
                    // next click parses 1 again.
                    mNum = 0;
                    mListener.onEditChange(mNum);
                }
            }
        });

    }
}
