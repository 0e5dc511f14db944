package com.google.firebase.g;

/** A library's name and version (firebase-common's LibraryVersion, which is package-private there). */
final class LibraryVersion {
  private final String name;
  private final String version;

  private LibraryVersion(String name, String version) {
    this.name = name;
    this.version = version;
  }

  static LibraryVersion create(String name, String version) {
    return new LibraryVersion(name, version);
  }

  String getLibraryName() {
    return name;
  }

  String getVersion() {
    return version;
  }
}
