/*
 * Confirmation dialog with cancel and stop buttons, sized to most of the screen width. Its title
 * reports the hours since the saved first start time. Button taps go through
 * StopDialogClickListener to the StopDialogListener set with setListener. The view is bound in
 * onViewCreated, which the platform calls before onActivityCreated, so titleView is ready when the
 * title is filled in.
 */
package com.jalvaren.mobileprotecter.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalvaren.mobileprotecter.b.NotificationHelper;
import com.jalvaren.mobileprotecter.b.PreferenceStore;
import com.uioo0.gberee.R;

public class StopDialogFragment extends DialogFragment {


    private View.OnClickListener clickListener = new StopDialogClickListener(this);
    private TextView titleView;
    StopDialogListener listener;

    private void bindButtons(View containerView) {
        containerView.findViewById(R.id.dialog_cancel).setOnClickListener(clickListener);
        containerView.findViewById(R.id.dialog_stop).setOnClickListener(clickListener);
        titleView = (TextView) containerView.findViewById(R.id.dialog_title);

    }

    public void setListener(StopDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PreferenceStore store = PreferenceStore.getInstance(getActivity());
        long firstStartTime = store.getLong("first_time", 0);
        int hours = 0;

        // An unset first_time of 0 shows 0 hours. A start time in the future passes -1 into the
        // title.
        if (firstStartTime > 0) {
            hours = NotificationHelper.elapsedHours(firstStartTime, System.currentTimeMillis());
        }
        titleView.setText(getResources().getString(R.string.dialog_title,hours));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before the
        // layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View containerView = inflater.inflate(R.layout.fragment_dialog, null);

        return containerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics( outMetrics );
            // The width is 88 percent of the screen width, truncated: a 1080-pixel-wide screen
            // gives 950 pixels. The height follows the content.
            dialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindButtons(view);
    }
}
