// Stand-in for androidx.core's FileProvider, which no registry reachable here serves: only the
// member the app calls. It builds the content:// Uri of a file under the given authority.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider
{
	public static Uri getUriForFile(Context context, String authority, File file)
	{
		// Always uses a fixed "root" path, unlike androidx's configured paths.
		return new Uri.Builder().scheme("content").authority(authority)
				.encodedPath("/root" + Uri.encode(file.getAbsolutePath(), "/")).build();
	}
}
