package com.google.firebase.g;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The library versions registered process-wide (firebase-common's GlobalLibraryVersionRegistrar). */
final class GlobalLibraryVersionRegistrar {
  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
  private final Set<LibraryVersion> versions = new HashSet<>();

  static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  Set<LibraryVersion> getRegisteredVersions() {
    synchronized (versions) {
      return Collections.unmodifiableSet(new HashSet<>(versions));
    }
  }
}
