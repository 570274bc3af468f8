/*
 * Reads the share title, content and type, then checks inputs by shareType. For url it validates
 * the url and, when present, the share icon and whether that icon file exists; for pic it
 * validates the picture value.
 */
package com.alritra.plugin.framework;

import com.alritra.plugin.util.FileManager;
import com.alritra.framework.util.Validator;

import java.util.Map;

class ShareCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> inputMap) {
        // These reads sit outside the try, so a missing key or a non-integer type here throws to
        // the caller instead of being printed.
        String title = inputMap.get("title").toString();
        String content = inputMap.get("content").toString();
        int type = Integer.parseInt(inputMap.get("type").toString());

        try {
            String shareType = inputMap.get("shareType").toString();
            if (shareType.equals("url")) {
                String url = inputMap.get("url").toString();
                if (Validator.isValidString(url)) {
                    Object shareIconObj = inputMap.get("shareIcon");
                    // Without a shareIcon entry the url branch ends early.
                    if(shareIconObj == null){
                        return;
                    }
                    String shareIcon = shareIconObj.toString();

                    if (Validator.isValidString(shareIcon)) {
                        FileManager.getInstance().isFileExist(shareIcon);
                    }
                }
            } else if (shareType.equals("pic")) {
                String pic = inputMap.get("pic").toString();
                Validator.isValidString(pic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
