/*
 * Holds a citizen's current id and name alongside an earlier id and name, all as plain mutable
 * strings. The nested Builder creates one bean up front, sets every field to the empty string,
 * lets chained calls overwrite single fields, and build hands back that same instance.
 */
package com.alritra.survey.bean;

public class ReSurveyBean {

    private String citizenId;
    private String citizenName;
    private String oldCitizenId;
    private String oldCitizenName;

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getCitizenName() {
        return citizenName;
    }

    public void setCitizenName(String citizenName) {
        this.citizenName = citizenName;
    }

    public String getOldCitizenId() {
        return oldCitizenId;
    }

    public String getOldCitizenName() {
        return oldCitizenName;
    }

    public void setOldCitizenId(String oldCitizenId) {
        this.oldCitizenId = oldCitizenId;
    }

    public void setOldCitizenName(String oldCitizenName) {
        this.oldCitizenName = oldCitizenName;
    }

    /**
     * Chained setters over a single bean; because build returns the held instance rather than a
     * copy, further with calls on the same builder also change a bean that was already built.
     */
    public static class Builder{
        ReSurveyBean reSurveyBean;
        public Builder(){
            reSurveyBean=new ReSurveyBean();
            // Empty strings mean a bean built with no with calls has no null fields; passing null
            // to a with method still stores null.
            reSurveyBean.setCitizenId("");
            reSurveyBean.setCitizenName("");
            reSurveyBean.setOldCitizenId("");
            reSurveyBean.setOldCitizenName("");
        }

        public Builder withCitizenId(String citizenId){
            reSurveyBean.setCitizenId(citizenId);
            return this;
        }

        public Builder withCitizenName(String citizenName){
            reSurveyBean.setCitizenName(citizenName);
            return this;
        }

        public Builder withOldCitizenId(String oldCitizenId){
            reSurveyBean.setOldCitizenId(oldCitizenId);
            return this;
        }

        public Builder withOldCitizenName(String oldCitizenName){
            reSurveyBean.setOldCitizenName(oldCitizenName);
            return this;
        }

        /**
         * Can be called repeatedly, returning the same object each time.
         */
        public ReSurveyBean build(){
            return reSurveyBean;
        }

    }
}
