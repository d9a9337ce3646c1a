// Stand-in for androidx.core's ActivityCompat, which no registry reachable here serves: only the
// member the app calls, handed on to the platform's own Activity.requestPermissions.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat
{
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
	{
		// Unlike androidx, this has no fallback below API 23.
		activity.requestPermissions(permissions, requestCode);
	}
}
