package net.aihelp.ui.listener;

/** Stand-in for AIHelp's customer-service SDK (net.aihelp). */
public interface OnMessageCountArrivedCallback {
    void onMessageCountArrived(int count);
}
