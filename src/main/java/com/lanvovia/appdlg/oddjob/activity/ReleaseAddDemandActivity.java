/*
 * Lets the user collect up to three items in a grid under a white-on-main-colour toolbar whose
 * back arrow closes the screen. Results returned for request code 2 carry a "select_result" string
 * list that is appended to the list the adapter shows.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.ReleaseServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReleaseAddDemandActivity extends BaseActivity {
    private GridView mGridview;
    private ReleaseServiceAdapter releaseServiceAdapter;
    /**
     * ReleaseServiceAdapter is given this list, so additions appear after notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_release_add_demand);
        initView();
    }

    private void initView() {
        super.getToolBarHelper().getToolbarTitle().setText("丰富需求");;
        super.getToolBarHelper().getToolBar().setBackgroundColor(getResources().getColor(R.color.app_main_color));
        super.getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
        super.getToolBarHelper().getToolbarTitle().setTextColor(getResources().getColor(android.R.color.white));
        super.getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridview = (GridView) findViewById(R.id.gridview);
        releaseServiceAdapter = new ReleaseServiceAdapter(this,list);
        mGridview.setAdapter(releaseServiceAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with data is handled; other results are ignored and super is not
        // called.
        if(requestCode == 2 && data != null){
            List<String> selected = data.getStringArrayListExtra("select_result");
            // The whole batch is rejected if the total would pass three. For example, with two
            // items held, returning two more (4 > 3) shows a toast and adds nothing, while
            // returning one brings the total to three.
            if(list.size() + selected.size() > 3) {
                Toast.makeText(mContext,"最多只能上传三张",Toast.LENGTH_SHORT).show();
                return;
            }
            list.addAll(selected);
            releaseServiceAdapter.notifyDataSetChanged();
        }
    }
}
