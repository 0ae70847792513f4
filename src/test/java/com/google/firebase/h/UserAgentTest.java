package com.google.firebase.h;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.e;

import org.junit.Test;

public class UserAgentTest {

    @Test
    public void joinsTheLibraryVersionsThenTheGlobalOnes() {
        e container = new e().a(f.class, new f("x", "1")).a(f.class, new f("y", "2"));
        assertEquals("x/1 y/2", c_2.b().d(container).a());

        d_2.a().c("z", "3");
        assertEquals("x/1 y/2 z/3", c_2.b().d(container).a());
    }
}
