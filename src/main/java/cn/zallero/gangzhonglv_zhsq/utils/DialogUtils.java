/*
 * Builds a dialog from a layout resource, shows it, and lets a caller attach one callback to its
 * two buttons. initDialog stores the dialog and both buttons in static fields, and addListener
 * reads those fields, so addListener must come after initDialog and always wires the most recently
 * created dialog.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.zallero.gangzhonglv_zhsq.R;

public class DialogUtils {
    private static Dialog dialog;
    private static Button positiveButton;
    private static Button negativeButton;

    /**
     * 创建并显示对话框
     */
    public static Dialog initDialog(int resource, Context context) {
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(resource);
        // The layout must contain views with the ids positiveButton and negativeButton; otherwise
        // findViewById returns null and addListener fails with a NullPointerException.
        positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        dialog.show();
        // Turned off after show, so the back key and outside taps cannot dismiss it; only the
        // button handlers can.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 添加监听事件
     *
     * @param listener
     */
    public static void addListener(final IDialogListener listener) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveButton(v);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeButton(v);
            }
        });
    }

    /**
     * 点击自定义事件
     */
    public interface IDialogListener {
        void onPositiveButton(View v);

        void onNegativeButton(View v);
    }

}
