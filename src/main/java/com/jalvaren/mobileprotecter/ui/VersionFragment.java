/*
 * Shows the device's Android release and a start button whose taps reach the VersionListener
 * through VersionClickListener. On Lollipop and later, the support text is replaced with the
 * dissupport_message string.
 */
package com.jalvaren.mobileprotecter.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uioo0.gberee.R;

public class VersionFragment extends BaseFragment {

    private View.OnClickListener startClickListener = new VersionClickListener(this);
    VersionListener startListener;

    private void bindView(View containerView) {
        // The container shares the button's listener, which acts only on the version_start id. The
        // version label below joins "Android" and Build.VERSION.RELEASE with no space between
        // them.
        containerView.setOnClickListener(startClickListener);
        containerView.findViewById(R.id.version_start).setOnClickListener(startClickListener);
        //set text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((TextView) containerView.findViewById(R.id.version_support)).setText(R.string.dissupport_message);
        }
        ((TextView) containerView.findViewById(R.id.version_name)).setText("Android"+ Build.VERSION.RELEASE);
    }


    public void setListener(VersionListener startListener){
        this.startListener = startListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_version, null);
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }
}
