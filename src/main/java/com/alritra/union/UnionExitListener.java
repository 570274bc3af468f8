package com.alritra.union;

/**
 * Called from UnionController.exit() after UnionMainActivity.quit().
 */
public interface UnionExitListener {
    /**
     * callback when some event occurs
     */
    void exit();
}
