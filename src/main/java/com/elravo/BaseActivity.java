package com.elravo;

import android.app.Activity;

/**
 * Base for the screens that are not lists (news details, the image viewer).
 */
public class BaseActivity extends Activity {
}
