/*
 * Binds a DownNodeActivity's views to its fields and routes their clicks. inject looks up each
 * view by id in source, casts it to the field's type and stores it on the target. reset nulls the
 * same five fields.
 */
package com.jy.qingyang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jy.qingyang.R;

public class DownNodeActivity$$ViewInjector {
    /**
     * Each findRequiredView fails when the id is not found in source, and the description string
     * names the field and method in that error. A view of the wrong type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final DownNodeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) view;
        // Clicks on back and clearFile both go to the single target.onClick, which tells them
        // apart by view id.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.title_down, "field 'titleDown'");
        target.titleDown = (TextView) view;
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.clear_file, "field 'clearFile' and method 'onClick'");
        target.clearFile = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.downNode_listview, "field 'downNodeListview'");
        target.downNodeListview = (ListView) view;
    }

    /**
     * Drops the references to every view that inject bound, leaving the fields null until inject
     * runs again.
     */
    public static void reset(DownNodeActivity target) {
        target.back = null;
        target.titleDown = null;
        target.parent = null;
        target.clearFile = null;
        target.downNodeListview = null;
    }
}
