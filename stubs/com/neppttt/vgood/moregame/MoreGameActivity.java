package com.neppttt.vgood.moregame;

import android.app.Activity;

/**
 * Stand-in for another publisher's more-games screen: an empty activity.
 */
public class MoreGameActivity extends Activity {
}
