// Stand-in for the ad service's launch helper: the engine's extra data is not
// here, so it logs the paths it is given and prepares nothing.
package sdk.base.util;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class LaunchHelper {

    public static void prepare(Activity activity, String[] paths) {
        Log.i("LaunchHelper", "prepare " + Arrays.toString(paths));
    }
}
