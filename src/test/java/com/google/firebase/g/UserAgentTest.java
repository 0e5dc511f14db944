package com.google.firebase.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRuntime;
import java.util.Collections;
import org.junit.Test;

public class UserAgentTest {
    private static String userAgent(com.google.firebase.components.Component<?>... versions) {
        com.google.firebase.components.Component<?>[] components = new com.google.firebase.components.Component<?>[versions.length + 1];
        components[0] = c.b();
        System.arraycopy(versions, 0, components, 1, versions.length);
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(g_2.class).a();
    }

    @Test
    public void userAgentJoinsTheRegisteredVersions() {
        String two = userAgent(f_2.a("x", "1"), f_2.a("y", "2"));
        assertTrue(two, two.equals("x/1 y/2") || two.equals("y/2 x/1"));
        assertEquals("x/1", userAgent(f_2.a("x", "1")));
        assertEquals("", userAgent());
    }
}
