/*
 * onCreateView registers the fragment itself as click listener for every ID in ENTRIES and fills
 * the user header from the static MyApplication.myUser; onHiddenChanged refills that header
 * whenever the fragment is shown again. onClick either asks the hosting MainActivity to switch to
 * another fragment or picks an activity class and starts it once after the switch.
 */
package com.jy.qingyang.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.BookListActivity;
import com.jy.qingyang.activity.CommectActivity;
import com.jy.qingyang.activity.DownloadActivity;
import com.jy.qingyang.activity.InfromationModificationActivity;
import com.jy.qingyang.activity.MainActivity;
import com.jy.qingyang.activity.MoreSetActivity;
import com.jy.qingyang.activity.MyCourseActivity;
import com.jy.qingyang.activity.MyScoreActivity;
import com.jy.qingyang.activity.PxbActivity;
import com.jy.qingyang.activity.SetPwdAcitivity;
import com.jy.qingyang.application.MyApplication;

/**
 * Personal tab (shown after login): the user's credits and the entries to the personal screens.
 */
public class PersonalFragment extends Fragment implements OnClickListener {
    /**
     * Every ID here must exist in fragment_personal, because onCreateView calls setOnClickListener
     * on each lookup without a null check.
     */
    private static final int[] ENTRIES = {R.id.per_mycourse, R.id.per_myscore, R.id.per_info, R.id.per_pwd,
            R.id.per_download, R.id.per_class, R.id.per_pxb, R.id.per_commect, R.id.per_ebook, R.id.per_book,
            R.id.per_set};
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal, null);
        ((TextView) view.findViewById(R.id.titie)).setText("个人中心");
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        showUser();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide keep their views and get no new onCreateView, so
        // this is where credit changes made elsewhere become visible.
        if (!hidden) {
            showUser();
        }
    }

    /**
     * Reads MyApplication.myUser on each call, so that user must be loaded before the view is
     * created.
     */
    private void showUser() {
        ((TextView) view.findViewById(R.id.username)).setText("学员:" + MyApplication.myUser.getUsername());
        ((TextView) view.findViewById(R.id.planScore)).setText("规定学分:" + MyApplication.myUser.getNeedCredit());
        ((TextView) view.findViewById(R.id.completeScore)).setText("已获学分:" + MyApplication.myUser.getTotalCredit());
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment to be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        Class<?> target;
        switch (v.getId()) {
            case R.id.per_class:
                // The class and ebook entries swap fragments inside MainActivity and return,
                // skipping the startActivity below.
                mainActivity.addShowHideFragment(mainActivity.GetClassFragment());
                return;
            case R.id.per_ebook:
                mainActivity.addShowHideFragment(mainActivity.GetEbookFragment());
                return;
            case R.id.per_mycourse:
                target = MyCourseActivity.class;
                break;
            case R.id.per_myscore:
                target = MyScoreActivity.class;
                break;
            case R.id.per_info:
                target = InfromationModificationActivity.class;
                break;
            case R.id.per_pwd:
                target = SetPwdAcitivity.class;
                break;
            case R.id.per_download:
                target = DownloadActivity.class;
                break;
            case R.id.per_pxb:
                target = PxbActivity.class;
                break;
            case R.id.per_commect:
                target = CommectActivity.class;
                break;
            case R.id.per_book:
                target = BookListActivity.class;
                break;
            // Reached only by per_set, the one entry in ENTRIES without its own case; an ID added
            // to ENTRIES without a case would also open MoreSetActivity.
            default:
                target = MoreSetActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
