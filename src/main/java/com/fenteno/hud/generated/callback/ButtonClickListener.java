package com.fenteno.hud.generated.callback;

/**
 * A click listener that hands the click on to its binding with the id of the view's callback (the
 * data-binding compiler makes this class in a Gradle build).
 */
public final class ButtonClickListener implements android.view.View.OnClickListener {
  private final ClickHandler handler;
  private final int sourceId;

  public ButtonClickListener(ClickHandler handler, int sourceId) {
    this.handler = handler;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg) {
    handler.onClick(sourceId, callbackArg);
  }

  public interface ClickHandler {
    void onClick(int sourceId, android.view.View callbackArg);
  }
}
