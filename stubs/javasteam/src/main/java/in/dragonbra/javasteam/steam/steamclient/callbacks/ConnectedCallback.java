/* Stand-in for JavaSteam's ConnectedCallback. */
package in.dragonbra.javasteam.steam.steamclient.callbacks;

public class ConnectedCallback {}
