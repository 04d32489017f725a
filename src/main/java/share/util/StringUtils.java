package share.util;

/** Text helpers of the share and download code, which {@link privacy.util.StringUtils} holds. */
public class StringUtils extends privacy.util.StringUtils {
}
