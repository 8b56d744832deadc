package com.nordevo.alive;

/**
 * 页面本身不在此代码中，仅可被打开
 */
public class FeedbackActivity extends BaseActivity {
}
