package com.google.firebase.g;

/** Publishes the user agent (firebase-common's UserAgentPublisher). */
interface g_2 {
  String a();
}
