package com.android.quickrun.activity.set;

import android.app.Activity;

/** 签到: the screen that DateAdapter serves; nothing opens it. */
public class QiandaoActivity2 extends Activity {
}
