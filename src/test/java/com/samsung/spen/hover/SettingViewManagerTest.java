/*
 * Checks that SettingViewManager.attach still reports true when the delegate cannot create the
 * default view, and that the root then gets no child.
 */
package com.samsung.spen.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.samsung.spen.core.setting.SettingViewDelegate;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingViewManagerTest {

    @Test
    public void failedDefaultViewIsNotAdded() {
        Application app = RuntimeEnvironment.getApplication();
        // A delegate whose calls all report false, so creating the default view fails.
        SettingViewDelegate delegate = (SettingViewDelegate) Proxy.newProxyInstance(
                SettingViewDelegate.class.getClassLoader(), new Class<?>[] {SettingViewDelegate.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        SettingViewManager manager = new SettingViewManager(app, "setting", true);
        manager.bind(null, null, delegate);
        FrameLayout root = new FrameLayout(app);
        assertTrue(manager.attach(root, null, null, null, null));
        // A failed default view leaves the root with no children.
        assertEquals(0, root.getChildCount());
    }
}
