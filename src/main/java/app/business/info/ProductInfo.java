package app.business.info;

/**
 * A business registered with the uploader that signs in with an access token instead of an app's
 * auth cookie (see SigningInterceptor).
 */
public final class ProductInfo {
    public final String accessToken;

    public ProductInfo(String accessToken) {
        this.accessToken = accessToken;
    }
}
