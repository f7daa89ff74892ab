package dev.ralvalio;

public final class R {
  private R() {}
  public static final class drawable {
    private drawable() {}

    public static int ic_launcher = 0x7f040007;
  }
  public static final class string {
    private string() {}

    public static int app_name = 0x7f080001;
  }
  public static final class style {
    private style() {}

    public static int Theme_RalvaLio = 0x7f090009;
  }
  public static final class xml {
    private xml() {}

    public static int hades_files = 0x7f0b0000;
    public static int network_security_config = 0x7f0b0001;
  }
}
