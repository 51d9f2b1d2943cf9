/*
 * Base for every screen; it exposes the activity itself to subclasses as content.
 */
package com.nordavex.toys.ui;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有界面的基类。content 在子类的字段初始化之前就已指向本界面。
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity content = this;
}
