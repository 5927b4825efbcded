package com.dalvevel.smart.activity;

/**
 * The login page reached from 我的 → 关于我们: the same screen and code as LoginActivity.
 */
public class LoginSetPhoneActivity extends LoginActivity {
}
