/* Stand-in for JavaSteam's ESteamRealm. */
package in.dragonbra.javasteam.enums;

public enum ESteamRealm { SteamGlobal }
