package app.raltalin.live;

public final class R {

  private R() {
  }
}
