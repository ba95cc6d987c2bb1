/*
 * Title-less dialog from dialog_finish with a message, an experience line and two buttons. The
 * action button's label and the callback it triggers depend on setLayout, while cancel always
 * calls cancel() on the listener. A listener must be set with setOnFinishClickListener before any
 * click.
 */
package com.briratec.yuzhaiban.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briratec.yuzhaiban.R;

/** 任务完成提示：取消，以及去任务列表或升级 */
public class FinshDialog extends Dialog implements View.OnClickListener {
    public interface OnFinishClickListener {
        void cancel();

        void toTask();

        void grade();
    }

    private OnFinishClickListener mListener;
    private final TextView tvMsg, tvExp, tvAction;
    /**
     * Defaults to false, so without setLayout(true) the action button calls grade().
     */
    private boolean isTask;

    public FinshDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_finish);
        tvMsg = (TextView) findViewById(R.id.tv_finish_msg);
        tvExp = (TextView) findViewById(R.id.tv_finish_exp);
        tvAction = (TextView) findViewById(R.id.tv_finish_action);
        tvAction.setOnClickListener(this);
        findViewById(R.id.tv_finish_cancel).setOnClickListener(this);
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        mListener = listener;
    }

    /** true：按钮去任务列表；false：升级按钮 */
    public void setLayout(boolean isTask) {
        this.isTask = isTask;
        tvAction.setText(isTask ? "去任务" : "升级");
    }

    public void setTextView(String msg, String exp) {
        tvMsg.setText(msg);
        // An exp of "20" displays as "经验 +20".
        tvExp.setText("经验 +" + exp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish_cancel) {
            mListener.cancel();
        } else if (isTask) {
            mListener.toTask();
        } else {
            mListener.grade();
        }
    }
}
