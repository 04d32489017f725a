/*
 * Signs the user in to the app's server once the passport SDK has a session, and keeps the current
 * user's info in a local store. checkAndGetUserInfo first suspends until passport info is
 * available. It then returns a cached record if one exists; otherwise it calls login and then the
 * current-user API, stores the result and reads it back. userInfo refreshes the stored record from
 * the server alone, and the shared listener forwards passport results to whichever callback was
 * assigned last.
 */
package app.repository.user

import app.chat.net.wrap
import app.fry.AppHolder
import app.logging.CrashUploader
import app.passport.bridge.PassportManager
import app.passport.bridge.PassportManager.LoginState
import app.passport.bridge.PassportManager.PassportException
import app.user.model.UserInfoVO
import app.user.param.LoginParam
import com.iqiyi.passportsdk.bean.PassportInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import passport.callback.thread.PassportCallback

class UserManager(
  private val userService: UserApi,
  private val userDao: UserLocalStore
) {

  /**
   * Set once both server calls have returned, before their results are checked, and never reset in
   * this class.
   */
  private val loggedIn = AtomicBoolean(false)

  /** Whether checkAndGetUserInfo has signed the user in to the app's server. */
  val isLoggedIn: Boolean
    get() = loggedIn.get()

  @JvmField
  val listener = LoginStateListener()

  class LoginStateListener: PassportCallback {
    // A single slot: each waiting checkAndGetUserInfo replaces it, so only the latest waiter
    // receives passport results.
    var callback: ((LoginState, PassportInfo?)->Unit)? = null

    override fun onPassportResult(state: LoginState, passportInfo: PassportInfo?) {
      callback?.invoke(state, passportInfo)
    }
  }

  suspend fun checkAndGetUserInfo(): UserInfoVO {
    CrashUploader.info("checkAndGetUserInfo")
    val context = AppHolder.getApplication()

    // Waits for the passport login to finish when the SDK is not ready yet
    val passportInfo = suspendCancellableCoroutine<PassportInfo> {  continuation ->
      if (PassportManager.isInitialized()) {
        // The SDK is already initialized, so the coroutine resumes at once with its current
        // passport info.
        continuation.resume(PassportManager.getPassportInfo())
      } else {
        // The continuation goes to PassportLoginCallback before login starts, and the suspension
        // ends only when that continuation is resumed.
        listener.callback = PassportLoginCallback(this, continuation)
        PassportManager.addStateListener(listener)
        PassportManager.startLogin(context)
      }

      // Registered on both branches, so a cancelled wait is always passed to PassportCancelLogger.
      continuation.invokeOnCancellation(PassportCancelLogger(this))
    }

    val cached = userDao.loadCurrentRecord()
    // A cached record returns early and skips both server calls, so loggedIn is not set on this
    // path.
    if (cached != null) {
      CrashUploader.info("get userinfo from cache succeed")
      return cached
    }

    CrashUploader.info("start to invoke login api")
    val loginResult = wrap {
      userService.login(LoginParam(passportInfo.nickName))
    }
    CrashUploader.info("invoke login api complete")

    CrashUploader.info("start to invoke userinfo api")
    val userInfoResult = wrap {
      userService.getCurrentUser()
    }

    loggedIn.set(true)
    val userInfo2 = userInfoResult.data

    // A failed login, a failed user lookup or a missing payload throws PassportException, and
    // nothing is stored.
    if (!loginResult.isSuccess() || !userInfoResult.isSuccess() || userInfo2 == null) {
      CrashUploader.error("invoke userinfo api failed")
      throw PassportException()
    }

    CrashUploader.info("invoke userinfo api succeed")
    userDao.insertRecordSuspend(UserInfoVO.fromUserInfo(userInfo2))

    // The record is read back instead of returning the mapped value; the !! relies on the insert
    // just made being the current record.
    return userDao.loadCurrentRecord()!!
  }

  suspend fun userInfo(): UserInfoVO? {
    val userInfoResult = wrap {
      userService.getCurrentUser()
    }

    if (userInfoResult.isSuccess()) {
      // The !! assumes that a successful result always carries data.
      val userInfo2 = userInfoResult.data!!
      val vo = UserInfoVO.fromUserInfo(userInfo2)
      userDao.insertRecordSuspend(vo)
      return vo
    }
    // A failed call leaves the stored record untouched.
    return null
  }
}
