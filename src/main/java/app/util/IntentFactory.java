/*
 * Builds the broadcast intents and strings that the screens send to the edge-light services.
 */
package app.util;

import android.content.Intent;

public class IntentFactory {

    public static Intent buildIntent(String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        return intent;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
