/*
 * Shows a native alert dialog whose title, text and button events come from the argument map. The
 * event string of the pressed button is forwarded back to the engine through
 * NativeOut.onCallNativeFunction.
 */
package com.alritra.nativeIO;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alritra.main.AppContext;

import java.util.Map;

class RunShowNativeDialogCmd implements RunCmd{
    @Override
    public void run(Map<String, Object> argsMap) {
        try{
            // getOrDefault falls back only for absent keys; a key present with a null value makes
            // toString throw, which the catch below logs without showing a dialog.
            final String content = argsMap.getOrDefault("content","missing content").toString();
            final String title = argsMap.getOrDefault("title", "missing title").toString();
            final String confirmevent = argsMap.getOrDefault("confirmEvent", "").toString();
            final String cancelevent = argsMap.getOrDefault("cancelEvent", "").toString();
            // The engine's thread has no looper: the dialog is built and shown on the UI thread.
            AppContext.getIns().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // An empty confirmEvent yields a single OK button. Otherwise the dialog also gets a
            // Cancel button, which sends cancelEvent only when that is non-empty.
            if(confirmevent.isEmpty()){
                new AlertDialog.Builder(AppContext.getIns().getGameActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!confirmevent.isEmpty()) {
                                    NativeOut.onCallNativeFunction(confirmevent);
                                }
                            }
                        }).show();
            }else{
                new AlertDialog.Builder(AppContext.getIns().getGameActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!confirmevent.isEmpty()) {
                                    NativeOut.onCallNativeFunction(confirmevent);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!cancelevent.isEmpty()) {
                            NativeOut.onCallNativeFunction(cancelevent);
                        }
                    }
                }).show();
            }
                }
            });
        }catch (Exception e ){
            e.printStackTrace();;
        }
    }
}
