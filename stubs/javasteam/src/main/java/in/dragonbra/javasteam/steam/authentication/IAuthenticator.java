/* Stand-in for JavaSteam's IAuthenticator: how a sign-in session asks for Steam Guard codes. */
package in.dragonbra.javasteam.steam.authentication;

import java.util.concurrent.CompletableFuture;

public interface IAuthenticator {
    CompletableFuture<String> getDeviceCode(boolean previousCodeWasIncorrect);

    CompletableFuture<String> getEmailCode(String email, boolean previousCodeWasIncorrect);

    CompletableFuture<Boolean> acceptDeviceConfirmation();
}
