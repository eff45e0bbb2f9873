/*
 * Checks AutoLoginParser's two ways to a secure token: a VIEW intent's deep link and a referrer
 * query string. Robolectric supplies working Uri and Intent classes, with a plain Application as
 * the test's application.
 */
package app.style2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoLoginParserTest {

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void deepLinkGivesTheSecureToken() {
        assertEquals("abc123", AutoLoginParser.parseAutoLoginSecure(view("bmowner://autologin?secure=abc123&x=1")));
        // A token is given only for the bmowner scheme with host autologin; another host, another
        // scheme or no data at all gives null.
        assertNull(AutoLoginParser.parseAutoLoginSecure(view("bmowner://other?secure=abc123")));
        assertNull(AutoLoginParser.parseAutoLoginSecure(view("https://autologin?secure=abc123")));
        assertNull(AutoLoginParser.parseAutoLoginSecure(new Intent()));
    }

    @Test
    public void referrerQueryGivesTheSecureToken() {
        assertEquals("a+b", AutoLoginParser.extractSecureParam("utm_source=x&bm_secure=a b"));
        assertNull(AutoLoginParser.extractSecureParam("utm_source=x"));
    }
}
