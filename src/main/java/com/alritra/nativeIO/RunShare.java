package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.io.File;
import java.util.Map;

/**
 * A WeChat share; type is the WeChat scene. shareType "url" shares a link, with the icon file
 * named by shareIcon when that file exists, else with the app icon; shareType "pic" shares the
 * picture named by pic. Any other shareType does nothing.
 */
class RunShare implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String title = argsMap.get("title").toString();
            String content = argsMap.get("content").toString();
            int type = (int) Double.parseDouble(argsMap.get("type").toString());
            String shareType = argsMap.get("shareType").toString();
            if (shareType.equals("url")) {
                String url = argsMap.get("url").toString();
                String shareIcon = argsMap.getOrDefault("shareIcon", "").toString();
                if (!shareIcon.isEmpty() && new File(shareIcon).exists()) {
                    SNSWrapper.weixinShareWithIconFile(url, title, content, shareIcon, type);
                } else {
                    SNSWrapper.weixinShare(url, title, content, type);
                }
            } else if (shareType.equals("pic")) {
                String pic = argsMap.get("pic").toString();
                SNSWrapper.weixinShareWithPic(pic, title, content, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
