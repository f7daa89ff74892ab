/* Stand-in for JavaSteam's EResult: the results the stand-in answers with. */
package in.dragonbra.javasteam.enums;

public enum EResult { OK, InvalidPassword, AccessDenied, Expired, Revoked }
