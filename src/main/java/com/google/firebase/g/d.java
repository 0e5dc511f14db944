package com.google.firebase.g;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The library versions registered process-wide (firebase-common's GlobalLibraryVersionRegistrar). */
final class d {
  private static final d INSTANCE = new d();
  private final Set<e_2> versions = new HashSet<>();

  static d b() {
    return INSTANCE;
  }

  Set<e_2> a() {
    synchronized (versions) {
      return Collections.unmodifiableSet(new HashSet<>(versions));
    }
  }
}
