package com.google.firebase.h;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h {
  private final String a;
  private final d_2 b;

  c_2(Set<f> set, d_2 heartbeatInfo) {
    this.a = d(set);
    this.b = heartbeatInfo;
  }

  public static com.google.firebase.components.d_2<h> b() {
    com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(h.class);
    builder.b(n.f(f.class));
    builder.e(b_2.b());
    return builder.c();
  }

  // Factory invoked by the registered component.
  static h access$500(com.google.firebase.components.e container) {
    return new c_2(container.b(f.class), d_2.a());
  }

  /**
   * Joins each entry as "b()/c()", separated by single spaces with none trailing; two entries give
   * "x/1 y/2", and an empty set gives "". Order follows the set's iterator.
   */
  private static String d(Set<f> set) {
    StringBuilder builder = new StringBuilder();

    Iterator<f> iter = set.iterator();
    while (iter.hasNext()) {
      f heartbeat = iter.next();

      builder.append(heartbeat.b());
      builder.append('/');
      builder.append(heartbeat.c());

      if (iter.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }

  @Override
  public String a() {
    // Skipping the join here avoids a trailing space when d_2 reports nothing.
    if (b.b().isEmpty()) {
      return a;
    }

    return a + ' ' + d(b.b());
  }
}
