package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Huawei in-app purchase (HMS Core and its cashier can't be had here). Tasks complete
 * at once. A purchase's status carries a resolution: the cashier screen's intent, which holds the
 * cashier's answer as extras; the host hands it back as the screen's result, and
 * parsePurchaseResultInfoFromIntent reads it. The answer is UNPAID, unless a test has called
 * setPaid(true): then the purchase gets a token, is owned, and is listed by obtainOwnedPurchases
 * until consumeOwnedPurchase consumes it. There is no product catalogue, so product info fails.
 * Purchase data carries no signature (Huawei's key can't be had).
 */
public class IapClient {
    public static final String ACTION_CASHIER = "com.huawei.hms.iap.CASHIER";
    public static final int UNPAID = -1;
    public static final int FAILED = -2;

    private static volatile boolean paid;
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(ACTION_CASHIER).putExtra("productId", req.getProductId());
        if (paid) {
            String token = UUID.randomUUID().toString();
            JSONObject data = new JSONObject();
            try {
                data.put("orderId", "order-" + token)
                        .put("payOrderId", "pay-" + token)
                        .put("productId", req.getProductId())
                        .put("kind", req.getPriceType())
                        .put("purchaseToken", token)
                        .put("developerPayload", req.getDeveloperPayload());
            } catch (Exception e) {
                return Task.failed(new IapApiException(new Status(FAILED, e.getMessage())));
            }
            synchronized (owned) {
                owned.put(token, data.toString());
            }
            cashier.putExtra("returnCode", 0)
                    .putExtra("inAppPurchaseData", data.toString())
                    .putExtra("inAppDataSignature", "");
        } else {
            cashier.putExtra("returnCode", UNPAID).putExtra("errMsg", "unpaid: no Huawei cashier here");
        }
        return Task.succeeded(new PurchaseIntentResult(new Status(0, "", cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", FAILED), data.getStringExtra("errMsg"),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> dataList = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (owned) {
            for (String data : owned.values()) {
                try {
                    if (new InAppPurchaseData(data).getKind() == req.getPriceType()) {
                        dataList.add(data);
                        signatures.add("");
                    }
                } catch (Exception e) {
                    return Task.failed(new IapApiException(new Status(FAILED, e.getMessage())));
                }
            }
        }
        return Task.succeeded(new OwnedPurchasesResult(dataList, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (owned) {
            if (owned.remove(req.getPurchaseToken()) == null) {
                return Task.failed(new IapApiException(new Status(FAILED, "not owned: " + req.getPurchaseToken())));
            }
        }
        return Task.succeeded(new ConsumeOwnedPurchaseResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.failed(new IapApiException(new Status(FAILED, "no product catalogue here for " + req.getProductIds())));
    }
}
