/*
 * Wraps the two nullable strings in a WalletUserCert and returns the service's boolean response
 * from certIdentity.
 */
package app.repository.user

import app.chat.net.BaseResponse
import app.user.model.WalletUserCert

internal suspend fun certIdentityLambda(repo : UserRepository, str : String?, str2 : String?): BaseResponse<Boolean> {
    var walletUserCert : WalletUserCert = WalletUserCert(str,str2);
    return repo.userService.certIdentity(walletUserCert);
}
