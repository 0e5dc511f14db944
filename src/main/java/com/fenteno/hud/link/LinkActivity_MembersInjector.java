package com.fenteno.hud.link;

import com.fenteno.hud.turnoff.TurnOffManager;

/**
 * Static setter that writes the LinkActivity field directly, so the field must stay non-private.
 */
public final class LinkActivity_MembersInjector {
  public static void injectTurnOffManager(LinkActivity instance, TurnOffManager turnOffManager) {
    instance.turnOffManager = turnOffManager;
  }
}
