package core.util;

/** Text checks, which {@link app.login.finger.StringUtils} holds. */
public class StringUtils extends app.login.finger.StringUtils {
}
