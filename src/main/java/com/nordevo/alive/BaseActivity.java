/*
 * Base activity that lets subclasses start another activity by its class and show a short toast,
 * each in one call.
 */
package com.nordevo.alive;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 打开页面
     */
    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
