package com.alritra.nativeIO;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens customer service the way "callAIHelp" does for action showConversation.
 */
class RunShowCustomerService implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        Map<String, Object> aiHelpArgs = new HashMap<String, Object>();
        aiHelpArgs.put("action", "showConversation");
        new CallAIHelpCmd().run(aiHelpArgs);
    }
}
