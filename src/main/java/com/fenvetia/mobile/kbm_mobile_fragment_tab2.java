/*
 * Shows a list of recommended apps on the second tab. onCreateView inflates the layout and calls
 * recommend2, which binds a ListView to an adapter that shares applist, then calls loadData.
 * loadData starts an AsyncTask that refills applist from two parallel string-array resources.
 * onPostExecute hides the progress bar, refreshes the adapter and posts a message to handler,
 * which shows a toast only while the main activity's static now equals 1. Tapping a row opens the
 * store details page for that row's package.
 */
package com.fenvetia.mobile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class kbm_mobile_fragment_tab2 extends Fragment {
    String Tag = "FragmentTab2";

    /**
     * Set in onAttach, which runs before onCreateView, so it is available when recommend2 builds
     * the adapter and when the task reads resources.
     */
    Context mycontext;

    /**
     * The adapter holds this same list instance, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows. The main activity reads its size to decide whether to
     * reload.
     */
    ArrayList<kbm_mobile_myApp> applist;
    kbm_mobile_myListview_adapter adapter;


    ProgressBar progressBar;


    ListView listView;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, which
     * is the main thread in the main activity's initData, so the toast is shown on the UI thread.
     * The message's what value is ignored. The toast appears only when page 1, this tab, is the
     * selected page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //接收到消息后处理
            if (kbm_mobile_mainActivity.now == 1) {
                Toast.makeText(mycontext, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(Tag + "onCreate");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println(Tag + "onActivityCreated");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        System.out.println(Tag + "onAttach");
        mycontext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kbm_mobile_ring_tab2, null);

        // Must be looked up before recommend2 runs, because recommend2 ends in loadData, which
        // makes this bar visible.
        progressBar = view.findViewById(R.id.kbm_mobile_ring_tab2_progress);


        recommend2(view);
        System.out.println(Tag + "onCreateView");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println(Tag + "onResume");

    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println(Tag + "onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println(Tag + "onStart");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println(Tag + "onStart");

    }


    public void recommend2(View view) {
        listView = view.findViewById(R.id.kbm_mobile_wp_setting_recomend2list);
        applist = new ArrayList<>();
        adapter = new kbm_mobile_myListview_adapter(mycontext, applist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The package name comes from the clicked row, for example "details?id=" plus that
                // package. resolveActivity returns null when no installed app handles market:
                // URIs, and in that case the tap does nothing instead of throwing
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applist.get(position).getPackageName()));
                if (intent.resolveActivity(mycontext.getPackageManager()) != null) {
                    startActivity(intent);
                }


            }
        });


        // Every time the view is created, a fresh load starts.
        loadData();


    }

    public void loadData() {
        // Stays visible until onPostExecute hides it.
        progressBar.setVisibility(View.VISIBLE);
        new MyAsyncTast().execute();
    }


    public class MyAsyncTast extends AsyncTask<Void, Void, Void> {


        @Override
        public Void doInBackground(Void... voids) {
            // The two arrays are parallel: names[i] pairs with packages[i]. The loop runs to
            // names.length, so packages must have at least as many entries or the loop throws
            // ArrayIndexOutOfBoundsException.
            String[] names = mycontext.getResources().getStringArray(R.array.kbm_mobile_recommend_names);
            String[] packages = mycontext.getResources().getStringArray(R.array.kbm_mobile_recommend_packages);
            // Clearing first means a repeated load, such as the reload from the main activity's
            // page listener, replaces the rows instead of appending duplicates.
            applist.clear();
            for (int i = 0; i < names.length; i++) {
                // Every row gets the same placeholder drawable as its icon. With three names, the
                // list ends with three entries.
                applist.add(new kbm_mobile_myApp(names[i], packages[i], R.drawable.kbm_mobile_placeholder));
            }

            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // This runs on the UI thread after doInBackground, so the adapter sees the filled
            // list.
            adapter.notifyDataSetChanged();

            handler.sendEmptyMessage(0);


        }
    }


}
