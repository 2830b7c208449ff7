/*
 * Screen for one game module: onCreate reads the module id, type, name and display name from the
 * launching intent, sets a translucent light status bar, shows the display name as the title and
 * closes on the back image. It stores itself in a static field so code without a reference, such
 * as the paging source and the list adapter, can read the module fields through getInstance.
 */
package com.netease.goldenegg.gui.moduledetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.goldenegg.R;
import com.netease.goldenegg.combee.entity.hierarchy.gameModuleDetail.CombeeGameModuleDetailEntity;
import com.netease.goldenegg.combee.entity.hierarchy.gameModuleDetail.OrderTypeEnum;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class ModuleDetailActivity extends AppCompatActivity {

    private String mModuleId;
    private String mModuleName;
    private int mModuleType;

    private static ModuleDetailActivity self;

    public static ModuleDetailActivity getInstance() {
        return self;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set first so getInstance is non-null from the moment onCreate begins.
        self = this;
        super.onCreate(savedInstanceState);

        // 沉浸式
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_module_detail);

        Intent intent = getIntent();
        mModuleId = intent.getStringExtra(CombeeGameModuleDetailEntity.intentExtraKeyGameModuleId);
        // When the intent has no type extra the module counts as Plain, so the adapter hides rank
        // numbers.
        mModuleType = intent.getIntExtra(CombeeGameModuleDetailEntity.intentExtraKeyGameModuleType, OrderTypeEnum.Plain.value);
        mModuleName = intent.getStringExtra(CombeeGameModuleDetailEntity.intentExtraKeyGameModuleName);

        String displayName = intent.getStringExtra(CombeeGameModuleDetailEntity.intentExtraKeyGameModuleDisplayName);

        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleView = findViewById(R.id.title);
        titleView.setText(displayName);
    }

    public String getModuleId() {
        return mModuleId;
    }

    public int getModuleType() {
        return mModuleType;
    }

    public String getModuleName() {
        return mModuleName;
    }
}
