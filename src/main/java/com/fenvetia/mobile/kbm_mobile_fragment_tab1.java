/*
 * Shows the first pager page and passes a tap on its more button to the host activity as mesg(0).
 */
package com.fenvetia.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class kbm_mobile_fragment_tab1 extends Fragment {

    OnFACallLisner lisner;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnFACallLisner, or this cast throws ClassCastException
        // on attach.
        lisner = (OnFACallLisner) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kbm_mobile_ring_tab1, null);

        view.findViewById(R.id.kbm_mobile_ring_tab1_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAttach runs before onCreateView, so lisner is set by the time a click arrives.
                lisner.mesg(0);
            }
        });

        return view;
    }

    public interface OnFACallLisner {
        void mesg(int i);
    }
}
