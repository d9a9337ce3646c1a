/*
 * Launches main in Robolectric with native graphics, sizes its window to 1080x1920, and draws it
 * into a bitmap. It writes that bitmap to target/start.png and prints the window title.
 */
package me.MelteNex.TaiYi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** 启动程序：在 Robolectric 中运行启动界面 main，按 1080x1920 画出窗口写入 target/start.png（mvn -q test -Dtest=Start）。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		main act = Robolectric.buildActivity(main.class).setup().get();
		View v = act.getWindow().getDecorView();
		// Measure and layout must come before draw; without them the decor view has zero size and
		// nothing is painted.
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
		Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		// FileOutputStream throws if target does not exist, and try-with-resources closes the file
		// even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(act.getTitle());
	}
}
