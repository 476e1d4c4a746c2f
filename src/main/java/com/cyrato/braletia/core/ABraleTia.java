/*
 * Base activity for the app's screens. onCreate keeps the Application, cast to AppSmartWatch, in
 * app. Every setContentView(int) call binds ButterKnife views and wires an optional top bar whose
 * navigation icon finishes the screen.
 */
package com.cyrato.braletia.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.yw.itouchs.R;

import app.widget.TopBar;

public abstract class ABraleTia extends AppCompatActivity {



    /******************************************************************************
     * 生命周期
     ******************************************************************************/

    //region 生命周期
    public AppSmartWatch app;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the manifest's application class is AppSmartWatch.
        app = (AppSmartWatch) getApplication();
    }
    //endregion



    /******************************************************************************
     * 标题栏
     ******************************************************************************/

    //region 标题栏
    protected TopBar topBar;

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView so the inflated views exist. Only this int
        // overload binds, so the View-based overloads skip binding and top-bar setup.
        ButterKnife.bind(this);

        topBar = (TopBar) findViewById(R.id._topb_);
        if (topBar != null) {
            topBar.toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay);
            topBar.setNavigationAction(R.mipmap.i_back, v -> finish());
        }
    }
    //endregion
}
