package net.sourceforge.simcpux.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alritra.libs.log.Log;
import com.alritra.main.IR;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat and opens its mini programs through the WeChat OpenSDK, with the app id of the
 * WXAPPID string. scene is the OpenSDK's SendMessageToWX.Req scene (0 chat, 1 moments). WeChat's
 * answer comes back to the platform SDK, which tells the hall (onWeiXinCallback).
 */
public class CWeiXin {
    private static final String TAG = "CWeiXin";
    private static final int THUMB_SIZE = 120;

    private final Activity act;
    private final IWXAPI api;

    public CWeiXin(Activity act) {
        this.act = act;
        String appId = act.getString(IR.string.WXAPPID);
        api = WXAPIFactory.createWXAPI(act, appId, true);
        api.registerApp(appId);
    }

    /**
     * A link with the picture at iconPath as its thumbnail.
     */
    public void SendApp(String url, String title, String iconPath, String description, int scene) {
        sendWebpage(url, title, BitmapFactory.decodeFile(iconPath), description, scene);
    }

    /**
     * A link with a drawable as its thumbnail.
     */
    public void SendApp(String url, String title, int iconResId, String description, int scene) {
        sendWebpage(url, title, BitmapFactory.decodeResource(act.getResources(), iconResId), description, scene);
    }

    /**
     * The picture file picPath, with a drawable as its thumbnail.
     */
    public void SendPicToWeChat(String picPath, String title, int thumbResId, String description, int scene) {
        Bitmap pic = BitmapFactory.decodeFile(picPath);
        if (pic == null) {
            Log.e(TAG, "no picture at " + picPath);
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(pic));
        msg.title = title;
        msg.description = description;
        setThumb(msg, BitmapFactory.decodeResource(act.getResources(), thumbResId));
        sendMessage("img", msg, scene);
    }

    /**
     * userName is the mini program's original id; type is release 0, test 1 or preview 2.
     */
    public void LaunchMiniProgram(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        send(req);
    }

    /**
     * A mini program card, to a chat only; webUrl opens where WeChat cannot open mini programs.
     */
    public void SendMiniApp(String userName, int type, String path, String title, String description,
                            String thumbPath, String webUrl) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webUrl;
        miniProgram.miniprogramType = type;
        miniProgram.userName = userName;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        setThumb(msg, BitmapFactory.decodeFile(thumbPath));
        sendMessage("miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
    }

    private void sendWebpage(String url, String title, Bitmap icon, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        setThumb(msg, icon);
        sendMessage("webpage", msg, scene);
    }

    private void setThumb(WXMediaMessage msg, Bitmap bitmap) {
        if (bitmap != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
    }

    private void sendMessage(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        send(req);
    }

    /**
     * Without WeChat installed nothing is sent and the user is told.
     */
    private void send(BaseReq req) {
        if (!api.isWXAppInstalled()) {
            Log.e(TAG, "WeChat is not installed");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(act, "未安装微信", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        api.sendReq(req);
    }
}
