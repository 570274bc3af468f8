/*
 * Provides a lazily created single instance and the data types for cached in-app purchases. The
 * instance comes from a nested holder class whose static field is initialised when get first
 * touches it, and the JVM's class initialisation makes this happen once even under concurrent
 * calls. Scenes holds string labels for purchase stages. CachePurchase is a plain record of
 * purchase fields that starts with every field as an empty string; Record saves and loads it with
 * Gson.
 */
package com.alritra.gamecenter.android.third;

public class HwIapManager {

    public static HwIapManager get(){
       return CREATOR.INS;
    }

    /**
     * This class is loaded only on the first access to INS, so the manager is not built until get
     * is called.
     */
    private static final class CREATOR{
        private final static HwIapManager INS = new HwIapManager();
    }

    public interface Scenes{
        String INIT = "init";
        String PAY_SUCC = "pay_succ";
        String PAY_SUCC_REDELIVERY = "pay_succ_redelivery";
        String PAY_FAIL = "pay_fail";
    }

    /**
     * Every field is a string, including the game id, so Gson maps it to and from JSON text
     * without extra type handling.
     */
    public static class CachePurchase {

        private String mUserId;
        private String mOrderId;
        private String mSku;
        private String mPurchaseData;
        private String mProdId;
        private String mChannelProdId;//渠道的prodId
        private String mGameId;
        private String mOrderTrackId;
        private String mSignature;
        private String mKind;

        /**
         * Empty-string defaults mean getters return "" rather than null until a value is set.
         */
        public CachePurchase(){
            mUserId = "";
            mOrderId = "";
            mSku = "";
            mPurchaseData = "";
            mProdId = "";
            mChannelProdId = "";
            mGameId = "";
            mOrderTrackId = "";
            mSignature = "";
            mKind = "";
        }

        public String getUserId(){
            return mUserId;
        }

        /**
         * The parameter is named productId, but the value is stored as the user id.
         */
        public void setUserId(String productId){
            this.mUserId = productId;
        }

        public String getOrderId(){
            return mOrderId;
        }

        public void setOrderId(String mOrderId) {
            this.mOrderId = mOrderId;
        }

        public String getSku(){
            return mSku;
        }

        /**
         * Also takes a productId, stored as the sku, which is separate from mProdId and
         * mChannelProdId.
         */
        public void setSku(String productId){
            this.mSku = productId;
        }

        public String getPurchaseData(){
            return mPurchaseData;
        }

        public void setPurchaseData(String data){
            this.mPurchaseData = data;
        }

        public String getSignature(){
            return mSignature;
        }

        public void setSignature(String signature){
            this.mSignature = signature;
        }

        public String getProdId() {
            return mProdId;
        }

        public void setProdId(String mProdId) {
            this.mProdId = mProdId;
        }

        public String getChannelProdId() {
            return mChannelProdId;
        }

        public void setChannelProdId(String mChannelProdId) {
            this.mChannelProdId = mChannelProdId;
        }

        public String getGameId() {
            return mGameId;
        }

        public void setGameId(String mGameId) {
            this.mGameId = mGameId;
        }

        public String getOrderTrackId() {
            return mOrderTrackId;
        }

        public void setOrderTrackId(String mOrderTrackId) {
            this.mOrderTrackId = mOrderTrackId;
        }

        public String getKind() {
            return mKind;
        }

        public void setKind(String mKind) {
            this.mKind = mKind;
        }

        /**
         * Gives Object's default text, the class name and hash, not the field values.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
