/*
 * Receives a broadcast intent, and onReceive reads the intent's "msg" string extra.
 */
package com.briratec.yuzhaiban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @fileName DownloadReceiver
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("msg");
    }
}
