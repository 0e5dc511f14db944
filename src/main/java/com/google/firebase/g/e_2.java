package com.google.firebase.g;

/** A library's name and version (firebase-common's LibraryVersion, which is package-private there). */
final class e_2 {
  private final String name;
  private final String version;

  private e_2(String name, String version) {
    this.name = name;
    this.version = version;
  }

  static e_2 a(String name, String version) {
    return new e_2(name, version);
  }

  String a() {
    return name;
  }

  String b() {
    return version;
  }
}
