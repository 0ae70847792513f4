/*
 * Checks that the user agent joins the offered library versions as name/version pairs separated by
 * spaces, in the order they were offered, and then appends the globally registered ones; nothing
 * here removes z/3 afterwards.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentContainer;

import org.junit.Test;

public class UserAgentTest {

    @Test
    public void joinsTheLibraryVersionsThenTheGlobalOnes() {
        ComponentContainer container = new ComponentContainer()
                .offer(LibraryVersion.class, new LibraryVersion("x", "1"))
                .offer(LibraryVersion.class, new LibraryVersion("y", "2"));
        assertEquals("x/1 y/2", DefaultUserAgentPublisher.component().create(container).getUserAgent());

        GlobalLibraryVersionRegistrar.getInstance().registerVersion("z", "3");
        assertEquals("x/1 y/2 z/3", DefaultUserAgentPublisher.component().create(container).getUserAgent());
    }
}
