/* Stand-in for libnicai, the native library that SDKManager and NativeIn load with
 * System.loadLibrary("nicai"). It is empty: it lets the load succeed and holds no decoder. */
