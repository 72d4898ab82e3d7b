/*
 * Lets the user edit a nickname passed in through the "name" extra and returns the edited value to
 * the caller. The toolbar's right-hand text acts as the save action: it returns the field's text
 * under "username" with result code -1 (RESULT_OK) and closes the screen. The delete icon empties
 * the field.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;

/**
 * 修改昵称
 */

public class IncEditUserNameActivity extends BaseActivity {

    private EditText mEtName;
    private ImageView mIvDelete;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_page_edit_user_name, ToolBarType.Default);

        // initView must run before initData, because initData writes into the views found there
        // and attaches listeners to them.
        initView();
        initData();
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.et_name);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("修改昵称");
        getToolBarHelper().setToolbarTextRight("保存");

        // A missing extra leaves the field empty instead of showing the text "null".
        name = getIntent().getStringExtra("name");
        if (name != null) {
            mEtName.setText(name);
        }

        getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
             // The blank check uses the trimmed text, but the untrimmed text is returned. For
             // example, "  Tom " comes back as "  Tom ", while "   " comes back as an empty
             // string.
             if (!TextUtils.isEmpty(mEtName.getText().toString().trim())){
                 intent.putExtra("username",mEtName.getText().toString());
             }else{
                 intent.putExtra("username","");
             }
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text also counts as empty here, so it is left in the field.
                if (!TextUtils.isEmpty(mEtName.getText().toString().trim())){
                    mEtName.setText("");
                }

            }
        });

    }
}
