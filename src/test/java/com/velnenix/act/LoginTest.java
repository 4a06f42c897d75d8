/*
 * Checks both outcomes of logging in through Drive.login against the seeded server account
 * 13800000001.
 */
package com.velnenix.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in from the login screen. */
public class LoginTest extends AppTest {
    @Test
    public void rightPasswordLogsIn() throws Exception {
        LoginActivity a = Drive.login("13800000001", "123456");
        assertTrue(a.isFinishing());
        // The uid and nickname come from the server's seed record for that number, not from
        // anything typed on the screen.
        assertEquals(10001, Constant.ACCOUNT.getUid());
        assertEquals("小王", Constant.ACCOUNT.getNicer());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity a = Drive.login("13800000001", "999999");
        // The toast carries the server's refusal text, and the screen stays open for another try.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
