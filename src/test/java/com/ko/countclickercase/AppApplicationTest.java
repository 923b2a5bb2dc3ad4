/*
 * Confirms that the Robolectric application is AppApplication and that its start-up has loaded the
 * app typeface and registered Team as a Parse subclass, so ParseObject.create("Team") returns a
 * Team.
 */
package com.ko.countclickercase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ko.countclickercase.model.net.Team;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startsWithParseSubclassesAndTypeface() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertNotNull(AppApplication.getAppTypeface());
        assertTrue(ParseObject.create("Team") instanceof Team);
    }
}
