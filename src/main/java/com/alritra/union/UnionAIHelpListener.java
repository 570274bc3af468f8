package com.alritra.union;

/**
 * Receives the args string from NativeInterface.OpenAIHelp unparsed.
 */
public interface UnionAIHelpListener {
    /**
     * callback when some event occurs
     *
     * @param param parameters as json string
     */
    void OnAIHelpEvent(String param);
}
