package com.google.firebase.g;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c implements g_2 {
  private final String a;
  private final d b_4;

  c(Set<e_2> versions, d registrar) {
    // The given set is joined once here, while the registrar's set is joined again on every call
    // to a().
    this.a = a(versions);
    this.b_4 = registrar;
  }

  public static Component<g_2> b() {
    Component.Builder<g_2> builder = Component.builder(g_2.class);
    builder.add(Dependency.setOf(e_2.class));
    builder.factory(b.a());
    return builder.build();
  }

  @Override
  public String a() {
    // When the registrar's set is empty, the result is the fixed string alone, with no trailing
    // space.
    if (b_4.a().isEmpty()) {
      return a;
    }

    return a + ' ' + a(b_4.a());
  }

  /** Joins each entry as its two parts separated by '/', the entries separated by spaces. */
  private static String a(Set<e_2> versions) {
    StringBuilder sb = new StringBuilder();
    Iterator<e_2> i = versions.iterator();
    while (i.hasNext()) {
      e_2 version = i.next();
      sb.append(version.a()).append('/').append(version.b());
      // A space goes only between entries: ("x","1") and ("y","2") give "x/1 y/2", one entry gives
      // "x/1", and an empty set gives "".
      if (i.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }
}
