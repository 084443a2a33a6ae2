/*
 * Lets a screen draw behind the system bars; called before the activity's own onCreate.
 */
package app.helpers;

import android.app.Activity;
import android.view.WindowManager;

public class EdgeToEdgeHelper {

    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
