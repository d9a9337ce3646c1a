/*
 * Starts main once and checks the unregistered state: the title suffix, a XingZuoPic as the
 * content root, and a single start-info toast. It also checks the message shown when the storage
 * permission result comes back empty.
 */
package me.MelteNex.TaiYi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 启动：main 起来，未注册的标题和提示，命局库打开时没有出错提示。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsUnregistered() {
		main act = Robolectric.buildActivity(main.class).setup().get();
		assertTrue(act.getTitle().toString().endsWith("未注册！"));
		assertTrue(((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0) instanceof XingZuoPic);
		assertEquals(1, ShadowToast.shownToastCount()); // 仅有未注册提示，没有命局库的 g_sInfo
		assertEquals(act.getString(R.string.Id_StartInfo), ShadowToast.getTextOfLatestToast());
		// Empty result arrays count as not granted, which brings up the storage warning.
		act.onRequestPermissionsResult(1314, new String[0], new int[0]); // 存储权限请求被打断
		assertEquals("只有开启了存储权限，才能把案例保存在手机上！", ShadowToast.getTextOfLatestToast());
	}
}
